package px.peasx.posdb.so;

import java.util.ArrayList;

import px.peasx.models.pos.Party_Summery_Sale_Order;

/**
 * Sale order totals per party over a period.
 */
public class Party_Summary_Loader {

    public ArrayList<Party_Summery_Sale_Order> loadAll(long from, long to) {
        // Challan per-group summary, applied to group SALE ORDER with its model.
        return px.peasx.posdb.challan.Party_Summary_Loader.byGroup(Party_Summery_Sale_Order.class, "SALE ORDER", from, to);
    }
}
