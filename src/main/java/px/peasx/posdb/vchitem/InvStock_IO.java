/*
 * Each public method assembles SQL from the FROM, SUMMARY, BY_ITEM and GROUP_OR_TYPE pieces and
 * passes it to query(), with values in placeholder order. query() binds them one by one and
 * returns InvVoucher rows. The summaries join INVENTORY for code, name and units and give one row
 * per item. The ItemInVoucher overloads return raw lines with the master's party columns. The date
 * filter is on the master's LONG_DATE, and both the line and the master must be active.
 */
package px.peasx.posdb.vchitem;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucher;

/**
 * Item movement in live vouchers over a date range: per-item summaries (invoice count, also as ID
 * for the pos.hack reports, quantity in sub-units, amounts) and the lines of one item. "Group or
 * type" filters take a voucher group or a voucher type name.
 */
public class InvStock_IO {

    /**
     * The two ? marks here are from and to, and each query built from FROM binds them first. The
     * trailing space lets further AND clauses be appended directly.
     */
    private static final String FROM = " FROM INV_VOUCHER v JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID "
            + "WHERE v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' AND m.LONG_DATE BETWEEN ? AND ? ";

    /**
     * The replace inserts the INVENTORY join just before WHERE, which works because FROM contains
     * WHERE once. Being an inner join, it drops lines whose ITEM_ID has no INVENTORY row.
     * COUNT(DISTINCT v.MASTER_ID) counts vouchers, not lines: an item on two lines of one invoice
     * counts once.
     */
    private static final String SUMMARY = "SELECT v.ITEM_ID, i.ITEM_CODE, i.ITEM_NAME, i.UNIT AS ITEM_UNIT, "
            + "i.SUB_UNIT AS ITEM_SUB_UNIT, i.SUB_UNIT_VALUE AS UNIT_VALUE, COUNT(DISTINCT v.MASTER_ID) AS INVOICE_COUNT, "
            + "COUNT(DISTINCT v.MASTER_ID) AS ID, "
            + "SUM(v.IO_QNTY_SUB_UNIT) AS IO_QNTY_SUB_UNIT, SUM(v.QNTY_BILLEDD) AS QNTY_BILLEDD, "
            + "SUM(v.TOTAL_EXCL_TAX) AS TOTAL_EXCL_TAX, SUM(v.TAX_AMOUNT) AS TAX_AMOUNT, "
            + "SUM(v.TOTAL_INCL_TAX) AS TOTAL_INCL_TAX, SUM(v.BILLED_AMOUNT) AS BILLED_AMOUNT, "
            + "SUM(v.TOTAL_AMOUNT) AS TOTAL_AMOUNT, SUM(v.DISC_AMOUNT) AS DISC_AMOUNT, "
            + "SUM(v.AMOUNT_AFTER_DISCOUNT) AS AMOUNT_AFTER_DISCOUNT"
            + FROM.replace("WHERE", "JOIN INVENTORY i ON i.ID = v.ITEM_ID WHERE");

    /**
     * This starts the GROUP BY, so it has to come after every WHERE condition. It lists every
     * non-aggregated item column.
     */
    private static final String BY_ITEM = " GROUP BY v.ITEM_ID, i.ITEM_CODE, i.ITEM_NAME, i.UNIT, i.SUB_UNIT, "
            + "i.SUB_UNIT_VALUE ORDER BY i.ITEM_NAME";

    /**
     * The caller's string is bound to both ? marks, so it matches whether it names a voucher group
     * or a voucher type.
     */
    private static final String GROUP_OR_TYPE = "AND (m.VCH_GROUP = ? OR m.VCH_TYPE = ?) ";

    /**
     * Values are bound as from, to, group.
     */
    public ArrayList<InvVoucher> IOSummary_byVchGroup(long from, long to, String vchGroup) {
        return query(SUMMARY + "AND m.VCH_GROUP = ?" + BY_ITEM, from, to, vchGroup);
    }

    public ArrayList<InvVoucher> IOSummary_byVchType(long from, long to, String vchType) {
        return query(SUMMARY + "AND m.VCH_TYPE = ?" + BY_ITEM, from, to, vchType);
    }

    /**
     * This is IOSummary_byVchGroup fixed to the PURCHASE RETURN group.
     */
    public ArrayList<InvVoucher> IOSummary_PR(long from, long to) {
        return IOSummary_byVchGroup(from, to, "PURCHASE RETURN");
    }

    /**
     * This is IOSummary_byVchGroup fixed to the SALE RETURN group.
     */
    public ArrayList<InvVoucher> IOSummary_SR(long from, long to) {
        return IOSummary_byVchGroup(from, to, "SALE RETURN");
    }

    /** Items of one item group. */
    public ArrayList<InvVoucher> IOSummary_byVchTypeAndGroup(long from, long to, String vchType, long groupId) {
        // vchType is passed twice to fill GROUP_OR_TYPE, giving the bind order from, to, vchType,
        // vchType, groupId.
        return query(SUMMARY + GROUP_OR_TYPE + "AND v.ITEM_GROUP_ID = ?" + BY_ITEM, from, to, vchType, vchType, groupId);
    }

    /** Items of one item group and category. */
    public ArrayList<InvVoucher> IOSummary_byVchTypeAndCategory(long from, long to, String vchType, long groupId, long categoryId) {
        // Bind order is from, to, vchType twice, groupId, categoryId.
        return query(SUMMARY + GROUP_OR_TYPE + "AND v.ITEM_GROUP_ID = ? AND v.ITEM_CATEGORY_ID = ?" + BY_ITEM,
                from, to, vchType, vchType, groupId, categoryId);
    }

    /** The item's lines, with the voucher's party. */
    public ArrayList<InvVoucher> ItemInVoucher(long itemId, String vchType, long from, long to) {
        // Lines are ordered by the master's date and then by line id. Values are from, to, vchType
        // twice, itemId.
        return query("SELECT v.*, m.LEDGER_ID, m.LEDGER_NAME" + FROM + GROUP_OR_TYPE
                + "AND v.ITEM_ID = ? ORDER BY m.LONG_DATE, v.ID", from, to, vchType, vchType, itemId);
    }

    /** The item's lines in one party's vouchers. */
    public ArrayList<InvVoucher> ItemInVoucher(long itemId, long ledgerId, String vchType, long from, long to) {
        // The ledger id is bound last, after the item id, following the order of the conditions.
        return query("SELECT v.*, m.LEDGER_ID, m.LEDGER_NAME" + FROM + GROUP_OR_TYPE
                + "AND v.ITEM_ID = ? AND m.LEDGER_ID = ? ORDER BY m.LONG_DATE, v.ID", from, to, vchType, vchType, itemId, ledgerId);
    }

    /**
     * Binds params in the order given, so each caller's argument list has to follow the ? order of
     * its SQL.
     */
    private ArrayList<InvVoucher> query(String sql, Object... params) {
        DbObject<InvVoucher> db = new DbObject<>(InvVoucher.class).setQuery(sql);
        for (Object p : params) {
            db.bindParam(p);
        }
        return db.getAll();
    }
}
