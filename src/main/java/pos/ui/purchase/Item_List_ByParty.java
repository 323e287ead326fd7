package pos.ui.purchase;

import pos.hack.purchase.Item__List__ByParty;
import pos.ui.PartyItemsFrame;

/**
 * Each purchase line of one party over a date range (Item__List__ByParty); the party is picked in
 * the F3 search. I opens the voucher, Ctrl+P prints, Ctrl+E exports.
 */
public class Item_List_ByParty extends PartyItemsFrame {

    public Item_List_ByParty() {
        super("PURCHASED ITEMS | BY PARTY", "LINES", "FREE", LINES);
        utils = new Item__List__ByParty(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, searchPanel());
        utils.setupUI(L_Billed, L_Unbilled, L_Discount, L_Tax, L_TotalAmount, L_TotalItem, L_LedgerName);
        utils.shortcuts();
        // load() is not called here. Rows appear only once a party sets ledgerId above zero.
        utils.showGlass();
    }

    @Override
    protected void load() {
        if (ledgerId > 0) {
            partyTitle("PURCHASED ITEMS");
            // "PURCHASE" goes with "IN" here, as "SALE" goes with "OUT" in the sale reports. Keep
            // each pair together.
            utils.loadByDateWithInvoiceNo("PURCHASE", "IN", ledgerId);
        }
    }

    Item__List__ByParty utils;
}
