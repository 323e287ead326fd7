/*
 * Inserts one group or category row into INV_CATEGORY, built from the model passed to the
 * constructor, and returns the id the database gives it.
 */
package px.peasx.invdb.category;

import app.db.query.DbUpdater;

import java.util.LinkedHashMap;
import java.util.Map;

import px.peasx.models.inv.InvCategory;

/**
 * Inserts a group or category into INV_CATEGORY.
 */
public class CategorySave {

    InvCategory category;

    public CategorySave(InvCategory category) {
        this.category = category;
    }

    /** Returns the new id, or -1. */
    public long insert() {
        // LinkedHashMap keeps the columns in insertion order for the insert.
        Map<String, Object> cols = new LinkedHashMap<>();
        cols.put("P_ID", category.getpId());
        cols.put("CATEGORY_NAME", category.getCategoryName());
        cols.put("MAINTAIN_STOCK", category.getMaintainStock());
        cols.put("SUPPLY_TYPE", category.getSupplyType());
        // Passing true makes an insert, and executeAndGetId returns the new row id.
        return new DbUpdater().setQuery("INV_CATEGORY", cols, true).executeAndGetId();
    }
}
