/*
 * Builds one summary row per voucher type for a date range, counting and totalling only the active
 * vouchers whose date falls within it.
 */
package px.peasx.posdb.daybook;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Day-book statistics: every voucher type with its live voucher count and grand total in a range.
 */
public class DayBookLoader {

    public ArrayList<InvVoucherMaster> getStatistics(long from, long to) {
        // The date and active filters sit in the LEFT JOIN's ON clause, so a type with no matching
        // vouchers still appears, with count 0 and, through COALESCE, total 0.
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT t.VOUCHER_NAME AS VCH_TYPE, t.GROUP_NAME AS VCH_GROUP, COUNT(m.ID) AS INVOICE_COUNT, "
                        + "COALESCE(SUM(m.GRAND_TOTAL), 0) AS GRAND_TOTAL FROM INV_VOUCHER_TYPE t "
                        + "LEFT JOIN INV_VOUCHER_MASTER m ON m.VCH_TYPE = t.VOUCHER_NAME AND m.VCH_GROUP = t.GROUP_NAME "
                        + "AND m.IS_ACTIVE = 'Y' AND m.LONG_DATE BETWEEN ? AND ? "
                        + "GROUP BY t.ID, t.VOUCHER_NAME, t.GROUP_NAME ORDER BY t.ID")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }
}
