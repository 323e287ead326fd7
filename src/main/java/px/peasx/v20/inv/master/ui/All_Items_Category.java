/*
 * Reloads the category's items through a new Utils__All_Items_Category each time the combo box
 * selection changes, and once at start.
 */
package px.peasx.v20.inv.master.ui;

import app.utils.xtra.KeyValue;

import javax.swing.JComboBox;

import px.peasx.invdb.category.CategoryList;
import px.peasx.v20.inv.master.utils.Utils__All_Items_Category;

/**
 * Form of Utils__All_Items_Category: the items of the category chosen in cbxCategory; typing filters.
 */
public class All_Items_Category extends Items_By_Frame {

    public All_Items_Category() {
        super("ITEMS BY CATEGORY", "CATEGORY", new CategoryList().loadCategory().getList());
        cbxCategory.addActionListener(e -> load());
        load();
    }

    private void load() {
        KeyValue kv = (KeyValue) cbxCategory.getSelectedItem();
        // With no selection, the category id is 0 and the name is empty.
        utils = new Utils__All_Items_Category(this, kv == null ? 0 : kv.getLong());
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_Total_Items);
        utils.setName(kv == null ? "" : kv.toString());
        utils.loadAll();
        utils.setShortCuts();
    }

    Utils__All_Items_Category utils;
    /**
     * Another name for the superclass's cbx.
     */
    JComboBox<KeyValue> cbxCategory = cbx;
}
