/*
 * Checks that a party's statement orders entries by date and carries a running balance from the
 * opening balance, and that the ledger list shows the same closing balance.
 */
package accounts.v2.account.ledger.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;

import app.db.query.DbUpdater;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class Ledger_StatementTest {

    @BeforeAll
    static void db() throws Exception {
        app.TestDb.use("ledgerStatement");
    }

    /**
     * Each entry is a SALE posted against ledger id 2, which the statement is expected to show as
     * SALES ACCOUNT.
     */
    static void entry(long ledger, String vchNo, long date, double debit, double credit) {
        new DbUpdater().setQuery("LEDGER_ENTRIES", Map.of("LEDGER_ID", ledger, "AGAINST_ID", 2L,
                "VCH_TYPE", "SALE", "VOUCHER_NO", vchNo, "LONG_DATE", date, "DEBIT", debit, "CREDIT", credit), true)
                .executeAndGetId();
    }

    @Test
    void showsEntriesWithRunningBalance() {
        long party = new DbUpdater().setQuery("LEDGERS", Map.of("LEDGER_NAME", "SITA STORES", "GROUP_ID", 26L,
                "OPENING_BALANCE", 100.0), true).executeAndGetId();
        entry(party, "2", 2000L, 0, 700);
        // Inserted after the later entry, so the expected order has to come from the dates, not
        // from insertion order.
        entry(party, "1", 1000L, 500, 0);

        Ledger_Statement ls = new Ledger_Statement(party);
        assertEquals(3, ls.jTable1.getRowCount());
        assertEquals("100.00 Dr", ls.jTable1.getValueAt(0, 6));
        assertEquals("1", ls.jTable1.getValueAt(1, 2));
        assertEquals("SALES ACCOUNT", ls.jTable1.getValueAt(1, 3));
        assertEquals("600.00 Dr", ls.jTable1.getValueAt(1, 6));
        // 100 + 500 − 700 = −100, shown as 100.00 Cr.
        assertEquals("100.00 Cr", ls.jTable1.getValueAt(2, 6));
        assertEquals("CLOSING BALANCE: 100.00 Cr", ls.L_Balance.getText());

        Ledger_List list = new Ledger_List();
        // Lower-case search text still has to find SITA STORES.
        list.TF_Search.setText("sita");
        list.load();
        assertEquals(1, list.jTable1.getRowCount());
        assertEquals("100.00 Cr", list.jTable1.getValueAt(0, 3));
    }
}
