package px.peasx.models.inv;

import java.util.List;

/**
 * An item group or category (table INV_CATEGORY). Both live in one table: pId 1 marks a group,
 * pId 2 a category.
 */
public class InvCategory {

    /** The supply types an item or category can have. */
    public static class SupplyTypes {

        /**
         * List.of is immutable, so adding a type throws UnsupportedOperationException.
         */
        public static final List<String> listOfTypes = List.of("GOODS", "SERVICES", "BILL-SUNDRY");
    }

    private long id;
    /**
     * 1 marks a group and 2 a category. The String fields start as "", never null.
     */
    private long pId;
    private String categoryName = "";
    private String maintainStock = "";
    private String supplyType = "";

    public InvCategory() {
    }

    public long getId() {
        return id;
    }

    public long getpId() {
        return pId;
    }

    public void setpId(long pId) {
        this.pId = pId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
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
}
