/*
 * Holds one LEDGER_ENTRIES row as DbObject fills it, plus the two joined ledger names; callers
 * only read it through getters.
 */
package accounts.db.ledger;

/**
 * One row of LEDGER_ENTRIES, with the names of its ledger and of the ledger on the other side.
 */
public class LedgerEntry {

    private long id;
    private long masterId;
    private int ledgerVchType;
    /**
     * Text fields start as empty strings rather than null.
     */
    private String vchGroup = "";
    private String vchType = "";
    private String voucherNo = "";
    private long longDate;
    private long ledgerId;
    private String ledgerName = "";
    /**
     * Filled from the AGAINST_NAME alias of the second LEDGERS join.
     */
    private String againstName = "";
    /**
     * The statement adds debit minus credit for each row, and LedgerEntries.openingBalance also
     * returns the opening balance in this field.
     */
    private double debit;
    private double credit;

    public LedgerEntry() {
    }

    public long getMasterId() {
        return masterId;
    }

    public int getLedgerVchType() {
        return ledgerVchType;
    }

    public long getLedgerId() {
        return ledgerId;
    }

    public String getVchType() {
        return vchType;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public long getLongDate() {
        return longDate;
    }

    public String getLedgerName() {
        return ledgerName;
    }

    public String getAgainstName() {
        return againstName;
    }

    public double getDebit() {
        return debit;
    }

    public double getCredit() {
        return credit;
    }
}
