/*
 * Builds per-party totals in one grouped SQL query whose column aliases are named after the
 * Party_Summery fields. loadAll simply fixes the group to CHALLAN.
 */
package px.peasx.posdb.challan;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.Party_Summery_Challan;

/**
 * Challan totals per party over a period; byGroup serves the party summaries of every voucher group.
 */
public class Party_Summary_Loader {

    public ArrayList<Party_Summery_Challan> loadAll(long from, long to) {
        return byGroup(Party_Summery_Challan.class, "CHALLAN", from, to);
    }

    /** One row per party of the group's live vouchers dated from..to. */
    public static <T> ArrayList<T> byGroup(Class<T> cls, String vchGroup, long from, long to) {
        // The inner join drops vouchers whose LEDGER_ID has no LEDGERS row, and grouping by id and
        // name gives one row per ledger, sorted by name. BETWEEN includes both bounds, and a party
        // with no voucher in the range yields no row rather than a row of zeros.
        return new DbObject<>(cls)
                .setQuery("SELECT M.LEDGER_ID, L.LEDGER_NAME, MIN(M.LONG_DATE) AS FROM_DATE, MAX(M.LONG_DATE) AS TO_DATE, "
                        + "COUNT(*) AS INVOICE, SUM(M.TOTAL_AMOUNT_BILLED) AS BILLED_AMOUNT, "
                        + "SUM(M.DISCOUNT_AMOUNT) AS DISCOUNT_AMOUNT, SUM(M.CHARGED_AMOUNT) AS CHARGED_AMOUNT, "
                        + "SUM(M.ADJUSTMENT) AS ADJUSTMENT_AMOUNT, SUM(M.TAX_AMOUNT) AS TAX_AMOUNT, SUM(M.GRAND_TOTAL) AS AMOUNT "
                        + "FROM INV_VOUCHER_MASTER M JOIN LEDGERS L ON L.ID = M.LEDGER_ID "
                        + "WHERE M.VCH_GROUP = ? AND M.IS_ACTIVE = 'Y' AND M.LONG_DATE BETWEEN ? AND ? "
                        + "GROUP BY M.LEDGER_ID, L.LEDGER_NAME ORDER BY L.LEDGER_NAME")
                .bindParam(vchGroup)
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }
}
