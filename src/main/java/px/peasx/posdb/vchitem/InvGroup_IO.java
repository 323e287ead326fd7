/*
 * Sums the lines of active vouchers of one type per item group, between two inclusive line dates.
 * A line is skipped when either the line or its master is inactive. The left join to INV_CATEGORY
 * keeps groups without a category row, and their name comes back null.
 */
package px.peasx.posdb.vchitem;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucher;

/**
 * Voucher lines of one voucher type summed per item group over a date range (totals as in
 * InvCategory_IO).
 */
public class InvGroup_IO {

    /**
     * The date filter uses the line's LONGDATE, not the master's LONG_DATE. Values are bound as
     * type, from, to.
     */
    public ArrayList<InvVoucher> IO_GroupSummary(long from, long to, String vchType) {
        return new DbObject<>(InvVoucher.class)
                .setQuery("SELECT v.ITEM_GROUP_ID, g.CATEGORY_NAME AS ITEM_GROUP_NAME, " + InvCategory_IO.SUMS
                        + "FROM INV_VOUCHER v JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID "
                        + "LEFT JOIN INV_CATEGORY g ON g.ID = v.ITEM_GROUP_ID "
                        + "WHERE m.VCH_TYPE = ? AND v.LONGDATE BETWEEN ? AND ? AND v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' "
                        + "GROUP BY v.ITEM_GROUP_ID, g.CATEGORY_NAME ORDER BY g.CATEGORY_NAME")
                .bindParam(vchType)
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }
}
