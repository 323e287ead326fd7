package inventory.ui.stock;

import globals.DateSetter;

import inventory.hack.stock.Inv__Statement__Summary;

import javax.swing.JTextField;

import pos.ui.ReportFrame;

/**
 * Form of Inv__Statement__Summary: per item the opening, inward, outward and closing quantity with
 * the opening and closing values over the picked dates, and the value totals.
 */
public class Inv_Statement_Summary extends ReportFrame {

    public Inv_Statement_Summary() {
        super("INVENTORY STATEMENT | SUMMARY", "ITEM ID", "ITEM NAME", "UNIT", "SUB UNIT", "UNIT VALUE",
                "ITEM VALUE", "ITEM OPENING", "OPENING", "OPENING VALUE", "INWARD", "OUTWARD", "CLOSING",
                "CLOSING VALUE");
        // Set before dates(this::load), so the first load starts at the first of this month.
        new DateSetter().setFirstDateOfMonth(dateFrom);
        dates(this::load);
        top("FILTER", TF_Search);
        // The total fields must exist before load(), which fills them.
        TF_OpValue = total("OPENING VALUE");
        TF_ClValue = total("CLOSING VALUE");
        utils = new Inv__Statement__Summary(this);
        utils.setupTable(jTable1);
        load();
        utils.shortCuts();
        utils.shortCuts(TF_Search);
        utils.setTableFilter(TF_Search);
    }

    @Override
    protected void load() {
        utils.loadAllItems();
        utils.loadByDate(dateFrom, dateTo);
        // Totals come after the rows for the dates and are recomputed on every date change.
        utils.loadTotal(TF_OpValue, TF_ClValue);
    }

    Inv__Statement__Summary utils;
    JTextField TF_OpValue, TF_ClValue;
}
