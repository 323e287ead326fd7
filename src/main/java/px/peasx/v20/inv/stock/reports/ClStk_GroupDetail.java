package px.peasx.v20.inv.stock.reports;

/**
 * Form of Utils__ClStk_GroupDetail: closing stock of the items of one group.
 */
public class ClStk_GroupDetail extends ClStk_Frame {

    public ClStk_GroupDetail(long id, String name) {
        super("CLOSING STOCK | " + name, true, DETAIL);
        // id and name pick the group; the name also ends the title.
        utils = new Utils__ClStk_GroupDetail(this, id, name);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItem, L_ClosingValue, L_TotalQnty);
        utils.LoadAll();
        utils.Shortcuts(chkZeroStock);
        utils.setTableFilter();
    }

    Utils__ClStk_GroupDetail utils;
}
