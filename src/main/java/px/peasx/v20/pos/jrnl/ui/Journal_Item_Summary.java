package px.peasx.v20.pos.jrnl.ui;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.jrnl.utils.Utils__Journal_Item_Summary;

/**
 * Form of Utils__Journal_Item_Summary: item totals of one stock-journal voucher type (PRODUCTION,
 * CONSUMPTION) from month start to today at first; choosing a date reloads.
 */
public class Journal_Item_Summary extends ReportFrame {

    public Journal_Item_Summary(String vchType) {
        super(vchType + " | ITEM SUMMARY", "ID", "ITEM CODE", "ITEM NAME", "QUANTITY", "VALUE");
        // The lambda reads utils at call time; it must not run before utils is assigned.
        dates(() -> utils.loadByDate());
        top("SEARCH", TF_Search);
        L_TotalValue = label("TOTAL VALUE:", "0.00");
        setSize(800, 500);

        // vchType feeds both the title and the query.
        utils = new Utils__Journal_Item_Summary(this, vchType);
        utils.setupUI(jTable1, TF_Search);
        utils.setupUI(dateFrom, dateTo);
        utils.setupUI(L_TotalValue);
        utils.setActions();
        utils.loadByDate();
    }

    Utils__Journal_Item_Summary utils;
    JLabel L_TotalValue;
}
