package pos.ui.purchase;

import javax.swing.JLabel;

import pos.hack.purchase.Item__Summary__ByParty;
import pos.ui.ReportFrame;

/**
 * The items of one party's purchases over a date range, one row per item (Item__Summary__ByParty);
 * the party is picked in the F3 search. Ctrl+P prints, Ctrl+E exports.
 */
public class Item_Summary_ByParty extends ReportFrame {

    public Item_Summary_ByParty() {
        super("PURCHASED ITEMS | ITEM SUMMARY BY PARTY", "ITEM ID", "ITEM NAME", "QNTY", "BILLED", "UNBILLED",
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
            partyTitle("PURCHASED ITEMS");
            utils.loadByDate("PURCHASE", "IN", ledgerId);
        }
    }

    Item__Summary__ByParty utils;
    JLabel L_Billed, L_Unbilled, L_Discount, L_Tax, L_TotalAmount, L_TotalItem;
    JLabel L_LedgerName = new JLabel();
}
