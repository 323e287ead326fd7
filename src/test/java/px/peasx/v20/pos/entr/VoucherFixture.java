package px.peasx.v20.pos.entr;

import app.db.query.DbObject;
import app.db.query.DbUpdater;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import px.peasx.invdb.save.Inventory_CreateNew;
import px.peasx.models.inv.InvStock;
import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_InvVoucher;

/**
 * Test fixture: items, parties and saved vouchers made through the program's own paths (the
 * screen's party picker and POS_Components), waiting for the threads that store them.
 */
public class VoucherFixture {

    /** An item with one batch (Inventory_CreateNew): price and cost without tax, tax class (STATUTORY id), opening stock. Returns the batch (stock) id. */
    public static long item(String code, double price, long taxClass, double taxPercent, double stock) {
        ViewInventory v = new ViewInventory();
        v.setItemCode(code);
        v.setItemName(code + " ITEM");
        v.setUnit("NOS");
        v.setSubUnit("NOS");
        // The sub unit equals the unit with value 1, so per-sub-unit prices match the per-unit
        // ones.
        v.setSubUnitValue(1);
        v.setTaxClass(taxClass);
        v.setTaxPercentage(taxPercent);
        // With price 100 and 18% tax: MRP 150, price with tax 118, cost 80, cost with tax 94.40.
        v.setMRP(price * 1.5);
        v.setSellingPrice(price);
        v.setPriceWithoutTax(price);
        v.setPriceWithTax(price * (1 + taxPercent / 100));
        v.setPriceWithoutTaxSU(price);
        v.setPriceWithTaxSU(price * (1 + taxPercent / 100));
        v.setCostWithoutTax(price * 0.8);
        v.setCostWithTax(price * 0.8 * (1 + taxPercent / 100));
        v.setCostWithoutTaxSU(price * 0.8);
        v.setCostwithtaxSU(price * 0.8 * (1 + taxPercent / 100));
        InvStock s = new InvStock();
        s.setOpeningStock(stock);
        // A new batch starts with closing stock equal to its opening stock.
        s.setClosingStock(stock);
        long itemId = new Inventory_CreateNew().createNew(v, s);
        // Looks the new item up by item id and returns the ID of its single batch, the stock id
        // the other helpers take.
        return new DbObject<>(ViewInventory.class).setQuery("SELECT * FROM VIEW_INVENTORY WHERE ITEM_ID = ?")
                .bindParam(itemId).get().getId();
    }

    /** A party ledger of the group (26 debtors, 25 creditors); its name must be unique in searches. */
    public static long party(String name, long groupId) {
        Map<String, Object> cols = new LinkedHashMap<>();
        cols.put("LEDGER_NAME", name);
        cols.put("GROUP_ID", groupId);
        cols.put("STATE", "DELHI");
        cols.put("ADDRESS", name + " ROAD");
        return new DbUpdater().setQuery("LEDGERS", cols, true).executeAndGetId();
    }

    /**
     * Current stock of a batch, read back from VIEW_INVENTORY.
     */
    public static double stock(long stockId) {
        return new DbObject<>(ViewInventory.class).setQuery("SELECT * FROM VIEW_INVENTORY WHERE ID = ?")
                .bindParam(stockId).get().getCurrentStock();
    }

    /** Puts the screen on a desktop (its child windows open there) and returns it. */
    public static <T extends JInternalFrame> T open(T screen) {
        // A screen already on a desktop is left there, so calling open again (as save does after
        // dated) adds it only once.
        if (screen.getDesktopPane() == null) {
            JDesktopPane desktop = new JDesktopPane();
            desktop.setSize(1200, 800);
            desktop.add(screen);
            screen.setVisible(true);
        }
        return screen;
    }

    public static POS_Components pos(JInternalFrame screen) {
        return (POS_Components) field(screen, "posComponent");
    }

    /**
     * Makes and saves a voucher on the screen: party picked by name in TF_LedgerName (null keeps
     * the default CASH), lines {stockId, billed qnty} at the item's price. Returns the master id
     * once its lines and totals are stored.
     */
    public static long save(JInternalFrame screen, String partyName, double[]... lines) {
        open(screen);
        POS_Components pos = pos(screen);
        if (partyName != null) {
            JTextField tf = (JTextField) field(screen, "TF_LedgerName");
            tf.setText(partyName);
            // Enter runs the party picker's key listeners on the typed name.
            press(tf, KeyEvent.VK_ENTER);
        }
        for (double[] line : lines) {
            pos.addItem(line(pos, (long) line[0], line[1]));
            // The master id is positive only once the master is stored; it is read after the loop.
            waitFor(() -> pos.getMaster().getId() > 0);
        }
        long id = pos.getMaster().getId();
        // Returns only after the lines and total are in the database, so tests can query them at
        // once.
        waitStored(pos, lines.length);
        return id;
    }

