package pos.ui.purchase;

import javax.swing.JLabel;

import pos.hack.purchase.Item__List__ByParty;
import pos.ui.ReportFrame;

/**
 * Each purchase line of one party over a date range (Item__List__ByParty); the party is picked in
 * the F3 search. I opens the voucher, Ctrl+P prints, Ctrl+E exports.
 */
public class Item_List_ByParty extends ReportFrame {

    public Item_List_ByParty() {
        super("PURCHASED ITEMS | BY PARTY", "ITEM ID", "MASTER ID", "ITEM NAME", "VOUCHER NO", "DATE", "QNTY",
                "BILLED", "FREE QNTY", "FREE AMOUNT", "DISC %", "DISCOUNT", "TAX %", "TAX", "TOTAL");
        dates(this::load);
        L_TotalItem = label("LINES");
        L_Billed = label("BILLED");
        L_Unbilled = label("FREE");
        L_Discount = label("DISCOUNT");
        L_Tax = label("TAX");
        L_TotalAmount = label("TOTAL");
        utils = new Item__List__ByParty(this);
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
            utils.loadByDateWithInvoiceNo("PURCHASE", "IN", ledgerId);
        }
    }

    Item__List__ByParty utils;
    JLabel L_Billed, L_Unbilled, L_Discount, L_Tax, L_TotalAmount, L_TotalItem;
    JLabel L_LedgerName = new JLabel();
}
