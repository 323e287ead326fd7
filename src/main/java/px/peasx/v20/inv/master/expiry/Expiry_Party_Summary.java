/*
 * Builds the party table and hands it to Utils__Expiry_Party_Summary, which loads the rows and
 * sets the actions. The dates default to today through 30 days ahead. Each button reads the
 * pickers again and passes the duration before loading.
 */
package px.peasx.v20.inv.master.expiry;

import conf.Application;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import uistyle.dtPiker.DatePkrs;

/**
 * Form of Utils__Expiry_Party_Summary: each supplier with the number of its batches that expire
 * between the two dates (EXPIRING), or every creditor (ALL CREDITORS); Enter opens the supplier's
 * expiring batches.
 */
public class Expiry_Party_Summary extends JInternalFrame {

    public Expiry_Party_Summary() {
        super("EXPIRY BY PARTY", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        top.add(BtnExpiring);
        top.add(BtnCreditors);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(700, 450);
        // With no editor for Object, the class DefaultTableModel reports for every column, no cell
        // can be edited.
        jTable1.setDefaultEditor(Object.class, null);
        dateFrom.setFormats(Application.DATE_FORMAT);
        dateTo.setFormats(Application.DATE_FORMAT);
        // The long literal matters: 30 × 24 × 3600 × 1000 is 2,592,000,000 ms, beyond the int
        // range, so int arithmetic would overflow.
        dateTo.setDateInMillis(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);

        utils = new Utils__Expiry_Party_Summary(this);
        utils.setupTable(jTable1);
        // Set before the first load so that load uses the default dates.
        utils.setDuration(DatePkrs.getDuration(dateFrom, dateTo));
        utils.loadExpiry();
        utils.setActions();
        BtnExpiring.addActionListener(e -> {
            utils.setDuration(DatePkrs.getDuration(dateFrom, dateTo));
            utils.loadExpiry();
        });
        BtnCreditors.addActionListener(e -> {
            utils.setDuration(DatePkrs.getDuration(dateFrom, dateTo));
            utils.loadAllCreditors();
        });
    }

    Utils__Expiry_Party_Summary utils;
    JXDatePicker dateFrom = new JXDatePicker(new java.util.Date());
    JXDatePicker dateTo = new JXDatePicker();
    JButton BtnExpiring = new JButton("EXPIRING");
    JButton BtnCreditors = new JButton("ALL CREDITORS");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"LEDGER ID", "PARTY NAME", "ITEMS"}, 0));
}
