/*
 * Adds to the report frame the from/to pickers, which run load again, plus a count label and six
 * read-only total fields placed in the totals bar in the order written. Subclasses pass in SUMMARY
 * or PARTY_WISE as their columns.
 */
package pos.ui;

import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Frame of the party summary and party-wise voucher forms: the date pickers, the count and the six
 * amount totals.
 */
public class PartyFrame extends ReportFrame {

    public static final String[] SUMMARY = {"LEDGER ID", "PARTY", "FROM", "TO", "INVOICES", "BILLED", "DISCOUNT",
        "CHARGED", "ADJUSTMENT", "TAX", "GRAND TOTAL"};
    public static final String[] PARTY_WISE = {"ID", "DATE", "VOUCHER NO", "ORDER NO", "ORDER DATE", "BILLED",
        "DISCOUNT %", "DISCOUNT", "ADJUSTMENT", "CHARGED", "TAX", "GRAND TOTAL"};

    public PartyFrame(String title, String count, String... columns) {
        super(title, columns);
        // Each date pick calls this frame's load, which the subclasses override.
        dates(this::load);
        // count is the caption for the count label, for example "PARTIES".
        L_Invoice = label(count);
        TF_BillAmount = total("BILLED");
        TF_Discount = total("DISCOUNT");
        TF_Charged = total("CHARGED");
        TF_Adjustment = total("ADJUSTMENT");
        TF_Tax = total("TAX");
        TF_GrandTotal = total("GRAND TOTAL");
    }

    protected JLabel L_Invoice;
    protected JTextField TF_BillAmount, TF_Discount, TF_Charged, TF_Adjustment, TF_Tax, TF_GrandTotal;
}
