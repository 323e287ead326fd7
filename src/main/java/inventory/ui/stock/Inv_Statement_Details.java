package inventory.ui.stock;

import globals.DateSetter;

import inventory.hack.stock.Inv__Statement__Details;

import pos.ui.ReportFrame;

/**
 * Form of Inv__Statement__Details: per item the opening, ordered (purchase and sale orders), inward,
 * outward and closing over the picked dates. Enter opens the item's stock in/out, F3 the filter.
 */
public class Inv_Statement_Details extends ReportFrame {

    public Inv_Statement_Details() {
        super("INVENTORY STATEMENT | DETAILS", "ITEM ID", "ITEM NAME", "UNIT", "SUB UNIT", "UNIT VALUE",
                "ITEM VALUE", "ITEM OPENING", "OPENING", "PURCHASE ORDER", "SALE ORDER", "INWARD", "OUTWARD",
                "CLOSING");
        // Set before dates(this::load), so the first load starts at the first of this month.
        new DateSetter().setFirstDateOfMonth(dateFrom);
        dates(this::load);
        top("FILTER", TF_Search);
        utils = new Inv__Statement__Details(this);
        utils.setupTable(jTable1);
        // The first load runs before the shortcuts and the filter are bound.
        load();
        utils.shortCuts();
        utils.shortCuts(TF_Search);
        utils.setTableFilter(TF_Search);
    }

    @Override
    protected void load() {
        // Every date change reloads the item list first and then the figures for the picked dates.
        utils.loadAllItems();
        utils.loadByDate(dateFrom, dateTo);
    }

    Inv__Statement__Details utils;
}
