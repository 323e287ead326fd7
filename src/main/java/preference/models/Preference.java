package preference.models;

import app.db.query.DbObject;

/**
 * One program setting (table PREFERENCES): a numbered value, mostly "YES" or "NO".
 */
public class Preference {

    private long id;
    private String prefName = "";
    private String prefValue = "";

    public Preference() {
    }

    /** The value of preference id, read from the database; "" when the row is missing. */
    public static String getValue(int id) {
        Preference p = new DbObject<>(Preference.class)
                .setQuery("SELECT ID, PREF_NAME, PREF_VALUE FROM PREFERENCES WHERE ID = ?")
                .bindParam(id)
                .get();
        // A null value reads as "", so callers can compare it with "YES" without a null check.
        return p.prefValue == null ? "" : p.prefValue;
    }
}
