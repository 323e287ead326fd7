package accounts.db.ledger;

import accounts.models.Ledgers;
import app.db.query.DbObject;

/**
 * Loads one ledger with its group name and its balance (opening balance plus posted entries) as an
 * absolute amount with "Dr" or "Cr".
 */
public class LedgerLoader {

    /**
     * The inner query gives the signed BAL; the outer one splits it into ABS and a suffix, with
     * zero counted as Dr. Example: opening 100, entries 50 Dr and 300 Cr give BAL -150, so BALANCE
     * is 150 and CRDR is Cr.
     */
    static final String QUERY
            = "SELECT t.*, ABS(t.BAL) AS BALANCE, CASE WHEN t.BAL < 0 THEN 'Cr' ELSE 'Dr' END AS CRDR FROM ("
            + "SELECT l.*, g.GROUP_NAME, l.OPENING_BALANCE + COALESCE((SELECT SUM(e.DEBIT - e.CREDIT) "
            + "FROM LEDGER_ENTRIES e WHERE e.LEDGER_ID = l.ID), 0) AS BAL "
            + "FROM LEDGERS l LEFT JOIN LEDGER_GROUPS g ON g.ID = l.GROUP_ID) t WHERE t.ID = ?";

    public Ledgers getLedger(long ledgerId) {
        return new DbObject<>(Ledgers.class).setQuery(QUERY).bindParam(ledgerId).get();
    }

    /**
     * l.* already brings the address columns, so this is the same call as getLedger.
     */
    public Ledgers getWithAddress(long ledgerId) {
        return getLedger(ledgerId);
    }
}
