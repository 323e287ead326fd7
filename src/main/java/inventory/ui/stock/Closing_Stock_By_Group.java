/*
 * Report frame for the closing stock of one group. The constructor fills cbxGroup from
 * CategoryList.loadGroup and sets up the Closing__Stock__By__Group controller. load() then passes
 * the selected group's id and name before LoadAll. The shortcuts with chkZeroStock and the table
 * filter are bound after the first load. Changing the combo reloads.
 */
package inventory.ui.stock;

import app.utils.xtra.KeyValue;

import inventory.hack.stock.Closing__Stock__By__Group;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;

import pos.ui.ReportFrame;
import px.peasx.invdb.category.CategoryList;
import px.peasx.models.inv.InvCategory;

/**
 * Form of Closing__Stock__By__Group: closing stock and value of the items of the group picked
 * in cbxGroup. Typing filters, F5
 * reloads.
 */
public class Closing_Stock_By_Group extends ReportFrame {

    public Closing_Stock_By_Group() {
        super("CLOSING STOCK | BY GROUP", "ITEM ID", "ITEM CODE", "ITEM NAME", "GROUP", "CLOSING STOCK",
                "VALUE/UNIT", "CLOSING VALUE");
        top("GROUP", cbxGroup);
        top("SEARCH", TF_Search);
        L_TotalItem = label("");
        L_TotalQnty = label("");
        L_ClosingValue = label("CLOSING VALUE:");
        // Groups come as InvCategory entries, whose id and name fill each combo KeyValue.
        for (InvCategory c : new CategoryList().loadGroup().getList()) {
            cbxGroup.addItem(new KeyValue(c.getId(), c.getCategoryName()));
        }
        utils = new Closing__Stock__By__Group(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItem, L_ClosingValue, L_TotalQnty);
        // The first load runs before Shortcuts and setTableFilter, matching the category report.
        load();
        utils.Shortcuts(chkZeroStock);
        utils.setTableFilter();
        // Added after the combo is filled, so filling it triggers no load.
        cbxGroup.addActionListener(e -> load());
    }

    @Override
    protected void load() {
        KeyValue kv = (KeyValue) cbxGroup.getSelectedItem();
        // With no groups, id 0 and an empty name are passed.
        utils.setGroup_id(kv == null ? 0 : kv.getLong());
        utils.setName(kv == null ? "" : kv.toString());
        utils.LoadAll();
    }

    Closing__Stock__By__Group utils;
    JComboBox<KeyValue> cbxGroup = new JComboBox<>();
    JCheckBox chkZeroStock = new JCheckBox();
    JLabel L_TotalItem, L_TotalQnty, L_ClosingValue;
}
