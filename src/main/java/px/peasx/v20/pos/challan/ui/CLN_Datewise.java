package px.peasx.v20.pos.challan.ui;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.challan.utils.Utils__CLNDatewise;

/**
 * Form of Utils__CLNDatewise: the delivery-challan register of a date range (0 keeps this month);
 * choosing a date reloads, typing searches.
 */
public class CLN_Datewise extends ReportFrame {

    /**
     * A from of 0 or less keeps the pickers' starting dates (this month); to is only used when
     * from is positive.
     */
    public CLN_Datewise(long from, long to) {
        super("CHALLAN REGISTER", "ID", "DATE", "VCH NO", "LEDGER A/C", "TOTAL");
        dates(() -> utils.loadByDate());
        top("SEARCH", TF_Search);
        L_GrandTotal = label("GRAND TOTAL:", "0.00");
        setSize(800, 500);

        utils = new Utils__CLNDatewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo);
        if (from > 0) {
            // Runs after the pickers are handed to utils and before the first load, so that load
            // already uses the given range.
            setDates(from, to);
        }
        utils.setupUI(TF_Search, L_GrandTotal);
        utils.setActions();
        utils.loadByDate();
    }

    Utils__CLNDatewise utils;
    JLabel L_GrandTotal;
}
