/*
 * Shows purchase totals for each month, with eight summary labels, all filled by the
 * Purchase__Monthly helper. The rows come first through LoadAll, then the labels through
 * LoadTotal.
 */
package pos.ui.purchase;

import javax.swing.JLabel;

import pos.hack.purchase.Purchase__Monthly;
import pos.ui.ReportFrame;

/**
 * Purchase totals per month of the financial year with a total row (Purchase__Monthly); Enter opens
 * the month's purchases, Ctrl+P prints, Ctrl+E exports.
 */
public class Purchase_Monthly extends ReportFrame {

    public Purchase_Monthly() {
        super("PURCHASE | MONTHLY", "SL", "MONTH", "INVOICES", "BILLED", "DISCOUNT", "CHARGED", "ADJUSTMENT",
                "TAXABLE", "TAX", "GRAND TOTAL");
        L_Invoice = label("INVOICES");
        L_Billed = label("BILLED");
        L_Discount = label("DISCOUNT");
        L_Charged = label("CHARGED");
        L_Adjustment = label("ADJUSTMENT");
        L_ItemTotal = label("TAXABLE");
        L_Tax = label("TAX");
        L_GrandTotal = label("GRAND TOTAL");
        utils = new Purchase__Monthly(this);
        utils.setupUI(jTable1);
        utils.LoadAll();
        // LoadTotal takes the labels in its own order, not the order they were created in:
        // invoice, billed, taxable, tax, grand total, then discount, charged, adjustment.
        utils.LoadTotal(L_Invoice, L_Billed, L_ItemTotal, L_Tax, L_GrandTotal, L_Discount, L_Charged, L_Adjustment);
        utils.setShortcuts();
    }

    Purchase__Monthly utils;
    JLabel L_Invoice, L_Billed, L_ItemTotal, L_Tax, L_GrandTotal, L_Discount, L_Charged, L_Adjustment;
}
