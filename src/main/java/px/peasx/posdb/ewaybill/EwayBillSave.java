package px.peasx.posdb.ewaybill;

import app.db.query.DbUpdater;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import px.peasx.models.pos.EwayBills;

/**
 * Stores an e-way bill in EWAY_BILLS under its id (the sale's master id): updates the row when it
 * exists, else inserts it. The user GSTIN is the consignor's (the company's).
 */
public class EwayBillSave {

    EwayBills bills;

    public EwayBillSave(EwayBills bills) {
        this.bills = bills;
    }

    /** Rows written (1), or -1 on an error. */
    public int save() {
        Map<String, Object> cols = columns();
        // Set after columns() runs, so it holds the consignor GSTIN whatever value a field of that
        // name held.
        cols.put("USER_GSTN", bills.getFromGSTN());
        Map<String, Object> where = new HashMap<>();
        where.put("ID", bills.getId());
        int rows = new DbUpdater().setQuery("EWAY_BILLS", cols, where).executeRow();
        // Only a count of zero means there is no row under this id yet; the insert then adds ID,
        // which columns() left out.
        if (rows == 0) {
            cols.put("ID", bills.getId());
            rows = new DbUpdater().setQuery("EWAY_BILLS", cols, true).executeRow();
        }
        return rows;
    }

    /** Every field but the id, under its column name (longDate -> LONG_DATE, toPIN -> TO_PIN). */
    private Map<String, Object> columns() {
        Map<String, Object> cols = new LinkedHashMap<>();
        for (Field f : EwayBills.class.getDeclaredFields()) {
            // Static fields are skipped. id is skipped so the update never rewrites it.
            if (f.getName().equals("id") || Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            try {
                f.setAccessible(true);
                // An underscore goes before a capital that follows a lower-case letter or digit.
                // So toPIN becomes TO_PIN, not TO_P_I_N, and fromGSTN becomes FROM_GSTN.
                cols.put(f.getName().replaceAll("([a-z0-9])([A-Z])", "$1_$2").toUpperCase(), f.get(bills));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        return cols;
    }
}
