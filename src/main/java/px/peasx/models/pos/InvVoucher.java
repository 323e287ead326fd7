/*
 * Holds one voucher line as a bean with many independent fields: voucher identity, the ledger,
 * item details, unit and batch data, quantities, discounts, tax and totals. Getters and setters
 * only read and write their own field, so no quantity, amount or text form is derived from another
 * here, and whoever fills the line must keep them consistent. Several fields have getters but no
 * setters and hold only what a loader supplies. A new line starts active (isActive "Y") and not
 * reverse-charge (isGstRCM "N"), with other text empty and numbers 0.
 */
package px.peasx.models.pos;

/**
 * One line of a voucher (a row of INV_VOUCHER); report loaders also fill the item, ledger and
 * count columns they join in.
 */
public class InvVoucher {

    private long id;
    /**
     * masterId ties the line to its voucher master. It is a plain long with no check that the
     * master exists.
     */
    private long masterId;
    /**
     * longdate, vchNo, vchType and vchGroup are held on the line itself; their setters change only
     * this object, not the master.
     */
    private long longdate;
    private String vchNo = "";
    private String vchType = "";
    private String vchGroup = "";
    private String inventoryIO = "";
    private String taxIO = "";
    /**
     * Defaults to "Y", so a line built in code counts as active until setIsActive says otherwise.
     */
    private String isActive = "Y";
    /**
     * ledgerId, ledgerName and vchGroup have getters only, so a line built in code keeps 0 or the
     * empty string for them.
     */
    private long ledgerId;
    private String ledgerName = "";
    private long itemId;
    private String itemCode = "";
    private String itemName = "";
    private long itemGroupId;
    private String itemGroupName = "";
    private long itemCategoryId;
    private String itemCategoryName = "";
    private String hsnCode = "";
    /**
     * itemLedgerId is kept apart from ledgerId; setting one never changes the other.
     */
    private long itemLedgerId;
    private String itemType = "";
    private String billSundryIsIncome = "";
    /**
     * itemPrice, itemMRP and itemPTR hold item-level figures separate from the line's own price
     * fields below; changing one set leaves the other as it was.
     */
    private double itemPrice;
    private double itemMRP;
    private double itemPTR;
    private String itemCurrency = "";
    /**
     * conversionRate is stored beside itemCurrency, but nothing here applies it to any price or
     * amount.
     */
    private double conversionRate;
    private long itemExpDate;
    /**
     * itemPricingId and itemStockId are two separate ids with their own setters; this class does
     * not check that they point at the same batch.
     */
    private long itemPricingId;
    private long itemStockId;
    private String batchNo = "";
    private String unit = "";
    private String itemUnit = "";
    private String itemSubUnit = "";
    /**
     * unitValue and itemUnitScale have getters only. unitValue and ioQntySubUnit are doubles here,
     * so fractional values are kept.
     */
    private double unitValue;
    private int itemUnitScale;
    private String packing = "";
    /**
     * price, priceExclTax and priceInclTax are stored side by side; setting the with-tax or the
     * without-tax price does not recompute the other from taxPercentage.
     */
    private double price;
    private double priceExclTax;
    private double priceInclTax;
    /**
     * The numeric quantities and their text forms, qntyStrBilled and qntyStrUnbilled, are stored
     * apart. After setQntyBilledd or setQntyUnbilled, the matching text must be set too, or it
     * shows the old value.
     */
    private double qntyBilledd;
    private double qntyShipped;
    private double qntyUnbilled;
    private String qntyStrBilled = "";
    private String qntyStrUnbilled = "";
    /**
     * Read and written through getIO_QntySubUnit and setIO_QntySubUnit, whose names differ from
     * the field's.
     */
    private double ioQntySubUnit;
    /**
     * discPercentage, discAmount, treadDiscAmount and amountAfterDiscount are independent. A 10
     * percent discount on 200 is not turned into 20 here, so the caller sets discAmount and
     * amountAfterDiscount itself.
     */
    private double discPercentage;
    private double discAmount;
    private double treadDiscAmount;
    private double amountAfterDiscount;
    /**
     * billedAmount, shippedAmount and unbilledAmount are separate totals; nothing here checks that
     * they add up.
     */
    private double billedAmount;
    private double shippedAmount;
    private double unbilledAmount;
    private long taxClass;
    /**
     * Defaults to "N", so a new line is not reverse-charge until setIsGstRCM changes it.
     */
    private String isGstRCM = "N";
    private String taxName = "";
    private String taxType = "";
    /**
     * Percentages and their amounts are stored separately: setting taxPercentage to 18 does not
     * change taxAmount.
     */
    private double taxPercentage;
    private double cessPercentage;
    private double taxAmount;
    private double cessAmount;
    private double mrpTotal;
    /**
     * totalAmount, totalExclTax and totalInclTax, like mrpTotal, are filled by the caller; no
     * method sums the line's parts.
     */
    private double totalAmount;
    private double totalExclTax;
    private double totalInclTax;
    /**
     * itemSlNo is text, so when compared as strings "10" sorts before "2".
     */
    private String itemSlNo = "";
    private String description = "";
    /**
     * invoiceCount and itemCount have getters only and stay 0 on a line built in code.
     */
    private int invoiceCount;
    private int itemCount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getMasterId() {
        return masterId;
    }

