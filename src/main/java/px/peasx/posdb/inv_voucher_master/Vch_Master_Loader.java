/*
 * Each method builds a fresh DbObject over INV_VOUCHER_MASTER, binds its values in the order the
 * placeholders appear, and maps rows onto InvVoucherMaster. Single lookups end in get and lists
 * end in getAll. Every method except loadById keeps only rows with IS_ACTIVE = 'Y', and the list
 * queries sort by LONG_DATE, then ID, so vouchers stamped with the same time keep their insertion
 * order.
 */
package px.peasx.posdb.inv_voucher_master;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Reads voucher masters (INV_VOUCHER_MASTER); a master not found comes back with id 0.
 */
public class Vch_Master_Loader {

    /**
     * No IS_ACTIVE filter here, so a master that a merge or delete has deactivated still loads by
     * id.
     */
    public InvVoucherMaster loadById(long id) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE ID = ?")
                .bindParam(id)
                .get();
    }

    /**
     * The type and the number must both match, so the same number may exist under two voucher
     * types.
     */
    public InvVoucherMaster loadByVchNo(String vchType, String vchNo) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_TYPE = ? AND VOUCHER_NO = ? AND IS_ACTIVE = 'Y'")
                .bindParam(vchType)
                .bindParam(vchNo)
                .get();
    }

    /**
     * BETWEEN includes both bounds, so a voucher stamped exactly at from or to is listed.
     */
    public ArrayList<InvVoucherMaster> loadForDayBook(long from, long to) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE LONG_DATE BETWEEN ? AND ? AND IS_ACTIVE = 'Y' "
                        + "ORDER BY LONG_DATE, ID")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    public ArrayList<InvVoucherMaster> loadVoucherList_By_VoucherType(String vchType, long from, long to) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_TYPE = ? AND LONG_DATE BETWEEN ? AND ? "
                        + "AND IS_ACTIVE = 'Y' ORDER BY LONG_DATE, ID")
                .bindParam(vchType)
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    /**
     * The text is upper-cased and wrapped in % wildcards, and that one pattern is bound three
     * times, so "ravi" becomes "%RAVI%" and matches anywhere in the voucher number, ledger name or
     * name. An empty text matches every active voucher of the type.
     */
    public ArrayList<InvVoucherMaster> loadSearchResult(String vchType, String text) {
        String like = "%" + text.toUpperCase() + "%";
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_TYPE = ? AND IS_ACTIVE = 'Y' "
                        + "AND (UPPER(VOUCHER_NO) LIKE ? OR UPPER(LEDGER_NAME) LIKE ? OR UPPER(NAME) LIKE ?) "
                        + "ORDER BY LONG_DATE, ID")
                .bindParam(vchType)
                .bindParam(like)
                .bindParam(like)
                .bindParam(like)
                .getAll();
    }
}
