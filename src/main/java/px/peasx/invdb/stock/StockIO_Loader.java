/*
 * SELECT holds the joins and filters shared by the line lists and ends with the date range; getIO,
 * getIO_Group and getIO_Category each append one more filter and ORDER. getInOut builds its own
 * grouped query instead.
 */
package px.peasx.invdb.stock;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.StockIO;
import px.peasx.models.pos.InvVoucher;

/**
 * Stock movements: live voucher lines that move stock (IN / OUT) with their voucher's date, number,
 * type and party and the item's units, in date order.
 */
public class StockIO_Loader {

    /**
     * The trailing space lets a filter be appended directly. The two date placeholders come before
     * any appended one, so callers bind from and to before the id.
     */
    private static final String SELECT = "SELECT v.ID, v.MASTER_ID, m.LONG_DATE, m.LEDGER_ID, m.LEDGER_NAME, "
            + "m.VCH_GROUP, m.VCH_TYPE, m.VOUCHER_NO AS VCH_NO, v.INVENTORY_IO, v.IO_QNTY_SUB_UNIT, v.SHIPPED_AMOUNT, "
            + "v.ITEM_ID, i.ITEM_NAME, v.BATCH_NO, i.UNIT AS ITEM_UNIT, i.SUB_UNIT AS ITEM_SUB_UNIT, "
            + "i.SUB_UNIT_VALUE AS UNIT_VALUE, i.GROUP_ID, i.CATEGORY_ID "
            + "FROM INV_VOUCHER v JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID JOIN INVENTORY i ON i.ID = v.ITEM_ID "
            + "WHERE v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' AND v.INVENTORY_IO IN ('IN', 'OUT') "
            + "AND m.LONG_DATE BETWEEN ? AND ? ";
    /**
     * Sorting by the line id after the date keeps lines of the same day in entry order.
     */
    private static final String ORDER = " ORDER BY m.LONG_DATE, v.ID";

    /** One item's movements. */
    public ArrayList<InvVoucher> getIO(long itemId, long from, long to) {
        return new DbObject<>(InvVoucher.class).setQuery(SELECT + "AND v.ITEM_ID = ?" + ORDER)
                .bindParam(from).bindParam(to).bindParam(itemId).getAll();
    }

    /** Movements summed per item and direction (one row each), as the date-wise in/out report shows them. */
    public ArrayList<StockIO> getInOut(long from, long to) {
        // Batches are not part of the grouping, so MAX(BATCH_NO) picks one batch number per item
        // and direction. There is no ORDER BY, so the row order is whatever the database returns.
        return new DbObject<>(StockIO.class)
                .setQuery("SELECT v.ITEM_ID, i.ITEM_NAME, MAX(v.BATCH_NO) AS BATCH_NO, i.UNIT AS ITEM_UNIT, "
                        + "i.SUB_UNIT AS ITEM_SUB_UNIT, i.SUB_UNIT_VALUE AS UNIT_VALUE, v.INVENTORY_IO, "
                        + "SUM(v.IO_QNTY_SUB_UNIT) AS IO_QNTY_SUB_UNIT, SUM(v.SHIPPED_AMOUNT) AS SHIPPED_AMOUNT "
                        + "FROM INV_VOUCHER v JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID JOIN INVENTORY i ON i.ID = v.ITEM_ID "
                        + "WHERE v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' AND v.INVENTORY_IO IN ('IN', 'OUT') "
                        + "AND m.LONG_DATE BETWEEN ? AND ? "
                        + "GROUP BY v.ITEM_ID, i.ITEM_NAME, i.UNIT, i.SUB_UNIT, i.SUB_UNIT_VALUE, v.INVENTORY_IO")
                .bindParam(from).bindParam(to).getAll();
    }

    /**
     * Matches on the GROUP_ID of the line's INVENTORY row and maps rows to StockIO, not
     * InvVoucher.
     */
    public ArrayList<StockIO> getIO_Group(long groupId, long from, long to) {
        return new DbObject<>(StockIO.class).setQuery(SELECT + "AND i.GROUP_ID = ?" + ORDER)
                .bindParam(from).bindParam(to).bindParam(groupId).getAll();
    }

    /**
     * Same as getIO_Group, but filtered on CATEGORY_ID.
     */
    public ArrayList<StockIO> getIO_Category(long categoryId, long from, long to) {
        return new DbObject<>(StockIO.class).setQuery(SELECT + "AND i.CATEGORY_ID = ?" + ORDER)
                .bindParam(from).bindParam(to).bindParam(categoryId).getAll();
    }
}
