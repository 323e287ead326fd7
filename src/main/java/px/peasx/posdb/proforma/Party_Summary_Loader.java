package px.peasx.posdb.proforma;

import java.util.ArrayList;

import px.peasx.models.pos.Party_Summery_Proforma;

/**
 * Proforma invoice totals per party over a period.
 */
public class Party_Summary_Loader {

    public ArrayList<Party_Summery_Proforma> loadAll(long from, long to) {
        // Per-party totals from the challan loader, with the group PROFORMA.
        return px.peasx.posdb.challan.Party_Summary_Loader.byGroup(Party_Summery_Proforma.class, "PROFORMA", from, to);
    }
}
