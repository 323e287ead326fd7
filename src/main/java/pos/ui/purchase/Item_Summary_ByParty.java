package pos.ui.purchase;

import pos.hack.purchase.Item__Summary__ByParty;
import pos.ui.PartyItemsFrame;

/**
 * The items of one party's purchases over a date range, one row per item (Item__Summary__ByParty);
 * the party is picked in the F3 search. Ctrl+P prints, Ctrl+E exports.
 */
public class Item_Summary_ByParty extends PartyItemsFrame {

    public Item_Summary_ByParty() {
        super("PURCHASED ITEMS | ITEM SUMMARY BY PARTY", "ITEMS", "UNBILLED", SUMMARY);
        utils = new Item__Summary__ByParty(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, searchPanel());
        utils.setupUI(L_Billed, L_Unbilled, L_Discount, L_Tax, L_TotalAmount, L_TotalItem, L_LedgerName);
        utils.shortcuts();
        // Nothing loads on opening. The F3 party search has to set ledgerId above zero first.
        utils.showGlass();
    }

    @Override
    protected void load() {
        if (ledgerId > 0) {
            partyTitle("PURCHASED ITEMS");
            // Same "PURCHASE"/"IN" pair as the purchase line list, summed per item instead of
            // listed per line.
            utils.loadByDate("PURCHASE", "IN", ledgerId);
        }
    }

    Item__Summary__ByParty utils;
}
