/*
 * Holds one stock row read from a query and is read by StockCounter, Stock_ListLoader and
 * StockFactory. The four stock counts are ints: their setters take doubles and round them, while
 * the value setters store doubles unchanged. StockFactory.getStock formats a count using
 * subUnitValue, unit and subUnit.
 */
package px.peasx.models.inv;

/**
 * Stock of one item batch (table INV_STOCK with the item's name and units): quantities in
 * sub-units as whole numbers, values in money. productValue is the cost per sub-unit without tax.
 */
public class InvStock {

    private long id;
    private long invId;
    private String itemCode = "";
    private String itemName = "";
    private String unit = "";
    private String subUnit = "";
    private String batchNo = "";
    /**
     * Sub-units per unit; StockFactory shows a count in the unit alone when this is 1 or less.
     */
    private int subUnitValue;

    /**
     * Whole sub-unit counts. Setters round with Math.round, e.g. 2.5 becomes 3 and -2.5 becomes
     * -2, then cast to int, so counts outside the int range do not survive.
     */
    private int openingStock;
    private int inwardStock;
    private int outwardStock;
    private int closingStock;

    /**
     * Money values stay doubles and are stored as given, without rounding.
     */
    private double openingValue;
    private double inwardValue;
    private double outwardValue;
    private double closingValue;

    private double productValue;
    private double productValueWithTax;
    private double salesValue;
    private double mrp;

    /**
     * A new instance has empty text in every String field and 0 in every number.
     */
    public InvStock() {
    }

    public long getInvId() {
        return invId;
    }

    public String getItemCode() {
        return itemCode;
    }

    public String getItemName() {
        return itemName;
    }

    public String getUnit() {
        return unit;
    }

    public String getSubUnit() {
        return subUnit;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public int getSubUnitValue() {
        return subUnitValue;
    }

    public int getOpeningStock() {
        return openingStock;
    }

    /**
     * Rounds to the nearest whole sub-unit, e.g. 11.6 is stored as 12.
     */
    public void setOpeningStock(double openingStock) {
        this.openingStock = (int) Math.round(openingStock);
    }

    public int getInwardStock() {
        return inwardStock;
    }

    public int getOutwardStock() {
        return outwardStock;
    }

    public int getClosingStock() {
        return closingStock;
    }

    public void setClosingStock(double closingStock) {
        this.closingStock = (int) Math.round(closingStock);
    }

    public double getOpeningValue() {
        return openingValue;
    }

    public void setOpeningValue(double openingValue) {
        this.openingValue = openingValue;
    }

    public double getInwardValue() {
        return inwardValue;
    }

    public void setInwardValue(double inwardValue) {
        this.inwardValue = inwardValue;
    }

    public double getOutwardValue() {
        return outwardValue;
    }

    public void setOutwardValue(double outwardValue) {
        this.outwardValue = outwardValue;
    }

    public double getClosingValue() {
        return closingValue;
    }

    public void setClosingValue(double closingValue) {
        this.closingValue = closingValue;
    }

    public double getProductValue() {
        return productValue;
    }

    public double getProductValueWithTax() {
        return productValueWithTax;
    }

    public double getSalesValue() {
        return salesValue;
    }

    public double getMRP() {
        return mrp;
    }
}
