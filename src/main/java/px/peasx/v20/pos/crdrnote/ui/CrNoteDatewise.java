package px.peasx.v20.pos.crdrnote.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.pos.crdrnote.utils.Utils__CrNoteDatewise;

import uistyle.dtPiker.DatePicker;

/**
 * Form of Utils__CrNoteDatewise: the credit-note register (this month at first); choosing a date
 * reloads.
 */
public class CrNoteDatewise extends JInternalFrame {

    public CrNoteDatewise() {
        super("CREDIT NOTE REGISTER", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("GRAND TOTAL:"));
        bottom.add(L_GrandTotal);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(800, 500);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__CrNoteDatewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo);
        utils.setupUI(TF_Search, L_GrandTotal);
        utils.setActions();
        utils.loadByDate();
        dateFrom.addActionListener(e -> utils.loadByDate());
        dateTo.addActionListener(e -> utils.loadByDate());
    }

    Utils__CrNoteDatewise utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(16);
    JLabel L_GrandTotal = new JLabel("0.00");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "DATE", "VCH NO", "LEDGER A/C", "VCH TYPE",
        "TOTAL"}, 0));
}
