package pos.ui;

import javax.swing.JLabel;

/**
 * Frame of the sold/purchased items of one party (line by line or per item): the pickers, the F3
 * party search and the count and amount totals.
 */
public class PartyItemsFrame extends ReportFrame {

    public static final String[] LINES = {"ITEM ID", "MASTER ID", "ITEM NAME", "VOUCHER NO", "DATE", "QNTY",
        "BILLED", "FREE QNTY", "FREE AMOUNT", "DISC %", "DISCOUNT", "TAX %", "TAX", "TOTAL"};
    public static final String[] SUMMARY = {"ITEM ID", "ITEM NAME", "QNTY", "BILLED", "UNBILLED", "DISCOUNT",
        "TAX", "TOTAL"};

    public PartyItemsFrame(String title, String count, String unbilled, String... columns) {
        super(title, columns);
        // Pickers go first, so FROM and TO lead the filter bar.
        dates(this::load);
        L_TotalItem = label(count);
        L_Billed = label("BILLED");
        // Only this caption varies per form. The bar follows call order.
        L_Unbilled = label(unbilled);
        L_Discount = label("DISCOUNT");
        L_Tax = label("TAX");
        L_TotalAmount = label("TOTAL");
    }

    protected JLabel L_Billed, L_Unbilled, L_Discount, L_Tax, L_TotalAmount, L_TotalItem;
    /**
     * Placed in no bar here.
     */
    protected JLabel L_LedgerName = new JLabel();
}
