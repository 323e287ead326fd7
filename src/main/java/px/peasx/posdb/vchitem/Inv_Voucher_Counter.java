/*
 * TotalInvoice, getTotalSum and getTotalCount each run the same aggregate query through sums() and
 * read different fields from its one row. Calling two of them therefore queries twice.
 * rowCountInVoucher is a separate count for one batch. Every query reads INV_VOUCHER alone and
 * skips inactive lines.
 */
package px.peasx.posdb.vchitem;

import app.db.query.DbObject;

import px.peasx.models.pos.InvVoucher;

/**
 * Counts and sums of an item's live voucher lines (INV_VOUCHER).
 */
public class Inv_Voucher_Counter {

    /**
     * The leading space lets this follow a select list. Its ? is the item id, bound first.
     */
    private static final String LIVE = " FROM INV_VOUCHER WHERE ITEM_ID = ? AND IS_ACTIVE = 'Y'";

    /**
     * Counts lines, not vouchers, of the item carrying that batch number.
     */
    public int rowCountInVoucher(long invId, String batchNo) {
        return new DbObject<>(InvVoucher.class)
                .setQuery("SELECT COUNT(*) AS ITEM_COUNT" + LIVE + " AND BATCH_NO = ?")
                .bindParam(invId)
                .bindParam(batchNo)
                .get().getItemCount();
    }

    /** Number of vouchers of the type that hold the item. */
    public int TotalInvoice(long itemId, String vchType) {
        // INVOICE_COUNT comes from COUNT(DISTINCT MASTER_ID), so several lines in one voucher
        // count once.
        return sums(itemId, vchType).getInvoiceCount();
    }

    /** {billed, shipped, unbilled, total, discount, tax} amounts. */
    public double[] getTotalSum(long itemId, String vchType) {
        InvVoucher v = sums(itemId, vchType);
        return new double[]{v.getBilledAmount(), v.getShippedAmount(), v.getUnbilledAmount(),
            v.getTotalAmount(), v.getDiscAmount(), v.getTaxAmount()};
    }

    /** {billed, shipped, unbilled} quantities as text. */
    public String[] getTotalCount(long itemId, String vchType) {
        // Each quantity is turned into text with String.valueOf. Example: a billed sum of 12.5
        // gives "12.5".
        InvVoucher v = sums(itemId, vchType);
        return new String[]{String.valueOf(v.getQntyBilledd()), String.valueOf(v.getQntyShipped()),
            String.valueOf(v.getQntyUnbilled())};
    }

    /**
     * COALESCE makes every sum 0 when the item has no live lines of the type, so the getters read
     * zeros and INVOICE_COUNT is 0. VCH_TYPE here is the line's own column, since no master is
     * joined.
     */
    private InvVoucher sums(long itemId, String vchType) {
        return new DbObject<>(InvVoucher.class)
                .setQuery("SELECT COUNT(DISTINCT MASTER_ID) AS INVOICE_COUNT, "
                        + "COALESCE(SUM(BILLED_AMOUNT), 0) AS BILLED_AMOUNT, COALESCE(SUM(SHIPPED_AMOUNT), 0) AS SHIPPED_AMOUNT, "
                        + "COALESCE(SUM(UNBILLED_AMOUNT), 0) AS UNBILLED_AMOUNT, COALESCE(SUM(TOTAL_AMOUNT), 0) AS TOTAL_AMOUNT, "
                        + "COALESCE(SUM(DISC_AMOUNT), 0) AS DISC_AMOUNT, COALESCE(SUM(TAX_AMOUNT), 0) AS TAX_AMOUNT, "
                        + "COALESCE(SUM(QNTY_BILLEDD), 0) AS QNTY_BILLEDD, COALESCE(SUM(QNTY_SHIPPED), 0) AS QNTY_SHIPPED, "
                        + "COALESCE(SUM(QNTY_UNBILLED), 0) AS QNTY_UNBILLED" + LIVE + " AND VCH_TYPE = ?")
                .bindParam(itemId)
                .bindParam(vchType)
                .get();
    }
}
