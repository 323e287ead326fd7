package px.peasx.posdb.vchitem;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucher;

/**
 * Voucher lines of one voucher type summed per item category and group over a date range. A line's
 * TOTAL_AMOUNT is its taxable value; the summary's TOTAL_AMOUNT is the total with tax.
 */
public class InvCategory_IO {

    /**
     * Dates filter the line's LONGDATE, not the voucher's. The LEFT JOINs keep lines without a
     * category or group, under null names.
     */
    public ArrayList<InvVoucher> IO_CategorySummary(long from, long to, String vchType) {
        return new DbObject<>(InvVoucher.class)
                .setQuery("SELECT v.ITEM_CATEGORY_ID, c.CATEGORY_NAME AS ITEM_CATEGORY_NAME, "
                        + "v.ITEM_GROUP_ID, g.CATEGORY_NAME AS ITEM_GROUP_NAME, " + SUMS
                        + "FROM INV_VOUCHER v JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID "
                        + "LEFT JOIN INV_CATEGORY c ON c.ID = v.ITEM_CATEGORY_ID "
                        + "LEFT JOIN INV_CATEGORY g ON g.ID = v.ITEM_GROUP_ID "
                        + "WHERE m.VCH_TYPE = ? AND v.LONGDATE BETWEEN ? AND ? AND v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' "
                        + "GROUP BY v.ITEM_CATEGORY_ID, c.CATEGORY_NAME, v.ITEM_GROUP_ID, g.CATEGORY_NAME "
                        + "ORDER BY c.CATEGORY_NAME, g.CATEGORY_NAME")
                .bindParam(vchType)
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    /**
     * A line of 100 taxable plus 18 tax plus 2 cess counts as 120. If any of the three is NULL,
     * that line adds nothing. The trailing space keeps FROM apart.
     */
    static final String SUMS = "SUM(v.BILLED_AMOUNT) AS BILLED_AMOUNT, SUM(v.DISC_AMOUNT) AS DISC_AMOUNT, "
            + "SUM(v.AMOUNT_AFTER_DISCOUNT) AS AMOUNT_AFTER_DISCOUNT, SUM(v.TAX_AMOUNT) AS TAX_AMOUNT, "
            + "SUM(v.TOTAL_AMOUNT + v.TAX_AMOUNT + v.CESS_AMOUNT) AS TOTAL_AMOUNT ";
}
