/*
 * Builds the expired-items table and hands it, with the search field, zero-stock tick and labels,
 * to Utils__All_Items_Expired. The screen starts with expired batches. EXPIRED reloads them
 * without rereading the dates. EXPIRING first passes the pickers' current range, which defaults to
 * today through 30 days ahead, then loads the batches expiring in it. The zero-stock tick reruns
 * setTableItems and neither load method.
 */
package px.peasx.v20.inv.master.ui;

import conf.Application;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.peasx.v20.inv.master.utils.Utils__All_Items_Expired;

import uistyle.dtPiker.DatePkrs;

/**
 * Form of Utils__All_Items_Expired: expired batches (EXPIRED), or batches expiring between the two
 * dates (EXPIRING); zero-stock batches only when ticked.
 */
public class All_Items_Expired extends JInternalFrame {

    public All_Items_Expired() {
        super("EXPIRED ITEMS", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(BtnExpired);
        top.add(new JLabel("  FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        top.add(BtnExpiring);
        top.add(new JLabel("  SEARCH"));
        top.add(TF_Search);
        top.add(chkZeroStock);
        top.add(l_Duration);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("ITEMS:"));
        bottom.add(L_TotalItems);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(1000, 550);
        // No editor for Object, so no cell is editable.
        jTable1.setDefaultEditor(Object.class, null);
        dateFrom.setFormats(Application.DATE_FORMAT);
        dateTo.setFormats(Application.DATE_FORMAT);
        // The long literal keeps 30 days, 2,592,000,000 ms, from overflowing int arithmetic.
        dateTo.setDateInMillis(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);

        utils = new Utils__All_Items_Expired(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, chkZeroStock, L_TotalItems, l_Duration);
        // Set before loadAll and setActions so the utils hold the default range from the start.
        utils.setDuration(DatePkrs.getDuration(dateFrom, dateTo));
        utils.loadAll();
        utils.setActions();
        // Passes no dates, so the range stays whatever EXPIRING last passed.
        BtnExpired.addActionListener(e -> utils.loadAll());
        BtnExpiring.addActionListener(e -> {
            utils.setDuration(DatePkrs.getDuration(dateFrom, dateTo));
            utils.loadByMonth();
        });
        chkZeroStock.addActionListener(e -> utils.setTableItems());
    }

    Utils__All_Items_Expired utils;
    JButton BtnExpired = new JButton("EXPIRED");
    JButton BtnExpiring = new JButton("EXPIRING");
    JXDatePicker dateFrom = new JXDatePicker(new java.util.Date());
    JXDatePicker dateTo = new JXDatePicker();
    JTextField TF_Search = new JTextField(14);
    JCheckBox chkZeroStock = new JCheckBox("Zero stock");
    JLabel L_TotalItems = new JLabel(" ");
    JLabel l_Duration = new JLabel(" ");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ITEM ID", "ITEM CODE", "ITEM NAME", "HSN CODE",
        "BATCH NO", "EXP DATE", "PRICE", "STOCK"}, 0));
}
