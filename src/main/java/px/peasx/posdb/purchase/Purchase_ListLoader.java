/*
 * Loads active PURCHASE voucher masters in builder style: byParty or byDate stores a prepared
 * query in db and returns this for chaining, and get() runs it, so a selector must come before
 * get().
 */
package px.peasx.posdb.purchase;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Purchase vouchers (group PURCHASE): choose the rows with byParty or byDate, then get() them.
 */
public class Purchase_ListLoader {

    /**
     * The constant has no trailing space, so each appended clause begins with one.
     */
    static final String SQL = "SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'PURCHASE' AND IS_ACTIVE = 'Y'";

    DbObject<InvVoucherMaster> db;

    public Purchase_ListLoader byParty(long ledgerId) {
        db = new DbObject<>(InvVoucherMaster.class)
                .setQuery(SQL + " AND LEDGER_ID = ? ORDER BY LONG_DATE, ID")
                .bindParam(ledgerId);
        return this;
    }

    /**
     * Narrows the party's purchases to an inclusive date range; the ledger id binds first to match
     * the placeholder order.
     */
    public Purchase_ListLoader byParty(long ledgerId, long from, long to) {
        db = new DbObject<>(InvVoucherMaster.class)
                .setQuery(SQL + " AND LEDGER_ID = ? AND LONG_DATE BETWEEN ? AND ? ORDER BY LONG_DATE, ID")
                .bindParam(ledgerId)
                .bindParam(from)
                .bindParam(to);
        return this;
    }

    public Purchase_ListLoader byDate(long from, long to) {
        db = new DbObject<>(InvVoucherMaster.class)
                .setQuery(SQL + " AND LONG_DATE BETWEEN ? AND ? ORDER BY LONG_DATE, ID")
                .bindParam(from)
                .bindParam(to);
        return this;
    }

    public ArrayList<InvVoucherMaster> get() {
        return db.getAll();
    }
}
