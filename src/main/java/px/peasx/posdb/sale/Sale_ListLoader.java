/*
 * A selector method (byDate, byParty or partySummary) sets the query and binds its values on the
 * one DbObject the instance holds, then returns this so get() can be chained. get() runs whatever
 * that DbObject was given, so a selector has to be called before get().
 */
package px.peasx.posdb.sale;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Lists of live sale vouchers: pick the list (byDate, byParty, partySummary), then get() it.
 */
public class Sale_ListLoader {

    /**
     * The shared FROM and WHERE part ends with a space, so each selector appends its own AND
     * clause directly.
     */
    private static final String SALES = "FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'SALE' AND IS_ACTIVE = 'Y' ";

    /**
     * This DbObject is shared by every selector of this instance.
     */
    private DbObject<InvVoucherMaster> db = new DbObject<>(InvVoucherMaster.class);

    public Sale_ListLoader byDate(long from, long to) {
        db.setQuery("SELECT * " + SALES + "AND LONG_DATE BETWEEN ? AND ? ORDER BY LONG_DATE, ID")
                .bindParam(from).bindParam(to);
        return this;
    }

    /**
     * This overload has no date bounds, so it returns every active sale of the party.
     */
    public Sale_ListLoader byParty(long ledgerId) {
        db.setQuery("SELECT * " + SALES + "AND LEDGER_ID = ? ORDER BY LONG_DATE, ID").bindParam(ledgerId);
        return this;
    }

    /**
     * Values are bound as ledger id, from, to, in placeholder order.
     */
    public Sale_ListLoader byParty(long ledgerId, long from, long to) {
        db.setQuery("SELECT * " + SALES + "AND LEDGER_ID = ? AND LONG_DATE BETWEEN ? AND ? ORDER BY LONG_DATE, ID")
                .bindParam(ledgerId).bindParam(from).bindParam(to);
        return this;
    }

    /** One row per party: invoice count and summed amounts. */
    public Sale_ListLoader partySummary(long from, long to) {
        // Only item total, trade and cash discount, charged amount, tax and grand total are
        // summed. One row comes out for each ledger id and name pair.
        db.setQuery("SELECT LEDGER_ID, LEDGER_NAME, COUNT(*) AS INVOICE_COUNT, SUM(ITEM_TOTAL) AS ITEM_TOTAL, "
                + "SUM(TREAD_N_CASH_DISC) AS TREAD_N_CASH_DISC, SUM(CHARGED_AMOUNT) AS CHARGED_AMOUNT, "
                + "SUM(TAX_AMOUNT) AS TAX_AMOUNT, SUM(GRAND_TOTAL) AS GRAND_TOTAL "
                + SALES + "AND LONG_DATE BETWEEN ? AND ? GROUP BY LEDGER_ID, LEDGER_NAME ORDER BY LEDGER_NAME")
                .bindParam(from).bindParam(to);
        return this;
    }

    /**
     * Returns the rows of the query set by the last selector call.
     */
    public ArrayList<InvVoucherMaster> get() {
        return db.getAll();
    }
}
