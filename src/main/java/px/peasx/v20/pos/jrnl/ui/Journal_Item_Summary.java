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

import px.peasx.v20.pos.jrnl.utils.Utils__Journal_Item_Summary;

import uistyle.dtPiker.DatePicker;

/**
 * Form of Utils__Journal_Item_Summary: item totals of one stock-journal voucher type (PRODUCTION,
 * CONSUMPTION) from month start to today at first; choosing a date reloads.
 */
public class Journal_Item_Summary extends JInternalFrame {

    public Journal_Item_Summary(String vchType) {
        super(vchType + " | ITEM SUMMARY", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("TOTAL VALUE:"));
        bottom.add(L_TotalValue);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(800, 500);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__Journal_Item_Summary(this, vchType);
        utils.setupUI(jTable1, TF_Search);
        utils.setupUI(dateFrom, dateTo);
        utils.setupUI(L_TotalValue);
        utils.setActions();
        utils.loadByDate();
        dateFrom.addActionListener(e -> utils.loadByDate());
        dateTo.addActionListener(e -> utils.loadByDate());
    }

    Utils__Journal_Item_Summary utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(16);
    JLabel L_TotalValue = new JLabel("0.00");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "ITEM CODE", "ITEM NAME", "QUANTITY",
        "VALUE"}, 0));
}
