/*
 * Drives the inventory screens through their fields and buttons on the Swing event thread, and
 * checks the stored results through InventoryLists. The tests cover a new item, edits of an item
 * and of a batch price, refusal of a blank name, bulk pricing from the last sale, a pricing
 * scheme, and stock moves followed by a recount. Each test makes its own item with newItem, whose
 * fixed units and prices give the asserted numbers. onEdt runs screen code on the event thread,
 * and waitFor polls for work a screen finishes later. get reads fields by reflection, and release
 * fakes a key release so a form recalculates.
 */
package px.peasx.v20.inv.master.entr;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import app.db.query.DbUpdater;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.invdb.master.Inventory_Counter;
import px.peasx.invdb.stock.Stock_AutoReconcile;
import px.peasx.invdb.stock.Stock_Updater_POS;
import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.inv.pricing.ui.PriceUpdater;
import px.peasx.v20.inv.pricing.ui.Pricing_SchemeItems;

class InventoryScreensTest {

    @BeforeAll
    static void db() throws Exception {
        app.TestDb.use("invScreens");
    }

    /** Creates an item through the new-item screen: 18% tax, 12 PCS a BOX, prices excl. tax. */
    static ViewInventory newItem(String name, String opStock) throws Exception {
        // The item is saved on the event thread. The first search hit for the name is then
        // returned, so each test uses a different name.
        onEdt(() -> {
            Inventory_Add_Min f = new Inventory_Add_Min();
            f.TF_ItemName.setText(name);
            // Index 3 is the tax option that the tests expect to read back as GST 18%.
            f.cbxTax.setSelectedIndex(3);
            f.cbxUnit.setSelectedItem("BOX");
            f.cbxAltUnit.setSelectedItem("PCS");
            f.TF_Conversion.setText("12");
            f.TF_MRP.setText("15");
            f.TF_PPrice.setText("120");
            f.TF_SPrice.setText("144");
            f.TF_OpStock.setText(opStock);
            f.BtnSave.doClick();
            return null;
        });
        return new InventoryLists().getSearch(name).get(0);
    }

    @Test
    void newItemWithOpeningStock() throws Exception {
        ViewInventory v = newItem("BATH SOAP", "5");
        // 5 boxes of 12 give 60 in stock, valued at 5 × 120 = 600. With tax the price is 144 ×
        // 1.18 = 169.92, and a piece costs 144 / 12 = 12.
        assertEquals(60, v.getCurrentStock());
        assertEquals(600, v.getCurrentStockValue(), 0.001);
        assertEquals(18, v.getTaxPercentage());
        assertEquals("GST 18%", v.getTaxName());
        assertEquals(169.92, v.getPriceWithTax(), 0.001);
        assertEquals(12, v.getPriceWithoutTaxSU(), 0.001);
        assertEquals("BOX", v.getUnit());
    }

    @Test
    void editItemAndItsPrice() throws Exception {
        long id = newItem("HAIR OIL", "1").getItemId();
        onEdt(() -> {
            Inventory_Updater f = new Inventory_Updater(id);
            assertEquals("HAIR OIL", f.TF_ItemName.getText());
            f.TF_ItemName.setText("Hair Oil 100ml");
            f.TF_SPrice.setText("150");
            f.BtnSave.doClick();
            return null;
        });
        ViewInventory v = new InventoryLists().getAllBatches(id).get(0);
        // The saved name comes back upper-cased, and stock stays at 1 box = 12.
        assertEquals("HAIR OIL 100ML", v.getItemName());
        assertEquals(150, v.getPriceWithoutTax(), 0.001);
        assertEquals(12, v.getCurrentStock());
    }

    @Test
    void emptyItemNameIsRefused() throws Exception {
        // Comparing the item count before and after shows that no item was added.
        int before = new Inventory_Counter().getTotalItems();
        String msg = onEdt(() -> {
            Inventory_Add_Min f = new Inventory_Add_Min();
            f.TF_ItemName.setText("  ");
            f.BtnSave.doClick();
            return f.L_Message.getText();
        });
        assertEquals("Item name is empty", msg);
        assertEquals(before, new Inventory_Counter().getTotalItems());
    }

    @Test
    void editBatchPrice() throws Exception {
        ViewInventory v = newItem("TOOTH PASTE", "2");
        Update_BatchDetail f = onEdt(() -> new Update_BatchDetail(v.getItemId(), v.getBatchNo(), false));
        JTextField excl = get(f, "tf_SPriceExcl");
        // The batch screen fills its values after it is built, so the test waits for the price
        // field and tList before editing.
        waitFor(() -> !excl.getText().isEmpty() && get(f, "tList") != null && !((ArrayList<?>) get(f, "tList")).isEmpty());
        onEdt(() -> {
            excl.setText("130");
            // The key release lets the screen's listeners react to the new price before update()
            // saves it: 130 × 1.18 = 153.4.
            release(excl);
            f.update();
            return null;
        });
        ViewInventory after = new InventoryLists().getAllBatches(v.getItemId()).get(0);
        assertEquals(130, after.getPriceWithoutTax(), 0.001);
        assertEquals(153.4, after.getPriceWithTax(), 0.001);
    }

