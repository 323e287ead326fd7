/*
 * Runs one aggregate query over the active SALE vouchers between two inclusive LONG_DATE bounds
 * and returns its single row as an InvVoucherMaster. The party overload appends a ledger condition
 * to the same SQL.
 */
package px.peasx.posdb.sale;

import app.db.query.DbObject;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Sums of live sale vouchers in a date range (all parties or one), with the invoice count.
 */
public class Sale_Sum {

    /**
     * COALESCE turns each empty SUM into 0. A range with no sales therefore yields INVOICE_COUNT 0
     * and zero amounts rather than NULL.
     */
    private static final String SUMS = "SELECT COUNT(*) AS INVOICE_COUNT, "
            + "COALESCE(SUM(TOTAL_AMOUNT_BILLED), 0) AS TOTAL_AMOUNT_BILLED, COALESCE(SUM(ITEM_TOTAL), 0) AS ITEM_TOTAL, "
            + "COALESCE(SUM(SUM_OF_MRP_TOTAL), 0) AS SUM_OF_MRP_TOTAL, COALESCE(SUM(TAX_AMOUNT), 0) AS TAX_AMOUNT, "
            + "COALESCE(SUM(GRAND_TOTAL), 0) AS GRAND_TOTAL, COALESCE(SUM(TREAD_N_CASH_DISC), 0) AS TREAD_N_CASH_DISC, "
            + "COALESCE(SUM(CHARGED_AMOUNT), 0) AS CHARGED_AMOUNT, COALESCE(SUM(ADJUSTMENT), 0) AS ADJUSTMENT "
            + "FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'SALE' AND IS_ACTIVE = 'Y' AND LONG_DATE BETWEEN ? AND ?";

    public InvVoucherMaster getbyDate(long from, long to) {
        return new DbObject<>(InvVoucherMaster.class).setQuery(SUMS).bindParam(from).bindParam(to).get();
    }

    /**
     * The ledger placeholder is appended after the two date placeholders, so the ledger id is
     * bound last.
     */
    public InvVoucherMaster getbyDate(long ledgerId, long from, long to) {
        return new DbObject<>(InvVoucherMaster.class).setQuery(SUMS + " AND LEDGER_ID = ?")
                .bindParam(from).bindParam(to).bindParam(ledgerId).get();
    }
}
