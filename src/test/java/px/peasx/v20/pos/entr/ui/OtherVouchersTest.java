/*
 * Saves each voucher type other than a plain sale or purchase through its own screen, with a
 * customer or supplier party and two items. The test then checks the stored group, the stock
 * change of item A, and whether the party got a ledger posting. Each voucher is then reopened by
 * id. The same class also covers deleting a sale, which restores stock and removes the posting,
 * and the per-rate tax breakup of a sale. All the tests share the items and parties made once in
 * setUp.
 */
package px.peasx.v20.pos.entr.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import java.util.Map;
import java.util.function.LongFunction;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import print.PrintParameter;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.parts.XtraWin__SaleR;
import px.peasx.v20.pos.entr.utils.POS_PrintMap;
import px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice;

@Timeout(120)
class OtherVouchersTest {

    /**
     * These are the stock (batch) ids of the two items, set once in setUp and used by every test.
     */
    static long A, B;

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("otherVouchers");
        A = item("OA01", 100, 4, 18, 50);  // 100 + 18% tax
        B = item("OB01", 50, 2, 5, 50);    // 50 + 5% tax
        party("OV CUSTOMER", 26);
        party("OV SUPPLIER", 25);
        // one line first: two lines stored at once as a table's first rows can time out on Derby's identity
        save(new Sale(), null, new double[]{B, 1});
    }

    /** The party's DEBIT or CREDIT in the voucher's posting. */
    static double posted(long masterId, String side) {
        // The side is pasted into the SQL as a column name, and LIKE 'OV %' matches both fixture
        // parties, so the sum is the party's side whichever party the voucher uses.
        return new app.db.query.DbObject<>(InvVoucher.class)
                .setQuery("SELECT SUM(" + side + ") AS TOTAL_AMOUNT FROM LEDGER_ENTRIES WHERE MASTER_ID = ? AND LEDGER_ID IN "
                        + "(SELECT ID FROM LEDGERS WHERE LEDGER_NAME LIKE 'OV %')")
                .bindParam(masterId).get().getTotalAmount();
    }

    @Test
    void eachVoucherMovesStockAndPostsAsItsGroupAndReopens() throws Exception {
        // screen, group, party, stock change of A per unit, party side posted (null: no posting)
        Object[][] cases = {
            {(LongFunction<Vch_Entry>) Sale_Return::new, "SALE RETURN", "OV CUSTOMER", 1, "CREDIT"},
            {(LongFunction<Vch_Entry>) Purchase_Return::new, "PURCHASE RETURN", "OV SUPPLIER", -1, "DEBIT"},
            {(LongFunction<Vch_Entry>) Sale_Order::new, "SALE ORDER", "OV CUSTOMER", 0, null},
            {(LongFunction<Vch_Entry>) Purchase_Order::new, "PURCHASE ORDER", "OV SUPPLIER", 0, null},
            {(LongFunction<Vch_Entry>) Quotation::new, "QUOTATION", "OV CUSTOMER", 0, null},
            {(LongFunction<Vch_Entry>) Challan::new, "CHALLAN", "OV CUSTOMER", -1, null},
            {(LongFunction<Vch_Entry>) GRNote::new, "GRN", "OV SUPPLIER", 1, null},
            {(LongFunction<Vch_Entry>) CRNote::new, "CRNOTE", "OV CUSTOMER", 0, "CREDIT"},
            {(LongFunction<Vch_Entry>) DRNote::new, "DRNOTE", "OV SUPPLIER", 0, "DEBIT"}};
        // Each case sells or returns 2 of A and 1 of B, so the expected change in A's stock is
        // twice the per-unit sign: +2 for a sale return and 0 for an order.
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            LongFunction<Vch_Entry> screen = (LongFunction<Vch_Entry>) c[0];
            // The stock is read before each case because the cases run one after another on the
            // same item.
            double a = stock(A);
            long id = save(screen.apply(0), (String) c[2], new double[]{A, 2}, new double[]{B, 1});
            assertEquals(c[1], new Vch_Master_Loader().loadById(id).getVchGroup());
            // Stock is written in the background, so it is polled; the comparison is exact double
            // equality on whole-unit quantities.
            waitFor(() -> stock(A) == a + 2 * (int) c[3]);
            if (c[4] != null) {
                // For a posting voucher, the party's side must reach the stored grand total of the
                // master.
                waitFor(() -> posted(id, (String) c[4]) == masterTotal(id));
            } else {
                // Groups without posting must leave no ledger rows at all, and the group name is
                // the failure message.
                assertEquals(0, count("SELECT COUNT(*) AS ID FROM LEDGER_ENTRIES WHERE MASTER_ID = ?", id), c[1].toString());
            }

            // The id-taking constructor reopens the saved voucher, and the screen is ready only
            // once both lines, the master id and the party name have loaded.
            Vch_Entry edit = open(screen.apply(id));
            JTable table = (JTable) field(edit, "item_table");
            waitFor(() -> table.getRowCount() == 2 && pos(edit).getMaster().getId() == id
                    && ((JTextField) field(edit, "TF_LedgerName")).getText().equals(c[2]));
            assertEquals(masterTotal(id), pos(edit).getMaster().getGrandTotal(), 0.001);
        }

        // more options of a sale return store the returned invoice; the voucher prints
        Sale_Return sr = new Sale_Return();
        long id = save(sr, "OV CUSTOMER", new double[]{B, 1});
        // The extra-options window works on the sale return's POS_Components, and its BILL_NO
        // field is saved on the master.
        XtraWin__SaleR win = new XtraWin__SaleR(pos(sr));
        ((Map<?, JTextField>) field(win, "fields")).get("BILL_NO").setText("2024-25/9");
        ((JButton) field(win, "btnSave")).doClick();
        assertEquals("2024-25/9", new Vch_Master_Loader().loadById(id).getBillNo());
        // The print check only asks that the Voucher report, filled from the voucher's print map,
        // yields at least one page.
        assertTrue(PrintParameter.fill("info/print/Voucher.jasper", new POS_PrintMap(id).getMap()).getPages().size() > 0);
    }

    @Test
    void deleteSaleReturnsStockAndRemovesPosting() {
        Sale sale = new Sale();
        double a = stock(A);
        long id = save(sale, "OV CUSTOMER", new double[]{A, 3});
        // 3 units at 100 plus 18% tax is 3 × 118 = 354, debited to the customer.
        waitFor(() -> stock(A) == a - 3 && posted(id, "DEBIT") == 354.0);

        Delete del = open(new Delete(id));
        JButton btn = (JButton) field(del, "btnDelete");
        btn.doClick();
        assertEquals("CONFIRM DELETE", btn.getText());   // the first press only asks
        // The master stays active after the first press.
        assertEquals("Y", new Vch_Master_Loader().loadById(id).getIsActive());
        btn.doClick();
        // After the second press the active flag reads "NO", while it read "Y" before.
        waitFor(() -> "NO".equals(new Vch_Master_Loader().loadById(id).getIsActive()));
        waitFor(() -> stock(A) == a);
        waitFor(() -> count("SELECT COUNT(*) AS ID FROM LEDGER_ENTRIES WHERE MASTER_ID = ?", id) == 0);
        // The lines are also deactivated along with the master, not only the stock and ledger
        // rows.
        assertEquals(0, count("SELECT COUNT(*) AS ID FROM INV_VOUCHER WHERE MASTER_ID = ? AND IS_ACTIVE = 'Y'", id));
    }

    @Test
    void taxBreakupSplitsTheSaleByRate() {
        long id = save(new Sale(), null, new double[]{A, 2}, new double[]{B, 4});
        // The breakup table is read right after construction, so Tax_In_A_Invoice fills it before
        // the constructor returns.
        JTable t = (JTable) field(new Tax_In_A_Invoice(id), "jTable1");
        // There is one row per tax rate, ordered 5 then 18, plus a TOTAL row: A gives 2 × 100 =
        // 200 taxable and 36 tax, B gives 4 × 50 = 200 taxable and 10 tax.
        assertEquals(3, t.getRowCount());
        // rate, taxable, CGST, SGST, IGST, cess, total tax
        String[][] rows = {{"5.00", "200.00", "5.00", "5.00", "0.00", "0.00", "10.00"},
            {"18.00", "200.00", "18.00", "18.00", "0.00", "0.00", "36.00"},
            {"TOTAL", "400.00", "23.00", "23.00", "0.00", "0.00", "46.00"}};
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 7; c++) {
                assertEquals(rows[r][c], t.getValueAt(r, c));
            }
        }
    }
}
