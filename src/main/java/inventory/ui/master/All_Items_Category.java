/*
 * Report frame listing the items of one category. The constructor fills cbxCategory from
 * CategoryList, wires an All__Items__Category controller to the table, the search field and the
 * item count label, and then calls load() for the selected category. Changing the combo reloads
 * the list. Enter in the search field calls LoadSearch with the typed text.
 */
package inventory.ui.master;

import app.utils.xtra.KeyValue;

import inventory.hack.master.All__Items__Category;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import pos.ui.ReportFrame;
import px.peasx.invdb.category.CategoryList;
import px.peasx.models.inv.InvCategory;

/**
 * Form of All__Items__Category: the items of the category picked in cbxCategory; Enter in SEARCH
 * lists the items matching the text instead, F5 goes back to the category.
 */
public class All_Items_Category extends ReportFrame {

    public All_Items_Category() {
        super("ITEM LIST | BY CATEGORY", "ITEM ID", "ITEM CODE", "ITEM NAME", "HSN CODE", "GROUP", "CATEGORY",
                "BATCH NO", "PRICE", "STOCK");
        top("CATEGORY", cbxCategory);
        top("SEARCH", TF_Search);
        L_Total_Items = label("ITEMS:");
        // Each combo entry pairs a category id with its name.
        for (InvCategory c : new CategoryList().loadCategory().getList()) {
            cbxCategory.addItem(new KeyValue(c.getId(), c.getCategoryName()));
        }
        utils = new All__Items__Category(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_Total_Items);
        utils.setShortCuts();
        // The listener is added only after the combo is filled, because the first addItem selects
        // an item and fires an action. Registered earlier, it would call load() while utils is
        // still null.
        cbxCategory.addActionListener(e -> load());
        TF_Search.addActionListener(e -> utils.LoadSearch(TF_Search.getText()));
        load();
    }

    @Override
    protected void load() {
        // With no categories the selection is null, so load passes an empty name and id 0.
        KeyValue kv = (KeyValue) cbxCategory.getSelectedItem();
        utils.setName(kv == null ? "" : kv.toString());
        utils.LoadByCategory(kv == null ? 0 : kv.getLong());
    }

    All__Items__Category utils;
    JComboBox<KeyValue> cbxCategory = new JComboBox<>();
    JLabel L_Total_Items;
}
