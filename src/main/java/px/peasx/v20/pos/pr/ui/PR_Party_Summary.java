package px.peasx.v20.pos.pr.ui;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.pr.utils.Utils__PR_Party_Summary;

/**
 * Form of Utils__PR_Party_Summary: purchase returns per party in a date range (this year at
 * first); choosing a date reloads, Enter opens the party's returns, L its ledger.
 */
public class PR_Party_Summary extends ReportFrame {

    public PR_Party_Summary() {
        super("PURCHASE RETURN | PARTY SUMMARY", "ID", "LEDGER NAME", "INVOICE", "GRAND TOTAL");
        // The callback relies on utils, which is assigned below.
        dates(() -> utils.loadAll());
        top("SEARCH", TF_Search);
        // This report has no totals bar, so the bottom panel is hidden.
        P_Bottom.setVisible(false);
        setSize(700, 450);

        utils = new Utils__PR_Party_Summary(this);
        utils.setupTable(jTable1, TF_Search);
        utils.setupUI(dateFrom, dateTo);
        utils.addShortCuts();
        utils.loadAll();
    }

    Utils__PR_Party_Summary utils;
}
