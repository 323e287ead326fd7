/*
 * Runs one grouped query over active voucher lines of active vouchers.
 */
package px.peasx.invdb.stock;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucher;

/**
 * Sums of one item's stock movements in a period, one row per direction (IN, OUT).
 */
public class StockIO_Counter {

    /**
     * from and to are LONG_DATE bounds and both are included (BETWEEN). The list holds at most two
     * rows, one per direction. A direction with no lines in the period has no row, so index 0 need
     * not be IN.
     */
    public ArrayList<InvVoucher> getIOSum(long itemId, long from, long to) {
        return new DbObject<>(InvVoucher.class)
                .setQuery("SELECT v.INVENTORY_IO, SUM(v.IO_QNTY_SUB_UNIT) AS IO_QNTY_SUB_UNIT, "
                        + "SUM(v.SHIPPED_AMOUNT) AS SHIPPED_AMOUNT FROM INV_VOUCHER v "
                        + "JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID "
                        + "WHERE v.ITEM_ID = ? AND m.LONG_DATE BETWEEN ? AND ? AND v.IS_ACTIVE = 'Y' "
                        + "AND m.IS_ACTIVE = 'Y' AND v.INVENTORY_IO IN ('IN', 'OUT') GROUP BY v.INVENTORY_IO")
                .bindParam(itemId)
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }
}
