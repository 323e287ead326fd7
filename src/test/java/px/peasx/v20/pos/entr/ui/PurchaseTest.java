/*
 * Covers purchase-side vouchers and the screens that convert one voucher into another. A purchase
 * raises stock and credits the supplier, and a party added from the screen lands on the voucher.
 * Reopening a purchase lets a line and the extra options be edited, and an edited line price
 * changes the batch's inward value. An estimate converts to a purchase order and a proforma to a
 * sale, after which the source reopens locked. Every tested format also prints. Vouchers are made
 * with VoucherFixture.save, and background storage is awaited with waitFor before any database
 * value is checked.
 */
package px.peasx.v20.pos.entr.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import app.db.query.DbObject;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import print.PrintParameter;
import printDb.PrintSetup_Loader;
import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.vchitem.InvVoucher_Loader;
import px.peasx.v20.pos.entr.parts.Add_Party;
import px.peasx.v20.pos.entr.parts.XtraWin__Purchase;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_Print;
import px.peasx.v20.pos.entr.utils.POS_PrintMap;

@Timeout(60)
class PurchaseTest {

    static long A, B;

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("purchaseTest");
        A = item("PA01", 100, 4, 18, 10);  // cost 80 + 18% tax
        B = item("PB01", 50, 2, 5, 10);    // cost 40 + 5% tax
        party("SHAH SUPPLIERS", 25);
        party("MEHTA STORES", 26);
    }

    /** Sum of a side (DEBIT / CREDIT) of a party's ledger entries for a voucher. */
    static double ledger(long masterId, String party, String side) {
        // The side is pasted into the SQL as a column name, and the party is matched by exact
        // ledger name, so the fixture's names must be unique.
        return new DbObject<>(InvVoucher.class)
                .setQuery("SELECT SUM(" + side + ") AS TOTAL_AMOUNT FROM LEDGER_ENTRIES WHERE MASTER_ID = ? AND LEDGER_ID = "
                        + "(SELECT ID FROM LEDGERS WHERE LEDGER_NAME = ?)")
                .bindParam(masterId).bindParam(party).get().getTotalAmount();
    }

    @SuppressWarnings("unchecked")
    static <T extends JInternalFrame> T frameOf(JInternalFrame on, Class<T> cls) {
        for (JInternalFrame f : on.getDesktopPane().getAllFrames()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    /** Presses CONVERT on the screen, then on the Convert_VchGroup window; returns the new voucher's screen. */
    static <T extends JInternalFrame> T convert(JInternalFrame screen, Class<T> target) {
        ((JButton) field(screen, "btn_Convert")).doClick();
        // The conversion window is looked up right after the click with no wait, so the click must
        // have put it on the desktop already.
        Convert_VchGroup win = frameOf(screen, Convert_VchGroup.class);
        ((JButton) field(win, "btnConvert")).doClick();
        waitFor(() -> frameOf(screen, target) != null);
        T t = frameOf(screen, target);
        // The new screen counts as ready only when its table shows two lines, so convert suits
        // two-line sources only.
        waitFor(() -> ((JTable) field(t, "item_table")).getRowCount() == 2);
        return t;
    }

    /** Reopens the converted source: its Convert button is disabled and the lock message shows. */
    static void assertLocked(JInternalFrame reopened, String message) {
        open(reopened);
        // the screen is locked on a background thread: the buttons first, then the message layer
        waitFor(() -> !((JButton) field(reopened, "btn_Convert")).isEnabled() && reopened.getGlassPane().isVisible());
        // A locked screen also stops item search from being typed into.
        assertFalse(((JTextField) field(reopened, "TF_ItemSearch")).isEditable());
        JPanel glass = (JPanel) reopened.getGlassPane();
        // The lock message is read from the first component of the glass pane, which is a JLabel.
        assertEquals(message, ((JLabel) glass.getComponent(0)).getText());
    }

    @Test
    void purchaseRaisesStockAndCreditsTheSupplier() {
        double a = stock(A), b = stock(B);
        long id = save(new Purchase(), "SHAH SUPPLIERS", new double[]{A, 5}, new double[]{B, 3});
        InvVoucherMaster m = new Vch_Master_Loader().loadById(id);
        assertEquals("PURCHASE", m.getVchGroup());
        assertEquals("SHAH SUPPLIERS", m.getLedgerName());
        assertEquals(598.0, m.getGrandTotal(), 0.001);   // 5 x 94.40 + 3 x 42
        // A purchase adds the bought quantities to both batches.
        waitFor(() -> stock(A) == a + 5 && stock(B) == b + 3);
        // The whole grand total of 598 is credited to the supplier.
        waitFor(() -> ledger(id, "SHAH SUPPLIERS", "CREDIT") == 598.0);
    }

    @Test
    void partyAddedFromTheScreenIsSavedWithItsDetails() {
        Purchase screen = open(new Purchase());
        ((JButton) field(screen, "jButton8")).doClick();
        Add_Party add = opened(screen, Add_Party.class);
        ((JTextField) field(add, "TF_LedgerName")).setText("NAIR WHOLESALE");
        ((JTextField) field(add, "TF_Address")).setText("MG ROAD, KOCHI");
        ((JTextField) field(add, "TF_PhoneNo")).setText("9847000001");
        ((JButton) field(add, "Btn_Save")).doClick();
        // No party name is typed here, so the voucher keeps the party that the Add_Party save put
        // on the screen.
        long id = save(screen, null, new double[]{A, 1}, new double[]{B, 1});
        InvVoucherMaster m = new Vch_Master_Loader().loadById(id);
        assertEquals("NAIR WHOLESALE", m.getLedgerName());
        assertEquals("NAIR WHOLESALE", m.getName());
        assertEquals("MG ROAD, KOCHI", m.getAddress());
        assertEquals("9847000001", m.getPhoneNo());
    }

    @Test
    void reopenEditLineAndMoreOptions() {
        long id = save(new Purchase(), "SHAH SUPPLIERS", new double[]{A, 1}, new double[]{B, 1});
        // Stock is read after the first save has already added 1 of A.
        double a = stock(A);
        Purchase edit = open(new Purchase(id));
        POS_Components pos = pos(edit);
        waitFor(() -> ((JTable) field(edit, "item_table")).getRowCount() == 2 && pos.getMaster().getId() == id);
        pos.updateItem(line(pos, A, 5), 0);
        waitStored(pos, 2);
        assertEquals(514.0, masterTotal(id), 0.001);     // 5 x 94.40 + 42
        waitFor(() -> stock(A) == a + 4);

        XtraWin__Purchase more = new XtraWin__Purchase(pos);
        ((JTextField) ((java.util.Map<?, ?>) field(more, "fields")).get("BILL_NO")).setText("SS/551");
        ((JTextField) field(more, "TF_OtherCharge")).setText("10");
        ((JButton) field(more, "btnSave")).doClick();
        // An other charge of 10 lifts the stored total from 514 to 524, and the supplier's credit
        // follows it.
        waitFor(() -> masterTotal(id) == 524.0);
        assertEquals("SS/551", new Vch_Master_Loader().loadById(id).getBillNo());
        waitFor(() -> ledger(id, "SHAH SUPPLIERS", "CREDIT") == 524.0);
    }

    static double inwardValue(long stockId) {
        // The value is read through count, which returns the ID column as a long, so it is scaled
        // by 100 and cast to BIGINT, then divided back. For example, 84.00 is read as 8400 and
        // becomes 84.0, and any fraction below a cent is cut off by the cast.
        return count("SELECT CAST(INWARD_VALUE * 100 AS BIGINT) AS ID FROM INV_STOCK WHERE ID = ?", stockId) / 100.0;
    }

    /** A line's price raised in the item box at the same quantity raises the batch's inward value by the difference. */
    @Test
    void priceRaisedInTheItemBoxRaisesTheStockValue() {
        double v = inwardValue(B);
        Purchase screen = new Purchase();
        save(screen, "SHAH SUPPLIERS", new double[]{B, 2});
        POS_Components pos = pos(screen);
        // This line total was added to B's inward value by the first save.
        double first = pos.getPosItems().getVoucher(0).getTotalAmount();
        waitFor(() -> inwardValue(B) == v + first);

        JTable table = (JTable) field(screen, "item_table");
        table.setRowSelectionInterval(0, 0);
        // Enter on the selected row loads the line into the itemEntry box, where the price is
        // raised to 50 and saved with Btn_Edit.
        key(table, KeyEvent.VK_ENTER, 0);
        Object box = field(screen, "itemEntry");
        ((JTextField) field(box, "TF_Price")).setText("50");
        ((JButton) field(box, "Btn_Edit")).doClick();
        waitStored(pos, 1);
        double raised = pos.getPosItems().getVoucher(0).getTotalAmount();
        assertTrue(raised > first);
        // The inward value ends at v plus the new total, not at v plus both totals, so the edit
        // replaces the first amount.
        waitFor(() -> inwardValue(B) == v + raised);
    }

    @Test
    void estimateConvertsToAPurchaseOrder() {
        double a = stock(A);
        Purchase_Estimate est = new Purchase_Estimate();
        long id = save(est, "SHAH SUPPLIERS", new double[]{A, 5}, new double[]{B, 4});
        Purchase_Order po = convert(est, Purchase_Order.class);
        // The converted voucher's id is read from the new screen's POS_Components.
        long poId = pos(po).getMaster().getId();
        InvVoucherMaster m = new Vch_Master_Loader().loadById(poId);
        assertEquals("PURCHASE ORDER", m.getVchGroup());
        assertEquals("SHAH SUPPLIERS", m.getLedgerName());
        // 5 × 94.40 + 4 × 42 = 472 + 168 = 640, the same total the estimate had.
        assertEquals(640.0, m.getGrandTotal(), 0.001);   // 5 x 94.40 + 4 x 42
        ArrayList<InvVoucher> lines = new InvVoucher_Loader().byMasterId(poId);
        // Lines come back in entry order, so index 1 is B with its 4 units.
        assertEquals(4.0, lines.get(1).getQntyBilledd(), 0.001);
        assertEquals("YES", new Vch_Master_Loader().loadById(id).getConvered());
        // Neither the estimate nor the order moves stock.
        assertEquals(a, stock(A), 0.001);
        assertLocked(new Purchase_Estimate(id), "Voucher cannot be edited. Already converted to order.");
    }

    @Test
    void proformaConvertsToASale() {
        double a = stock(A);
        Proforma pf = new Proforma();
        long id = save(pf, "MEHTA STORES", new double[]{A, 1}, new double[]{B, 2});
        // The proforma uses sale prices: A is 100 + 18% = 118, and B is 50 + 5% = 52.50.
        assertEquals(223.0, masterTotal(id), 0.001);    // 118 + 2 x 52.50
        Sale sale = convert(pf, Sale.class);
        long saleId = pos(sale).getMaster().getId();
        InvVoucherMaster m = new Vch_Master_Loader().loadById(saleId);
        assertEquals("SALE", m.getVchGroup());
        assertEquals(223.0, m.getGrandTotal(), 0.001);
        assertEquals(2, new InvVoucher_Loader().byMasterId(saleId).size());
        // The sale made by the conversion lowers A's stock by the 1 unit on the proforma.
        waitFor(() -> stock(A) == a - 1);
        waitFor(() -> ledger(saleId, "MEHTA STORES", "DEBIT") == 223.0);
        assertLocked(new Proforma(id), "Voucher cannot be edited. Already converted to sale.");
    }

    @Test
    void printFillsEachFormat() throws Exception {
        // Keys and screens are paired by index, so both arrays must keep the same order and
        // length.
        String[] keys = {POS_Print.PURCHASE_INVOICE, POS_Print.PURCHASE_ESTIMATE, POS_Print.PROFORMA};
        JInternalFrame[] screens = {new Purchase(), new Purchase_Estimate(), new Proforma()};
        for (int i = 0; i < keys.length; i++) {
            long id = save(screens[i], null, new double[]{B, 1});
            // Each key's default print setup names the report file, which is read under
            // info/print.
            String file = "info/print/" + new PrintSetup_Loader().LoadDefaultPrint(keys[i]).getFileName();
            assertTrue(PrintParameter.fill(file, new POS_PrintMap(id).getMap()).getPages().size() > 0);
        }
    }
}
