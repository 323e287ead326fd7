package inventory.ui.stock;

import inventory.hack.stock.Nagative__Stock;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

/**
 * Form of Nagative__Stock: the items whose stock is below zero, with the opening, inward and outward
 * value totals. Enter opens the item's stock in/out, Ctrl+Enter the item; F5 lists all items.
 */
public class Nagative_Stock extends ReportFrame {

    public Nagative_Stock() {
        super("NEGATIVE STOCK", "ITEM ID", "ITEM NAME", "OPENING", "INWARD", "OUTWARD", "CLOSING");
        top("SEARCH", TF_Search);
        // Caption labels are paired with empty value labels that calculateTotal fills.
        L_OpStock = label("OPENING");
        L_OpValue = label("");
        L_InStock = label("INWARD");
        L_InValue = label("");
        L_OutStock = label("OUTWARD");
        L_OutValue = label("");
        utils = new Nagative__Stock(this);
        utils.setupUI(jTable1, TF_Search);
        utils.loadNegative();
        // Totals are worked out once, from the negative list loaded just above.
        utils.calculateTotal(L_OpStock, L_InStock, L_OutStock, L_OpValue, L_InValue, L_OutValue);
        utils.shortCuts();
        utils.setTableFilter();
    }

    Nagative__Stock utils;
    JLabel L_OpStock, L_InStock, L_OutStock, L_OpValue, L_InValue, L_OutValue;
}
