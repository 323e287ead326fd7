/*
 * Attaches a Glass_Popup to a voucher text field that searches active VIEW_INVENTORY batch rows by
 * exact code or by name fragment. The latest results are kept in list so that a picked row index
 * maps back to its ViewInventory. That row goes to the OnItemPicked action: process for keyboard
 * picks, processUi for double clicks.
 */
package px.peasx.v20.pos.entr.parts;

import app.db.query.DbObject;

import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.pos.entr.utils.POS_Components;

/**
 * Item search under a voucher's text field: code or name (batch rows of VIEW_INVENTORY).
 */
public class Glass_ItemPicker {

    JTextField tf;
    JInternalFrame frame;
    POS_Components pos;
    ArrayList<ViewInventory> list = new ArrayList<>();
    /**
     * Must be set through AddAction before any pick, because the pick lambdas call it directly.
     */
    OnItemPicked action;

    public Glass_ItemPicker(JTextField tf, JInternalFrame frame, POS_Components pos) {
        this.tf = tf;
        this.frame = frame;
        this.pos = pos;
        new Glass_Popup(tf, new String[]{"CODE", "ITEM", "BATCH", "MRP", "PRICE", "STOCK"}, this::search,
                row -> action.process(list.get(row)),
                row -> action.processUi(list.get(row)));
    }

    public void AddAction(OnItemPicked action) {
        this.action = action;
    }

    private ArrayList<Object[]> search(String text) {
        // Percent and underscore in the typed text act as LIKE wildcards.
        String like = "%" + text.toUpperCase() + "%";
        // The code must match in full, ignoring case, while the name only has to contain the text;
        // at most 50 rows come back, ordered by name then id.
        list = new DbObject<>(ViewInventory.class)
                .setQuery("SELECT * FROM VIEW_INVENTORY WHERE IS_ACTIVE = 'YES' AND "
                        + "(UPPER(ITEM_CODE) = ? OR UPPER(ITEM_NAME) LIKE ?) ORDER BY ITEM_NAME, ID FETCH FIRST 50 ROWS ONLY")
                .bindParam(text.toUpperCase())
                .bindParam(like)
                .getAll();
        ArrayList<Object[]> rows = new ArrayList<>();
        for (ViewInventory v : list) {
            // The price column shows the selling price or the cost, depending on isLoadSalePrice.
            double price = pos.isLoadSalePrice() ? v.getPriceWithTax() : v.getCostWithTax();
            rows.add(new Object[]{v.getItemCode(), v.getItemName(), v.getBatchNo(), v.getMRP(), price, v.getCurrentStock()});
        }
        return rows;
    }
}
