/*
 * Reads LEDGER_ENTRIES through DbObject into LedgerEntry rows, each named through two joins on
 * LEDGERS. byLedger and byGroup share SELECT and return rows ordered by date, then id.
 */
package accounts.db.ledger;

import app.db.query.DbObject;
import java.util.ArrayList;

/**
 * Reads LEDGER_ENTRIES: a ledger's entries for its statement, and the debit rows of a voucher group
 * for the accounting voucher lists.
 */
public class LedgerEntries {

    /**
     * Both joins are LEFT, so an entry whose ledger or against ledger is missing from LEDGERS
     * still comes back.
     */
    static final String SELECT = "SELECT e.*, l.LEDGER_NAME, a.LEDGER_NAME AS AGAINST_NAME FROM LEDGER_ENTRIES e "
            + "LEFT JOIN LEDGERS l ON l.ID = e.LEDGER_ID LEFT JOIN LEDGERS a ON a.ID = e.AGAINST_ID ";

    public ArrayList<LedgerEntry> byLedger(long ledgerId) {
        return new DbObject<>(LedgerEntry.class)
                .setQuery(SELECT + "WHERE e.LEDGER_ID = ? ORDER BY e.LONG_DATE, e.ID")
                .bindParam(ledgerId).getAll();
    }

    /**
     * DEBIT > 0 keeps one side of each posting, and BETWEEN includes both the from and the to
     * dates.
     */
    public ArrayList<LedgerEntry> byGroup(String vchGroup, long from, long to) {
        return new DbObject<>(LedgerEntry.class)
                .setQuery(SELECT + "WHERE e.VCH_GROUP = ? AND e.DEBIT > 0 AND e.LONG_DATE BETWEEN ? AND ? "
                        + "ORDER BY e.LONG_DATE, e.ID")
                .bindParam(vchGroup).bindParam(from).bindParam(to).getAll();
    }

    /**
     * The alias DEBIT lets the ledger's opening balance land in LedgerEntry's debit field, which
     * getDebit then returns.
     */
    public double openingBalance(long ledgerId) {
        return new DbObject<>(LedgerEntry.class)
                .setQuery("SELECT OPENING_BALANCE AS DEBIT FROM LEDGERS WHERE ID = ?")
                .bindParam(ledgerId).get().getDebit();
    }
}
