/*
 * Holds one row of Party_Summary_Loader.byGroup: a party's ledger, the span of its voucher dates,
 * its voucher count and its summed amounts. All fields have getters only. The seven subclasses add
 * nothing, so every voucher group's summary has exactly these fields.
 */
package px.peasx.models.pos;

/**
 * One party's voucher totals of a type over a period (a grouped query on INV_VOUCHER_MASTER).
 */
public class Party_Summery {

    private long ledgerId;
    private String ledgerName = "";
    /**
     * Filled from MIN and MAX of the voucher dates, so these are the party's first and last
     * voucher dates inside the requested range, not the range itself.
     */
    private long fromDate;
    private long toDate;
    /**
     * Filled by COUNT(*) of the party's matching vouchers, while amount below comes from
     * SUM(GRAND_TOTAL).
     */
    private int invoice;
    private double billedAmount;
    private double discountAmount;
    private double chargedAmount;
    private double adjustmentAmount;
    private double taxAmount;
    private double amount;

    public long getLedgerId() {
        return ledgerId;
    }

    public String getLedgerName() {
        return ledgerName;
    }

    public long getFromDate() {
        return fromDate;
    }

    public long getToDate() {
        return toDate;
    }

    public int getInvoice() {
        return invoice;
    }

    public double getBilledAmount() {
        return billedAmount;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public double getChargedAmount() {
        return chargedAmount;
    }

    public double getAdjustmentAmount() {
        return adjustmentAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public double getAmount() {
        return amount;
    }
}
