/*
 * Shared layout for the item-batch lists: a search box and item-count label on top and a read-only
 * table below. Subclasses give the title and attach their own helper to the inherited fields.
 */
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

/**
 * Frame of the item-batch lists (with batch, with rack): the search, the item count and the table.
 */
class Items_Batch_Frame extends JInternalFrame {

    /**
     * Package-private, so only forms in this package can extend it.
     */
    Items_Batch_Frame(String title) {
        super(title, true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        top.add(new JLabel("  TOTAL ITEMS:"));
        top.add(L_TotalItems);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(900, 550);
        // DefaultTableModel reports Object for every column, so removing the Object editor makes
        // every cell read-only.
        jTable1.setDefaultEditor(Object.class, null);
    }

    /**
     * Field initializers run before the constructor body, so these widgets exist when the body
     * lays them out.
     */
    JTextField TF_Search = new JTextField(20);
    JLabel L_TotalItems = new JLabel(" ");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ITEM ID", "ITEM CODE", "ITEM NAME", "BATCH NO",
        "EXP DATE", "TAX %", "PRICE", "STOCK"}, 0));
}
