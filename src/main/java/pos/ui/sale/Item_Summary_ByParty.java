package pos.ui.sale;

import javax.swing.JLabel;

import pos.hack.sale.Item__Summary__ByParty;
import pos.ui.ReportFrame;

/**
 * The items of one party's sales over a date range, one row per item (Item__Summary__ByParty); the
 * party is picked in the F3 search. Enter opens the item's lines, Ctrl+P prints, Ctrl+E exports.
 */
public class Item_Summary_ByParty extends ReportFrame {

    public Item_Summary_ByParty() {
        super("SOLD ITEMS | ITEM SUMMARY BY PARTY", "ITEM ID", "ITEM NAME", "QNTY", "BILLED", "UNBILLED",
                "DISCOUNT", "TAX", "TOTAL");
        dates(this::load);
        L_TotalItem = label("ITEMS");
        L_Billed = label("BILLED");
        L_Unbilled = label("UNBILLED");
        L_Discount = label("DISCOUNT");
        L_Tax = label("TAX");
        L_TotalAmount = label("TOTAL");
        utils = new Item__Summary__ByParty(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, searchPanel());
        utils.setupUI(L_Billed, L_Unbilled, L_Discount, L_Tax, L_TotalAmount, L_TotalItem, L_LedgerName);
        utils.shortcuts();
        utils.showGlass();
    }

    @Override
    protected void load() {
        if (ledgerId > 0) {
            partyTitle("SOLD ITEMS");
            utils.loadByDate("SALE", "OUT", ledgerId);
        }
    }

    Item__Summary__ByParty utils;
    JLabel L_Billed, L_Unbilled, L_Discount, L_Tax, L_TotalAmount, L_TotalItem;
    JLabel L_LedgerName = new JLabel();
}
