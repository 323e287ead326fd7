package pos.ui.challan;

import pos.ui.PartyFrame;

/**
 * One party's challans over a date range (pos.hack.challan.Partywise); opened with a party by the
 * party summary, or from the menu with the party picked in the F3 search. Enter opens the voucher.
 */
public class Partywise extends PartyFrame {

    public Partywise() {
        // Party 0 makes open() show the search instead of loading.
        this(0, 0, 0);
    }

    public Partywise(long ledgerId, long from, long to) {
        super("CHALLAN | PARTY WISE", "CHALLANS", PARTY_WISE);
        utils = new pos.hack.challan.Partywise(this);
        utils.setupTable(jTable1);
        utils.setUpUI(TF_GrandTotal, TF_Tax, TF_Charged, TF_Adjustment, TF_Discount, TF_BillAmount, L_Invoice);
        // Picking in this overlay sets ledgerId and runs load().
        utils.setupUI(dateFrom, dateTo, TF_Search, searchPanel());
        utils.addShortCuts();
        // Runs last, so every control is wired before a load or the search.
        open(ledgerId, from, to, utils::showLayer);
    }

    @Override
    protected void load() {
        // Without a party, date picks load nothing.
        if (ledgerId > 0) {
            partyTitle("CHALLAN");
            utils.LoadDatewise(ledgerId, dateFrom, dateTo);
        }
    }

    pos.hack.challan.Partywise utils;
}
