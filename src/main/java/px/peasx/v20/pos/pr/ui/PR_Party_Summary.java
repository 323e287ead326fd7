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

import px.peasx.v20.pos.pr.utils.Utils__PR_Party_Summary;

import uistyle.dtPiker.DatePicker;

/**
 * Form of Utils__PR_Party_Summary: purchase returns per party in a date range (this year at
 * first); choosing a date reloads, Enter opens the party's returns, L its ledger.
 */
public class PR_Party_Summary extends JInternalFrame {

    public PR_Party_Summary() {
        super("PURCHASE RETURN | PARTY SUMMARY", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(700, 450);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__PR_Party_Summary(this);
        utils.setupTable(jTable1, TF_Search);
        utils.setupUI(dateFrom, dateTo);
        utils.addShortCuts();
        utils.loadAll();
        dateFrom.addActionListener(e -> utils.loadAll());
        dateTo.addActionListener(e -> utils.loadAll());
    }

    Utils__PR_Party_Summary utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(16);
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "LEDGER NAME", "INVOICE", "GRAND TOTAL"}, 0));
}
