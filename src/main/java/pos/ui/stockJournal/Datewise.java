package pos.ui.stockJournal;

import pos.ui.JournalList;

import uiAction.win.WinKeysAction;

/**
 * Stock journal vouchers over a date range (pos.hack.stockJournal.Datewise), or those the search finds
 * on Enter; Enter on a row opens the voucher, Ctrl+T shows its tax, Ctrl+P prints, Ctrl+E exports.
 */
public class Datewise extends JournalList {

    public Datewise() {
        super("STOCK JOURNAL LIST");
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, tfSearch);
        utils.addShortCuts();
        new WinKeysAction(this).setCtrlE(utils::exportToXL);
        tfSearch.addActionListener(e -> {
            utils.LoadSearch();
            totals();
        });
        load();
        dateFrom.addActionListener(e -> load());
        dateTo.addActionListener(e -> load());
    }

    void load() {
        utils.LoadDatewise();
        totals();
    }

    void totals() {
        utils.LoadTotal(TF_ItemTotal, TF_TaxTotal, TF_GrandTotal, L_Invoice, TF_Discount);
    }

    pos.hack.stockJournal.Datewise utils = new pos.hack.stockJournal.Datewise(this);
}
