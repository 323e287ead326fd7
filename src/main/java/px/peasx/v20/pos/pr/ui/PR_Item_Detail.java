/*
 * Shows one item's purchase-return lines. ReportFrame gives the table and date pickers, and this
 * constructor adds five total labels but no search field. Utils__PR_Item_Details then gets the
 * item id, the table, the caller's range and the labels before one load.
 */
package px.peasx.v20.pos.pr.ui;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.pr.utils.Utils__PR_Item_Details;

/**
 * Form of Utils__PR_Item_Details: one item's purchase-return lines in a date range (0 means this
 * month); choosing a date reloads.
 */
public class PR_Item_Detail extends ReportFrame {

    public PR_Item_Detail(long itemId, long from, long to) {
        super("PURCHASE RETURN | ITEM DETAIL", "ID", "MASTER ID", "DATE", "INVOICE NO", "LEDGER NAME", "QNTY", "RATE",
                "BILL AMOUNT", "TAX AMOUNT", "GRAND TOTAL");
        // This is registered before utils exists, which works because the lambda looks up the
        // field only when a date changes.
        dates(() -> utils.loadBy_Date());
        L_Invoice = label("INVOICES:");
        L_Qnty = label("QUANTITY:");
        L_ItemTotal = label("ITEM TOTAL:", "0.00");
        L_Tax = label("TAX:", "0.00");
        L_GrandTotal = label("GRAND TOTAL:", "0.00");
        setSize(1000, 500);

        utils = new Utils__PR_Item_Details(this, itemId);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, from, to);
        utils.setupUI(L_Invoice, L_Qnty, L_ItemTotal, L_Tax, L_GrandTotal);
        utils.setActions();
        utils.loadBy_Date();
    }

    Utils__PR_Item_Details utils;
    JLabel L_Invoice, L_Qnty, L_ItemTotal, L_Tax, L_GrandTotal;
}
