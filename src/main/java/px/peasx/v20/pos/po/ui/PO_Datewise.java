/*
 * Builds the purchase-order register on ReportFrame. It hands the table, the dates, the search
 * field and two total labels to Utils__PO_Datewise, adds shortcuts and the table filter, then
 * loads once.
 */
package px.peasx.v20.pos.po.ui;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.po.utils.Utils__PO_Datewise;

/**
 * Form of Utils__PO_Datewise: the purchase-order register (this month at first); choosing a date
 * reloads.
 */
public class PO_Datewise extends ReportFrame {

    public PO_Datewise() {
        super("PURCHASE ORDER REGISTER", "ID", "DATE", "INVOICE NO", "LEDGER A/C", "GRAND TOTAL");
        dates(() -> utils.LoadDatewise());
        top("SEARCH", TF_Search);
        L_Invoice = label("ORDERS:");
        L_GrandTotal = label("GRAND TOTAL:", "0.00");
        setSize(850, 500);

        utils = new Utils__PO_Datewise(this);
        utils.setupTable(jTable1);
        // No range is taken from a caller; the fixed {0, 0} leaves the first range to the
        // controller.
        utils.setupUI(dateFrom, dateTo, TF_Search, new long[]{0, 0});
        utils.setUI(L_Invoice, L_GrandTotal);
        utils.addShortCuts();
        utils.setTableFilter();
        utils.LoadDatewise();
    }

    Utils__PO_Datewise utils;
    JLabel L_Invoice, L_GrandTotal;
}
