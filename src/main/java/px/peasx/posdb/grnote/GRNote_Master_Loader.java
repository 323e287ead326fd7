/*
 * Loads active GRN voucher masters in builder style: byDate or searchParty prepares a query in the
 * db field and returns this, and get() runs it, so one of them must be called before get().
 */
package px.peasx.posdb.grnote;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Goods receipt notes (voucher group GRN): choose the rows with byDate or searchParty, then get()
 * them.
 */
public class GRNote_Master_Loader {

    /**
     * Null until byDate or searchParty runs; each call replaces the previous query.
     */
    DbObject<InvVoucherMaster> db;

    public GRNote_Master_Loader byDate(long from, long to) {
        db = new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'GRN' AND LONG_DATE BETWEEN ? AND ? "
                        + "AND IS_ACTIVE = 'Y' ORDER BY LONG_DATE, ID")
                .bindParam(from)
                .bindParam(to);
        return this;
    }

    public GRNote_Master_Loader searchParty(String text) {
        // The text is upper-cased and wrapped in % so it matches anywhere in the upper-cased party
        // name, with results in date, then id order.
        db = new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'GRN' AND IS_ACTIVE = 'Y' "
                        + "AND UPPER(LEDGER_NAME) LIKE ? ORDER BY LONG_DATE, ID")
                .bindParam("%" + text.toUpperCase() + "%");
        return this;
    }

    public ArrayList<InvVoucherMaster> get() {
        return db.getAll();
    }
}
