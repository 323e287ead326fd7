/*
 * Lays out the price list and wires it to one helper. The helper gets the table, then the search
 * box and both check boxes, and loads every row. Shortcuts and the item count follow. Afterwards
 * Enter in the search box runs LoadSearch with the field text. Toggling Alt unit or Hide zero
 * stock runs LoadAll again.
 */
package px.peasx.v20.inv.pricing.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.inv.pricing.utils.Utils__Price__List;

/**
 * Form of Utils__Price__List: MRP, tax, cost and price of every item batch, per unit or per
 * sub-unit (Alt unit); Enter in the search box searches.
 */
public class Price_List extends JInternalFrame {

    public Price_List() {
        super("PRICE LIST", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        top.add(chkAltUnit);
        top.add(chkZeroStock);
        top.add(new JLabel("  TOTAL ITEMS:"));
        top.add(L_TotalItems);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(1100, 550);
        // Every column is reported as Object, so removing the Object editor makes the table
        // read-only.
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__Price__List(this);
        utils.setupTable(jTable1);
        // The check boxes go to the helper before LoadAll, so the first load can see their
        // starting state: both unchecked.
        utils.setupUI(TF_Search, chkAltUnit, chkZeroStock);
        utils.LoadAll();
        utils.setShortCuts();
        utils.InventoryCount(L_TotalItems);
        TF_Search.addActionListener(e -> utils.LoadSearch(TF_Search.getText()));
        // Either box calls LoadAll, not LoadSearch, so the reload is not tied to the search text.
        chkAltUnit.addActionListener(e -> utils.LoadAll());
        chkZeroStock.addActionListener(e -> utils.LoadAll());
    }

    Utils__Price__List utils;
    JTextField TF_Search = new JTextField(20);
    JCheckBox chkAltUnit = new JCheckBox("Alt unit");
    JCheckBox chkZeroStock = new JCheckBox("Hide zero stock");
    JLabel L_TotalItems = new JLabel(" ");
    /**
     * Ten columns. The helper is given this table in setupTable.
     */
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ITEM ID", "ITEM CODE", "ITEM NAME", "BATCH NO", "MRP",
        "TAX %", "COST", "PRICE", "PURCHASE PRICE", "SALE PRICE"}, 0));
}
