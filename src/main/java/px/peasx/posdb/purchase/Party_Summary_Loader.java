/*
 * Per-party purchase totals come from the challan party summary loader, called with group PURCHASE
 * and the period.
 */
package px.peasx.posdb.purchase;

import java.util.ArrayList;

import px.peasx.models.pos.Party_Summery_Purchase;

/**
 * Purchase totals per party over a period.
 */
public class Party_Summary_Loader {

    public ArrayList<Party_Summery_Purchase> loadAll(long from, long to) {
        return px.peasx.posdb.challan.Party_Summary_Loader.byGroup(Party_Summery_Purchase.class, "PURCHASE", from, to);
    }
}
