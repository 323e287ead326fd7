/*
 * Report frame for the stock in/out lines of one category between two dates. The caller passes the
 * category id, its name and the range. The constructor hands the date pickers, total labels and
 * search field to the Stock__IO__By__Category controller, sets the range, names the report and
 * loads once. load() always reloads for the same id.
 */
package inventory.ui.stock;

import inventory.hack.stock.Stock__IO__By__Category;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

/**
 * Form of Stock__IO__By__Category: every stock in/out line of one category's items between two
 * dates, with the totals; Enter opens a sale or purchase voucher. Typing filters.
 */
public class Stock_IO_By_Category extends ReportFrame {

    public Stock_IO_By_Category(long id, String name, long from, long to) {
        super("STOCK IN/OUT | CATEGORY | " + name, "ID", "MASTER ID", "DATE", "VCH NO", "VCH TYPE", "VCH GROUP",
                "ITEM NAME", "PARTY NAME", "INWARD QNTY", "INWARD VALUE", "OUTWARD QNTY", "OUTWARD VALUE");
        // Stored before the first load, since load() reads it.
        this.id = id;
        top("SEARCH", TF_Search);
        L_Inward = label("INWARDS:");
        L_InwardValue = label("INWARD VALUE:");
        L_Outward = label("OUTWARDS:");
        L_OutwardValue = label("OUTWARD VALUE:");
        utils = new Stock__IO__By__Category(this);
        utils.setupTable(jTable1);
        utils.setUpUi(dateFrom, dateTo, L_OutwardValue, L_InwardValue, L_Inward, L_Outward, TF_Search);
        // The given range is applied before dates(this::load) and before the explicit load() at
        // the end.
        setDates(from, to);
        dates(this::load);
        utils.setName(name);
        utils.ShortCuts();
        utils.setTableFilter();
        load();
    }

    @Override
    protected void load() {
        // Only the id is passed; the dates reach the controller through the pickers given in
        // setUpUi.
        utils.LoadByDate(id);
    }

    long id;
    Stock__IO__By__Category utils;
    JLabel L_OutwardValue, L_InwardValue, L_Inward, L_Outward;
}
