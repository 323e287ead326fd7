/*
 * Shows one item's purchase lines across all dates, with totals for invoice count, quantity and
 * amount. Each group of totals is filled by its own call to the pos.hack.purchase.Itemwise helper,
 * keyed by itemId. The table is filled from the item's purchase vouchers, read through
 * InvStock_IO.
 */
package pos.ui.purchase;

import javax.swing.JTextField;

import pos.ui.ReportFrame;

import px.peasx.posdb.vchitem.InvStock_IO;

/**
 * One item's purchase lines of all dates with their invoice count, amount and quantity totals
 * (pos.hack.purchase.Itemwise).
 */
public class Itemwise extends ReportFrame {

    public Itemwise(long itemId) {
        super("PURCHASES OF ITEM", "ID", "DATE", "VOUCHER NO", "PARTY", "PRICE", "BILLED QNTY", "SHIPPED QNTY",
                "UNBILLED AMOUNT", "DISC %", "DISCOUNT", "TAX %", "TAX", "TOTAL");
        top("INVOICES", TF_TotalInvoice);
        top("BILLED QNTY", TF_QntyBilled);
        top("SHIPPED QNTY", TF_QntyShipped);
        top("UNBILLED QNTY", TF_QntyUnbilled);
        TF_Billed = total("BILLED");
        TF_Shipped = total("SHIPPED");
        TF_Unbilled = total("UNBILLED");
        TF_DiscountTotal = total("DISCOUNT");
        TF_TaxTotal = total("TAX");
        TF_TotalAmount = total("TOTAL");
        utils.setTotal(itemId, TF_TotalInvoice);
        utils.setAmounts(itemId, TF_TotalAmount, TF_Billed, TF_Shipped, TF_Unbilled, TF_DiscountTotal, TF_TaxTotal);
        utils.setQntyTotals(itemId, TF_QntyBilled, TF_QntyShipped, TF_QntyUnbilled);
        // The bounds 0 and Long.MAX_VALUE are the widest span a long allows, so no range limit
        // drops any of the item's purchase lines.
        utils.loadTable(jTable1, new InvStock_IO().ItemInVoucher(itemId, "PURCHASE", 0, Long.MAX_VALUE));
    }

    pos.hack.purchase.Itemwise utils = new pos.hack.purchase.Itemwise();
    /**
     * Initializers run after super() returns, so these four fields exist by the time top() places
     * them. The six fields below stay null until total() returns them.
     */
    JTextField TF_TotalInvoice = new JTextField(6), TF_QntyBilled = new JTextField(8),
            TF_QntyShipped = new JTextField(8), TF_QntyUnbilled = new JTextField(8);
    JTextField TF_Billed, TF_Shipped, TF_Unbilled, TF_DiscountTotal, TF_TaxTotal, TF_TotalAmount;
}
