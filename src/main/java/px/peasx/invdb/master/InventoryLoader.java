package px.peasx.invdb.master;

import app.db.query.DbObject;

import px.peasx.models.inv.ViewInventory;

/**
 * Loads one item batch (VIEW_INVENTORY); an empty ViewInventory when there is none.
 */
public class InventoryLoader {

    /** The item's first batch. */
    public ViewInventory getInventory(long itemId) {
        // "First" means the lowest ID. There is no IS_ACTIVE filter, so an inactive batch can be
        // returned.
        return new DbObject<>(ViewInventory.class)
                .setQuery("SELECT * FROM VIEW_INVENTORY WHERE ITEM_ID = ? ORDER BY ID")
                .bindParam(itemId)
                .get();
    }

    /**
     * The batch number must match exactly; the lowest ID wins when several rows match.
     */
    public ViewInventory getInventory(long itemId, String batchNo) {
        return new DbObject<>(ViewInventory.class)
                .setQuery("SELECT * FROM VIEW_INVENTORY WHERE ITEM_ID = ? AND BATCH_NO = ? ORDER BY ID")
                .bindParam(itemId)
                .bindParam(batchNo)
                .get();
    }
}
