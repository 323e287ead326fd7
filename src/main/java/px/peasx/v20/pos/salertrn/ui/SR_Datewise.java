/*
 * Shows the sale-return register for a date range. FormBar builds a top bar of pickers and search,
 * and a bottom bar of count and amount labels around the voucher table. The constructor gives the
 * Utils__SR_Datewise controller the table with the search field, then the six labels, then the
 * pickers with the from and to arguments. It sets the table filter and loads once with loadByDate,
 * and each later date pick calls loadByDate again.
 */
package px.peasx.v20.pos.salertrn.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.salertrn.utils.Utils__SR_Datewise;

import uistyle.dtPiker.DatePicker;

/**
 * The sale-return register for a date range (Utils__SR_Datewise). A zero date means this month.
 */
public class SR_Datewise extends JInternalFrame {

    public SR_Datewise(long from, long to) {
        super("SALE RETURN REGISTER", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", tfSearch),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "INVOICES", L_Invoice, "ITEM TOTAL", L_ItemTotal,
                "DISCOUNT", L_Discount, "ADJUSTMENT", L_Adjustment, "TAX", L_Tax, "GRAND TOTAL", L_GrandTotal),
                BorderLayout.SOUTH);
        setSize(1000, 550);

        // The table and search field go in together, so the controller has both before
        // setTableFilter runs below.
        utils.setupUI(jTable1, tfSearch);
        utils.setupUI(L_Invoice, L_ItemTotal, L_Tax, L_GrandTotal, L_Discount, L_Adjustment);
        // setPikr takes the pickers and the raw from and to values; it runs before the first
        // loadByDate, so that load sees the pickers as set here.
        utils.setPikr(dateFrom, dateTo, from, to);
        utils.addShortCuts();
        utils.setTableFilter();
        // The first load runs before the date listeners are attached, so picker values set in
        // setPikr do not trigger extra loads through them.
        utils.loadByDate();
        dateFrom.addActionListener(e -> utils.loadByDate());
        dateTo.addActionListener(e -> utils.loadByDate());
    }

    Utils__SR_Datewise utils = new Utils__SR_Datewise(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField tfSearch = new JTextField(14);
    /**
     * model is declared above jTable1 because field initializers run in textual order; these
     * eleven names include SALE BILL NO, which links each return to its sale.
     */
    DefaultTableModel model = FormBar.model("ID", "DATE", "VCH TYPE", "VOUCHER NO", "LEDGER ID", "PARTY",
            "SALE BILL NO", "BILL AMOUNT", "DISCOUNT", "TAX", "GRAND TOTAL");
    JTable jTable1 = new JTable(model);
    JLabel L_Invoice = new JLabel("0");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_Discount = new JLabel("0.00");
    JLabel L_Adjustment = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
}
