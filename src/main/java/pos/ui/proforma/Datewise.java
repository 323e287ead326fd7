package pos.ui.proforma;

import javax.swing.JLabel;
import javax.swing.JTextField;

import pos.ui.ReportFrame;

/**
 * Proforma invoices over a date range (pos.hack.proforma.Datewise); typing filters the rows, Enter
 * in the search field searches all dates. Enter opens the voucher, Ctrl+T its tax breakup.
 */
public class Datewise extends ReportFrame {

    public Datewise() {
        super("PROFORMA | DATE WISE", "ID", "DATE", "VCH TYPE", "VOUCHER NO", "LEDGER ID", "PARTY", "BILLED",
                "DISCOUNT", "TAX", "GRAND TOTAL");
        // This only binds the reload. load() dereferences utils, which stays null until it is
        // assigned below, so the pickers must not fire before then.
        dates(this::load);
        top("SEARCH", TF_Search);
        L_Invoice = label("INVOICES");
        TF_ItemTotal = total("BILLED");
        TF_Discount = total("DISCOUNT");
        TF_Tax = total("TAX");
        TF_GrandTotal = total("GRAND TOTAL");
        utils = new pos.hack.proforma.Datewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_Search);
        utils.addShortCuts();
        utils.setTableFilter();
        // The search runs over all dates. Totals are then recomputed so the footer follows the
        // search rows, not the last date range.
        TF_Search.addActionListener(e -> {
            utils.LoadSearch();
            totals();
        });
        load();
    }

    @Override
    protected void load() {
        utils.LoadDatewise();
        totals();
    }

    /**
     * LoadTotal takes its fields in this order, not the on-screen order. Swapping two would put a
     * total under the wrong caption.
     */
    void totals() {
        utils.LoadTotal(TF_ItemTotal, TF_Tax, TF_GrandTotal, L_Invoice, TF_Discount);
    }

    pos.hack.proforma.Datewise utils;
    JLabel L_Invoice;
    JTextField TF_ItemTotal, TF_Discount, TF_Tax, TF_GrandTotal;
}
