package pos.ui.purchase_order;

import pos.ui.PartyFrame;

/**
 * One party's purchase orders over a date range (pos.hack.purchase_order.Partywise); opened with a
 * party by the party summary, or from the menu with the party picked in the F3 search. Enter opens
 * the voucher.
 */
public class Partywise extends PartyFrame {

    public Partywise() {
        // A zero party and range mean load() skips, so the frame opens empty until the F3 search
        // picks a party.
        this(0, 0, 0);
    }

    public Partywise(long ledgerId, long from, long to) {
        super("PURCHASE ORDER | PARTY WISE", "ORDERS", PARTY_WISE);
        utils = new pos.hack.purchase_order.Partywise(this);
        utils.setupTable(jTable1);
        utils.setUpUI(TF_GrandTotal, TF_Tax, TF_Charged, TF_Adjustment, TF_Discount, TF_BillAmount, L_Invoice);
        utils.setupUI(dateFrom, dateTo, TF_Search, searchPanel());
        utils.addShortCuts();
        // utils::showLayer is evaluated on this line, so utils must already be assigned or a
        // NullPointerException is thrown.
        open(ledgerId, from, to, utils::showLayer);
    }

    @Override
    protected void load() {
        // Nothing loads while ledgerId is zero or negative.
        if (ledgerId > 0) {
            partyTitle("PURCHASE ORDER");
            utils.LoadDatewise(ledgerId, dateFrom, dateTo);
        }
    }

    pos.hack.purchase_order.Partywise utils;
}
