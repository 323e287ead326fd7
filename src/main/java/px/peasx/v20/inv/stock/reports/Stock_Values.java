/*
 * Lays out the stock-value list with a search box on top and totals at the bottom: item count,
 * then purchase, sale and MRP value. The helper gets the table, the search box and these four
 * labels, loads every row and adds shortcuts. Each key release in the search box runs LoadSearch
 * with the full field text.
 */
package px.peasx.v20.inv.stock.reports;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Form of Utils__Stock_Values: closing stock per item batch at purchase, sale and MRP value, with
 * the totals; typing searches.
 */
public class Stock_Values extends JInternalFrame {

    public Stock_Values() {
        super("STOCK VALUE", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        // Right-aligned row with 20 pixels between the caption and value labels.
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 4));
        bottom.add(new JLabel("ITEMS:"));
        bottom.add(L_TotalItems);
        bottom.add(new JLabel("PURCHASE VALUE:"));
        bottom.add(L_PurchaseValue);
        bottom.add(new JLabel("SALE VALUE:"));
        bottom.add(L_SaleValue);
        bottom.add(new JLabel("MRP VALUE:"));
        bottom.add(L_MrpValue);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(1100, 600);
        // Every column is reported as Object, so removing the Object editor makes the table
        // read-only.
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__Stock_Values(this);
        utils.setupTable(jTable1);
        // The labels go in the order count, MRP, purchase, sale. This differs from the on-screen
        // order of purchase, sale, MRP, so swapping them would put totals under the wrong
        // captions.
        utils.setupUI(TF_Search, L_TotalItems, L_MrpValue, L_PurchaseValue, L_SaleValue);
        utils.LoadAll();
        utils.Shortcuts();
        // keyReleased fires for every key, including arrows and Shift, so each release runs a new
        // search on the whole text.
        TF_Search.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                utils.LoadSearch(TF_Search.getText());
            }
        });
    }

    Utils__Stock_Values utils;
    JTextField TF_Search = new JTextField(20);
    JLabel L_TotalItems = new JLabel(" ");
    JLabel L_MrpValue = new JLabel(" ");
    JLabel L_PurchaseValue = new JLabel(" ");
    JLabel L_SaleValue = new JLabel(" ");
    /**
     * Eleven columns. The helper is given this table in setupTable.
     */
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ITEM ID", "ITEM CODE", "ITEM NAME", "MOU", "HSN CODE",
        "BATCH NO", "MRP", "STOCK", "PURCHASE VALUE", "SALE VALUE", "MRP VALUE"}, 0));
}
