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

import px.peasx.v20.pos.pr.utils.Utils__PR_Item_Summary;

import uistyle.dtPiker.DatePicker;

/**
 * Form of Utils__PR_Item_Summary: items returned to suppliers in a date range (this month at
 * first); choosing a date reloads, Enter opens the item's lines.
 */
public class PR_Item_Summary extends JInternalFrame {

    public PR_Item_Summary() {
        super("PURCHASE RETURN | ITEM SUMMARY", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(L_ItemCount);
        bottom.add(new JLabel("INVOICES:"));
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
        setSize(950, 500);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__PR_Item_Summary(this);
        utils.setupUI(jTable1, TF_Search);
        utils.setupUI(dateFrom, dateTo, 0, 0);
        utils.setupUI(L_ItemCount, L_Invoice, L_ItemTotal, L_Tax, L_GrandTotal);
        utils.setShortcuts();
        utils.loadByDate();
        dateFrom.addActionListener(e -> utils.loadByDate());
        dateTo.addActionListener(e -> utils.loadByDate());
    }

    Utils__PR_Item_Summary utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(16);
    JLabel L_ItemCount = new JLabel("0 Items");
    JLabel L_Invoice = new JLabel("0");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "ITEM CODE", "ITEM NAME", "INVOICE",
        "QUANTITY", "ITEM TOTAL", "TAX AMOUNT", "GRAND TOTAL"}, 0));
}
