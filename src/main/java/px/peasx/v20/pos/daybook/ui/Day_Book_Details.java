/*
 * Shows the day book with each voucher broken into billed, adjustment, discount, charged, tax and
 * grand-total columns. Day__Book__Details fills the table and exposes totals through getters.
 * After each load, this frame reads those totals and formats them into the footer labels, once in
 * the constructor and again on either date change.
 */
package px.peasx.v20.pos.daybook.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.DecimalFormat;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.daybook.Day__Book__Details;

import uistyle.dtPiker.DatePicker;

/**
 * The day book with each voucher's amount breakdown (Day__Book__Details); totals from its getters.
 */
public class Day_Book_Details extends JInternalFrame {

    public Day_Book_Details() {
        super("DAY BOOK | DETAILS", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", TF_Search),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "VOUCHERS", L_Invoice, "BILLED", L_Billed,
                "DISCOUNT", L_Discount, "CHARGED", L_Charged, "ADJUSTMENT", L_Adjustment, "TAX", L_Tax,
                "GRAND TOTAL", L_GrandTotal), BorderLayout.SOUTH);
        setSize(1100, 550);

        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_Search);
        utils.addShortCuts();
        utils.setTableFilter();
        load();
        dateFrom.addActionListener(e -> load());
        dateTo.addActionListener(e -> load());
    }

    /**
     * The getters are read after LoadDatewise returns, so the footer is set from the helper's
     * state after the reload.
     */
    void load() {
        utils.LoadDatewise();
        // The voucher count is shown as a plain number, without the two-decimal format.
        L_Invoice.setText("" + utils.getTotalInvoice());
        L_Billed.setText(df.format(utils.getTotalBilled()));
        L_Discount.setText(df.format(utils.getTotalDiscount()));
        L_Charged.setText(df.format(utils.getTotalCharged()));
        L_Adjustment.setText(df.format(utils.getTotalAjustment()));
        L_Tax.setText(df.format(utils.getTotalTax()));
        L_GrandTotal.setText(df.format(utils.getTotalGrand()));
    }

    Day__Book__Details utils = new Day__Book__Details(this);
    /**
     * Pattern 0.00 gives two decimals and at least one integer digit, using the default locale's
     * decimal mark: 1234.5 becomes 1234.50 and 0.456 becomes 0.46.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(14);
    DefaultTableModel model = FormBar.model("ID", "DATE", "VCH TYPE", "VCH NO", "LEDGER ID", "PARTICULARS",
            "BILLED", "ADJUSTMENT", "DISCOUNT", "CHARGED", "TAX", "GRAND TOTAL");
    JTable jTable1 = new JTable(model);
    JLabel L_Invoice = new JLabel("0");
    JLabel L_Billed = new JLabel("0.00");
    JLabel L_Discount = new JLabel("0.00");
    JLabel L_Charged = new JLabel("0.00");
    JLabel L_Adjustment = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
}
