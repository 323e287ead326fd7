/*
 * Builds the proforma register on ReportFrame. Utils__ProfDatewise receives the table with the
 * search field, the pickers with the caller's range and four total labels. It then adds shortcuts
 * and loads once.
 */
package px.peasx.v20.pos.prof.ui;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.prof.utils.Utils__ProfDatewise;

/**
 * Form of Utils__ProfDatewise: the proforma register of a date range (0 means this month);
 * choosing a date reloads, typing searches.
 */
public class PROF_Datewise extends ReportFrame {

    public PROF_Datewise(long from, long to) {
        super("PROFORMA REGISTER", "ID", "DATE", "INVOICE NO", "LEDGER A/C", "BILL AMOUNT", "TAX AMOUNT",
                "GRAND TOTAL");
        dates(() -> utils.LoadDatewise());
        top("SEARCH", TF_Search);
        L_Invoice = label("INVOICES:");
        L_ItemTotal = label("ITEM TOTAL:", "0.00");
        L_Tax = label("TAX:", "0.00");
        L_GrandTotal = label("GRAND TOTAL:", "0.00");
        setSize(900, 500);

        utils = new Utils__ProfDatewise(this);
        utils.setupUI(jTable1, TF_Search);
        utils.setupUI(dateFrom, dateTo, new long[]{from, to});
        // setupLabels takes the item total, tax, grand total and invoice count in that order,
        // which differs from the order in which the labels are created.
        utils.setupLabels(L_ItemTotal, L_Tax, L_GrandTotal, L_Invoice);
        utils.addShortCuts();
        utils.LoadDatewise();
    }

    Utils__ProfDatewise utils;
    JLabel L_Invoice, L_ItemTotal, L_Tax, L_GrandTotal;
}
