package px.peasx.v20.pos.po.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.pos.po.utils.Utils__PO_Datewise;

import uistyle.dtPiker.DatePicker;

/**
 * Form of Utils__PO_Datewise: the purchase-order register (this month at first); choosing a date
 * reloads.
 */
public class PO_Datewise extends JInternalFrame {

    public PO_Datewise() {
        super("PURCHASE ORDER REGISTER", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("ORDERS:"));
        bottom.add(L_Invoice);
        bottom.add(new JLabel("GRAND TOTAL:"));
        bottom.add(L_GrandTotal);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(850, 500);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__PO_Datewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_Search, new long[]{0, 0});
        utils.setUI(L_Invoice, L_GrandTotal);
        utils.addShortCuts();
        utils.setTableFilter();
        utils.LoadDatewise();
        dateFrom.addActionListener(e -> utils.LoadDatewise());
        dateTo.addActionListener(e -> utils.LoadDatewise());
    }

    Utils__PO_Datewise utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(16);
    JLabel L_Invoice = new JLabel("0");
    JLabel L_GrandTotal = new JLabel("0.00");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "DATE", "INVOICE NO", "LEDGER A/C",
        "GRAND TOTAL"}, 0));
}
