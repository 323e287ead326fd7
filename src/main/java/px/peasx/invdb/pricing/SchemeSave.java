package px.peasx.invdb.pricing;

import app.db.query.DbObject;
import app.db.query.DbUpdater;

import java.util.LinkedHashMap;
import java.util.Map;

import px.peasx.models.inv.InvSchemes;

/**
 * Writes pricing schemes (INV_SCHEMES) and a batch's price under a scheme (INV_SCHEME_ITEMS).
 */
public class SchemeSave {

    /** Inserts the scheme when id is 0, else renames it; returns the scheme id, or -1. */
    public long save(long id, String name, String isActive) {
        Map<String, Object> cols = new LinkedHashMap<>();
        cols.put("SCHEME_NAME", name);
        cols.put("IS_ACTIVE", isActive);
        if (id == 0) {
            // Both the name and the active flag are written, on insert and on update.
            return new DbUpdater().setQuery("INV_SCHEMES", cols, true).executeAndGetId();
        }
        // Returns -1 when no row has that id.
        return new DbUpdater().setQuery("INV_SCHEMES", cols, Map.of("ID", id)).executeRow() > 0 ? id : -1;
    }

    /** Sets the scheme price of one batch (pricing id), per main unit. */
    public int saveItem(long schemeId, long pricingId, double priceWithTax, double priceWithoutTax) {
        Map<String, Object> where = new LinkedHashMap<>();
        where.put("SCHEME_ID", schemeId);
        where.put("PRICING_ID", pricingId);
        Map<String, Object> cols = new LinkedHashMap<>();
        cols.put("PRICE_WITH_TAX", priceWithTax);
        cols.put("PRICE_WITHOUT_TAX", priceWithoutTax);
        // Looks for an existing price row for this scheme and batch, then updates it or inserts
        // one. This keeps one row per pair.
        long found = new DbObject<>(InvSchemes.class)
                .setQuery("SELECT ID FROM INV_SCHEME_ITEMS WHERE SCHEME_ID = ? AND PRICING_ID = ?")
                .bindParam(schemeId)
                .bindParam(pricingId)
                .get().getId();
        if (found > 0) {
            // Returns the count of updated rows.
            return new DbUpdater().setQuery("INV_SCHEME_ITEMS", cols, Map.of("ID", found)).executeRow();
        }
        // The key columns are added only for the insert; an update keeps them as they are.
        cols.putAll(where);
        // Returns 1 for an insert and -1 when it fails.
        return new DbUpdater().setQuery("INV_SCHEME_ITEMS", cols, true).executeAndGetId() > 0 ? 1 : -1;
    }
}
