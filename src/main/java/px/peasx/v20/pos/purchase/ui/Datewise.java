package px.peasx.v20.pos.purchase.ui;

import px.peasx.v20.pos.purchase.utils.Utils__Datewise;

/**
 * Form of Utils__Datewise: the purchase register of a date range (a range of 0 keeps the
 * controller's default, month start to today); choosing a date reloads.
 */
public class Datewise extends PurchaseRegister {

    public Datewise(long from, long to) {
        super("PURCHASE REGISTER");
        utils = new Utils__Datewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_Search);
        // Only a positive from overrides the default range, and to is applied with it even when to
        // is 0.
        if (from > 0) {
            setDates(from, to);
        }
        utils.addShortCuts();
        utils.setTableFilter();
        // The first load runs after the table filter is in place. load() also refills the totals.
        load();
    }

    @Override
    protected void load() {
        utils.LoadDatewise();
        utils.LoadTotal(L_Invoice, L_ItemTotal, L_Tax, L_GrandTotal, L_Discount, L_Adjustment);
    }

    Utils__Datewise utils;
}