    @Test
    void bulkPriceFromLastSale() throws Exception {
        ViewInventory v = newItem("SHAMPOO", "3");
        // A sale line of 200 excluding tax and 236 including tax, tied to the item's pricing id,
        // is the last sale for the updater to copy.
        long master = new DbUpdater().setQuery("INSERT INTO INV_VOUCHER_MASTER (VCH_GROUP, IS_ACTIVE) VALUES ('SALE', 'Y')")
                .executeAndGetId();
        new DbUpdater().setQuery("INSERT INTO INV_VOUCHER (MASTER_ID, ITEM_ID, ITEM_PRICING_ID, PRICE_EXCL_TAX, PRICE_INCL_TAX, IS_ACTIVE) "
                + "VALUES (?, ?, ?, 200, 236, 'Y')").bindParam(master).bindParam(v.getItemId()).bindParam(v.getPricingId()).executeRow();
        PriceUpdater f = onEdt(() -> new PriceUpdater());
        JButton apply = get(f, "btnApply");
        waitFor(apply::isEnabled);
        onEdt(() -> {
            ((JComboBox<?>) get(f, "cboxPrice")).setSelectedIndex(1);
            // Index 1 of cboxPrice is the choice that takes prices from that sale. Afterwards the
            // price with tax is 236, and a piece costs 200 / 12 ≈ 16.67.
            apply.doClick();
            return null;
        });
        waitFor(() -> new InventoryLists().getAllBatches(v.getItemId()).get(0).getPriceWithTax() == 236);
        assertEquals(200.0 / 12, new InventoryLists().getAllBatches(v.getItemId()).get(0).getPriceWithoutTaxSU(), 0.001);
    }

    @Test
    void schemeAndItsItemPrice() throws Exception {
        ViewInventory v = newItem("FACE CREAM", "1");
        // The scheme screen hands its saved id to this callback. An AtomicLong holds it because a
        // lambda cannot assign a local variable.
        AtomicLong scheme = new AtomicLong();
        onEdt(() -> {
            Scheme_Master m = new Scheme_Master(0, scheme::set);
            m.TF_SchemeName.setText("wholesale");
            m.BtnSave.doClick();
            return null;
        });
        assertTrue(scheme.get() > 0);
        AtomicLong updated = new AtomicLong();
        onEdt(() -> {
            Scheme_ItemSave s = new Scheme_ItemSave(new InventoryLists().getAll(), v.getPricingId(), scheme.get(), updated::set);
            s.TF_PriceExcl.setText("100");
            // The release makes the form work out the price with tax: 100 × 1.18 = 118.00.
            release(s.TF_PriceExcl);
            assertEquals("118.00", s.TF_PriceIncl.getText());
            s.BtnSave.doClick();
            return null;
        });
        assertEquals(scheme.get(), updated.get());
        Pricing_SchemeItems list = onEdt(() -> new Pricing_SchemeItems(scheme.get()));
        JTable t = get(list, "jTable1");
        waitFor(() -> t.getRowCount() > 0);
        // The loop keeps the last row whose column 2 is FACE CREAM. With no match, row stays -1
        // and getValueAt fails.
        int row = -1;
        for (int i = 0; i < t.getRowCount(); i++) {
            row = t.getValueAt(i, 2).equals("FACE CREAM") ? i : row;
        }
        assertEquals("118.00", t.getValueAt(row, 6));
    }

    @Test
    void voucherLinesMoveBatchStockAndReconcileRecounts() throws Exception {
        ViewInventory v = newItem("COMB", "1");
        new Stock_Updater_POS(v.getId()).updateOutward(5, 50, false);
        // Opening stock of 12 less 5 out leaves 7.
        assertEquals(7, new InventoryLists().getAllBatches(v.getItemId()).get(0).getCurrentStock());
        new Stock_Updater_POS(v.getId()).updateOutward(5, 50, true);
        new Stock_Updater_POS(v.getId()).updateInward(24, 240, true);
        assertEquals(36, new InventoryLists().getAllBatches(v.getItemId()).get(0).getCurrentStock());
        // This voucher line sends 4 pieces OUT and is written directly. The expected 8 is 12 less
        // these 4, so the recount leaves out the direct moves above and counts only this line. The
        // value is 8 × 10 a piece (120 / 12) = 80.
        new DbUpdater().setQuery("INSERT INTO INV_VOUCHER (ITEM_ID, ITEM_STOCK_ID, INVENTORY_IO, IO_QNTY_SUB_UNIT, IS_ACTIVE) "
                + "VALUES (?, ?, 'OUT', 4, 'Y')").bindParam(v.getItemId()).bindParam(v.getId()).executeRow();
        new Stock_AutoReconcile(v.getId()).reconcile();
        ViewInventory after = new InventoryLists().getAllBatches(v.getItemId()).get(0);
        assertEquals(8, after.getCurrentStock());
        assertEquals(80, after.getCurrentStockValue(), 0.001);
    }

    /**
     * Runs c with invokeAndWait and returns its result. Any Exception from c is stored and
     * rethrown on the calling thread. An Error, such as a failed assertion, reaches invokeAndWait
     * instead, which wraps it in InvocationTargetException. One-element arrays carry both values
     * out of the lambda.
     */
    static <T> T onEdt(Callable<T> c) throws Exception {
        Object[] out = new Object[1];
        Exception[] err = new Exception[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                out[0] = c.call();
            } catch (Exception e) {
                err[0] = e;
            }
        });
        if (err[0] != null) {
            throw err[0];
        }
        @SuppressWarnings("unchecked")
        T t = (T) out[0];
        return t;
    }

    /** A typed key's release, as the field's key listeners see it. */
    static void release(JTextField tf) {
        // Each listener's keyReleased is called directly on the caller's thread, not through the
        // event queue.
        KeyEvent e = new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_0, '0');
        for (KeyListener l : tf.getKeyListeners()) {
            l.keyReleased(e);
        }
    }

    /**
     * Polls up to 100 times at 100 ms, about 10 seconds in all. It then checks once more so that a
     * timeout fails the test.
     */
    static void waitFor(Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 100 && !c.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(c.call());
    }

    @SuppressWarnings("unchecked")
    static <T> T get(Object o, String name) throws Exception {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return (T) f.get(o);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }
}
