/*
 * Each method passes the PURCHASE ESTIMATE group, a WHERE fragment and its values to the imported
 * byGroup. byGroup produces the PurchaseEstimateMaster list. The values must follow the order of
 * the ? marks in the fragment.
 */
package px.peasx.posdb.purchase_estimate;

import static px.peasx.posdb.proforma.Loader.byGroup;

import java.util.ArrayList;

import px.peasx.models.pos.PurchaseEstimateMaster;

/**
 * Purchase estimates (group PURCHASE ESTIMATE) by party, date or search text.
 */
public class Loader {

    static final String GROUP = "PURCHASE ESTIMATE";

    /**
     * This overload has no date condition, so it returns the party's estimates of every date.
     */
    public ArrayList<PurchaseEstimateMaster> loadByDateAndLedger(long ledgerId) {
        return byGroup(PurchaseEstimateMaster.class, GROUP, "LEDGER_ID = ?", ledgerId);
    }

    /**
     * Values are given as ledger id, from, to, matching the three ? marks left to right.
     */
    public ArrayList<PurchaseEstimateMaster> loadByDateAndLedger(long ledgerId, long from, long to) {
        return byGroup(PurchaseEstimateMaster.class, GROUP, "LEDGER_ID = ? AND LONG_DATE BETWEEN ? AND ?", ledgerId, from, to);
    }

    public ArrayList<PurchaseEstimateMaster> loadByDate(long from, long to) {
        return byGroup(PurchaseEstimateMaster.class, GROUP, "LONG_DATE BETWEEN ? AND ?", from, to);
    }

    /**
     * One %text% pattern is passed twice, once per placeholder, so a hit in either the voucher
     * number or the party name qualifies.
     */
    public ArrayList<PurchaseEstimateMaster> loadSearchResult(String text) {
        return byGroup(PurchaseEstimateMaster.class, GROUP, "(UPPER(VOUCHER_NO) LIKE ? OR UPPER(LEDGER_NAME) LIKE ?)",
                "%" + text + "%", "%" + text + "%");
    }
}
