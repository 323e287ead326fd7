package px.peasx.v20.pos.challan.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.pos.challan.utils.Utils__CLNDatewise;

import uistyle.dtPiker.DatePicker;

/**
 * Form of Utils__CLNDatewise: the delivery-challan register of a date range (0 keeps this month);
 * choosing a date reloads, typing searches.
 */
public class CLN_Datewise extends JInternalFrame {

    public CLN_Datewise(long from, long to) {
        super("CHALLAN REGISTER", true, true, true, true);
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

        utils = new Utils__CLNDatewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo);
        if (from > 0) {
            dateFrom.setDateInMillis(from);
            dateTo.setDateInMillis(to);
        }
        utils.setupUI(TF_Search, L_GrandTotal);
        utils.setActions();
        utils.loadByDate();
        dateFrom.addActionListener(e -> utils.loadByDate());
        dateTo.addActionListener(e -> utils.loadByDate());
    }

    Utils__CLNDatewise utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(16);
    JLabel L_GrandTotal = new JLabel("0.00");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "DATE", "VCH NO", "LEDGER A/C", "TOTAL"}, 0));
}
