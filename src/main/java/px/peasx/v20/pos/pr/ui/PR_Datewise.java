package px.peasx.v20.pos.pr.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.pos.pr.utils.Utils__PR_Datewise;

import uistyle.dtPiker.DatePicker;

/**
 * Form of Utils__PR_Datewise: the purchase-return register of a date range (0 means this month);
 * choosing a date reloads.
 */
public class PR_Datewise extends JInternalFrame {

    public PR_Datewise(long from, long to) {
        super("PURCHASE RETURN REGISTER", true, true, true, true);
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
        bottom.add(new JLabel("GRAND TOTAL:"));
        bottom.add(L_GrandTotal);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(900, 500);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__PR_Datewise(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, new long[]{from, to});
        utils.setupUI(TF_Search, L_Invoice, L_GrandTotal);
        utils.setActions();
        utils.setTableFilter();
        utils.loadByDate();
        dateFrom.addActionListener(e -> utils.loadByDate());
        dateTo.addActionListener(e -> utils.loadByDate());
    }

    Utils__PR_Datewise utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(16);
    JLabel L_Invoice = new JLabel("0");
    JLabel L_GrandTotal = new JLabel("0.00");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "DATE", "VCH TYPE", "INVOICE NO",
        "LEDGER A/C", "GRAND TOTAL"}, 0));
}
