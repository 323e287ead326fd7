/*
 * Holds one item batch row and answers three derived questions about it. Most members only get or
 * set a field. getStrStock hands the current stock, the sub-unit count and both unit names to
 * StockFactory. The two getPrice...(schemeId) methods query INV_SCHEME_ITEMS through DbObject on
 * every call. Those queries key on pricingId, which has no setter, so it must already hold the
 * batch row id from whatever loaded the object; otherwise it is 0. A scheme price replaces the
 * batch's own price only when the scheme row's ID is positive.
 */
package px.peasx.models.inv;

import app.db.query.DbObject;

/**
 * One item batch as the program sees it: the item master (INVENTORY) joined with its batch row
 * (INV_STOCK: prices and stock), read from the view VIEW_INVENTORY. getId() and getPricingId()
 * are the batch row id, getItemId() the item id. Stock is kept in sub-units.
 */
public class ViewInventory {

    /**
     * id, itemId and pricingId have no setters and are never assigned in this class, so they keep
     * what the loader put in, or 0.
     */
    private long id;
    private long itemId;
    private long pricingId;
    private long groupId;
    private long categoryId;
    private long companyId;
    private long ledgerId;
    /**
     * taxClass is a long kept separately from taxName and taxType; no setter here updates the
     * others.
     */
    private long taxClass;
    /**
     * expDate is a raw long; nothing in this class converts or compares it.
     */
    private long expDate;

    /**
     * Text fields default to "", so display code gets empty text rather than null for unset
     * columns. The setters still accept null and would store it.
     */
    private String itemCode = "";
    private String itemName = "";
    private String description = "";
    private String packing = "";
    private String hsnCode = "";
    private String groupName = "";
    private String categoryName = "";
    private String companyName = "";
    private String vendorName = "";
    private String batchNo = "";
    private String unit = "";
    private String subUnit = "";
    private String currency = "";
    private String taxName = "";
    private String taxType = "";
    private String isGstRCM = "";
    /**
     * maintainStock, isGstRCM and billSundryIsIncome are flags kept as strings; this class never
     * tests their values.
     */
    private String maintainStock = "";
    private String supplyType = "";
    private String billSundryIsIncome = "";
    private String rackNo = "";
    private String selfNo = "";

    /**
     * subUnitValue is the count getStrStock passes to StockFactory to split the sub-unit stock
     * into unit and sub-unit parts, so changing it changes the text even when currentStock stays
     * the same.
     */
    private int subUnitValue;
    private int mrpUnit;
    private int purchaseUnit;
    private int salesUnit;
    private int itemCount;

    /**
     * currentStock is a double although it counts sub-units. currentStockValue is stored
     * separately, so setting the stock does not recompute its value.
     */
    private double currentStock;
    private double currentStockValue;
    private double mrp;
    private double ptr;
    private double standardCost;
    private double sellingPrice;
    private double discPercentage;
    private double taxPercentage;
    private double cessPercentage;
    private double marginPercentage;

    /**
     * Each cost and price setter writes only its own field. For example, setPriceWithTax updates
     * neither priceWithoutTax nor priceWithTaxSU, so a caller changing tax or price must set every
     * related field itself.
     */
    private double costWithTax;
    private double costWithoutTax;
    private double costwithtaxSU;
    private double costWithoutTaxSU;
    private double priceWithTax;
    private double priceWithoutTax;
    private double priceWithTaxSU;
    private double priceWithoutTaxSU;

    public ViewInventory() {
    }

    public long getId() {
        return id;
    }

    public long getItemId() {
        return itemId;
    }

    public long getPricingId() {
        return pricingId;
    }

    public long getGroupId() {
        return groupId;
    }

    /**
     * setGroupId and setCategoryId change only the ids. groupName and categoryName have no setters
     * and keep their loaded text, so an id and its name can disagree after a set.
     */
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(long categoryId) {
        this.categoryId = categoryId;
    }

    public long getCompanyId() {
        return companyId;
    }

    public long getLedgerId() {
        return ledgerId;
    }

    public long getTaxClass() {
        return taxClass;
    }

    public void setTaxClass(long taxClass) {
        this.taxClass = taxClass;
    }

    public long getExpDate() {
        return expDate;
    }

