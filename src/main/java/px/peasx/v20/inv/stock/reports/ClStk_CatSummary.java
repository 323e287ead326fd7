package px.peasx.v20.inv.stock.reports;

/**
 * Form of Utils__ClStk_CatSummary: closing value per category; Enter opens the category's items.
 */
public class ClStk_CatSummary extends ClStk_Frame {

    public ClStk_CatSummary() {
        // false drops the zero-stock box and quantity label, so setupUI gets only three widgets.
        super("CLOSING STOCK BY CATEGORY", false, "ID", "CATEGORY", "ITEMS", "CLOSING VALUE");
        utils = new Utils__ClStk_CatSummary(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItem, L_ClosingValue);
        utils.loadAll();
        utils.addShortCuts();
    }

    Utils__ClStk_CatSummary utils;
}
