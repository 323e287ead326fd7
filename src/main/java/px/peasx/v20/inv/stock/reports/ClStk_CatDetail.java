package px.peasx.v20.inv.stock.reports;

/**
 * Form of Utils__ClStk_CatDetail: closing stock of the items of one category.
 */
public class ClStk_CatDetail extends ClStk_Frame {

    public ClStk_CatDetail(long id, String name) {
        super("CLOSING STOCK | " + name, true, DETAIL);
        // id and name pick the category; the name also ends the title.
        utils = new Utils__ClStk_CatDetail(this, id, name);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItem, L_ClosingValue, L_TotalQnty);
        utils.LoadAll();
        utils.Shortcuts(chkZeroStock);
        // setTableFilter runs after the table is loaded.
        utils.setTableFilter();
    }

    Utils__ClStk_CatDetail utils;
}
