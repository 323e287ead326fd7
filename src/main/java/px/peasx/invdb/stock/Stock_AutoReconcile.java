/*
 * Recounts one INV_STOCK row with two updates, and their order matters. The first sets the inward
 * and outward stock and value from subqueries over the batch's active lines. The second derives
 * the closing figures from those columns, so it must run after the first.
 */
package px.peasx.invdb.stock;

import app.db.query.DbUpdater;

/**
 * Recounts a batch row of INV_STOCK from its live voucher lines: inward and outward stock and
 * value, then closing = opening + inward - outward.
 */
public class Stock_AutoReconcile {

    long stockId;

    public Stock_AutoReconcile(long itemStockId) {
        this.stockId = itemStockId;
    }

    public void reconcile() {
        // %s takes the summed column and the direction. COALESCE turns a batch with no lines into
        // 0 rather than null.
        String sum = "(SELECT COALESCE(SUM(%s), 0) FROM INV_VOUCHER WHERE ITEM_STOCK_ID = ? "
                + "AND INVENTORY_IO = '%s' AND IS_ACTIVE = 'Y')";
        // Each of the four subqueries has one placeholder, so stockId is bound five times: four
        // for the subqueries and the last for WHERE.
        new DbUpdater()
                .setQuery("UPDATE INV_STOCK SET INWARD_STOCK = " + String.format(sum, "IO_QNTY_SUB_UNIT", "IN")
                        + ", INWARD_VALUE = " + String.format(sum, "TOTAL_AMOUNT", "IN")
                        + ", OUTWARD_STOCK = " + String.format(sum, "IO_QNTY_SUB_UNIT", "OUT")
                        + ", OUTWARD_VALUE = " + String.format(sum, "TOTAL_AMOUNT", "OUT")
                        + " WHERE ID = ?")
                .bindParam(stockId).bindParam(stockId).bindParam(stockId).bindParam(stockId)
                .bindParam(stockId)
                .executeRow();
        // For example, opening 10, inward 24, outward 5 and COST_WITHOUT_TAX_SU 2.5 give closing
        // 29 and closing value 72.5.
        new DbUpdater()
                .setQuery("UPDATE INV_STOCK SET CLOSING_STOCK = OPENING_STOCK + INWARD_STOCK - OUTWARD_STOCK, "
                        + "CLOSING_VALUE = (OPENING_STOCK + INWARD_STOCK - OUTWARD_STOCK) * COST_WITHOUT_TAX_SU "
                        + "WHERE ID = ?")
                .bindParam(stockId)
                .executeRow();
    }
}