    public void setMasterId(long masterId) {
        this.masterId = masterId;
    }

    public long getLongdate() {
        return longdate;
    }

    public void setLongdate(long longdate) {
        this.longdate = longdate;
    }

    public String getVchNo() {
        return vchNo;
    }

    public void setVchNo(String vchNo) {
        this.vchNo = vchNo;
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

    public String getInventoryIO() {
        return inventoryIO;
    }

    public void setInventoryIO(String inventoryIO) {
        this.inventoryIO = inventoryIO;
    }

    public void setTaxIO(String taxIO) {
        this.taxIO = taxIO;
    }

    public String getIsActive() {
        return isActive;
    }

    /**
     * setIsActive accepts any string, including null; nothing here limits it to "Y" or "N".
     */
    public void setIsActive(String isActive) {
        this.isActive = isActive;
    }

    public long getLedgerId() {
        return ledgerId;
    }

    public String getLedgerName() {
        return ledgerName;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public void setItemCode(String itemCode) {
        this.itemCode = itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public long getItemGroupId() {
        return itemGroupId;
    }

    public void setItemGroupId(long itemGroupId) {
        this.itemGroupId = itemGroupId;
    }

    public String getItemGroupName() {
        return itemGroupName;
    }

    public long getItemCategoryId() {
        return itemCategoryId;
    }

    public void setItemCategoryId(long itemCategoryId) {
        this.itemCategoryId = itemCategoryId;
    }

    public String getItemCategoryName() {
        return itemCategoryName;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public long getItemLedgerId() {
        return itemLedgerId;
    }

    public void setItemLedgerId(long itemLedgerId) {
        this.itemLedgerId = itemLedgerId;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public void setBillSundryIsIncome(String billSundryIsIncome) {
        this.billSundryIsIncome = billSundryIsIncome;
    }

    public void setItemPrice(double itemPrice) {
        this.itemPrice = itemPrice;
    }

    public double getItemMRP() {
        return itemMRP;
    }

    public void setItemMRP(double itemMRP) {
        this.itemMRP = itemMRP;
    }

    public void setItemPTR(double itemPTR) {
        this.itemPTR = itemPTR;
    }

    public void setItemCurrency(String itemCurrency) {
        this.itemCurrency = itemCurrency;
    }

    public void setConversionRate(double conversionRate) {
        this.conversionRate = conversionRate;
    }

    public void setItemExpDate(long itemExpDate) {
        this.itemExpDate = itemExpDate;
    }

    public void setItemPricingId(long itemPricingId) {
        this.itemPricingId = itemPricingId;
    }

    public long getItemStockId() {
        return itemStockId;
    }

    public void setItemStockId(long itemStockId) {
        this.itemStockId = itemStockId;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(String batchNo) {
        this.batchNo = batchNo;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public String getItemSubUnit() {
        return itemSubUnit;
    }

    public double getUnitValue() {
        return unitValue;
    }

    public int getItemUnitScale() {
        return itemUnitScale;
    }

    public String getPacking() {
        return packing;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPriceExclTax() {
        return priceExclTax;
    }

    public void setPriceExclTax(double priceExclTax) {
        this.priceExclTax = priceExclTax;
    }

    public double getPriceInclTax() {
        return priceInclTax;
    }

    public void setPriceInclTax(double priceInclTax) {
        this.priceInclTax = priceInclTax;
    }

    public double getQntyBilledd() {
        return qntyBilledd;
    }

    public void setQntyBilledd(double qntyBilledd) {
        this.qntyBilledd = qntyBilledd;
    }

    public double getQntyShipped() {
        return qntyShipped;
    }

    public void setQntyShipped(double qntyShipped) {
        this.qntyShipped = qntyShipped;
    }

    public double getQntyUnbilled() {
        return qntyUnbilled;
    }

    public void setQntyUnbilled(double qntyUnbilled) {
        this.qntyUnbilled = qntyUnbilled;
    }

    public String getQntyStrBilled() {
        return qntyStrBilled;
    }

    public void setQntyStrBilled(String qntyStrBilled) {
        this.qntyStrBilled = qntyStrBilled;
    }

    public String getQntyStrUnbilled() {
        return qntyStrUnbilled;
    }

    public void setQntyStrUnbilled(String qntyStrUnbilled) {
        this.qntyStrUnbilled = qntyStrUnbilled;
    }

    public double getIO_QntySubUnit() {
        return ioQntySubUnit;
    }

    /**
     * Stores the value as is, with no rounding to whole sub-units and no sign check, so a negative
     * quantity is kept.
     */
    public void setIO_QntySubUnit(double ioQntySubUnit) {
        this.ioQntySubUnit = ioQntySubUnit;
    }

    public double getDiscPercentage() {
        return discPercentage;
    }

    public void setDiscPercentage(double discPercentage) {
        this.discPercentage = discPercentage;
    }

    public double getDiscAmount() {
        return discAmount;
    }

    public void setDiscAmount(double discAmount) {
        this.discAmount = discAmount;
    }

    public double getTreadDiscAmount() {
        return treadDiscAmount;
    }

    public void setTreadDiscAmount(double treadDiscAmount) {
        this.treadDiscAmount = treadDiscAmount;
    }

    public double getAmountAfterDiscount() {
        return amountAfterDiscount;
    }

    public void setAmountAfterDiscount(double amountAfterDiscount) {
        this.amountAfterDiscount = amountAfterDiscount;
    }

    public double getBilledAmount() {
        return billedAmount;
    }

    public void setBilledAmount(double billedAmount) {
        this.billedAmount = billedAmount;
    }

    public double getShippedAmount() {
        return shippedAmount;
    }

    public void setShippedAmount(double shippedAmount) {
        this.shippedAmount = shippedAmount;
    }

    public double getUnbilledAmount() {
        return unbilledAmount;
    }

    public void setUnbilledAmount(double unbilledAmount) {
        this.unbilledAmount = unbilledAmount;
    }

    public void setTaxClass(long taxClass) {
        this.taxClass = taxClass;
    }

    public String getIsGstRCM() {
        return isGstRCM;
    }

    public void setIsGstRCM(String isGstRCM) {
        this.isGstRCM = isGstRCM;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public double getTaxPercentage() {
        return taxPercentage;
    }

    public void setTaxPercentage(double taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public double getCessPercentage() {
        return cessPercentage;
    }

    public void setCessPercentage(double cessPercentage) {
        this.cessPercentage = cessPercentage;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(double taxAmount) {
        this.taxAmount = taxAmount;
    }

    public double getCessAmount() {
        return cessAmount;
    }

    public void setCessAmount(double cessAmount) {
        this.cessAmount = cessAmount;
    }

    public double getMRPTotal() {
        return mrpTotal;
    }

    public void setMRPTotal(double mrpTotal) {
        this.mrpTotal = mrpTotal;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getTotalExclTax() {
        return totalExclTax;
    }

    public void setTotalExclTax(double totalExclTax) {
        this.totalExclTax = totalExclTax;
    }

    public double getTotalInclTax() {
        return totalInclTax;
    }

    public void setTotalInclTax(double totalInclTax) {
        this.totalInclTax = totalInclTax;
    }

    public String getItemSlNo() {
        return itemSlNo;
    }

    public void setItemSlNo(String itemSlNo) {
        this.itemSlNo = itemSlNo;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getInvoiceCount() {
        return invoiceCount;
    }

    public int getItemCount() {
        return itemCount;
    }
}
