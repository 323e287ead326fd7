package px.peasx.v20.pos.pr.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.pos.pr.utils.Utils__PR_Item_Details;

import uistyle.dtPiker.DatePicker;

/**
 * Form of Utils__PR_Item_Details: one item's purchase-return lines in a date range (0 means this
 * month); choosing a date reloads.
 */
public class PR_Item_Detail extends JInternalFrame {

    public PR_Item_Detail(long itemId, long from, long to) {
        super("PURCHASE RETURN | ITEM DETAIL", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("INVOICES:"));
        bottom.add(L_Invoice);
        bottom.add(new JLabel("QUANTITY:"));
        bottom.add(L_Qnty);
        bottom.add(new JLabel("ITEM TOTAL:"));
        bottom.add(L_ItemTotal);
        bottom.add(new JLabel("TAX:"));
        bottom.add(L_Tax);
        bottom.add(new JLabel("GRAND TOTAL:"));
        bottom.add(L_GrandTotal);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(1000, 500);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__PR_Item_Details(this, itemId);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, from, to);
        utils.setupUI(L_Invoice, L_Qnty, L_ItemTotal, L_Tax, L_GrandTotal);
        utils.setActions();
        utils.loadBy_Date();
        dateFrom.addActionListener(e -> utils.loadBy_Date());
        dateTo.addActionListener(e -> utils.loadBy_Date());
    }

    Utils__PR_Item_Details utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JLabel L_Invoice = new JLabel("0");
    JLabel L_Qnty = new JLabel("0");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "MASTER ID", "DATE", "INVOICE NO",
        "LEDGER NAME", "QNTY", "RATE", "BILL AMOUNT", "TAX AMOUNT", "GRAND TOTAL"}, 0));
}
