/*
 * Loads active PURCHASE ORDER voucher masters by date range, by search text or by party. The party
 * queries go through the proforma Loader.byGroup helper, and the per-party summary goes to the
 * challan party summary loader under the same group name.
 */
package px.peasx.posdb.po;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.Party_Summery_Purchase_Order;
import px.peasx.models.pos.PurchaseOrderMaster;

/**
 * Purchase orders (voucher group PURCHASE ORDER): by date range, or by party name or voucher
 * number.
 */
public class POMaster__Loader {

    public ArrayList<InvVoucherMaster> loadByDate(long from, long to) {
        // Both date bounds are inclusive, and results run in date, then id order.
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'PURCHASE ORDER' "
                        + "AND LONG_DATE BETWEEN ? AND ? AND IS_ACTIVE = 'Y' ORDER BY LONG_DATE, ID")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    public ArrayList<InvVoucherMaster> loadSearchResult(String text) {
        // The text is upper-cased, wrapped in % and bound twice so it can match either the party
        // name or the voucher number; "po" finds "PO/12".
        String like = "%" + text.toUpperCase() + "%";
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'PURCHASE ORDER' AND IS_ACTIVE = 'Y' "
                        + "AND (UPPER(LEDGER_NAME) LIKE ? OR UPPER(VOUCHER_NO) LIKE ?) ORDER BY LONG_DATE, ID")
                .bindParam(like)
                .bindParam(like)
                .getAll();
    }

    /** One party's purchase orders of all dates (pos.hack.purchase_order.Partywise). */
    public ArrayList<PurchaseOrderMaster> loadByDateAndLedger(long ledgerId) {
        // byGroup adds the group and IS_ACTIVE = 'Y' conditions and binds the group first, so this
        // condition needs only the ledger id; rows are mapped to PurchaseOrderMaster in date, then
        // id order.
        return px.peasx.posdb.proforma.Loader.byGroup(PurchaseOrderMaster.class, "PURCHASE ORDER", "LEDGER_ID = ?", ledgerId);
    }

    public ArrayList<PurchaseOrderMaster> loadByDateAndLedger(long ledgerId, long from, long to) {
        // The parameters follow the placeholder order: ledger id, then the inclusive from and to
        // dates.
        return px.peasx.posdb.proforma.Loader.byGroup(PurchaseOrderMaster.class, "PURCHASE ORDER",
                "LEDGER_ID = ? AND LONG_DATE BETWEEN ? AND ?", ledgerId, from, to);
    }

    /** Purchase order totals per party (pos.hack.purchase_order.Party__Summery). */
    public ArrayList<Party_Summery_Purchase_Order> loadPartySummary(long from, long to) {
        return px.peasx.posdb.challan.Party_Summary_Loader.byGroup(Party_Summery_Purchase_Order.class, "PURCHASE ORDER", from, to);
    }
}
