package px.peasx.posdb.so;

import static px.peasx.posdb.proforma.Loader.byGroup;

import java.util.ArrayList;

import px.peasx.models.pos.SaleOrderMaster;

/**
 * One party's sale orders (group SALE ORDER), of all dates or of a period.
 */
public class SaleOrderMaster__Loader {

    public ArrayList<SaleOrderMaster> loadByDateAndLedger(long ledgerId) {
        // Only the ledger is filtered, so orders of every date are returned.
        return byGroup(SaleOrderMaster.class, "SALE ORDER", "LEDGER_ID = ?", ledgerId);
    }

    public ArrayList<SaleOrderMaster> loadByDateAndLedger(long ledgerId, long from, long to) {
        // Values bind in ? order: ledgerId, from, to.
        return byGroup(SaleOrderMaster.class, "SALE ORDER", "LEDGER_ID = ? AND LONG_DATE BETWEEN ? AND ?", ledgerId, from, to);
    }
}
