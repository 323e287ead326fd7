/*
 * Returns active SALE vouchers as InvVoucherMaster lists, either inside an inclusive LONG_DATE
 * range or matching a search text. Both lists are sorted by date and then id.
 */
package px.peasx.posdb.sale;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Live sale vouchers (group SALE) by date range or by a search text.
 */
public class SaleMaster__Loader {

    /**
     * Both bounds are inclusive. When from is later than to, the list is empty.
     */
    public ArrayList<InvVoucherMaster> loadByDate(long from, long to) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'SALE' AND IS_ACTIVE = 'Y' "
                        + "AND LONG_DATE BETWEEN ? AND ? ORDER BY LONG_DATE, ID")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    /** Voucher number, party or customer name containing the text. */
    public ArrayList<InvVoucherMaster> loadSearchResult(String text) {
        // The text is upper-cased because the SQL compares upper-cased columns, which makes the
        // match case-blind. Example: "ram" becomes %RAM%. A null text throws NullPointerException
        // here.
        String s = "%" + text.toUpperCase() + "%";
        // The same pattern is bound three times, once for each LIKE.
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'SALE' AND IS_ACTIVE = 'Y' "
                        + "AND (UPPER(VOUCHER_NO) LIKE ? OR UPPER(LEDGER_NAME) LIKE ? OR UPPER(NAME) LIKE ?) "
                        + "ORDER BY LONG_DATE, ID")
                .bindParam(s)
                .bindParam(s)
                .bindParam(s)
                .getAll();
    }
}
