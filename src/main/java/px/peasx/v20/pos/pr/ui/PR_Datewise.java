/*
 * Builds the purchase-return register on ReportFrame. It hands the table, the date pickers with
 * the caller's range, the search field and the labels to Utils__PR_Datewise, then loads once.
 */
package px.peasx.v20.pos.pr.ui;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.pr.utils.Utils__PR_Datewise;

/**
 * Form of Utils__PR_Datewise: the purchase-return register of a date range (0 means this month);
 * choosing a date reloads.
 */
public class PR_Datewise extends ReportFrame {

    public PR_Datewise(long from, long to) {
        super("PURCHASE RETURN REGISTER", "ID", "DATE", "VCH TYPE", "INVOICE NO", "LEDGER A/C", "GRAND TOTAL");
        dates(() -> utils.loadByDate());
        top("SEARCH", TF_Search);
        L_Invoice = label("INVOICES:");
        L_GrandTotal = label("GRAND TOTAL:", "0.00");
        setSize(900, 500);

        utils = new Utils__PR_Datewise(this);
        utils.setupTable(jTable1);
        // The caller's from and to go in as a two-element array, with from first.
        utils.setupUI(dateFrom, dateTo, new long[]{from, to});
        utils.setupUI(TF_Search, L_Invoice, L_GrandTotal);
        utils.setActions();
        utils.setTableFilter();
        utils.loadByDate();
    }

    Utils__PR_Datewise utils;
    JLabel L_Invoice, L_GrandTotal;
}
