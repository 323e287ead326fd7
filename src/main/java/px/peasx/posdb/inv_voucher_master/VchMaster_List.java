/*
 * Holds one DbObject created with the instance; byVchGroup sets its query and binds the group and
 * the inclusive date range, and get() runs it to return the active masters in date, then id order.
 */
package px.peasx.posdb.inv_voucher_master;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Live vouchers of a group in a date range: byVchGroup(...), then get().
 */
public class VchMaster_List {

    private DbObject<InvVoucherMaster> db = new DbObject<>(InvVoucherMaster.class);

    public VchMaster_List byVchGroup(String vchGroup, long from, long to) {
        db.setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = ? AND IS_ACTIVE = 'Y' "
                + "AND LONG_DATE BETWEEN ? AND ? ORDER BY LONG_DATE, ID")
                .bindParam(vchGroup).bindParam(from).bindParam(to);
        return this;
    }

    public ArrayList<InvVoucherMaster> get() {
        return db.getAll();
    }
}
