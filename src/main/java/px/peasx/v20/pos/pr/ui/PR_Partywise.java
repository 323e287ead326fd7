package px.peasx.v20.pos.pr.ui;

import pos.ui.PartyVouchers;

import px.peasx.posdb.purchase_return.PRMaster_Loader;
import px.peasx.v20.pos.entr.ui.Purchase_Return;

/**
 * One party's purchase returns in a range (opened from the party summary): rows, count and total;
 * Enter opens the return.
 */
public class PR_Partywise extends PartyVouchers {

    /**
     * The voucher list is fetched once, here, for this ledger and range. Purchase_Return::new is
     * what builds the window for the chosen return.
     */
    public PR_Partywise(long ledgerId, long from, long to) {
        super("PURCHASE RETURN | PARTY", new PRMaster_Loader().getByParty(ledgerId, from, to), Purchase_Return::new);
    }
}
