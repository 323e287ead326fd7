/*
 * Checks that POS_Ledger posts a sale's entries in balance and replaces them on each update. A
 * master row and one bill sundry line are inserted directly. A matching InvVoucherMaster is then
 * posted three times: as a sale, with changed amounts, and as inactive. After each posting,
 * totals() sums the entries kept under the voucher id.
 */
package px.peasx.posdb.posLedger;

import static org.junit.jupiter.api.Assertions.assertEquals;

import accounts.db.ledger.loader.LedgerBalance;
import app.db.query.DbObject;
import app.db.query.DbUpdater;
import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import px.peasx.models.pos.InvVoucherMaster;

class POS_LedgerTest {

    @BeforeAll
    static void db() throws Exception {
        app.TestDb.use("posLedger");
    }

    /** Entry totals of the voucher: [debit, credit, rows]. */
    static double[] totals(long masterId) {
        Totals t = new DbObject<>(Totals.class)
                .setQuery("SELECT SUM(DEBIT) AS DEBIT, SUM(CREDIT) AS CREDIT, COUNT(*) AS ROWS_ FROM LEDGER_ENTRIES WHERE MASTER_ID = ?")
                .bindParam(masterId).get();
        return new double[]{t.debit, t.credit, t.rows_};
    }

    /**
     * Holds the result row of the totals query; its field names match the DEBIT, CREDIT and ROWS_
     * aliases.
     */
    public static class Totals {
        double debit;
        double credit;
        int rows_;

        public Totals() {
        }
    }

    @Test
    void saleBalancesAndIsReplacedOnUpdate() {
        // A sale saved the way POSEntry saves it: master row, then a bill sundry line (ledger 8).
        Map<String, Object> row = new HashMap<>();
        row.put("VCH_GROUP", "SALE");
        row.put("VCH_TYPE", "SALE");
        row.put("VOUCHER_NO", "2026-27/1");
        row.put("LEDGER_ID", 1L);
        row.put("AC_LEDGER", 2L);
        row.put("CGST_LEDGER", 5L);
        row.put("SGST_LEDGER", 6L);
        row.put("RCPT_CASH_LEDGER_ID", 1L);
        // The cash receipt of 500 is set only on the stored row, not on m.
        row.put("RCPT_CASH", 500.0);
        long id = new DbUpdater().setQuery("INV_VOUCHER_MASTER", row, true).executeAndGetId();
        Map<String, Object> line = new HashMap<>();
        line.put("MASTER_ID", id);
        line.put("ITEM_LEDGER_ID", 8L);
        line.put("TOTAL_AMOUNT", 50.0);
        new DbUpdater().setQuery("INV_VOUCHER", line, true).executeAndGetId();

        InvVoucherMaster m = new InvVoucherMaster();
        m.setId(id);
        m.setVchGroup("SALE");
        m.setVchType("SALE");
        m.setLedgerId(1L);
        m.setTaxLedger(11L);
        m.setRoundOffLedger(10L);
        m.setItemTotal(1000);
        m.setDiscountAmount(100);
        m.setSumOfBillSundry(50);
        // Tax of 161.6 splits into 80.80 CGST and 80.80 SGST. Credits are 900 + 161.6 + 50 + 0.4 =
        // 1112, matching the party's 1112 debit.
        m.setTaxAmount(161.6);
        m.setRoundOff(0.4);
        m.setGrandTotal(1112);

        new POS_Ledger(m).updateLedger(1);
        double[] t = totals(id);
        // sale: Dr party 1112, Cr sales 900, CGST 80.80, SGST 80.80, sundry 50, round-off 0.40;
        // receipt: Dr cash 500, Cr party 500
        assertEquals(1612, t[0], 0.001);
        assertEquals(t[0], t[1], 0.001);
        // Six sale entries plus the receipt's two.
        assertEquals(8, t[2]);
        // Sales ledger 2 carries 1000 less the 100 discount as a credit, which shows as negative.
        assertEquals(-900, new LedgerBalance().getBalance(2L), 0.001);
        assertEquals(-0.4, new LedgerBalance().getBalance(10L), 0.001);

        m.setItemTotal(2000);
        m.setDiscountAmount(0);
        m.setTaxAmount(0);
        m.setRoundOff(0);
        m.setGrandTotal(2050);
        new POS_Ledger(m).updateLedger(1);
        t = totals(id);
        // Debits are 2050 to the party plus the 500 receipt. Ledger 2 reads -2000, not -2900, so
        // the first posting's entries were replaced rather than added to.
        assertEquals(2550, t[0], 0.001);
        assertEquals(t[0], t[1], 0.001);
        assertEquals(-2000, new LedgerBalance().getBalance(2L), 0.001);

        m.setIsActive("NO");
        new POS_Ledger(m).updateLedger(1);
        // An inactive voucher must leave no entries at all.
        assertEquals(0, totals(id)[2]);
    }
}
