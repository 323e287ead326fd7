/*
 * Lists the items of the group picked in the inherited chooser. Each selection builds a fresh
 * helper for that group and reloads the table, search and item count.
 */
package px.peasx.v20.inv.master.ui;

import app.utils.xtra.KeyValue;

import javax.swing.JComboBox;

import px.peasx.invdb.category.CategoryList;
import px.peasx.v20.inv.master.utils.Utils__All_Items_Group;

/**
 * Form of Utils__All_Items_Group: the items of the group chosen in cbxGroup; typing filters.
 */
public class All_Items_Group extends Items_By_Frame {

    public All_Items_Group() {
        super("ITEMS BY GROUP", "GROUP", new CategoryList().loadGroup().getList());
        cbxGroup.addActionListener(e -> load());
        load();
    }

    private void load() {
        KeyValue kv = (KeyValue) cbxGroup.getSelectedItem();
        // With no selection, for example an empty group list, the helper gets id 0 and an empty
        // name.
        utils = new Utils__All_Items_Group(this, kv == null ? 0 : kv.getLong());
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_Total_Items);
        utils.setName(kv == null ? "" : kv.toString());
        utils.loadAll();
        utils.setShortCuts();
    }

    Utils__All_Items_Group utils;
    /**
     * This is the inherited cbx. It is bound after the super constructor has filled it and before
     * the constructor body adds the listener.
     */
    JComboBox<KeyValue> cbxGroup = cbx;
}
