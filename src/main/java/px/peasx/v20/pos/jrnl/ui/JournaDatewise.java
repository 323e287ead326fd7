package px.peasx.v20.pos.jrnl.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.pos.jrnl.utils.Utils__JournaDatewise;

import uistyle.dtPiker.DatePicker;

/**
 * Form of Utils__JournaDatewise: the stock-journal register, consumption and production (this
 * month at first); choosing a date reloads.
 */
public class JournaDatewise extends JInternalFrame {

    public JournaDatewise() {
        super("STOCK JOURNAL REGISTER", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("VOUCHERS:"));
        bottom.add(L_Invoice);
        bottom.add(new JLabel("CONSUMPTION:"));
        bottom.add(L_Consumption);
        bottom.add(new JLabel("PRODUCTION:"));
        bottom.add(L_Production);
        bottom.add(new JLabel("GRAND TOTAL:"));
        bottom.add(L_GrandTotal);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(850, 500);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__JournaDatewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo);
        utils.setupUI(TF_Search, L_Consumption, L_Production, L_GrandTotal, L_Invoice);
        utils.setActions();
        utils.loadDatewise();
        dateFrom.addActionListener(e -> utils.loadDatewise());
        dateTo.addActionListener(e -> utils.loadDatewise());
    }

    Utils__JournaDatewise utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(16);
    JLabel L_Invoice = new JLabel("0");
    JLabel L_Consumption = new JLabel("0.00");
    JLabel L_Production = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "DATE", "VCH NO", "LEDGER A/C", "VCH TYPE",
        "TOTAL"}, 0));
}
