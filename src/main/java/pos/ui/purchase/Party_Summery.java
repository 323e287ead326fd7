package pos.ui.purchase;

import pos.hack.purchase.Party__Summery;
import pos.ui.PartyFrame;

/**
 * Purchase totals per party (Party__Summery): Enter opens the party's vouchers, L its ledger
 * statement, Ctrl+P prints, Ctrl+E exports.
 */
public class Party_Summery extends PartyFrame {

    public Party_Summery() {
        super("PURCHASE | PARTY SUMMARY", "PARTIES", SUMMARY);
        utils = new Party__Summery(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_BillAmount, TF_Tax, TF_Charged, TF_Discount, TF_Adjustment, TF_GrandTotal,
                TF_Search, L_Invoice);
        utils.addShortCuts();
        load();
    }

    @Override
    protected void load() {
        utils.LoadAll();
    }

    Party__Summery utils;
}
