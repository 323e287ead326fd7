package px.peasx.v20.pos.pr.ui;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.pr.utils.Utils__PR_Item_Summary;

/**
 * Form of Utils__PR_Item_Summary: items returned to suppliers in a date range (this month at
 * first); choosing a date reloads, Enter opens the item's lines.
 */
public class PR_Item_Summary extends ReportFrame {

    public PR_Item_Summary() {
        super("PURCHASE RETURN | ITEM SUMMARY", "ID", "ITEM CODE", "ITEM NAME", "INVOICE", "QUANTITY", "ITEM TOTAL",
                "TAX AMOUNT", "GRAND TOTAL");
        dates(() -> utils.loadByDate());
        top("SEARCH", TF_Search);
        // The count label is made at field initialisation, not by label(), and is placed straight
        // on P_Bottom.
        P_Bottom.add(L_ItemCount);
        L_Invoice = label("INVOICES:");
        L_ItemTotal = label("ITEM TOTAL:", "0.00");
        L_Tax = label("TAX:", "0.00");
        L_GrandTotal = label("GRAND TOTAL:", "0.00");
        setSize(950, 500);

        utils = new Utils__PR_Item_Summary(this);
        utils.setupUI(jTable1, TF_Search);
        // 0, 0 gives no starting range; the register opens on this month.
        utils.setupUI(dateFrom, dateTo, 0, 0);
        utils.setupUI(L_ItemCount, L_Invoice, L_ItemTotal, L_Tax, L_GrandTotal);
        utils.setShortcuts();
        utils.loadByDate();
    }

    Utils__PR_Item_Summary utils;
    JLabel L_ItemCount = new JLabel("0 Items");
    JLabel L_Invoice, L_ItemTotal, L_Tax, L_GrandTotal;
}
