/*
 * Report frame for the closing stock of one category. The constructor fills cbxCategory from
 * CategoryList.loadCategory and sets up the Closing__Stock__By__Category controller. load() then
 * passes the selected category's id and name before LoadAll. After the first load it binds the
 * shortcuts with chkZeroStock and the table filter. Changing the combo reloads, and Enter in the
 * search field calls Search.
 */
package inventory.ui.stock;

import app.utils.xtra.KeyValue;

import inventory.hack.stock.Closing__Stock__By__Category;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import pos.ui.ReportFrame;
import px.peasx.invdb.category.CategoryList;
import px.peasx.models.inv.InvCategory;

/**
 * Form of Closing__Stock__By__Category: closing stock and value of the items of the category picked
 * in cbxCategory. Typing filters, Enter in SEARCH searches all items, F5 reloads the category.
 */
public class Closing_Stock_By_Category extends ReportFrame {

    public Closing_Stock_By_Category() {
        super("CLOSING STOCK | BY CATEGORY", "ITEM ID", "ITEM CODE", "ITEM NAME", "GROUP", "CLOSING STOCK",
                "VALUE/UNIT", "CLOSING VALUE");
        top("CATEGORY", cbxCategory);
        top("SEARCH", TF_Search);
        L_TotalItem = label("");
        L_TotalQnty = label("");
        L_ClosingValue = label("CLOSING VALUE:");
        for (InvCategory c : new CategoryList().loadCategory().getList()) {
            cbxCategory.addItem(new KeyValue(c.getId(), c.getCategoryName()));
        }
        utils = new Closing__Stock__By__Category(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItem, L_ClosingValue, L_TotalQnty);
        // The first load runs before Shortcuts and setTableFilter, so both are set up on a table
        // that already holds the category's rows.
        load();
        utils.Shortcuts(chkZeroStock);
        utils.setTableFilter();
        // Added after the combo is filled, so filling it fires no extra load.
        cbxCategory.addActionListener(e -> load());
        TF_Search.addActionListener(e -> utils.Search());
    }

    @Override
    protected void load() {
        KeyValue kv = (KeyValue) cbxCategory.getSelectedItem();
        // With no categories, id 0 and an empty name are passed to the controller.
        utils.setGroup_id(kv == null ? 0 : kv.getLong());
        utils.setName(kv == null ? "" : kv.toString());
        utils.LoadAll();
    }

    Closing__Stock__By__Category utils;
    JComboBox<KeyValue> cbxCategory = new JComboBox<>();
    JCheckBox chkZeroStock = new JCheckBox();
    JLabel L_TotalItem, L_TotalQnty, L_ClosingValue;
}
