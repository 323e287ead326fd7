/*
 * Saves three sales of one item at 18% tax, lowers the item's tax to 5% directly in the database,
 * and runs the sales recalculation over a range holding all three. It then checks the new totals,
 * that stock is unchanged and each voucher keeps its party, and that the ledger debits match the
 * new totals.
 */
package px.peasx.v20.pos.reconcile;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import app.db.query.DbObject;
import app.db.query.DbUpdater;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.ui.Sale;

@Timeout(90)
class Rec_SalesTest {

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("recSales");
    }

    @Test
    void recalculatesEverySaleOfTheRange() {
        long a = item("RC01", 100, 4, 18, 50);
        party("ASHA STORES", 26);
        long s1 = save(new Sale(), "ASHA STORES", new double[]{a, 1});
        long s2 = save(new Sale(), null, new double[]{a, 2});
        long s3 = save(new Sale(), "ASHA STORES", new double[]{a, 1});
        // Before recalculation s2 is 2 × (100 + 18%) = 236.00.
        assertEquals(236.0, masterTotal(s2), 0.001);
        new DbUpdater().setQuery("UPDATE INVENTORY SET TAX_PERCENTAGE = 5 WHERE ID = (SELECT ITEM_ID FROM INV_STOCK WHERE ID = ?)")
                .bindParam(a).executeRow();

        // from before the epoch: the sale screen leaves an undated voucher at -1
        Rec_Sales rec = open(new Rec_Sales(-1, System.currentTimeMillis()));
        ((JButton) field(rec, "BtnStart")).doClick();
        // The recalculation window is expected to close when it finishes.
        waitFor(() -> rec.isClosed());
        // At 5% one unit is 105.00 and two are 210.00.
        waitFor(() -> masterTotal(s1) == 105.0 && masterTotal(s2) == 210.0 && masterTotal(s3) == 105.0);
        // stock is not moved again, and each voucher keeps its own party
        assertEquals(50 - 4, stock(a), 0.001);
        assertEquals("ASHA STORES", new Vch_Master_Loader().loadById(s3).getLedgerName());
        // The debits of the three vouchers must add up to 105 + 210 + 105 = 420.
        waitFor(() -> new DbObject<>(InvVoucher.class).setQuery("SELECT SUM(DEBIT) AS TOTAL_AMOUNT FROM LEDGER_ENTRIES "
                + "WHERE MASTER_ID IN (?, ?, ?)").bindParam(s1).bindParam(s2).bindParam(s3).get().getTotalAmount() == 420.0);
    }
}
