/*
 * Loads active PURCHASE voucher masters as PurchaseMaster rows, either by inclusive date range or
 * by text matched against the party name or voucher number, in date, then id order.
 */
package px.peasx.posdb.purchase;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.PurchaseMaster;

/**
 * Purchases (voucher group PURCHASE) for the purchase register: by date range, or by party name
 * or voucher number.
 */
public class Purchase_Master_Loader {

    public ArrayList<PurchaseMaster> loadByDate(long from, long to) {
        return new DbObject<>(PurchaseMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'PURCHASE' AND LONG_DATE BETWEEN ? AND ? "
                        + "AND IS_ACTIVE = 'Y' ORDER BY LONG_DATE, ID")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    public ArrayList<PurchaseMaster> loadSearchResult(String text) {
        // The text is wrapped in % unchanged and bound to both LIKE placeholders, so it matches
        // anywhere in either column.
        String like = "%" + text + "%";
        return new DbObject<>(PurchaseMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'PURCHASE' AND IS_ACTIVE = 'Y' "
                        + "AND (UPPER(LEDGER_NAME) LIKE ? OR UPPER(VOUCHER_NO) LIKE ?) ORDER BY LONG_DATE, ID")
                .bindParam(like)
                .bindParam(like)
                .getAll();
    }
}
