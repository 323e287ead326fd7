package inventory.ui.stock;

import inventory.hack.stock.Stock__IO__Category;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

/**
 * Form of Stock__IO__Category: the inward and outward value of each item category between two
 * dates, with the totals; Enter lists the category's in/out lines. Typing filters.
 */
public class Stock_IO_Category extends ReportFrame {

    public Stock_IO_Category() {
        super("STOCK IN/OUT | BY CATEGORY", "CATEGORY ID", "CATEGORY NAME", "INWARD VALUE", "OUTWARD VALUE");
        dates(this::load);
        top("SEARCH", TF_Search);
        LTotalItem = label("CATEGORIES:");
        L_InwardValue = label("INWARD VALUE:");
        L_OutwardValue = label("OUTWARD VALUE:");
        utils = new Stock__IO__Category(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, LTotalItem, L_OutwardValue, L_InwardValue, TF_Search);
        utils.addShortCuts();
        utils.setTableFilter();
        // The first load runs after the labels, shortcuts and filter are set up.
        load();
    }

    @Override
    protected void load() {
        utils.Load_All(dateFrom, dateTo);
        // The in/out summary is read after Load_All fills the table.
        utils.setInOutSummary(L_InwardValue, L_OutwardValue);
        // This counts model rows, so typing in the filter does not change it.
        LTotalItem.setText(String.valueOf(jTable1.getModel().getRowCount()));
    }

    Stock__IO__Category utils;
    JLabel LTotalItem, L_OutwardValue, L_InwardValue;
}
