package px.peasx.invdb.stock;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.StockIO;

/**
 * Value (shipped amount) of live stock movements in a period, summed per item group and direction.
 */
public class Stock_IO_Group_Loader {

    /**
     * Group names also come from INV_CATEGORY, joined on the item's GROUP_ID, with CATEGORY_NAME
     * read as GROUP_NAME. LEFT JOIN keeps items with no matching row, under a null name. Each
     * group has at most two rows.
     */
    public ArrayList<StockIO> LoadByGroup(long from, long to) {
        return new DbObject<>(StockIO.class)
                .setQuery("SELECT i.GROUP_ID, g.CATEGORY_NAME AS GROUP_NAME, v.INVENTORY_IO, SUM(v.SHIPPED_AMOUNT) AS SHIPPED_AMOUNT "
                        + "FROM INV_VOUCHER v JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID "
                        + "JOIN INVENTORY i ON i.ID = v.ITEM_ID LEFT JOIN INV_CATEGORY g ON g.ID = i.GROUP_ID "
                        + "WHERE v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' AND v.INVENTORY_IO IN ('IN', 'OUT') "
                        + "AND m.LONG_DATE BETWEEN ? AND ? "
                        + "GROUP BY i.GROUP_ID, g.CATEGORY_NAME, v.INVENTORY_IO ORDER BY g.CATEGORY_NAME")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }
}
