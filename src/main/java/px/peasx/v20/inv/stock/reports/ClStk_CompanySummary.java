package px.peasx.v20.inv.stock.reports;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Form of Utils__ClStk_CompanySummary: closing value per company; Enter opens the company's items.
 */
public class ClStk_CompanySummary extends JInternalFrame {

    public ClStk_CompanySummary() {
        super("CLOSING STOCK BY COMPANY", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 4));
        bottom.add(L_TotalItem);
        bottom.add(new JLabel("CLOSING VALUE:"));
        bottom.add(L_ClosingValue);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(700, 500);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__ClStk_CompanySummary(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItem, L_ClosingValue);
        utils.LoadAll();
        utils.addShortCuts();
        utils.setTableFilter();
    }

    Utils__ClStk_CompanySummary utils;
    JTextField TF_Search = new JTextField(20);
    JLabel L_TotalItem = new JLabel(" ");
    JLabel L_ClosingValue = new JLabel(" ");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ID", "COMPANY", "ITEMS", "CLOSING VALUE"}, 0));
}
