/*
 * Holds the voucher columns the purchase lists show, with getters only, and its empty or zero
 * defaults are not changed by any method here. Unlike the order and sale return views, it carries
 * the voucher type and the party's ledger id and name, and it has no discount percentage or
 * charged amount.
 */
package px.peasx.models.pos;

/**
 * A purchase read from INV_VOUCHER_MASTER for the purchase lists.
 */
public class PurchaseMaster {

    private long id;
    private long longDate;
    private String vchType = "";
    private String voucherNo = "";
    private long ledgerId;
    private String ledgerName = "";
    /**
     * billNo is plain text, and no bill date is kept beside it here.
     */
    private String billNo = "";
    private double totalAmountBilled;
    private double itemTotal;
    private double discountAmount;
    private double taxAmount;
    private double adjustment;
    private double grandTotal;

    public long getId() {
        return id;
    }

    public long getLongDate() {
        return longDate;
    }

    public String getVchType() {
        return vchType;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    public long getLedgerId() {
        return ledgerId;
    }

    public String getLedgerName() {
        return ledgerName;
    }

    public String getBillNo() {
        return billNo;
    }

    public double getTotalAmountBilled() {
        return totalAmountBilled;
    }

    public double getItemTotal() {
        return itemTotal;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public double getAdjustment() {
        return adjustment;
    }

    public double getGrandTotal() {
        return grandTotal;
    }
}
