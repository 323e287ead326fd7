/*
 * Shared layout for the item lists keyed by a category or group. It builds the caption and
 * chooser, the search box, the count label and a read-only nine-column table. It fills the chooser
 * from the given list, and subclasses read the chooser's selection as a KeyValue.
 */
package px.peasx.v20.inv.master.ui;

import app.utils.xtra.KeyValue;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.models.inv.InvCategory;

/**
 * Frame of the item lists by category or by group: the chooser (cbx) filled with the choices, the
 * search, the item count and the table.
 */
class Items_By_Frame extends JInternalFrame {

    /**
     * Subclasses pass the window title, the caption beside the chooser and the entries to offer.
     */
    Items_By_Frame(String title, String caption, List<InvCategory> choices) {
        super(title, true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(caption));
        top.add(cbx);
        top.add(new JLabel("  SEARCH"));
        top.add(TF_Search);
        top.add(new JLabel("  ITEMS:"));
        top.add(L_Total_Items);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(900, 500);
        jTable1.setDefaultEditor(Object.class, null);
        // Each entry becomes a KeyValue of its id and name. The first one added becomes the
        // selection. An empty list leaves the selection null.
        for (InvCategory c : choices) {
            cbx.addItem(new KeyValue(c.getId(), c.getCategoryName()));
        }
    }

    /**
     * Initialized before the constructor body, so the loop above can add to it.
     */
    JComboBox<KeyValue> cbx = new JComboBox<>();
    JTextField TF_Search = new JTextField(20);
    JLabel L_Total_Items = new JLabel(" ");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ITEM ID", "ITEM CODE", "ITEM NAME", "HSN CODE",
        "GROUP", "CATEGORY", "BATCH NO", "PRICE", "STOCK"}, 0));
}
