/*
 * Shows the quotation register in a ReportFrame, which supplies the table, the date pickers and
 * the search field. The constructor adds four total labels and passes the table, the pickers and
 * the labels to a Utils__QouDatewise controller, and loads once at the end.
 */
package px.peasx.v20.pos.quot.ui;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.quot.utils.Utils__QouDatewise;

/**
 * Form of Utils__QouDatewise: the quotation register (this month at first); choosing a date
 * reloads, typing searches.
 */
public class QouDatewise extends ReportFrame {

    public QouDatewise() {
        super("QUOTATION REGISTER", "ID", "DATE", "INVOICE NO", "LEDGER A/C", "BILL AMOUNT", "TAX AMOUNT",
                "GRAND TOTAL");
        // The lambda looks up utils only when a date is picked, so it reaches the controller
        // assigned further down.
        dates(() -> utils.LoadDatewise());
        top("SEARCH", TF_Search);
        L_Invoice = label("QUOTATIONS:");
        L_ItemTotal = label("ITEM TOTAL:", "0.00");
        L_Tax = label("TAX:", "0.00");
        L_GrandTotal = label("GRAND TOTAL:", "0.00");
        setSize(900, 500);

        utils = new Utils__QouDatewise(this);
        utils.setupUI(jTable1, TF_Search);
        // The zero pair gives the controller no explicit from or to date.
        utils.setupUI(dateFrom, dateTo, new long[]{0, 0});
        utils.setupLabels(L_ItemTotal, L_Tax, L_GrandTotal, L_Invoice);
        utils.addShortCuts();
        utils.LoadDatewise();
    }

    Utils__QouDatewise utils;
    JLabel L_Invoice, L_ItemTotal, L_Tax, L_GrandTotal;
}