    /** A line of the item batch at its own price (sale or cost, with or without tax, as the voucher is set). */
    public static InvVoucher line(POS_Components pos, long stockId, double qnty) {
        ViewInventory inv = new DbObject<>(ViewInventory.class).setQuery("SELECT * FROM VIEW_INVENTORY WHERE ID = ?")
                .bindParam(stockId).get();
        // The price follows the voucher's own settings: sale price or cost, with or without tax.
        double price = pos.isLoadSalePrice()
                ? (pos.isInclusiveOfTax() ? inv.getPriceWithTax() : inv.getPriceWithoutTax())
                : (pos.isInclusiveOfTax() ? inv.getCostWithTax() : inv.getCostWithoutTax());
        // new BigDecimal(double) keeps the double's exact binary value, so whole quantities are
        // the ones that come through unchanged.
        POS_InvVoucher calc = new POS_InvVoucher().setPOS(pos).setInv(inv)
                .setQnty(new BigDecimal(qnty), BigDecimal.ZERO, inv.getUnit())
                .setDiscPolicy(true)
                .setDiscount(BigDecimal.ZERO, BigDecimal.ZERO, new BigDecimal(pos.getMaster().getDiscountPercentage()))
                .setPrice(new BigDecimal(inv.getMRP()), new BigDecimal(price));
        calc.calculate();
        return calc.getInvVoucher();
    }

    /** Waits until the voucher has this many active lines and its stored grand total is the one on screen. */
    public static void waitStored(POS_Components pos, int lines) {
        long id = pos.getMaster().getId();
        // Both the active line count and the grand total must match; totals are doubles, so they
        // are compared within 0.001.
        waitFor(() -> count("SELECT COUNT(*) AS ID FROM INV_VOUCHER WHERE MASTER_ID = ? AND IS_ACTIVE = 'Y'", id) == lines
                && Math.abs(masterTotal(id) - pos.getMaster().getGrandTotal()) < 0.001);
    }

    public static double masterTotal(long id) {
        return new DbObject<>(px.peasx.models.pos.InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE ID = ?").bindParam(id).get().getGrandTotal();
    }

    /** A count query whose result column is named ID. */
    public static long count(String sql, Object... params) {
        // The count is read back through InvVoucher's id, so the count column must be named ID.
        DbObject<InvVoucher> db = new DbObject<>(InvVoucher.class).setQuery(sql);
        for (Object p : params) {
            db.bindParam(p);
        }
        return db.get().getId();
    }

    public static void waitFor(BooleanSupplier cond) {
        // Polls every 50 ms for up to 15 seconds and fails with an AssertionError instead of
        // waiting without end.
        long end = System.currentTimeMillis() + 15000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A key press as the field's key listeners (the pickers) see it; the screen need not have the focus. */
    public static void press(JTextField tf, int key) {
        // Listeners are called directly on this thread, not through the event queue, so focus
        // plays no part.
        KeyEvent e = new KeyEvent(tf, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key, KeyEvent.CHAR_UNDEFINED);
        for (java.awt.event.KeyListener l : tf.getKeyListeners()) {
            l.keyPressed(e);
        }
    }

    /** A (private) field of a screen, e.g. its posComponent or a text field. */
    public static Object field(Object obj, String name) {
        // getDeclaredField sees only a class's own fields, so each superclass is tried in turn;
        // the subclass's field wins if names clash.
        for (Class<?> c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(obj);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }

    /** Runs the action bound to a key on the component (a table's own keys, else a window's). */
    public static void key(javax.swing.JComponent c, int keyCode, int modifiers) {
        javax.swing.KeyStroke ks = javax.swing.KeyStroke.getKeyStroke(keyCode, modifiers);
        // The table's own bindings come first, then those of a focused ancestor; a key bound in
        // neither ends in a NullPointerException.
        Object name = c.getInputMap(javax.swing.JComponent.WHEN_FOCUSED).get(ks);
        if (name == null) {
            name = c.getInputMap(javax.swing.JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).get(ks);
        }
        c.getActionMap().get(name).actionPerformed(new java.awt.event.ActionEvent(c, 0, ""));
    }

    /** Sets a date picker as a user commits a date (its action listeners run). */
    public static void pick(org.jdesktop.swingx.JXDatePicker picker, long millis) {
        picker.setDateInMillis(millis);
        // "datePickerCommit" is the command JXDatePicker's listeners receive when a date is
        // committed.
        for (java.awt.event.ActionListener l : picker.getListeners(java.awt.event.ActionListener.class)) {
            l.actionPerformed(new java.awt.event.ActionEvent(picker, 0, "datePickerCommit"));
        }
    }

    /** A frame of the class opened on the screen's desktop (waits for it). */
    public static <T extends JInternalFrame> T opened(JInternalFrame screen, Class<T> cls) {
        // An array holds the result because the lambda cannot assign a local; the last matching
        // frame in getAllFrames order is kept.
        Object[] found = new Object[1];
        waitFor(() -> {
            for (JInternalFrame f : screen.getDesktopPane().getAllFrames()) {
                found[0] = cls.isInstance(f) ? f : found[0];
            }
            return found[0] != null;
        });
        return cls.cast(found[0]);
    }

    /** Opens the voucher screen and commits its date picker (inv_date) as a user picks a date. */
    public static <T extends JInternalFrame> T dated(T screen, long millis) {
        open(screen);
        // The date is set before any line is added, since save reuses this same screen.
        pick((org.jdesktop.swingx.JXDatePicker) field(screen, "inv_date"), millis);
        return screen;
    }
}
