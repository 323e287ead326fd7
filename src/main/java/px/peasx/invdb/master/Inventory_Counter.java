/*
 * Counts the active items of INVENTORY with one COUNT query.
 */
package px.peasx.invdb.master;

import app.db.query.DbObject;

import px.peasx.models.inv.ViewInventory;

/**
 * Counts the active items of INVENTORY.
 */
public class Inventory_Counter {

    public int getTotalItems() {
        // The count comes back through ViewInventory's item count, using the alias ITEM_COUNT.
        return new DbObject<>(ViewInventory.class)
                .setQuery("SELECT COUNT(*) AS ITEM_COUNT FROM INVENTORY WHERE IS_ACTIVE = 'YES'")
                .get()
                .getItemCount();
    }
}
