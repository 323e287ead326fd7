/*
 * Counts the active voucher masters of a group whose date lies in an inclusive range; the two
 * named variants only fix the group string.
 */
package px.peasx.posdb.inv_voucher_master;

import app.db.query.DbObject;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Number of live vouchers of a group in a date range.
 */
public class VchMaster_Counter {

    public int invoiceCount(String vchGroup, long from, long to) {
        // COUNT(*) without GROUP BY yields exactly one row, so get() always has a row to map and
        // an empty range gives 0.
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT COUNT(*) AS INVOICE_COUNT FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = ? "
                        + "AND IS_ACTIVE = 'Y' AND LONG_DATE BETWEEN ? AND ?")
                .bindParam(vchGroup)
                .bindParam(from)
                .bindParam(to)
                .get().getInvoiceCount();
    }

    public int invoiceCount_PurchaseReturn(long from, long to) {
        return invoiceCount("PURCHASE RETURN", from, to);
    }

    public int invoiceCount_SaleReturn(long from, long to) {
        return invoiceCount("SALE RETURN", from, to);
    }
}
