package pos.ui.sale;

import pos.hack.sale.Item__Summary__ByParty;
import pos.ui.PartyItemsFrame;

/**
 * The items of one party's sales over a date range, one row per item (Item__Summary__ByParty); the
 * party is picked in the F3 search. Enter opens the item's lines, Ctrl+P prints, Ctrl+E exports.
 */
public class Item_Summary_ByParty extends PartyItemsFrame {

    public Item_Summary_ByParty() {
        super("SOLD ITEMS | ITEM SUMMARY BY PARTY", "ITEMS", "UNBILLED", SUMMARY);
        utils = new Item__Summary__ByParty(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, searchPanel());
        utils.setupUI(L_Billed, L_Unbilled, L_Discount, L_Tax, L_TotalAmount, L_TotalItem, L_LedgerName);
        utils.shortcuts();
        // Opening loads nothing. A party must be picked first, bringing ledgerId above zero.
        utils.showGlass();
    }

    @Override
    protected void load() {
        if (ledgerId > 0) {
            partyTitle("SOLD ITEMS");
            // The same "SALE"/"OUT" pair as the sale line list, with one row per item.
            utils.loadByDate("SALE", "OUT", ledgerId);
        }
    }

    Item__Summary__ByParty utils;
}
