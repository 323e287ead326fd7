/*
 * Runs one aggregate query over the active PURCHASE vouchers between two LONG_DATE bounds and maps
 * its single result row to an InvVoucherMaster. The party overload reuses the same SQL and appends
 * a ledger condition to it.
 */
package px.peasx.posdb.purchase;

import app.db.query.DbObject;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Totals of the purchases in a date range (all parties or one): invoice count and the summed
 * amounts, as one InvVoucherMaster.
 */
public class Purchase_Sum {

    /**
     * BETWEEN includes both bounds. Over a range with no vouchers, COUNT(*) gives 0, but each SUM
     * is SQL NULL because none is wrapped in COALESCE.
     */
    static final String SQL = "SELECT COUNT(*) AS INVOICE_COUNT, SUM(ITEM_TOTAL) AS ITEM_TOTAL, "
            + "SUM(SUM_OF_MRP_TOTAL) AS SUM_OF_MRP_TOTAL, SUM(TOTAL_AMOUNT_BILLED) AS TOTAL_AMOUNT_BILLED, "
            + "SUM(DISCOUNT_AMOUNT) AS DISCOUNT_AMOUNT, SUM(TREAD_N_CASH_DISC) AS TREAD_N_CASH_DISC, "
            + "SUM(CHARGED_AMOUNT) AS CHARGED_AMOUNT, SUM(ADJUSTMENT) AS ADJUSTMENT, SUM(TAX_AMOUNT) AS TAX_AMOUNT, "
            + "SUM(GRAND_TOTAL) AS GRAND_TOTAL FROM INV_VOUCHER_MASTER "
            + "WHERE VCH_GROUP = 'PURCHASE' AND IS_ACTIVE = 'Y' AND LONG_DATE BETWEEN ? AND ?";

    public InvVoucherMaster getbyDate(long from, long to) {
        return new DbObject<>(InvVoucherMaster.class).setQuery(SQL).bindParam(from).bindParam(to).get();
    }

    /**
     * The ledger condition is appended after the date placeholders. That is why the ledger id is
     * bound third, even though it is the first argument.
     */
    public InvVoucherMaster getbyDate(long ledgerId, long from, long to) {
        return new DbObject<>(InvVoucherMaster.class).setQuery(SQL + " AND LEDGER_ID = ?")
                .bindParam(from).bindParam(to).bindParam(ledgerId).get();
    }
}
