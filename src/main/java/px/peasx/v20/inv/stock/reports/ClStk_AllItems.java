package px.peasx.v20.inv.stock.reports;

/**
 * Form of Utils__ClStk_AllItems: closing stock and value of every item batch; typing searches.
 */
public class ClStk_AllItems extends ClStk_Frame {

    public ClStk_AllItems() {
        super("CLOSING STOCK", true, DETAIL);
        utils = new Utils__ClStk_AllItems(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItem, L_ClosingValue, L_TotalQnty);
        // chkZeroStock goes to both LoadAll and Shortcuts; Enter in the search box runs Search.
        utils.LoadAll(chkZeroStock);
        utils.Shortcuts(chkZeroStock);
        TF_Search.addActionListener(e -> utils.Search());
    }

    Utils__ClStk_AllItems utils;
}
