/*
 * Carries one stock movement as read-only data: the class has only a no-argument constructor and
 * getters, so every field keeps its Java default (0, or the empty string set below) unless
 * something outside fills it by reflection.
 */
package px.peasx.models.inv;

/**
 * One stock movement: a voucher line (INV_VOUCHER) with its voucher (INV_VOUCHER_MASTER) and item
 * details. ioQntySubUnit is the moved quantity in sub-units, unitValue the sub-units per unit.
 */
public class StockIO {

    private long id;
    private long masterId;
    private long itemId;
    private long categoryId;
    private long groupId;
    /**
     * longDate is a plain long; this class never converts it to a calendar date.
     */
    private long longDate;

    /**
     * Text fields start as empty strings, so getters return "" rather than null for any column a
     * loader leaves unset.
     */
    private String categoryName = "";
    private String groupName = "";
    private String vchNo = "";
    private String vchType = "";
    private String vchGroup = "";
    private String ledgerName = "";
    private String inventoryIO = "";
    private String itemName = "";
    private String batchNo = "";
    private String itemUnit = "";
    private String itemSubUnit = "";

    /**
     * Held as an int, so only whole sub-units fit. With unitValue 12, a value of 27 means 2 units
     * and 3 sub-units.
     */
    private int iO_QntySubUnit;
    private int unitValue;
    private int itemUnitScale;
    /**
     * shippedAmount is kept exactly as loaded; nothing in this class derives it from the quantity.
     */
    private double shippedAmount;

    public StockIO() {
    }

    public long getId() {
        return id;
    }

    public long getMasterId() {
        return masterId;
    }

    public long getItemId() {
        return itemId;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public long getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getLongDate() {
        return longDate;
    }

    public String getVchNo() {
        return vchNo;
    }

    public String getVchType() {
        return vchType;
    }

    public String getVchGroup() {
        return vchGroup;
    }

    public String getLedgerName() {
        return ledgerName;
    }

    public String getInventoryIO() {
        return inventoryIO;
    }

    public int getIO_QntySubUnit() {
        return iO_QntySubUnit;
    }

    public double getShippedAmount() {
        return shippedAmount;
    }

    public String getItemName() {
        return itemName;
    }

    public String getBatchNo() {
        return batchNo;
    }

    public int getUnitValue() {
        return unitValue;
    }

    public int getItemUnitScale() {
        return itemUnitScale;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public String getItemSubUnit() {
        return itemSubUnit;
    }
}
