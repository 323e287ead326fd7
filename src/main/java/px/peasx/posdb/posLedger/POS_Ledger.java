package px.peasx.posdb.posLedger;

import accounts.db.ledger.LedgerEntry;
import app.db.query.DbObject;
import app.db.query.DbUpdater;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import px.peasx.models.pos.InvVoucherMaster;

/**
 * Posts a saved POS voucher's double entry into LEDGER_ENTRIES, replacing what it posted before.
 * ledgerVchType 1 debits the party (sale, purchase return), 2 credits it (purchase, sale return),
 * 0 posts nothing. The other side: the voucher's account ledger, tax, bill sundry lines (INV_VOUCHER
 * rows with an item ledger), extra charge, adjustment and round-off ledgers. Cash and bank received
 * or paid with the voucher (RCPT_CASH / RCPT_BANK with their ledger ids, as saved in its
 * INV_VOUCHER_MASTER row) post as a RECEIPT (type 1) or PAYMENT (type 2) against the party.
 * An inactive voucher's entries are removed.
 */
public class POS_Ledger {

    public POS_Ledger(InvVoucherMaster master) {
        this.master = master;
    }

    public void updateLedger(int ledgerVchType) {
        // The class-wide lock serialises every post in this process, so two saves never interleave
        // their deletes and inserts.
        synchronized (POS_Ledger.class) {
            // Deleting happens before the checks, so type 0, an unsaved id or an inactive voucher
            // leaves no entries.
            new DbUpdater().setQuery("DELETE FROM LEDGER_ENTRIES WHERE MASTER_ID = ?")
                    .bindParam(master.getId()).executeRow();
            if (ledgerVchType <= 0 || master.getId() <= 0 || "NO".equals(master.getIsActive())) {
                return;
            }
            // Must be set before post(), because add() reads it for the sign and for
            // LEDGER_VCH_TYPE.
            type = ledgerVchType;
            post();
        }
    }

    /** Posts the voucher again with the type it was last posted with (nothing if never posted). */
    public void repost() {
        synchronized (POS_Ledger.class) {
            // Any single entry is enough, because post() writes the same type on every entry of
            // the voucher.
            int posted = new DbObject<>(LedgerEntry.class)
                    .setQuery("SELECT LEDGER_VCH_TYPE FROM LEDGER_ENTRIES WHERE MASTER_ID = ? FETCH FIRST ROW ONLY")
                    .bindParam(master.getId()).get().getLedgerVchType();
            if (posted > 0) {
                // updateLedger takes the same lock again; Java monitors are reentrant, so this
                // cannot deadlock.
                updateLedger(posted);
            }
        }
    }

    public void updateVoucherNo(String oldVchNo) {
        // Rewrites the number on every entry of the voucher, receipt and payment entries included.
        new DbUpdater().setQuery("UPDATE LEDGER_ENTRIES SET VOUCHER_NO = ? WHERE MASTER_ID = ?")
                .bindParam(master.getVoucherNo()).bindParam(master.getId()).executeRow();
    }

