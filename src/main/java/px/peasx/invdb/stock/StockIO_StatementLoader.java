package px.peasx.invdb.stock;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.StockIO;

/**
 * Quantities (sub-units) of live voucher lines summed per item for the stock statements: per
 * direction (IN/OUT), or per voucher type and direction (orders included), in a period.
 */
public class StockIO_StatementLoader {

    /**
     * The %s takes TYPE or "". Because TYPE ends in a comma, the empty case leaves valid SQL.
     */
    private static final String SELECT = "SELECT v.ITEM_ID, i.ITEM_NAME, i.UNIT AS ITEM_UNIT, i.SUB_UNIT AS ITEM_SUB_UNIT, "
            + "i.SUB_UNIT_VALUE AS UNIT_VALUE, %s v.INVENTORY_IO, SUM(v.IO_QNTY_SUB_UNIT) AS IO_QNTY_SUB_UNIT, "
            + "SUM(v.SHIPPED_AMOUNT) AS SHIPPED_AMOUNT "
            + "FROM INV_VOUCHER v JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID JOIN INVENTORY i ON i.ID = v.ITEM_ID "
            + "WHERE v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' ";
    /**
     * The same %s must get the same text as in SELECT, or VCH_TYPE would be selected but not
     * grouped.
     */
    private static final String GROUP = " GROUP BY v.ITEM_ID, i.ITEM_NAME, i.UNIT, i.SUB_UNIT, i.SUB_UNIT_VALUE, %s "
            + "v.INVENTORY_IO ORDER BY i.ITEM_NAME";
    private static final String STOCK = "AND v.INVENTORY_IO IN ('IN', 'OUT') ";
    private static final String RANGE = "AND m.LONG_DATE BETWEEN ? AND ? ";
    private static final String TYPE = "m.VCH_TYPE,";

    /**
     * Params are bound in order, so they must follow the placeholders in where: range first, then
     * any ledger id.
     */
    private ArrayList<StockIO> list(boolean byType, String where, Object... params) {
        String t = byType ? TYPE : "";
        DbObject<StockIO> db = new DbObject<>(StockIO.class)
                .setQuery(String.format(SELECT, t) + where + String.format(GROUP, t));
        for (Object p : params) {
            db.bindParam(p);
        }
        return db.getAll();
    }

    /** IN and OUT per item. */
    public ArrayList<StockIO> statementSummary(long from, long to) {
        return list(false, STOCK + RANGE, from, to);
    }

    /** Per item, voucher type and direction, for one party. */
    public ArrayList<StockIO> statementSummary(long from, long to, long ledgerId) {
        // There is no STOCK filter here, so lines of any INVENTORY_IO value are counted, not only
        // IN and OUT.
        return list(true, RANGE + "AND m.LEDGER_ID = ?", from, to, ledgerId);
    }

    /** Per item, voucher type and direction (orders too). */
    public ArrayList<StockIO> statementSummaryAll(long from, long to) {
        return list(true, RANGE, from, to);
    }

    public ArrayList<StockIO> statementSummaryMovemrnt(long from, long to) {
        return statementSummaryAll(from, to);
    }

    /** IN and OUT per item before the date. */
    public ArrayList<StockIO> getOpeningList(long before) {
        // This is strictly before the date, so lines on the date itself belong to the period, not
        // the opening.
        return list(false, STOCK + "AND m.LONG_DATE < ?", before);
    }
}
