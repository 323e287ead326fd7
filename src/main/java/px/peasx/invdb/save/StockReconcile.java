/*
 * Looks up the INV_STOCK row of the item and batch number given to the constructor, then has
 * Stock_AutoReconcile recount that row from its voucher lines.
 */
package px.peasx.invdb.save;

import app.db.query.DbObject;

import px.peasx.invdb.stock.Stock_AutoReconcile;
import px.peasx.models.inv.ViewInventory;

/**
 * Recounts the stock of one item batch from its voucher lines.
 */
public class StockReconcile {

    long itemId;
    String batchNo;

    public StockReconcile(long itemId, String batchNo) {
        this.itemId = itemId;
        this.batchNo = batchNo;
    }

    public void reconcile() {
        long stockId = new DbObject<>(ViewInventory.class)
                .setQuery("SELECT ID FROM INV_STOCK WHERE ITEM_ID = ? AND BATCH_NO = ?")
                .bindParam(itemId)
                .bindParam(batchNo)
                .get().getId();
        // Only a positive id is recounted, so an id of 0 skips the recount.
        if (stockId > 0) {
            new Stock_AutoReconcile(stockId).reconcile();
        }
    }
}
