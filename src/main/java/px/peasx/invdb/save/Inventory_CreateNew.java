/*
 * Inserts a new item into INVENTORY, then inserts its first batch into INV_STOCK. The tax name,
 * tax type and reverse-charge flag are copied from the STATUTORY row of the chosen tax class.
 * Batch price columns come from PriceUpdater.priceColumns for both a new item and a new batch.
 */
package px.peasx.invdb.save;

import app.db.query.DbObject;
import app.db.query.DbUpdater;

import java.util.LinkedHashMap;
import java.util.Map;

import accounts.models.Statutory;

import px.peasx.models.inv.InvStock;
import px.peasx.models.inv.ViewInventory;

/**
 * Creates an item (INVENTORY) with its first batch and opening stock (INV_STOCK), or a new batch
 * of an existing item.
 */
public class Inventory_CreateNew {

    /** Returns the new item id, or -1. */
    public long createNew(ViewInventory master, InvStock stock) {
        // Reads the tax class row so its name, type and reverse-charge flag are stored on the item
        // itself.
        Statutory tax = new DbObject<>(Statutory.class)
                .setQuery("SELECT * FROM STATUTORY WHERE ID = ?")
                .bindParam(master.getTaxClass())
                .get();
        Map<String, Object> cols = new LinkedHashMap<>();
        cols.put("ITEM_CODE", master.getItemCode());
        cols.put("ITEM_NAME", master.getItemName());
        cols.put("PACKING", master.getPacking());
        cols.put("HSN_CODE", master.getHsnCode());
        cols.put("GROUP_ID", master.getGroupId());
        cols.put("CATEGORY_ID", master.getCategoryId());
        cols.put("UNIT", master.getUnit());
        cols.put("SUB_UNIT", master.getSubUnit());
        // Clamped to at least 1, so 0 becomes 1.
        cols.put("SUB_UNIT_VALUE", Math.max(master.getSubUnitValue(), 1));
        cols.put("TAX_CLASS", master.getTaxClass());
        cols.put("TAX_NAME", tax.getTax_name());
        cols.put("TAX_TYPE", tax.getTax_type());
        // An empty reverse-charge flag is stored as "N".
        cols.put("IS_GST_RCM", tax.getIsReverse().isEmpty() ? "N" : tax.getIsReverse());
        cols.put("TAX_PERCENTAGE", master.getTaxPercentage());
        cols.put("CESS_PERCENTAGE", master.getCessPercentage());
        // An empty supply type, and below an empty maintain-stock value, are left out of the
        // insert.
        if (!master.getSupplyType().isEmpty()) {
            cols.put("SUPPLY_TYPE", master.getSupplyType());
        }
        if (!master.getMaintainStock().isEmpty()) {
            cols.put("MAINTAIN_STOCK", master.getMaintainStock());
        }
        long itemId = new DbUpdater().setQuery("INVENTORY", cols, true).executeAndGetId();
        // When the item insert fails, no batch is written.
        if (itemId <= 0) {
            return -1;
        }
        Map<String, Object> st = PriceUpdater.priceColumns(master);
        st.put("ITEM_ID", itemId);
        // The stock quantities are cast to double before they are stored.
        st.put("OPENING_STOCK", (double) stock.getOpeningStock());
        st.put("CLOSING_STOCK", (double) stock.getClosingStock());
        st.put("OPENING_VALUE", stock.getOpeningValue());
        st.put("CLOSING_VALUE", stock.getClosingValue());
        // The batch id is not kept, and itemId is returned whatever this insert gives.
        new DbUpdater().setQuery("INV_STOCK", st, true).executeAndGetId();
        return itemId;
    }

    /** Adds a batch (no stock) to v's item; returns the new pricing id, or -1. */
    public long createNewBatch(ViewInventory v) {
        // Same price columns as a new item; no opening or closing stock is set.
        Map<String, Object> st = PriceUpdater.priceColumns(v);
        st.put("ITEM_ID", v.getItemId());
        long id = new DbUpdater().setQuery("INV_STOCK", st, true).executeAndGetId();
        // The tax is updated only after a successful insert and only for a positive tax class.
        if (id > 0 && v.getTaxClass() > 0) {
            PriceUpdater.updateTax(v);
        }
        return id;
    }
}
