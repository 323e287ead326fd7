/*
 * Both methods append a select list and an ordering to the shared FROM clause and run it through
 * load(). load() binds the five filters in a fixed order. The left join to INVENTORY keeps lines
 * whose item has no inventory row, and their unit columns come back null.
 */
package px.peasx.posdb.vchitem;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucher;

/**
 * One party's live voucher lines of a voucher type and stock direction over a period, with the
 * item's units: each line (byPartyAllItems) or summed per item (byParty).
 */
public class Inv_Voucher_Items_Loader {

    /**
     * Placeholder order is voucher type, stock direction, ledger, from, to, and load() binds in
     * exactly that order. Voucher type and stock direction are tested on the line, while ledger
     * and date are tested on the master.
     */
    static final String FROM = " FROM INV_VOUCHER V JOIN INV_VOUCHER_MASTER M ON M.ID = V.MASTER_ID "
            + "LEFT JOIN INVENTORY I ON I.ID = V.ITEM_ID WHERE V.VCH_TYPE = ? AND V.INVENTORY_IO = ? AND M.LEDGER_ID = ? "
            + "AND M.LONG_DATE BETWEEN ? AND ? AND V.IS_ACTIVE = 'Y' AND M.IS_ACTIVE = 'Y' ";

    /**
     * Sorting by item name and then item id keeps each item's lines together, oldest first.
     */
    public ArrayList<InvVoucher> byPartyAllItems(String vchType, String ioType, long ledgerId, long from, long to) {
        return load("SELECT V.*, M.LEDGER_NAME, I.UNIT AS ITEM_UNIT, I.SUB_UNIT AS ITEM_SUB_UNIT, I.SUB_UNIT_VALUE AS UNIT_VALUE"
                + FROM + "ORDER BY V.ITEM_NAME, V.ITEM_ID, M.LONG_DATE, V.ID", vchType, ioType, ledgerId, from, to);
    }

    /**
     * MAX is used on the unit columns because they are not in the GROUP BY. Each ITEM_ID joins a
     * single INVENTORY row, so the values are the same. Grouping also by ITEM_NAME gives one row
     * per name when lines of one item carry different names. Example: lines with IO_QNTY_SUB_UNIT
     * 12 and 6 sum to 18.
     */
    public ArrayList<InvVoucher> byParty(String vchType, String ioType, long ledgerId, long from, long to) {
        return load("SELECT V.ITEM_ID, V.ITEM_NAME, MAX(I.UNIT) AS ITEM_UNIT, MAX(I.SUB_UNIT) AS ITEM_SUB_UNIT, "
                + "MAX(I.SUB_UNIT_VALUE) AS UNIT_VALUE, SUM(V.IO_QNTY_SUB_UNIT) AS IO_QNTY_SUB_UNIT, "
                + "SUM(V.BILLED_AMOUNT) AS BILLED_AMOUNT, SUM(V.UNBILLED_AMOUNT) AS UNBILLED_AMOUNT, "
                + "SUM(V.DISC_AMOUNT) AS DISC_AMOUNT, SUM(V.TAX_AMOUNT) AS TAX_AMOUNT, SUM(V.TOTAL_AMOUNT) AS TOTAL_AMOUNT"
                + FROM + "GROUP BY V.ITEM_ID, V.ITEM_NAME ORDER BY V.ITEM_NAME", vchType, ioType, ledgerId, from, to);
    }

    /**
     * Binds vchType, ioType, ledgerId, from, to in that order, matching the ? marks of FROM.
     */
    private ArrayList<InvVoucher> load(String sql, String vchType, String ioType, long ledgerId, long from, long to) {
        return new DbObject<>(InvVoucher.class).setQuery(sql).bindParam(vchType).bindParam(ioType)
                .bindParam(ledgerId).bindParam(from).bindParam(to).getAll();
    }
}
