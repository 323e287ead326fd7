package inventory.ui.stock;

import inventory.hack.stock.Stock__IO__Datewise;

import javax.swing.JLabel;

import pos.ui.ReportFrame;
import uiAction.table.TableRowFilter;

/**
 * Form of Stock__IO__Datewise: the inward and outward quantity and value of each item between two
 * dates, with the value totals; Enter opens the item's stock in/out. Typing filters.
 */
public class Stock_IO_Datewise extends ReportFrame {

    public Stock_IO_Datewise() {
        super("STOCK IN/OUT | DATEWISE", "ITEM ID", "ITEM NAME", "BATCH NO", "INWARD QNTY", "INWARD VALUE",
                "OUTWARD QNTY", "OUTWARD VALUE");
        // Pickers lead the filter bar. A date pick reruns load(), which needs utils, and utils is
        // only set further down.
        dates(this::load);
        top("SEARCH", TF_Search);
        L_InwardValue = label("INWARD VALUE:");
        L_OutwardValue = label("OUTWARD VALUE:");
        // Built after the labels exist, since setupUI hands them over.
        utils = new Stock__IO__Datewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, LTotalItem, L_OutwardValue, L_InwardValue, TF_Search);
        utils.addShortCuts();
        new TableRowFilter(jTable1).filterOnKeyPress(TF_Search);
        // First load only after the table, labels and filter are wired.
        load();
    }

    @Override
    protected void load() {
        utils.Load_All();
        utils.getInOutSummary(L_InwardValue, L_OutwardValue);
    }

    Stock__IO__Datewise utils;
    /**
     * LTotalItem is not placed by label(), so it sits in no bar of this frame; only utils receives
     * it.
     */
    JLabel LTotalItem = new JLabel(), L_OutwardValue, L_InwardValue;
}
