package px.peasx.v20.pos.purchase.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.pos.purchase.utils.Utils__Datewise;

import uistyle.dtPiker.DatePicker;

/**
 * Form of Utils__Datewise: the purchase register of a date range (a range of 0 keeps the
 * controller's default, month start to today); choosing a date reloads.
 */
public class Datewise extends JInternalFrame {

    public Datewise(long from, long to) {
        super("PURCHASE REGISTER", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("INVOICES:"));
        bottom.add(L_Invoice);
        bottom.add(new JLabel("ITEM TOTAL:"));
        bottom.add(L_ItemTotal);
        bottom.add(new JLabel("DISCOUNT:"));
        bottom.add(L_Discount);
        bottom.add(new JLabel("ADJUSTMENT:"));
        bottom.add(L_Adjustment);
        bottom.add(new JLabel("TAX:"));
        bottom.add(L_Tax);
        bottom.add(new JLabel("GRAND TOTAL:"));
        bottom.add(L_GrandTotal);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(1000, 500);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__Datewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_Search);
        if (from > 0) {
            dateFrom.setDateInMillis(from);
            dateTo.setDateInMillis(to);
        }
        utils.addShortCuts();
        utils.setTableFilter();
        load();
        dateFrom.addActionListener(e -> load());
        dateTo.addActionListener(e -> load());
    }

    void load() {
        utils.LoadDatewise();
        utils.LoadTotal(L_Invoice, L_ItemTotal, L_Tax, L_GrandTotal, L_Discount, L_Adjustment);
    }

    Utils__Datewise utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(16);
    JLabel L_Invoice = new JLabel("0");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_Discount = new JLabel("0.00");
    JLabel L_Adjustment = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "DATE", "VCH TYPE", "INVOICE NO", "LEDGER ID",
        "LEDGER A/C", "SUPPLIER INV. NO.", "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL"}, 0));
}
