package px.peasx.v20.pos.grnote.ui;

import px.peasx.v20.pos.grnote.utils.Utils__GRN_Datewise;
import px.peasx.v20.pos.purchase.ui.PurchaseRegister;

/**
 * Form of Utils__GRN_Datewise: the goods-receipt-note register of a date range (a range of 0
 * keeps the controller's default, month start to today); choosing a date reloads.
 */
public class GRN_Datewise extends PurchaseRegister {

    public GRN_Datewise(long from, long to) {
        super("GOODS RECEIPT REGISTER");
        utils = new Utils__GRN_Datewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_Search);
        // A from of 0 or less keeps the controller's default range, and to is then ignored.
        if (from > 0) {
            setDates(from, to);
        }
        utils.addShortCuts();
        utils.setTableFilter();
        // The first load runs only after the dates, shortcuts and table filter are in place.
        load();
    }

    @Override
    protected void load() {
        utils.LoadDatewise();
        utils.LoadTotal(L_Invoice, L_ItemTotal, L_Tax, L_GrandTotal, L_Discount, L_Adjustment);
    }

    Utils__GRN_Datewise utils;
}
