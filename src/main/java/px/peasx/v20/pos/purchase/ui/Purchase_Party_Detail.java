/*
 * Shows one supplier's purchase vouchers in a ReportFrame, which supplies the table, the date
 * pickers and the total labels from the column names and captions given here. The constructor then
 * gives a Utils__Purchase_Party_Detail controller the ledger id, the table, the nine labels and
 * the starting range, and loads once. Each date pick calls the same LoadDatewise with both
 * pickers, so the opening load and every reload read the current picker values.
 */
package px.peasx.v20.pos.purchase.ui;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

import px.peasx.v20.pos.purchase.utils.Utils__Purchase_Party_Detail;

/**
 * Form of Utils__Purchase_Party_Detail: one supplier's purchases in a date range (0 means month
 * start / today); choosing a date reloads.
 */
public class Purchase_Party_Detail extends ReportFrame {

    public Purchase_Party_Detail(long ledgerId, long from, long to) {
        super("PURCHASE | PARTY DETAIL", "ID", "DATE", "INVOICE NO", "SUPPL. INV NO", "SUPPL INV DATE", "ORDER NO",
                "ORDER DATE", "ITEM TOTAL", "MRP TOTAL", "BILLED AMOUNT", "DISCOUNT", "TAX AMOUNT", "ADJUSTMENT",
                "CHARGED", "GRAND TOTAL");
        // The lambda reads the utils field only when a date event fires, so it uses the controller
        // that is assigned further down; an event fired before that assignment would find utils
        // null.
        dates(() -> utils.LoadDatewise(dateFrom, dateTo));
        L_Invoice = label("INVOICES:");
        L_ItemTotal = label("ITEM TOTAL:", "0.00");
        L_MRP_Total = label("MRP:", "0.00");
        L_Billed = label("BILLED:", "0.00");
        L_Discount = label("DISCOUNT:", "0.00");
        L_Tax = label("TAX:", "0.00");
        L_Charged = label("CHARGED:", "0.00");
        L_Adjustment = label("ADJUSTMENT:", "0.00");
        L_GrandTotal = label("GRAND TOTAL:", "0.00");
        setSize(1100, 500);

        utils = new Utils__Purchase_Party_Detail(this);
        // The ledger id is set before the first LoadDatewise call at the end, so that load already
        // runs with this supplier in place.
        utils.setLedger(ledgerId);
        utils.setupTable(jTable1);
        utils.setUpUI(L_Invoice, L_ItemTotal, L_MRP_Total, L_Billed, L_Discount, L_Tax, L_Charged, L_Adjustment,
                L_GrandTotal);
        utils.setupUI(dateFrom, dateTo, from, to);
        utils.addShortCuts();
        utils.LoadDatewise(dateFrom, dateTo);
    }

    Utils__Purchase_Party_Detail utils;
    JLabel L_Invoice, L_ItemTotal, L_MRP_Total, L_Billed, L_Discount, L_Tax, L_Charged, L_Adjustment, L_GrandTotal;
}
