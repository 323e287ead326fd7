package px.peasx.posdb.entr;

import app.db.query.DbConnection;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Column map of a model for its table: every column of the table (except ID) with the value of
 * the model field of the same name (case and underscores ignored), as DbObject reads them back.
 */
class ModelColumns {

    private static final Map<String, ArrayList<String>> COLUMNS = new HashMap<>();

    /**
     * Column lists are cached per table for the life of the process. A failed lookup returns an
     * empty list without caching it, so the next call tries again.
     */
    static synchronized ArrayList<String> columns(String table) {
        ArrayList<String> list = COLUMNS.get(table);
        if (list == null) {
            list = new ArrayList<>();
            // an empty select, not DatabaseMetaData: a metadata scan locks the catalog rows that
            // identity inserts of other threads update
            try (Connection con = DbConnection.get();
                    ResultSet rs = con.createStatement().executeQuery("SELECT * FROM " + table + " WHERE 1 = 0")) {
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    // ID is compared with exact case and left out, so it is never written from
                    // this map; callers put it in the where map.
                    if (!md.getColumnName(i).equals("ID")) {
                        list.add(md.getColumnName(i));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return list;
            }
            COLUMNS.put(table, list);
        }
        return list;
    }

    /**
     * Only fields declared on the model's own class are searched, not its superclasses. A column
     * with no matching field, or a field that cannot be read, is left out rather than mapped to
     * null. For example, longDate or long_Date fills LONG_DATE.
     */
    static Map<String, Object> of(Object model, String table) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (String col : columns(table)) {
            String name = col.replace("_", "");
            for (Field f : model.getClass().getDeclaredFields()) {
                if (f.getName().replace("_", "").equalsIgnoreCase(name)) {
                    try {
                        f.setAccessible(true);
                        map.put(col, f.get(model));
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    break;
                }
            }
        }
        return map;
    }
}