    private void post() {
        long party = master.getLedgerId();
        // InvVoucherMaster has no getters (or no setters) for these; they are read from its saved row.
        Ids ids = new DbObject<>(Ids.class)
                .setQuery("SELECT AC_LEDGER, IGST_LEDGER, CGST_LEDGER, SGST_LEDGER, RCPT_CASH_LEDGER_ID, "
                        + "RCPT_BANK_LEDGER_ID, RCPT_CASH, RCPT_BANK FROM INV_VOUCHER_MASTER WHERE ID = ?")
                .bindParam(master.getId()).get();
        account = ids.acLedger;
        group = master.getVchGroup();

        BigDecimal grand = bd(master.getGrandTotal());
        BigDecimal tax = bd(master.getTaxAmount());
        BigDecimal ext = bd(master.getChargedAmount());
        BigDecimal adj = bd(master.getAdjustment());
        BigDecimal disc = bd(master.getDiscountAmount());

        // For type 1 this debits the party with the whole grand total against the account; for
        // type 2 it credits the party.
        add(party, account, grand.negate());

        if ("Y".equals(master.getIsInterstate())) {
            // pick falls back to the master's tax ledger, then to the account.
            add(pick(ids.igstLedger, master.getTaxLedger()), party, tax);
        } else {
            // CGST gets half rounded to two places and SGST takes the remainder, so the two always
            // add back to the tax. For example, 10.01 splits as 5.01 and 5.00.
            BigDecimal half = tax.divide(new BigDecimal(2), 2, RoundingMode.HALF_UP);
            add(pick(ids.cgstLedger, master.getTaxLedger()), party, half);
            add(pick(ids.sgstLedger, master.getTaxLedger()), party, tax.subtract(half));
        }

        BigDecimal sundry = BigDecimal.ZERO;
        // Bill sundry lines are live lines with ITEM_LEDGER_ID > 0, summed per ledger.
        for (LedgerEntry bs : new DbObject<>(LedgerEntry.class)
                .setQuery("SELECT ITEM_LEDGER_ID AS LEDGER_ID, SUM(TOTAL_AMOUNT) AS CREDIT FROM INV_VOUCHER "
                        + "WHERE MASTER_ID = ? AND IS_ACTIVE <> 'NO' AND ITEM_LEDGER_ID > 0 GROUP BY ITEM_LEDGER_ID")
                .bindParam(master.getId()).getAll()) {
            add(bs.getLedgerId(), party, bd(bs.getCredit()));
            // The sundry total is taken off the account's share below.
            sundry = sundry.add(bd(bs.getCredit()));
        }

        // With a fallback of 0, a charge without its own ledger goes to the account.
        add(pick(master.getExtChrgLedger(), 0), party, ext);
        // The adjustment lowers the bill, so it posts with the opposite sign.
        add(pick(master.getAdjustmentLedger(), 0), party, adj.negate());

        // The master keeps the round-off unsigned; its sign is the grand total less the unrounded total.
        BigDecimal unrounded = "YES".equals(master.getInclusiveOfTaxes())
                ? bd(master.getTotalAmountBilled()).add(ext).subtract(disc).subtract(adj)
                : bd(master.getItemTotal()).add(bd(master.getSumOfBillSundry())).add(tax).add(ext)
                        .subtract(disc).subtract(adj);
        // For example, an unrounded 117.60 with a grand total of 118.00 gives 0.40, posted like
        // tax. A grand total of 117.00 gives -0.60, posted the other way.
        BigDecimal round = grand.subtract(unrounded);
        add(pick(master.getRoundOffLedger(), 0), party, round);

        // The account takes the rest (item value less discount), so debits always equal credits.
        add(account, party, grand.subtract(tax).subtract(sundry).subtract(ext).add(adj).subtract(round));

        // The group changes only after the voucher's own entries. Receipt lines keep the same
        // type, master id and number.
        group = type == 1 ? "RECEIPT" : "PAYMENT";
        receipt(party, ids.rcptCashLedgerId, bd(ids.rcptCash));
        receipt(party, ids.rcptBankLedgerId, bd(ids.rcptBank));
    }

    private void receipt(long party, long ledgerId, BigDecimal amount) {
        if (ledgerId > 0) {
            // For type 1 the cash or bank ledger is debited and the party credited; type 2
            // reverses both. A ledger id of 0 or an amount of 0 writes nothing.
            add(ledgerId, party, amount.negate());
            add(party, ledgerId, amount);
        }
    }

    private long pick(long ledgerId, long fallback) {
        // The ledger's own id if positive, else the fallback if positive, else the voucher's
        // account.
        return ledgerId > 0 ? ledgerId : fallback > 0 ? fallback : account;
    }

    /** Writes one entry; credit is the amount credited for type 1 (a negative amount is a debit). */
    private void add(long ledgerId, long againstId, BigDecimal credit) {
        // Zero amounts write no entry; the balance still holds.
        if (credit.signum() == 0) {
            return;
        }
        // For type 2 every sign flips, so the same post() code yields the mirrored entries.
        if (type != 1) {
            credit = credit.negate();
        }
        Map<String, Object> row = new HashMap<>();
        row.put("MASTER_ID", master.getId());
        row.put("LEDGER_VCH_TYPE", type);
        row.put("VCH_GROUP", group);
        row.put("VCH_TYPE", master.getVchType());
        row.put("VOUCHER_NO", master.getVoucherNo());
        row.put("LONG_DATE", master.getLongDate());
        row.put("LEDGER_ID", ledgerId);
        row.put("AGAINST_ID", againstId);
        // Exactly one of DEBIT and CREDIT is non-zero, and it holds the absolute amount.
        row.put("DEBIT", credit.signum() < 0 ? credit.negate().doubleValue() : 0.0);
        row.put("CREDIT", credit.signum() > 0 ? credit.doubleValue() : 0.0);
        new DbUpdater().setQuery("LEDGER_ENTRIES", row, true).executeAndGetId();
    }

    private static BigDecimal bd(double v) {
        // Every amount is first rounded to two places HALF_UP, so 10.005 becomes 10.01.
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP);
    }

    /** The account and GST ledger ids of a saved voucher. */
    public static class Ids {

        /**
         * Field names are the selected column names without underscores, ignoring case; AC_LEDGER
         * fills acLedger.
         */
        long acLedger;
        long igstLedger;
        long cgstLedger;
        long sgstLedger;
        long rcptCashLedgerId;
        long rcptBankLedgerId;
        double rcptCash;
        double rcptBank;

        public Ids() {
        }
    }

    InvVoucherMaster master;
    /**
     * State for one post, set by updateLedger and post() while the class lock is held.
     */
    int type;
    long account;
    String group;
}
