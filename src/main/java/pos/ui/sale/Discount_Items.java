package pos.ui.sale;

import javax.swing.JLabel;
import javax.swing.JTextField;

import pos.hack.sale.Discount__Items;
import pos.ui.ReportFrame;

/**
 * The discount given per item sold over a date range (Discount__Items); typing in SEARCH filters
 * the rows. Ctrl+P prints, Ctrl+E exports.
 */
public class Discount_Items extends ReportFrame {

    public Discount_Items() {
        super("SOLD ITEMS | DISCOUNT", "ITEM ID", "CODE", "ITEM NAME", "QNTY", "BILLED", "DISCOUNT %",
                "DISCOUNT");
        dates(this::load);
        top("SEARCH", TF_Search);
        TF_TotalItem = total("ITEMS");
        TF_Billed = total("BILLED");
        // DISCOUNT is a label while the other two totals are text fields. LoadSummary takes them
        // in this order.
        L_Discount = label("DISCOUNT");
        utils = new Discount__Items(this);
        utils.setupUI(jTable1, TF_Search);
        utils.setupUI(dateFrom, dateTo);
        utils.setShortcuts();
        load();
    }

    @Override
    protected void load() {
        // Rows load first, then the summary for the same date range. Both rerun on every reload.
        utils.Load_by_Date();
        utils.LoadSummary(TF_TotalItem, TF_Billed, L_Discount);
    }

    Discount__Items utils;
    JTextField TF_TotalItem, TF_Billed;
    JLabel L_Discount;
}
