package px.peasx.v20.pos.quot.ui;

import pos.ui.PartyVouchers;

import px.peasx.posdb.quotation.QuotationList;
import px.peasx.v20.pos.entr.ui.Quotation;

/**
 * One party's quotations in a range (opened from the party summary): rows, count and total;
 * Enter opens the quotation.
 */
public class QUO_Partywise extends PartyVouchers {

    /**
     * The list is fetched once for this ledger and range; Quotation::new builds the window for the
     * chosen row.
     */
    public QUO_Partywise(long ledgerId, long from, long to) {
        super("QUOTATION | PARTY", new QuotationList().getByParty(ledgerId, from, to), Quotation::new);
    }
}
