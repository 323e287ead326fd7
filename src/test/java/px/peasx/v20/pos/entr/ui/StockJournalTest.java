/*
 * Saves a consumption and a stock-journal voucher through their screens, then checks that the
 * first takes stock out and the second brings it in. It checks this both by the stock levels and
 * by what each voucher's master and first line hold in the database. The named test database is
 * selected once before the test runs.
 */
package px.peasx.v20.pos.entr.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.vchitem.InvVoucher_Loader;

@Timeout(60)
class StockJournalTest {

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("stockJournal");
    }

    @Test
    void consumptionTakesStockOutAndProductionBringsItIn() {
        long a = item("CN01", 100, 4, 18, 10);
        long b = item("PD01", 50, 2, 5, 10);
        long c = save(new Consumption(), "GENERAL CONSUMPTION", new double[]{a, 3});
        long p = save(new StockJournal(), null, new double[]{b, 4});
        // The expected 7 = 10 − 3 and 14 = 10 + 4 tie the last item argument to the starting
        // stock; the levels are polled rather than read once.
        waitFor(() -> stock(a) == 7 && stock(b) == 14);

        InvVoucherMaster mc = new Vch_Master_Loader().loadById(c);
        assertEquals("STOCK-JOURNAL", mc.getVchGroup());
        assertEquals("CONSUMPTION", mc.getVchType());
        assertEquals(14, mc.getLedgerId());     // GENERAL CONSUMPTION, a consumption centre (group 5)
        assertEquals("OUT", new InvVoucher_Loader().byMasterId(c).get(0).getInventoryIO());
        assertEquals("PRODUCTION", new Vch_Master_Loader().loadById(p).getVchType());
        assertEquals("IN", new InvVoucher_Loader().byMasterId(p).get(0).getInventoryIO());
    }
}
