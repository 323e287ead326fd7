package px.peasx.v20.inv.master.ui;

import app.utils.xtra.KeyValue;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.invdb.category.CategoryList;
import px.peasx.models.inv.InvCategory;
import px.peasx.v20.inv.master.utils.Utils__All_Items_Group;

/**
 * Form of Utils__All_Items_Group: the items of the group chosen in cbxGroup; typing filters.
 */
public class All_Items_Group extends JInternalFrame {

    public All_Items_Group() {
        super("ITEMS BY GROUP", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("GROUP"));
        top.add(cbxGroup);
        top.add(new JLabel("  SEARCH"));
        top.add(TF_Search);
        top.add(new JLabel("  ITEMS:"));
        top.add(L_Total_Items);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(900, 500);
        jTable1.setDefaultEditor(Object.class, null);
        for (InvCategory c : new CategoryList().loadGroup().getList()) {
            cbxGroup.addItem(new KeyValue(c.getId(), c.getCategoryName()));
        }
        cbxGroup.addActionListener(e -> load());
        load();
    }

    private void load() {
        KeyValue kv = (KeyValue) cbxGroup.getSelectedItem();
        utils = new Utils__All_Items_Group(this, kv == null ? 0 : kv.getLong());
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_Total_Items);
        utils.setName(kv == null ? "" : kv.toString());
        utils.loadAll();
        utils.setShortCuts();
    }

    Utils__All_Items_Group utils;
    JComboBox<KeyValue> cbxGroup = new JComboBox<>();
    JTextField TF_Search = new JTextField(20);
    JLabel L_Total_Items = new JLabel(" ");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ITEM ID", "ITEM CODE", "ITEM NAME", "HSN CODE",
        "GROUP", "CATEGORY", "BATCH NO", "PRICE", "STOCK"}, 0));
}
