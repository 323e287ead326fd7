package pos.ui.sale_return;

import pos.ui.PartyFrame;

/**
 * One party's sale returns over a date range (pos.hack.sale_return.Partywise); opened with a party
 * by the party summary, or from the menu with the party picked in the F3 search. Enter opens the
 * voucher.
 */
public class Partywise extends PartyFrame {

    public Partywise() {
        // Zero party and dates keep load() from doing anything until a party is picked.
        this(0, 0, 0);
    }

    public Partywise(long ledgerId, long from, long to) {
        // Unlike the other party-wise frames, this passes its own twelve columns, which add the
        // returned sale's invoice number and date.
        super("SALE RETURN | PARTY WISE", "RETURNS", new String[]{"ID", "DATE", "VOUCHER NO",
                "SALE INVOICE NO", "SALE INVOICE DATE", "BILLED", "DISCOUNT %", "DISCOUNT", "ADJUSTMENT",
                "CHARGED", "TAX", "GRAND TOTAL"});
        utils = new pos.hack.sale_return.Partywise(this);
        utils.setupTable(jTable1);
        utils.setUpUI(TF_GrandTotal, TF_Tax, TF_Charged, TF_Adjustment, TF_Discount, TF_BillAmount, L_Invoice);
        utils.setupUI(dateFrom, dateTo, TF_Search, searchPanel());
        utils.addShortCuts();
        // The method reference binds utils here, so utils must be assigned first or a
        // NullPointerException is thrown.
        open(ledgerId, from, to, utils::showLayer);
    }

    @Override
    protected void load() {
        // Nothing loads until ledgerId is above zero.
        if (ledgerId > 0) {
            partyTitle("SALE RETURN");
            utils.LoadDatewise(ledgerId, dateFrom, dateTo);
        }
    }

    pos.hack.sale_return.Partywise utils;
}
