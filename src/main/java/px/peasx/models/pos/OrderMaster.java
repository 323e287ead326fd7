/*
 * Holds the subset of voucher columns the order lists show, with getters only, and its empty or
 * zero defaults are not changed by any method here. PurchaseOrderMaster and SaleOrderMaster extend
 * it without adding anything, so both carry exactly these fields.
 */
package px.peasx.models.pos;

/**
 * A challan or order read from INV_VOUCHER_MASTER for its lists.
 */
public class OrderMaster {

    private long id;
    private long longDate;
    private String voucherNo = "";
    private String orderNo = "";
    /**
     * Held as text, unlike longDate, so only longDate can be compared as a number.
     */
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

    public String getVoucherNo() {
        return voucherNo;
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
