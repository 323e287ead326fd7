/*
 * Opens the stock-journal register. ReportFrame supplies the inherited table, date pickers and
 * search field. This constructor adds four total labels, wires Utils__JournaDatewise to them and
 * loads once.
 */
package px.peasx.v20.pos.jrnl.ui;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.jrnl.utils.Utils__JournaDatewise;

/**
 * Form of Utils__JournaDatewise: the stock-journal register, consumption and production (this
 * month at first); choosing a date reloads.
 */
public class JournaDatewise extends ReportFrame {

    public JournaDatewise() {
        super("STOCK JOURNAL REGISTER", "ID", "DATE", "VCH NO", "LEDGER A/C", "VCH TYPE", "TOTAL");
        // The lambda reads the utils field only when it runs, so it can be registered before utils
        // is created below.
        dates(() -> utils.loadDatewise());
        top("SEARCH", TF_Search);
        L_Invoice = label("VOUCHERS:");
        L_Consumption = label("CONSUMPTION:", "0.00");
        L_Production = label("PRODUCTION:", "0.00");
        L_GrandTotal = label("GRAND TOTAL:", "0.00");
        setSize(850, 500);

        utils = new Utils__JournaDatewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo);
        utils.setupUI(TF_Search, L_Consumption, L_Production, L_GrandTotal, L_Invoice);
        utils.setActions();
        utils.loadDatewise();
    }

    Utils__JournaDatewise utils;
    JLabel L_Invoice, L_Consumption, L_Production, L_GrandTotal;
}
