package px.peasx.v20.inv.stock.reports;

/**
 * Form of Utils__ClStk_GroupSummary: closing value per group; Enter opens the group's items.
 */
public class ClStk_GroupSummary extends ClStk_Frame {

    public ClStk_GroupSummary() {
        // This summary calls loadAll and sets no table filter, unlike the company summary.
        super("CLOSING STOCK BY GROUP", false, "ID", "GROUP", "ITEMS", "CLOSING VALUE");
        utils = new Utils__ClStk_GroupSummary(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItem, L_ClosingValue);
        utils.loadAll();
        utils.addShortCuts();
    }

    Utils__ClStk_GroupSummary utils;
}
