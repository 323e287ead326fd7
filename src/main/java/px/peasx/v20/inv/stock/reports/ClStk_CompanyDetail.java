/*
 * Lists closing stock for one company. The id and name go to the helper through setters before the
 * table and labels are set up and the rows are loaded.
 */
package px.peasx.v20.inv.stock.reports;

/**
 * Form of Utils__ClStk_CompanyDetail: closing stock of the items of one company.
 */
public class ClStk_CompanyDetail extends ClStk_Frame {

    public ClStk_CompanyDetail(long id, String name) {
        super("CLOSING STOCK | " + name, true, DETAIL);
        utils = new Utils__ClStk_CompanyDetail(this);
        utils.setCompanyId(id);
        utils.setCompanyName(name);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItem, L_ClosingValue, L_TotalQnty);
        utils.LoadAll();
        utils.Shortcuts(chkZeroStock);
        utils.setTableFilter();
    }

    Utils__ClStk_CompanyDetail utils;
}
