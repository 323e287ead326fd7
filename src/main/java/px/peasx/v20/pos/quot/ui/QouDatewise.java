package px.peasx.v20.pos.quot.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.pos.quot.utils.Utils__QouDatewise;

import uistyle.dtPiker.DatePicker;

/**
 * Form of Utils__QouDatewise: the quotation register (this month at first); choosing a date
 * reloads, typing searches.
 */
public class QouDatewise extends JInternalFrame {

    public QouDatewise() {
        super("QUOTATION REGISTER", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("QUOTATIONS:"));
        bottom.add(L_Invoice);
        bottom.add(new JLabel("ITEM TOTAL:"));
        bottom.add(L_ItemTotal);
        bottom.add(new JLabel("TAX:"));
        bottom.add(L_Tax);
        bottom.add(new JLabel("GRAND TOTAL:"));
        bottom.add(L_GrandTotal);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(900, 500);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__QouDatewise(this);
        utils.setupUI(jTable1, TF_Search);
        utils.setupUI(dateFrom, dateTo, new long[]{0, 0});
        utils.setupLabels(L_ItemTotal, L_Tax, L_GrandTotal, L_Invoice);
        utils.addShortCuts();
        utils.LoadDatewise();
        dateFrom.addActionListener(e -> utils.LoadDatewise());
        dateTo.addActionListener(e -> utils.LoadDatewise());
    }

    Utils__QouDatewise utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(16);
    JLabel L_Invoice = new JLabel("0");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "DATE", "INVOICE NO", "LEDGER A/C",
        "BILL AMOUNT", "TAX AMOUNT", "GRAND TOTAL"}, 0));
}
