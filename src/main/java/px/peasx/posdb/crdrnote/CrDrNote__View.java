/*
 * Both public methods feed one query that differs only in the voucher group bound to it.
 */
package px.peasx.posdb.crdrnote;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Credit notes (voucher group CRNOTE) and debit notes (DRNOTE) in a date range.
 */
public class CrDrNote__View {

    public ArrayList<InvVoucherMaster> getCrNoteAll(long from, long to) {
        return byGroup("CRNOTE", from, to);
    }

    public ArrayList<InvVoucherMaster> getDrNoteAll(long from, long to) {
        return byGroup("DRNOTE", from, to);
    }

    /**
     * Binds the group text unchecked, so an unknown group gives an empty list; live rows come
     * sorted by date, then by id, with both date bounds included.
     */
    ArrayList<InvVoucherMaster> byGroup(String vchGroup, long from, long to) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = ? AND LONG_DATE BETWEEN ? AND ? "
                        + "AND IS_ACTIVE = 'Y' ORDER BY LONG_DATE, ID")
                .bindParam(vchGroup)
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }
}
