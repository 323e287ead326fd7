package px.peasx.posdb.so;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Live sale orders (group SALE ORDER) by date range or by a search text.
 */
public class SOMaster__Loader {

    /**
     * The trailing space lets the appended "AND ..." clauses join directly.
     */
    private static final String ORDERS = "SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'SALE ORDER' AND IS_ACTIVE = 'Y' ";

    public ArrayList<InvVoucherMaster> loadByDate(long from, long to) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery(ORDERS + "AND LONG_DATE BETWEEN ? AND ? ORDER BY LONG_DATE, ID")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    /** Voucher number or party containing the text. */
    public ArrayList<InvVoucherMaster> loadSearchResult(String text) {
        // Upper-cased to match the UPPER() columns for a case-insensitive search. text must not be
        // null.
        String s = "%" + text.toUpperCase() + "%";
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery(ORDERS + "AND (UPPER(VOUCHER_NO) LIKE ? OR UPPER(LEDGER_NAME) LIKE ?) ORDER BY LONG_DATE, ID")
                .bindParam(s)
                .bindParam(s)
                .getAll();
    }
}
