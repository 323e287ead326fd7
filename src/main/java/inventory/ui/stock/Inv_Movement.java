package inventory.ui.stock;

import globals.DateSetter;

import inventory.hack.stock.Inv__Movement;

import pos.ui.ReportFrame;

/**
 * Form of Inv__Movement: per item the opening, orders, consumption, production, inward, outward
 * and closing over the picked dates. Enter opens the item's stock in/out, F3 the filter.
 */
public class Inv_Movement extends ReportFrame {

    public Inv_Movement() {
        super("STOCK MOVEMENT ANALYSIS", "ITEM ID", "ITEM NAME", "UNIT", "SUB UNIT", "UNIT VALUE", "ITEM VALUE",
                "ITEM OPENING", "LAST SALE", "LAST PURCHASE", "OPENING", "PURCHASE ORDER", "SALE ORDER",
                "CONSUMPTION", "PRODUCTION", "INWARD", "OUTWARD", "CLOSING");
        // Set before dates(this::load), so the first load starts at the first of this month.
        new DateSetter().setFirstDateOfMonth(dateFrom);
        dates(this::load);
        top("FILTER", TF_Search);
        utils = new Inv__Movement(this);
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

    Inv__Movement utils;
}
