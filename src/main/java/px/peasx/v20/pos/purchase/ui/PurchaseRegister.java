package px.peasx.v20.pos.purchase.ui;

import javax.swing.JLabel;

import pos.ui.ReportFrame;

/**
 * Frame of the purchase and goods-receipt registers: the pickers, the search, the voucher table and
 * the count and amount totals. The form sets its controller up and loads.
 */
public class PurchaseRegister extends ReportFrame {

    public PurchaseRegister(String title) {
        super(title, "ID", "DATE", "VCH TYPE", "INVOICE NO", "LEDGER ID", "LEDGER A/C", "SUPPLIER INV. NO.",
                "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL");
        // this::load dispatches to the subclass override. The subclass creates its controller only
        // after super() returns, so a date event before that would find the controller unset.
        dates(this::load);
        top("SEARCH", TF_Search);
        L_Invoice = label("INVOICES:");
        L_ItemTotal = label("ITEM TOTAL:", "0.00");
        L_Discount = label("DISCOUNT:", "0.00");
        L_Adjustment = label("ADJUSTMENT:", "0.00");
        L_Tax = label("TAX:", "0.00");
        L_GrandTotal = label("GRAND TOTAL:", "0.00");
        setSize(1000, 500);
    }

    /**
     * These are filled in this constructor, so they already exist when a subclass passes them to
     * its controller.
     */
    public JLabel L_Invoice, L_ItemTotal, L_Discount, L_Adjustment, L_Tax, L_GrandTotal;
}
