/*
 * Carries one voucher head as plain fields with no logic: each getter returns its field as stored,
 * and each setter overwrites it without any check. The challan loader and the credit and debit
 * note view build lists of it from DbObject queries that select every column of the voucher table.
 * Text fields start as empty strings or fixed flags and numbers start at zero, so a new instance
 * returns no null text until a setter is handed null. Many fields can only be read through the
 * methods here, and a few, such as the IGST, CGST, SGST and cess ledgers, can only be written.
 */
package px.peasx.models.pos;

import conf.Application;

/**
 * The head of a voucher (a row of INV_VOUCHER_MASTER): number, party, delivery details, totals and
 * the ledgers it posts to.
 */
public class InvVoucherMaster {

    /**
     * Zero until setId is called; the challan and note loaders sort vouchers of the same day by
     * ID.
     */
    private long id;
    private int slNo;
    /**
     * Read from Application.FISCAL_YEAR once, when the instance is built, so a later change to
     * that value does not reach existing instances; no setter exists here to change it.
     */
    private String fYear = Application.FISCAL_YEAR;
    private String voucherNo = "";
    private String vchType = "";
    private String vchGroup = "";
    /**
     * A date held as a long; the loaders filter LONG_DATE with BETWEEN, so a voucher dated exactly
     * on either bound is included, and they sort on it first.
     */
    private long longDate;
    private long ledgerId;
    /**
     * The challan search compares LEDGER_NAME, upper-cased, against upper-cased text, so a party
     * is found whatever the case of either.
     */
    private String ledgerName = "";
    private String perFix = "";
    private String orderNo = "";
    private String orderDate = "";
    private String billNo = "";
    private String billDate = "";
    private String name = "";
    private String address = "";
    private String phoneNo = "";
    private String gstn = "";
    private String referredBy = "";
    private String refNo = "";
    private String refDate = "";
    /**
     * Starts as "NO"; no method here changes it.
     */
    private String convered = "NO";
    private String weight = "";
    private String pkt = "";
    private String deliveryMode = "";
    /**
     * deliveryAdderss and the transport and e-way bill fields around it have getters only.
     */
    private String deliveryAdderss = "";
    private String deliveryNote = "";
    private String otherNote = "";
    private String transporterName = "";
    private String trnsportRoute = "";
    private String vehicleNo = "";
    private String driverDetail = "";
    private String eWayBillNo = "";
    private String eWayBillDate = "";
    /**
     * From here on, amounts are doubles stored exactly as given; no method here rounds or
     * cross-checks them.
     */
    private double sumOfMrpTotal;
    private double totalAmountBilled;
    private double totalAmountShipped;
    private double totalAmountUnbilled;
    private double itemTotal;
    private double sumOfBillSundry;
    private double taxableValue;
    /**
     * Has a setter but no getter in this class.
     */
    private double taxPercentage;
    /**
     * Defaults to "NO", while isActive and isInterstate use the one-letter flags "Y" and "N", so
     * each flag must be compared against its own spelling.
     */
    private String discInPercent = "NO";
    private double discountPercentage;
    private double discountAmount;
    private double sumOfTreadDisc;
    private double treadNCashDisc;
    private double amountAfterDiscount;
    private double otherCharge;
    private double chargedAmount;
    private double taxAmount;
    private double adjustment;
    private double roundOff;
    private double grandTotal;
    /**
     * The receipt ledgers and amounts, through cashToCustomer, have getters only.
     */
    private long rcptCashLedgerId;
    private long rcptBankLedgerId;
    private double rcptCash;
    private double rcptBank;
    private double rcptTotal;
    private double cashFromCustomer;
    private double cashToCustomer;
    /**
     * The creation and modification stamps have getters only; createOn and modifyOn are longs,
     * like longDate.
     */
    private long createOn;
    private String createBy = "";
    private long modifyOn;
    private String mOdifyBy = "";
    /**
     * Starts as "Y"; the challan and note loaders return only rows whose IS_ACTIVE is exactly 'Y',
     * so any other value keeps a voucher out of their lists.
     */
    private String isActive = "Y";
    /**
     * Written by setAcLedger, but there is no getter for it here.
     */
    private long acLedger;
    private long taxLedger;
    /**
     * The IGST, CGST, SGST and cess ledgers have setters and no getters, while taxLedger, just
     * above, has both.
     */
    private long igstLedger;
    private long cgstLedger;
    private long sgstLedger;
    private long cessLedger;
    private long extChrgLedger;
    private long adjustmentLedger;
    private long roundOffLedger;
    private String invoiceHeader = "";
    /**
     * Starts as "N"; setIsInterstate accepts any string without checking that it is "Y" or "N".
     */
    private String isInterstate = "N";
    /**
     * These three fields share names and empty defaults with the fields of InvVoucherConfig, but
     * nothing here copies values between the two classes.
     */
    private String inventoryIO = "";
    private String taxIO = "";
    private String inclusiveOfTaxes = "";
    /**
     * creditTerm is an int and dueDate is a long; both have getters only, and nothing here derives
     * dueDate from creditTerm or longDate.
     */
    private int creditTerm;
    private long dueDate;
    private String gstRegistered = "";
    private double paidAmount;
    private double pointInward;
    private double pointOutward;
    /**
     * Getters only, like most fields from creditTerm down.
     */
    private long stockJournalId;
    private int invoiceCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getSlNo() {
        return slNo;
    }

