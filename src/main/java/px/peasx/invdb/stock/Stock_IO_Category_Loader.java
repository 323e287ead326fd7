/*
 * Runs one grouped query over active lines of active vouchers, joined to the item and its
 * category.
 */
package px.peasx.invdb.stock;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.StockIO;

/**
 * Value (shipped amount) of live stock movements in a period, summed per item category and direction.
 */
public class Stock_IO_Category_Loader {

    /**
     * LEFT JOIN keeps items whose CATEGORY_ID has no INV_CATEGORY row; they form a group with a
     * null name. Each category yields at most two rows, IN and OUT. A direction with no lines in
     * the period has no row.
     */
    public ArrayList<StockIO> LoadByCategory(long from, long to) {
        return new DbObject<>(StockIO.class)
                .setQuery("SELECT i.CATEGORY_ID, c.CATEGORY_NAME, v.INVENTORY_IO, SUM(v.SHIPPED_AMOUNT) AS SHIPPED_AMOUNT "
                        + "FROM INV_VOUCHER v JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID "
                        + "JOIN INVENTORY i ON i.ID = v.ITEM_ID LEFT JOIN INV_CATEGORY c ON c.ID = i.CATEGORY_ID "
                        + "WHERE v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' AND v.INVENTORY_IO IN ('IN', 'OUT') "
                        + "AND m.LONG_DATE BETWEEN ? AND ? "
                        + "GROUP BY i.CATEGORY_ID, c.CATEGORY_NAME, v.INVENTORY_IO ORDER BY c.CATEGORY_NAME")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }
}
