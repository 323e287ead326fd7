/*
 * Checks whether an item already has an active batch with a given batch number.
 */
package px.peasx.invdb.pricing;

import app.db.query.DbObject;

import px.peasx.models.inv.ViewInventory;

/**
 * Checks the batch rows (INV_STOCK) of an item.
 */
public class Price_Loader {

    /**
     * True only when the query finds a row whose id is greater than 0.
     */
    public boolean batchNoAlreadyExist(long invId, String batchNo) {
        return new DbObject<>(ViewInventory.class)
                .setQuery("SELECT ID FROM INV_STOCK WHERE ITEM_ID = ? AND BATCH_NO = ? AND IS_ACTIVE = 'YES'")
                .bindParam(invId)
                .bindParam(batchNo)
                .get().getId() > 0;
    }
}
