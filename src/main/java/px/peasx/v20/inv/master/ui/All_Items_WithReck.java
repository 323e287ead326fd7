package px.peasx.v20.inv.master.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.inv.master.utils.Utils__All_Items_WithReck;

/**
 * Form of Utils__All_Items_WithReck: every item batch with its expiry, tax, price and stock (the same list as All_Items_WithBatch).
 */
public class All_Items_WithReck extends JInternalFrame {

    public All_Items_WithReck() {
        super("ITEMS WITH RACK", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        top.add(new JLabel("  TOTAL ITEMS:"));
        top.add(L_TotalItems);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(900, 550);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__All_Items_WithReck(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItems);
        utils.load();
        utils.setShortCuts();
        utils.InventoryCount();
    }

    Utils__All_Items_WithReck utils;
    JTextField TF_Search = new JTextField(20);
    JLabel L_TotalItems = new JLabel(" ");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ITEM ID", "ITEM CODE", "ITEM NAME", "BATCH NO",
        "EXP DATE", "TAX %", "PRICE", "STOCK"}, 0));
}