    public void setExpDate(long expDate) {
        this.expDate = expDate;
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

    public String getDescription() {
        return description;
    }

    public String getPacking() {
        return packing;
    }

    public void setPacking(String packing) {
        this.packing = packing;
    }

    public String getHsnCode() {
        return hsnCode;
    }

    public void setHsnCode(String hsnCode) {
        this.hsnCode = hsnCode;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getVendorName() {
        return vendorName;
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

    public String getSubUnit() {
        return subUnit;
    }

    public void setSubUnit(String subUnit) {
        this.subUnit = subUnit;
    }

    public String getCurrency() {
        return currency;
    }

    public String getTaxName() {
        return taxName;
    }

    public void setTaxName(String taxName) {
        this.taxName = taxName;
    }

    public String getTaxType() {
        return taxType;
    }

    public void setTaxType(String taxType) {
        this.taxType = taxType;
    }

    public String getIsGstRCM() {
        return isGstRCM;
    }

    public void setIsGstRCM(String isGstRCM) {
        this.isGstRCM = isGstRCM;
    }

    public String getMaintainStock() {
        return maintainStock;
    }

    public void setMaintainStock(String maintainStock) {
        this.maintainStock = maintainStock;
    }

    public String getSupplyType() {
        return supplyType;
    }

    public void setSupplyType(String supplyType) {
        this.supplyType = supplyType;
    }

    public String getBillSundryIsIncome() {
        return billSundryIsIncome;
    }

    public String getRackNo() {
        return rackNo;
    }

    public String getSelfNo() {
        return selfNo;
    }

    public int getSubUnitValue() {
        return subUnitValue;
    }

    public void setSubUnitValue(int subUnitValue) {
        this.subUnitValue = subUnitValue;
    }

    public void setMrpUnit(int mrpUnit) {
        this.mrpUnit = mrpUnit;
    }

    public int getPurchaseUnit() {
        return purchaseUnit;
    }

    public void setPurchaseUnit(int purchaseUnit) {
        this.purchaseUnit = purchaseUnit;
    }

    public int getSalesUnit() {
        return salesUnit;
    }

    public void setSalesUnit(int salesUnit) {
        this.salesUnit = salesUnit;
    }

    public int getItemCount() {
        return itemCount;
    }

    public double getCurrentStock() {
        return currentStock;
    }

    public void setCurrentStock(double currentStock) {
        this.currentStock = currentStock;
    }

    public double getCurrentStockValue() {
        return currentStockValue;
    }

    /** The current stock (in sub-units) as unit and sub-unit text, e.g. "2 BOX 3 PCS". */
    public String getStrStock() {
        // Built fresh on each call from the current fields, so the text follows the latest
        // setCurrentStock, setSubUnitValue, setUnit or setSubUnit.
        return StockFactory.getStrStock(currentStock, subUnitValue, unit, subUnit);
    }

    public double getMRP() {
        return mrp;
    }

    public void setMRP(double mrp) {
        this.mrp = mrp;
    }

    public double getPtr() {
        return ptr;
    }

    public double getStandardCost() {
        return standardCost;
    }

    public void setStandardCost(double standardCost) {
        this.standardCost = standardCost;
    }

    public double getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(double sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public double getDiscPercentage() {
        return discPercentage;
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

    public double getMarginPercentage() {
        return marginPercentage;
    }

    public double getCostWithTax() {
        return costWithTax;
    }

    public void setCostWithTax(double costWithTax) {
        this.costWithTax = costWithTax;
    }

    public double getCostWithoutTax() {
        return costWithoutTax;
    }

    public void setCostWithoutTax(double costWithoutTax) {
        this.costWithoutTax = costWithoutTax;
    }

    public double getCostwithtaxSU() {
        return costwithtaxSU;
    }

    public void setCostwithtaxSU(double costwithtaxSU) {
        this.costwithtaxSU = costwithtaxSU;
    }

    public double getCostWithoutTaxSU() {
        return costWithoutTaxSU;
    }

    public void setCostWithoutTaxSU(double costWithoutTaxSU) {
        this.costWithoutTaxSU = costWithoutTaxSU;
    }

    public double getPriceWithTax() {
        return priceWithTax;
    }

    public void setPriceWithTax(double priceWithTax) {
        this.priceWithTax = priceWithTax;
    }

    public double getPriceWithoutTax() {
        return priceWithoutTax;
    }

    public void setPriceWithoutTax(double priceWithoutTax) {
        this.priceWithoutTax = priceWithoutTax;
    }

    public double getPriceWithTaxSU() {
        return priceWithTaxSU;
    }

    public void setPriceWithTaxSU(double priceWithTaxSU) {
        this.priceWithTaxSU = priceWithTaxSU;
    }

    public double getPriceWithoutTaxSU() {
        return priceWithoutTaxSU;
    }

    public void setPriceWithoutTaxSU(double priceWithoutTaxSU) {
        this.priceWithoutTaxSU = priceWithoutTaxSU;
    }

    /** Main-unit price with tax under a pricing scheme; the batch's own price when the scheme has none. */
    public double getPriceWithTax(long schemeId) {
        // Runs one database query per call, so looping over many rows costs one round trip per
        // row.
        ViewInventory s = schemePrice(schemeId);
        // A scheme row counts only when its ID is positive. ID 5 with PRICE_WITH_TAX 110 returns
        // 110, while ID 0 returns this batch's own priceWithTax, say 120.
        return s.id > 0 ? s.priceWithTax : priceWithTax;
    }

    /** Main-unit price without tax under a pricing scheme; the batch's own price when the scheme has none. */
    public double getPriceWithoutTax(long schemeId) {
        // Queries again instead of reusing the lookup from getPriceWithTax(schemeId), so calling
        // both costs two queries.
        ViewInventory s = schemePrice(schemeId);
        // Follows the same rule as the with-tax lookup: a non-positive ID falls back to this
        // batch's priceWithoutTax.
        return s.id > 0 ? s.priceWithoutTax : priceWithoutTax;
    }

    /**
     * Returns a ViewInventory that DbObject builds from the scheme row for this batch. The query
     * selects only ID and the two price columns, so callers read only id, priceWithTax and
     * priceWithoutTax from the result.
     */
    private ViewInventory schemePrice(long schemeId) {
        // The two placeholders bind in order, schemeId first and pricingId second; swapping the
        // bindParam calls would match them against the wrong columns.
        return new DbObject<>(ViewInventory.class)
                .setQuery("SELECT ID, PRICE_WITH_TAX, PRICE_WITHOUT_TAX FROM INV_SCHEME_ITEMS WHERE SCHEME_ID = ? AND PRICING_ID = ?")
                .bindParam(schemeId)
                .bindParam(pricingId)
                .get();
    }
}
