/*
 * Runs DbObject queries that append conditions and an ORDER BY to one shared base query, which
 * keeps only live challans. Date bounds are inclusive, and rows come sorted by date, then by id.
 * The two party methods map rows to ChallanMaster rather than InvVoucherMaster.
 */
package px.peasx.posdb.challan;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.ChallanMaster;
import px.peasx.models.pos.InvVoucherMaster;

/**
 * Delivery challans (voucher group CHALLAN): by date range, by party name or voucher number, and
 * one party's challans.
 */
public class CLNMaster_Loader {

    /**
     * Ends inside the WHERE clause, so each method must append its further conditions with AND.
     */
    static final String SQL = "SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'CHALLAN' AND IS_ACTIVE = 'Y'";

    public ArrayList<InvVoucherMaster> loadByDate(long from, long to) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery(SQL + " AND LONG_DATE BETWEEN ? AND ? ORDER BY LONG_DATE, ID")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    public ArrayList<InvVoucherMaster> loadSearchResult(String text) {
        // Upper-cases the text and wraps it in %, so "abc" becomes "%ABC%" and matches any name or
        // number containing it in any case; null text throws here.
        String like = "%" + text.toUpperCase() + "%";
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery(SQL + " AND (UPPER(LEDGER_NAME) LIKE ? OR UPPER(VOUCHER_NO) LIKE ?) ORDER BY LONG_DATE, ID")
                .bindParam(like)
                .bindParam(like)
                .getAll();
    }

    /**
     * Despite its name, this applies no date filter and returns all of the ledger's live challans.
     */
    public ArrayList<ChallanMaster> loadByDateAndLedger(long ledgerId) {
        return new DbObject<>(ChallanMaster.class)
                .setQuery(SQL + " AND LEDGER_ID = ? ORDER BY LONG_DATE, ID")
                .bindParam(ledgerId)
                .getAll();
    }

    public ArrayList<ChallanMaster> loadByDateAndLedger(long ledgerId, long from, long to) {
        return new DbObject<>(ChallanMaster.class)
                .setQuery(SQL + " AND LEDGER_ID = ? AND LONG_DATE BETWEEN ? AND ? ORDER BY LONG_DATE, ID")
                .bindParam(ledgerId)
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }
}
