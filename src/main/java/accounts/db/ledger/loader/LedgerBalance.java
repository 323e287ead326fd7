package accounts.db.ledger.loader;

import accounts.models.Ledgers;
import app.db.query.DbObject;

/**
 * A ledger's balance: opening balance plus debits less credits of its entries (positive = Dr).
 */
public class LedgerBalance {

    public double getBalance(long ledgerId) {
        // COALESCE leaves a ledger with no entries at its opening balance; a bare SUM over no rows
        // is NULL. The result is signed, with negative meaning Cr.
        String query = "SELECT l.OPENING_BALANCE + COALESCE((SELECT SUM(e.DEBIT - e.CREDIT) "
                + "FROM LEDGER_ENTRIES e WHERE e.LEDGER_ID = l.ID), 0) AS BALANCE FROM LEDGERS l WHERE l.ID = ?";
        return new DbObject<>(Ledgers.class).setQuery(query).bindParam(ledgerId).get().getBalance();
    }
}
