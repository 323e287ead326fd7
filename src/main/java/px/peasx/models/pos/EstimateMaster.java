package px.peasx.models.pos;

/**
 * A proforma or estimate read from INV_VOUCHER_MASTER for its lists.
 */
public class EstimateMaster {

    private long id;
    private long longDate;
    private String vchType = "";
    private String voucherNo = "";
    private long ledgerId;
    private String ledgerName = "";
    private String orderNo = "";
    private String orderDate = "";
    private double totalAmountBilled;
    private double itemTotal;
    private double discountPercentage;
    private double discountAmount;
    private double chargedAmount;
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

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public double getTotalAmountBilled() {
        return totalAmountBilled;
    }

    public double getItemTotal() {
        return itemTotal;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getChargedAmount() {
        return chargedAmount;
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
