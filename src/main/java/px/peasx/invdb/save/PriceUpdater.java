/*
 * Writes an edited ViewInventory back to the database in two steps. updateById first updates the
 * batch row of INV_STOCK with the column map built by priceColumns, keyed on the view's id. Only
 * when that update changed a row does updateTax copy the tax fields onto the item's INVENTORY row,
 * keyed on getItemId.
 */
package px.peasx.invdb.save;

import app.db.query.DbUpdater;

import java.util.LinkedHashMap;
import java.util.Map;

import px.peasx.models.inv.ViewInventory;

/**
 * Saves a batch's prices (INV_STOCK by its id) and the item's tax class (INVENTORY).
 */
public class PriceUpdater {

    /** Returns the number of batch rows changed (1 on success). */
    public int updateById(ViewInventory v) {
        int rows = new DbUpdater().setQuery("INV_STOCK", priceColumns(v), Map.of("ID", v.getId())).executeRow();
        // The tax write is skipped when no batch row matched the id or when the tax class is 0 or
        // less, so a view without a tax class leaves the item's stored tax as it was.
        if (rows > 0 && v.getTaxClass() > 0) {
            updateTax(v);
        }
        return rows;
    }

    /**
     * This is keyed on the item id rather than the batch id, so one call changes the tax of the
     * item as a whole and not of one batch.
     */
    static int updateTax(ViewInventory v) {
        Map<String, Object> cols = new LinkedHashMap<>();
        cols.put("TAX_CLASS", v.getTaxClass());
        cols.put("TAX_NAME", v.getTaxName());
        cols.put("TAX_TYPE", v.getTaxType());
        cols.put("IS_GST_RCM", v.getIsGstRCM());
        cols.put("TAX_PERCENTAGE", v.getTaxPercentage());
        cols.put("CESS_PERCENTAGE", v.getCessPercentage());
        return new DbUpdater().setQuery("INVENTORY", cols, Map.of("ID", v.getItemId())).executeRow();
    }

    /** The batch columns of INV_STOCK that a ViewInventory carries. */
    static Map<String, Object> priceColumns(ViewInventory v) {
        Map<String, Object> cols = new LinkedHashMap<>();
        // An empty batch number is stored as "N/A"; getBatchNo must not return null, since isEmpty
        // is called on it.
        cols.put("BATCH_NO", v.getBatchNo().isEmpty() ? "N/A" : v.getBatchNo());
        cols.put("EXP_DATE", v.getExpDate());
        cols.put("MRP", v.getMRP());
        cols.put("STANDARD_COST", v.getStandardCost());
        cols.put("SELLING_PRICE", v.getSellingPrice());
        cols.put("MARGIN_PERCENTAGE", v.getMarginPercentage());
        // MRP_UNIT is always written as 1, whatever the view holds.
        cols.put("MRP_UNIT", 1);
        cols.put("PURCHASE_UNIT", v.getPurchaseUnit());
        cols.put("SALES_UNIT", v.getSalesUnit());
        cols.put("COST_WITH_TAX", v.getCostWithTax());
        cols.put("COST_WITHOUT_TAX", v.getCostWithoutTax());
        cols.put("COST_WITH_TAX_SU", v.getCostwithtaxSU());
        cols.put("COST_WITHOUT_TAX_SU", v.getCostWithoutTaxSU());
        cols.put("PRICE_WITH_TAX", v.getPriceWithTax());
        cols.put("PRICE_WITHOUT_TAX", v.getPriceWithoutTax());
        cols.put("PRICE_WITH_TAX_SU", v.getPriceWithTaxSU());
        cols.put("PRICE_WITHOUT_TAX_SU", v.getPriceWithoutTaxSU());
        return cols;
    }
}