    public void setSlNo(int slNo) {
        this.slNo = slNo;
    }

    /**
     * Named with a lower-case f after get; there is no matching setter.
     */
    public String getfYear() {
        return fYear;
    }

    public String getVoucherNo() {
        return voucherNo;
    }

    /**
     * Accepts null, which replaces the empty default, and getVoucherNo then returns null; the
     * other String setters behave the same way.
     */
    public void setVoucherNo(String voucherNo) {
        this.voucherNo = voucherNo;
    }

    public String getVchType() {
        return vchType;
    }

    public void setVchType(String vchType) {
        this.vchType = vchType;
    }

    public String getVchGroup() {
        return vchGroup;
    }

    public void setVchGroup(String vchGroup) {
        this.vchGroup = vchGroup;
    }

    public long getLongDate() {
        return longDate;
    }

    public void setLongDate(long longDate) {
        this.longDate = longDate;
    }

    public long getLedgerId() {
        return ledgerId;
    }

    public void setLedgerId(long ledgerId) {
        this.ledgerId = ledgerId;
    }

    public String getLedgerName() {
        return ledgerName;
    }

    public void setLedgerName(String ledgerName) {
        this.ledgerName = ledgerName;
    }

    public String getPerFix() {
        return perFix;
    }

    public void setPerFix(String perFix) {
        this.perFix = perFix;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getBillNo() {
        return billNo;
    }

    public String getBillDate() {
        return billDate;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getGstn() {
        return gstn;
    }

    public String getReferredBy() {
        return referredBy;
    }

    public String getRefNo() {
        return refNo;
    }

    public String getRefDate() {
        return refDate;
    }

    public String getConvered() {
        return convered;
    }

    public String getWeight() {
        return weight;
    }

    public String getPkt() {
        return pkt;
    }

    public String getDeliveryMode() {
        return deliveryMode;
    }

    public String getDeliveryAdderss() {
        return deliveryAdderss;
    }

    public String getDeliveryNote() {
        return deliveryNote;
    }

    public String getOtherNote() {
        return otherNote;
    }

    public String getTransporterName() {
        return transporterName;
    }

    public String getTrnsportRoute() {
        return trnsportRoute;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getDriverDetail() {
        return driverDetail;
    }

    /**
     * Named with a lower-case e after get, like geteWayBillDate below.
     */
    public String geteWayBillNo() {
        return eWayBillNo;
    }

    public String geteWayBillDate() {
        return eWayBillDate;
    }

    public double getSumOfMrpTotal() {
        return sumOfMrpTotal;
    }

    public void setSumOfMrpTotal(double sumOfMrpTotal) {
        this.sumOfMrpTotal = sumOfMrpTotal;
    }

    public double getTotalAmountBilled() {
        return totalAmountBilled;
    }

    public void setTotalAmountBilled(double totalAmountBilled) {
        this.totalAmountBilled = totalAmountBilled;
    }

    public double getTotalAmountShipped() {
        return totalAmountShipped;
    }

    public void setTotalAmountShipped(double totalAmountShipped) {
        this.totalAmountShipped = totalAmountShipped;
    }

    public double getTotalAmountUnbilled() {
        return totalAmountUnbilled;
    }

    public void setTotalAmountUnbilled(double totalAmountUnbilled) {
        this.totalAmountUnbilled = totalAmountUnbilled;
    }

    public double getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(double itemTotal) {
        this.itemTotal = itemTotal;
    }

    public double getSumOfBillSundry() {
        return sumOfBillSundry;
    }

    public void setSumOfBillSundry(double sumOfBillSundry) {
        this.sumOfBillSundry = sumOfBillSundry;
    }

    public double getTaxableValue() {
        return taxableValue;
    }

    public void setTaxableValue(double taxableValue) {
        this.taxableValue = taxableValue;
    }

    /**
     * The only way to write taxPercentage; there is no getter for it.
     */
    public void setTaxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public String getDiscInPercent() {
        return discInPercent;
    }

    public double getDiscountPercentage() {
        return discountPercentage;
    }

    public void setDiscountPercentage(double discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public double getSumOfTreadDisc() {
        return sumOfTreadDisc;
    }

    public void setSumOfTreadDisc(double sumOfTreadDisc) {
        this.sumOfTreadDisc = sumOfTreadDisc;
    }

    public double getTreadNCashDisc() {
        return treadNCashDisc;
    }

    public double getAmountAfterDiscount() {
        return amountAfterDiscount;
    }

    public void setAmountAfterDiscount(double amountAfterDiscount) {
        this.amountAfterDiscount = amountAfterDiscount;
    }

    public double getOtherCharge() {
        return otherCharge;
    }

    public double getChargedAmount() {
        return chargedAmount;
    }

    public void setChargedAmount(double chargedAmount) {
        this.chargedAmount = chargedAmount;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getAdjustment() {
        return adjustment;
    }

    public void setAdjustment(double adjustment) {
        this.adjustment = adjustment;
    }

    public double getRoundOff() {
        return roundOff;
    }

    public void setRoundOff(double roundOff) {
        this.roundOff = roundOff;
    }

    /**
     * Returns the stored value; it is not recomputed from itemTotal, taxAmount, roundOff or the
     * other parts.
     */
    public double getGrandTotal() {
        return grandTotal;
    }

    public void setGrandTotal(double grandTotal) {
        this.grandTotal = grandTotal;
    }

    public long getRcptCashLedgerId() {
        return rcptCashLedgerId;
    }

    public long getRcptBankLedgerId() {
        return rcptBankLedgerId;
    }

    public double getRcptCash() {
        return rcptCash;
    }

    public double getRcptBank() {
        return rcptBank;
    }

    public double getRcptTotal() {
        return rcptTotal;
    }

    public double getCashFromCustomer() {
        return cashFromCustomer;
    }

    public double getCashToCustomer() {
        return cashToCustomer;
    }

    public long getCreateOn() {
        return createOn;
    }

    public String getCreateBy() {
        return createBy;
    }

    public long getModifyOn() {
        return modifyOn;
    }

    /**
     * The capital O is part of the method name and must be kept as written.
     */
    public String getMOdifyBy() {
        return mOdifyBy;
    }

    public String getIsActive() {
        return isActive;
    }

    /**
     * Takes any string, including null; the loaders match only the exact 'Y'.
     */
    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    /**
     * Sets acLedger, which has no getter.
     */
    public void setAcLedger(long acLedger) {
        this.acLedger = acLedger;
    }

    public long getTaxLedger() {
        return taxLedger;
    }

    public void setTaxLedger(long taxLedger) {
        this.taxLedger = taxLedger;
    }

    public void setIgstLedger(long igstLedger) {
        this.igstLedger = igstLedger;
    }

    public void setCgstLedger(long cgstLedger) {
        this.cgstLedger = cgstLedger;
    }

    public void setSgstLedger(long sgstLedger) {
        this.sgstLedger = sgstLedger;
    }

    public void setCessLedger(long cessLedger) {
        this.cessLedger = cessLedger;
    }

    public long getExtChrgLedger() {
        return extChrgLedger;
    }

    public void setExtChrgLedger(long extChrgLedger) {
        this.extChrgLedger = extChrgLedger;
    }

    public long getAdjustmentLedger() {
        return adjustmentLedger;
    }

    public void setAdjustmentLedger(long adjustmentLedger) {
        this.adjustmentLedger = adjustmentLedger;
    }

    public long getRoundOffLedger() {
        return roundOffLedger;
    }

    public void setRoundOffLedger(long roundOffLedger) {
        this.roundOffLedger = roundOffLedger;
    }

    public String getInvoiceHeader() {
        return invoiceHeader;
    }

    public void setInvoiceHeader(String invoiceHeader) {
        this.invoiceHeader = invoiceHeader;
    }

    public String getIsInterstate() {
        return isInterstate;
    }

    public void setIsInterstate(String isInterstate) {
        this.isInterstate = isInterstate;
    }

    public String getInventoryIO() {
        return inventoryIO;
    }

    public void setInventoryIO(String inventoryIO) {
        this.inventoryIO = inventoryIO;
    }

    public String getTaxIO() {
        return taxIO;
    }

    public void setTaxIO(String taxIO) {
        this.taxIO = taxIO;
    }

    public String getInclusiveOfTaxes() {
        return inclusiveOfTaxes;
    }

    public void setInclusiveOfTaxes(String inclusiveOfTaxes) {
        this.inclusiveOfTaxes = inclusiveOfTaxes;
    }

    public int getCreditTerm() {
        return creditTerm;
    }

    public long getDueDate() {
        return dueDate;
    }

    public String getGstRegistered() {
        return gstRegistered;
    }

    public void setGstRegistered(String gstRegistered) {
        this.gstRegistered = gstRegistered;
    }

    public double getPaidAmount() {
        return paidAmount;
    }

    public double getPointInward() {
        return pointInward;
    }

    public double getPointOutward() {
        return pointOutward;
    }

    public long getStockJournalId() {
        return stockJournalId;
    }

    public int getInvoiceCount() {
        return invoiceCount;
    }
}
