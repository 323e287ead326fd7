/*
 * Reads active SALE RETURN vouchers. The InvVoucherMaster methods build DbObject queries on the
 * shared RETURNS prefix. The two loadByDateAndLedger overloads instead give a WHERE fragment to
 * proforma Loader.byGroup and get SaleReturnMaster objects back. Plain lists are sorted by date
 * and then id, and the summary is sorted by party name.
 */
package px.peasx.posdb.sale_return;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.SaleReturnMaster;

/**
 * Live sale-return vouchers (group SALE RETURN): by date, by party, by search text, and per party.
 */
public class SRMasterLoader {

    /**
     * The prefix ends with a space so that each method can append its own AND condition.
     */
    private static final String RETURNS = "FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'SALE RETURN' AND IS_ACTIVE = 'Y' ";

    /**
     * BETWEEN includes returns dated on either bound.
     */
    public ArrayList<InvVoucherMaster> loadByDate(long from, long to) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * " + RETURNS + "AND LONG_DATE BETWEEN ? AND ? ORDER BY LONG_DATE, ID")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    /**
     * Bind order is ledger id, from, to, matching the placeholders.
     */
    public ArrayList<InvVoucherMaster> loadByParty(long ledgerId, long from, long to) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * " + RETURNS + "AND LEDGER_ID = ? AND LONG_DATE BETWEEN ? AND ? ORDER BY LONG_DATE, ID")
                .bindParam(ledgerId)
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    /** Voucher number, party or original bill number containing the text. */
    public ArrayList<InvVoucherMaster> loadSearchResult(String text) {
        // The input is upper-cased to match the upper-cased columns, so "inv" becomes %INV%. A
        // null text throws NullPointerException.
        String s = "%" + text.toUpperCase() + "%";
        // The pattern is bound three times, once for each LIKE.
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * " + RETURNS
                        + "AND (UPPER(VOUCHER_NO) LIKE ? OR UPPER(LEDGER_NAME) LIKE ? OR UPPER(BILL_NO) LIKE ?) "
                        + "ORDER BY LONG_DATE, ID")
                .bindParam(s)
                .bindParam(s)
                .bindParam(s)
                .getAll();
    }

    /** One row per party: ledger, invoice count and grand total. */
    public ArrayList<InvVoucherMaster> getPartySummary(long from, long to) {
        // Rows are grouped by ledger id and name. Example: returns of 300 and 120 for one party
        // give INVOICE_COUNT 2 and GRAND_TOTAL 420.
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT LEDGER_ID, LEDGER_NAME, COUNT(*) AS INVOICE_COUNT, SUM(GRAND_TOTAL) AS GRAND_TOTAL "
                        + RETURNS + "AND LONG_DATE BETWEEN ? AND ? GROUP BY LEDGER_ID, LEDGER_NAME ORDER BY LEDGER_NAME")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    /** One party's returns of all dates (pos.hack.sale_return.Partywise). */
    public ArrayList<SaleReturnMaster> loadByDateAndLedger(long ledgerId) {
        // There is no date condition here, so this returns the party's returns of every date.
        return px.peasx.posdb.proforma.Loader.byGroup(SaleReturnMaster.class, "SALE RETURN", "LEDGER_ID = ?", ledgerId);
    }

    /**
     * The fragment's values are passed as ledger id, from, to, in the order of its ? marks.
     */
    public ArrayList<SaleReturnMaster> loadByDateAndLedger(long ledgerId, long from, long to) {
        return px.peasx.posdb.proforma.Loader.byGroup(SaleReturnMaster.class, "SALE RETURN",
                "LEDGER_ID = ? AND LONG_DATE BETWEEN ? AND ?", ledgerId, from, to);
    }
}
