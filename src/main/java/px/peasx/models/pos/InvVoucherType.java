/*
 * Keeps a voucher type's names, number prefix and ledger ids as plain fields with no logic. Only
 * the group, voucher and print names can be set through the methods here. The prefix and all ten
 * ledger ids have getters only, and every field starts as empty text or zero.
 */
package px.peasx.models.pos;

/**
 * A voucher type of a voucher group (a row of INV_VOUCHER_TYPE): its print name, number prefix and
 * the ledgers its vouchers post to.
 */
public class InvVoucherType {

    private String groupName = "";
    private String voucherName = "";
    private String printName = "";
    private String voucherPrefix = "";
    /**
     * partyLedger and ledgerId are separate values; nothing in this class links them or falls back
     * from one to the other.
     */
    private long partyLedger;
    private long ledgerId;
    private long taxLedgerId;
    private long igstLedgerId;
    private long cgstLedgerId;
    private long sgstLedgerId;
    private long cessLedgerId;
    private long extraChargeLedgerId;
    private long adjustmentLedgerId;
    /**
     * Lacks the Id suffix of the fields above it, but it holds a ledger id as a long like them,
     * matching the field of the same name in InvVoucherMaster.
     */
    private long roundOffLedger;

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getVoucherName() {
        return voucherName;
    }

    public void setVoucherName(String voucherName) {
        this.voucherName = voucherName;
    }

    public String getPrintName() {
        return printName;
    }

    public void setPrintName(String printName) {
        this.printName = printName;
    }

    public String getVoucherPrefix() {
        return voucherPrefix;
    }

    public long getPartyLedger() {
        return partyLedger;
    }

    public long getLedgerId() {
        return ledgerId;
    }

    public long getTaxLedgerId() {
        return taxLedgerId;
    }

    public long getIgstLedgerId() {
        return igstLedgerId;
    }

    public long getCgstLedgerId() {
        return cgstLedgerId;
    }

    public long getSgstLedgerId() {
        return sgstLedgerId;
    }

    public long getCessLedgerId() {
        return cessLedgerId;
    }

    public long getExtraChargeLedgerId() {
        return extraChargeLedgerId;
    }

    public long getAdjustmentLedgerId() {
        return adjustmentLedgerId;
    }

    public long getRoundOffLedger() {
        return roundOffLedger;
    }
}
