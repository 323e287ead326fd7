package px.peasx.v20.pos.purchase.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.pos.purchase.utils.Utils__Purchase_Party_Detail;

import uistyle.dtPiker.DatePicker;

/**
 * Form of Utils__Purchase_Party_Detail: one supplier's purchases in a date range (0 means month
 * start / today); choosing a date reloads.
 */
public class Purchase_Party_Detail extends JInternalFrame {

    public Purchase_Party_Detail(long ledgerId, long from, long to) {
        super("PURCHASE | PARTY DETAIL", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("INVOICES:"));
        bottom.add(L_Invoice);
        bottom.add(new JLabel("ITEM TOTAL:"));
        bottom.add(L_ItemTotal);
        bottom.add(new JLabel("MRP:"));
        bottom.add(L_MRP_Total);
        bottom.add(new JLabel("BILLED:"));
        bottom.add(L_Billed);
        bottom.add(new JLabel("DISCOUNT:"));
        bottom.add(L_Discount);
        bottom.add(new JLabel("TAX:"));
        bottom.add(L_Tax);
        bottom.add(new JLabel("CHARGED:"));
        bottom.add(L_Charged);
        bottom.add(new JLabel("ADJUSTMENT:"));
        bottom.add(L_Adjustment);
        bottom.add(new JLabel("GRAND TOTAL:"));
        bottom.add(L_GrandTotal);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(1100, 500);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__Purchase_Party_Detail(this);
        utils.setLedger(ledgerId);
        utils.setupTable(jTable1);
        utils.setUpUI(L_Invoice, L_ItemTotal, L_MRP_Total, L_Billed, L_Discount, L_Tax, L_Charged, L_Adjustment,
                L_GrandTotal);
        utils.setupUI(dateFrom, dateTo, from, to);
        utils.addShortCuts();
        utils.LoadDatewise(dateFrom, dateTo);
        dateFrom.addActionListener(e -> utils.LoadDatewise(dateFrom, dateTo));
        dateTo.addActionListener(e -> utils.LoadDatewise(dateFrom, dateTo));
    }

    Utils__Purchase_Party_Detail utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JLabel L_Invoice = new JLabel("0");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_MRP_Total = new JLabel("0.00");
    JLabel L_Billed = new JLabel("0.00");
    JLabel L_Discount = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_Charged = new JLabel("0.00");
    JLabel L_Adjustment = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "DATE", "INVOICE NO", "SUPPL. INV NO",
        "SUPPL INV DATE", "ORDER NO", "ORDER DATE", "ITEM TOTAL", "MRP TOTAL", "BILLED AMOUNT", "DISCOUNT",
        "TAX AMOUNT", "ADJUSTMENT", "CHARGED", "GRAND TOTAL"}, 0));
}
