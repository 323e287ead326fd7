/*
 * Reads active voucher lines in two ways: all lines of one master, or a single line chosen by
 * pricing id within a voucher group. The first and last lookups share byPricingId and differ only
 * in sort direction.
 */
package px.peasx.posdb.vchitem;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucher;

/**
 * Reads voucher lines (INV_VOUCHER).
 */
public class InvVoucher_Loader {

    /**
     * Lines come back in ID order.
     */
    public ArrayList<InvVoucher> byMasterId(long masterId) {
        return new DbObject<>(InvVoucher.class)
                .setQuery("SELECT * FROM INV_VOUCHER WHERE MASTER_ID = ? AND IS_ACTIVE = 'Y' ORDER BY ID")
                .bindParam(masterId)
                .getAll();
    }

    /**
     * The latest active line of the group's vouchers with this pricing id (id 0 when none).
     */
    public InvVoucher byLastPricingId(String vchGroup, long pricingId) {
        return byPricingId(vchGroup, pricingId, "DESC");
    }

    /**
     * This is the earliest line of the group with this pricing id.
     */
    public InvVoucher byFirstPricingId(String vchGroup, long pricingId) {
        return byPricingId(vchGroup, pricingId, "ASC");
    }

    /**
     * The rows are sorted by LONGDATE, then ID, in the given direction, and only the first is
     * fetched. That gives the newest line for DESC and the oldest for ASC. The order word is
     * concatenated into the SQL, not bound, because a placeholder cannot stand for a sort
     * direction.
     */
    private InvVoucher byPricingId(String vchGroup, long pricingId, String order) {
        return new DbObject<>(InvVoucher.class)
                .setQuery("SELECT v.* FROM INV_VOUCHER v JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID "
                        + "WHERE m.VCH_GROUP = ? AND v.ITEM_PRICING_ID = ? AND v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' "
                        + "ORDER BY v.LONGDATE " + order + ", v.ID " + order + " FETCH FIRST ROW ONLY")
                .bindParam(vchGroup)
                .bindParam(pricingId)
                .get();
    }
}
