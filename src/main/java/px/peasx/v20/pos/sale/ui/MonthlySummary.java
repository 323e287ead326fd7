/*
 * Shows sale totals by month of the financial year. The table fills the centre, and FormBar builds
 * a bottom row of eight total labels. The constructor sets up the table and shortcuts on a
 * Utils__MonthlySummary controller. It then calls LoadAll for the rows, followed by LoadTotal with
 * the labels, so the labels are filled after the rows when the window opens.
 */
package px.peasx.v20.pos.sale.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.sale.utils.Utils__MonthlySummary;

/**
 * Sale totals per month of the financial year (Utils__MonthlySummary); F3 picks another year.
 */
public class MonthlySummary extends JInternalFrame {

    public MonthlySummary() {
        super("SALE | MONTHLY SUMMARY", true, true, true, true);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "INVOICES", L_Invoice, "BILLED", L_Billed,
                "DISCOUNT", L_Discount, "CHARGED", L_Charged, "ADJUSTMENT", L_Adjustment, "TAXABLE", L_ItemTotal,
                "TAX", L_Tax, "GRAND TOTAL", L_GrandTotal), BorderLayout.SOUTH);
        setSize(1000, 520);

        utils.setupUI(jTable1);
        utils.setShortcuts();
        utils.LoadAll();
        // The labels go in a different order from the bottom bar (item total after billed,
        // discount after grand total), so this list must follow the controller's parameter order,
        // not the screen layout.
        utils.LoadTotal(L_Invoice, L_Billed, L_ItemTotal, L_Tax, L_GrandTotal, L_Discount, L_Charged, L_Adjustment);
    }

    Utils__MonthlySummary utils = new Utils__MonthlySummary(this);
    /**
     * model is declared above jTable1 because field initializers run top to bottom, and the table
     * needs the model to exist when it is built.
     */
    DefaultTableModel model = FormBar.model("SL NO", "MONTH", "INVOICES", "BILLED", "DISCOUNT", "CHARGED",
            "ADJUSTMENT", "TAXABLE", "TAX", "GRAND TOTAL");
    JTable jTable1 = new JTable(model);
    JLabel L_Invoice = new JLabel("0");
    JLabel L_Billed = new JLabel("0.00");
    JLabel L_Discount = new JLabel("0.00");
    JLabel L_Charged = new JLabel("0.00");
    JLabel L_Adjustment = new JLabel("0.00");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
}
