package pos.ui.consumption;

import pos.ui.JournalList;

/**
 * Consumption vouchers over a date range (pos.hack.consumption.Datewise); Enter opens the voucher,
 * Delete deletes it, Ctrl+P prints, Ctrl+E exports.
 */
public class Datewise extends JournalList {

    public Datewise() {
        super("CONSUMPTION LIST");
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, tfSearch);
        utils.addShortCuts();
        utils.setTableFilter();
        load();
        // Listeners are added after the first load, so only later picks reload.
        dateFrom.addActionListener(e -> load());
        dateTo.addActionListener(e -> load());
    }

    /**
     * Not an override; JournalList has no load.
     */
    void load() {
        utils.LoadDatewise();
        utils.LoadTotal(TF_ItemTotal, TF_TaxTotal, TF_GrandTotal, L_Invoice, TF_Discount);
    }

    /**
     * Initialized after the JournalList constructor returns, so its widgets exist when setup runs.
     */
    pos.hack.consumption.Datewise utils = new pos.hack.consumption.Datewise(this);
}
