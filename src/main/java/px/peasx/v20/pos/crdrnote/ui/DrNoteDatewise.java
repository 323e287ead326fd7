/*
 * Builds the debit-note register window on the shared report frame. It hands the table, date
 * pickers, search field and grand-total label to Utils__DrNoteDatewise, which fills them, and runs
 * the first load at the end of the constructor.
 */
package px.peasx.v20.pos.crdrnote.ui;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.crdrnote.utils.Utils__DrNoteDatewise;

/**
 * Form of Utils__DrNoteDatewise: the debit-note register (this month at first); choosing a date
 * reloads.
 */
public class DrNoteDatewise extends ReportFrame {

    public DrNoteDatewise() {
        super("DEBIT NOTE REGISTER", "ID", "DATE", "VCH NO", "LEDGER A/C", "VCH TYPE", "TOTAL");
        // The lambda looks up utils each time it runs, so it uses the helper assigned a few lines
        // below.
        dates(() -> utils.loadByDate());
        top("SEARCH", TF_Search);
        L_GrandTotal = label("GRAND TOTAL:", "0.00");
        setSize(800, 500);

        // The helper is created with this frame, and only then do the setup calls hand it
        // components.
        utils = new Utils__DrNoteDatewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo);
        utils.setupUI(TF_Search, L_GrandTotal);
        utils.setActions();
        utils.loadByDate();
    }

    Utils__DrNoteDatewise utils;
    JLabel L_GrandTotal;
}
