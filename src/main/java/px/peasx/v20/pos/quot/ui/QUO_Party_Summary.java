package px.peasx.v20.pos.quot.ui;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.quot.utils.Utils__QUO_Party_Summary;

/**
 * Form of Utils__QUO_Party_Summary: quotations per party in a date range (this year at
 * first); choosing a date reloads, Enter opens the party's quotations, L its ledger.
 */
public class QUO_Party_Summary extends ReportFrame {

    public QUO_Party_Summary() {
        super("QUOTATION | PARTY SUMMARY", "ID", "LEDGER NAME", "INVOICE", "GRAND TOTAL");
        // utils is read when the callback runs; it is assigned below.
        dates(() -> utils.loadAll());
        top("SEARCH", TF_Search);
        // This form has no total labels, so the bottom bar is hidden.
        P_Bottom.setVisible(false);
        setSize(700, 450);

        utils = new Utils__QUO_Party_Summary(this);
        utils.setupTable(jTable1, TF_Search);
        // No range is passed, so the controller's first range, this year, applies.
        utils.setupUI(dateFrom, dateTo);
        utils.addShortCuts();
        utils.loadAll();
    }

    Utils__QUO_Party_Summary utils;
}
