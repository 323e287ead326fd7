/*
 * Each method builds a fresh DbObject for InvVoucherMaster, binds its values in the order of the ?
 * marks and returns every matching row. Only active vouchers of group PURCHASE RETURN are read.
 * Plain lists are sorted by LONG_DATE, with ties broken by ID. The party summary is sorted by
 * party name.
 */
package px.peasx.posdb.purchase_return;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Purchase returns (voucher group PURCHASE RETURN): by date range, by party name or voucher
 * number, and per party.
 */
public class PRMaster_Loader {

    /**
     * Both bounds are inclusive because of BETWEEN. A from later than to matches nothing.
     */
    public ArrayList<InvVoucherMaster> getByDate(long from, long to) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'PURCHASE RETURN' "
                        + "AND LONG_DATE BETWEEN ? AND ? AND IS_ACTIVE = 'Y' ORDER BY LONG_DATE, ID")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    /**
     * The like pattern is built once and bound to both placeholders, so a return qualifies when
     * either its party name or its voucher number contains the text.
     */
    public ArrayList<InvVoucherMaster> loadSearch(String text) {
        String like = "%" + text + "%";
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'PURCHASE RETURN' AND IS_ACTIVE = 'Y' "
                        + "AND (UPPER(LEDGER_NAME) LIKE ? OR UPPER(VOUCHER_NO) LIKE ?) ORDER BY LONG_DATE, ID")
                .bindParam(like)
                .bindParam(like)
                .getAll();
    }

    /** One row per party: ledger id and name, invoice count and summed grand total. */
    public ArrayList<InvVoucherMaster> getPartySummary(long from, long to) {
        // Grouping uses both LEDGER_ID and LEDGER_NAME, so vouchers of one ledger stored under two
        // different names give two rows. Example: returns of 100, 250 and 50 for one party give
        // INVOICE_COUNT 3 and GRAND_TOTAL 400.
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT LEDGER_ID, LEDGER_NAME, COUNT(*) AS INVOICE_COUNT, SUM(GRAND_TOTAL) AS GRAND_TOTAL "
                        + "FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'PURCHASE RETURN' AND LONG_DATE BETWEEN ? AND ? "
                        + "AND IS_ACTIVE = 'Y' GROUP BY LEDGER_ID, LEDGER_NAME ORDER BY LEDGER_NAME")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    /**
     * The ledger id is bound first because its placeholder comes before the date range in the SQL.
     */
    public ArrayList<InvVoucherMaster> getByParty(long ledgerId, long from, long to) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'PURCHASE RETURN' AND LEDGER_ID = ? "
                        + "AND LONG_DATE BETWEEN ? AND ? AND IS_ACTIVE = 'Y' ORDER BY LONG_DATE, ID")
                .bindParam(ledgerId)
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }
}
