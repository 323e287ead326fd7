/*
 * Searches active inventory batches as the user types in a text field and shows the matches in a
 * popup table. Picking a row stores that batch and calls the registered GlassData's setData.
 * AddAction must be called before any row is picked, because the pick handler calls the action
 * directly.
 */
package pos.parts.common;

import app.db.query.DbObject;

import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.pos.entr.parts.Glass_Popup;

/**
 * Item search under a text field of the older screens: getInventory() is the picked batch row.
 */
public class Glass_Inventory_Loader {

    JTextField tf;
    JInternalFrame frame;
    Glass_Popup popup;
    ArrayList<ViewInventory> list = new ArrayList<>();
    /**
     * Starts as an empty ViewInventory, so getInventory returns an object even before a pick.
     */
    ViewInventory inventory = new ViewInventory();
    GlassData action;

    public Glass_Inventory_Loader(JTextField tf, JInternalFrame frame) {
        this.tf = tf;
        this.frame = frame;
        // The popup's row index is used directly on list, which holds the latest search result in
        // the same order as the rows shown.
        popup = new Glass_Popup(tf, new String[]{"CODE", "ITEM", "BATCH", "STOCK"}, this::search, row -> {
            inventory = list.get(row);
            action.setData();
        });
    }

    public void AddAction(GlassData action) {
        this.action = action;
    }

    public JTable getTable() {
        return popup.getTable();
    }

    public ViewInventory getInventory() {
        return inventory;
    }

    private ArrayList<Object[]> search(String text) {
        // Matches an exact uppercased code or a name that contains the text, ordered by name then
        // id and capped at 50 rows; for example, "ab" binds "AB" and "%AB%".
        list = new DbObject<>(ViewInventory.class)
                .setQuery("SELECT * FROM VIEW_INVENTORY WHERE IS_ACTIVE = 'YES' AND "
                        + "(UPPER(ITEM_CODE) = ? OR UPPER(ITEM_NAME) LIKE ?) ORDER BY ITEM_NAME, ID FETCH FIRST 50 ROWS ONLY")
                .bindParam(text.toUpperCase())
                .bindParam("%" + text.toUpperCase() + "%")
                .getAll();
        ArrayList<Object[]> rows = new ArrayList<>();
        for (ViewInventory v : list) {
            // The cell order follows the popup headers CODE, ITEM, BATCH, STOCK.
            rows.add(new Object[]{v.getItemCode(), v.getItemName(), v.getBatchNo(), v.getCurrentStock()});
        }
        return rows;
    }
}
