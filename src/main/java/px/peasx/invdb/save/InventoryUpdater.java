/*
 * Writes single fields or groups of fields back to the INVENTORY row of an item, and sets a
 * batch's opening figures in INV_STOCK. Every method returns the row count from executeRow.
 */
package px.peasx.invdb.save;

import app.db.query.DbUpdater;

import java.util.LinkedHashMap;
import java.util.Map;

import px.peasx.models.inv.ViewInventory;

/**
 * Updates item master fields (INVENTORY) and a batch's opening stock (INV_STOCK).
 */
public class InventoryUpdater {

    /**
     * updateVendor, updateCompany and updateDiscount each change one column through set.
     */
    public int updateVendor(long itemId, long partyId) {
        return set(itemId, "VENDOR_ID", partyId);
    }

    public int updateCompany(long itemId, long companyId) {
        return set(itemId, "COMPANY_ID", companyId);
    }

    public int updateDiscount(long itemId, double discPercentage) {
        return set(itemId, "DISC_PERCENTAGE", discPercentage);
    }

    public int updateSupplyType(ViewInventory v) {
        Map<String, Object> cols = new LinkedHashMap<>();
        cols.put("SUPPLY_TYPE", v.getSupplyType());
        // Stored in upper case, so mixed-case input is saved the same way every time.
        cols.put("MAINTAIN_STOCK", v.getMaintainStock().toUpperCase());
        return new DbUpdater().setQuery("INVENTORY", cols, Map.of("ID", v.getItemId())).executeRow();
    }

    /** Saves the master fields the item screen edits. */
    public int updateItem(ViewInventory v) {
        Map<String, Object> cols = new LinkedHashMap<>();
        cols.put("ITEM_CODE", v.getItemCode());
        cols.put("ITEM_NAME", v.getItemName());
        cols.put("PACKING", v.getPacking());
        cols.put("HSN_CODE", v.getHsnCode());
        cols.put("GROUP_ID", v.getGroupId());
        cols.put("CATEGORY_ID", v.getCategoryId());
        cols.put("SUPPLY_TYPE", v.getSupplyType());
        cols.put("UNIT", v.getUnit());
        cols.put("SUB_UNIT", v.getSubUnit());
        // Clamped to at least 1, so 0 or a negative value is stored as 1.
        cols.put("SUB_UNIT_VALUE", Math.max(v.getSubUnitValue(), 1));
        return new DbUpdater().setQuery("INVENTORY", cols, Map.of("ID", v.getItemId())).executeRow();
    }

    /** Sets a batch's opening stock (sub-units) and value; the caller reconciles the closing. */
    public int updateOpStock(long stockId, double qnty, double value) {
        // Only the opening columns change; the closing stock and closing value are left as they
        // were.
        return new DbUpdater()
                .setQuery("UPDATE INV_STOCK SET OPENING_STOCK = ?, OPENING_VALUE = ? WHERE ID = ?")
                .bindParam(qnty)
                .bindParam(value)
                .bindParam(stockId)
                .executeRow();
    }

    /**
     * Updates one column of the INVENTORY row whose id is itemId.
     */
    private int set(long itemId, String column, Object value) {
        return new DbUpdater().setQuery("INVENTORY", Map.of(column, value), Map.of("ID", itemId)).executeRow();
    }
}
