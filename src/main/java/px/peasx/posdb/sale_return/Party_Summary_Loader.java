package px.peasx.posdb.sale_return;

import java.util.ArrayList;

import px.peasx.models.pos.Party_Summery_Sale_Return;

/**
 * Sale return totals per party over a period.
 */
public class Party_Summary_Loader {

    public ArrayList<Party_Summery_Sale_Return> loadAll(long from, long to) {
        // Same challan per-group summary, here for group SALE RETURN and its model.
        return px.peasx.posdb.challan.Party_Summary_Loader.byGroup(Party_Summery_Sale_Return.class, "SALE RETURN", from, to);
    }
}
