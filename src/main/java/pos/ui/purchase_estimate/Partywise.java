package pos.ui.purchase_estimate;

import pos.ui.PartyFrame;

/**
 * One party's purchase estimates over a date range (pos.hack.purchase_estimate.Partywise); opened
 * with a party by the party summary, or from the menu with the party picked in the F3 search. Enter
 * opens the voucher.
 */
public class Partywise extends PartyFrame {

    public Partywise() {
        // Zero for party and dates leaves ledgerId at zero, so load() does nothing until the F3
        // search picks a party.
        this(0, 0, 0);
    }

    public Partywise(long ledgerId, long from, long to) {
        super("PURCHASE ESTIMATE | PARTY WISE", "ESTIMATES", PARTY_WISE);
        utils = new pos.hack.purchase_estimate.Partywise(this);
        utils.setupTable(jTable1);
        utils.setUpUI(TF_GrandTotal, TF_Tax, TF_Charged, TF_Adjustment, TF_Discount, TF_BillAmount, L_Invoice);
        utils.setupUI(dateFrom, dateTo, TF_Search, searchPanel());
        utils.addShortCuts();
        // The bound reference utils::showLayer reads utils immediately and would throw
        // NullPointerException if utils were still null.
        open(ledgerId, from, to, utils::showLayer);
    }

    @Override
    protected void load() {
        // Only a positive ledgerId loads. Until then the table stays empty and the title keeps its
        // default.
        if (ledgerId > 0) {
            partyTitle("PURCHASE ESTIMATE");
            utils.LoadDatewise(ledgerId, dateFrom, dateTo);
        }
    }

    pos.hack.purchase_estimate.Partywise utils;
}
