package px.peasx.v20.inv.stock.reports;

/**
 * Form of Utils__ClStk_CompanySummary: closing value per company; Enter opens the company's items.
 */
public class ClStk_CompanySummary extends ClStk_Frame {

    public ClStk_CompanySummary() {
        super("CLOSING STOCK BY COMPANY", false, "ID", "COMPANY", "ITEMS", "CLOSING VALUE");
        utils = new Utils__ClStk_CompanySummary(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItem, L_ClosingValue);
        utils.LoadAll();
        utils.addShortCuts();
        // Unlike the group and category summaries, this summary also sets a table filter after
        // loading.
        utils.setTableFilter();
    }

    Utils__ClStk_CompanySummary utils;
}
