/*
 * Runs a SELECT with its bound parameters on a new connection and builds one new model instance
 * per row through reflection. Columns are matched to fields once per query. Then each row's
 * non-null values are converted to the field type and set. get always returns an object: the first
 * row, or a blank model when there are no rows.
 */
package app.db.query;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Runs a parameterised SELECT and maps each row to a model: a column fills the field of the same
 * name, ignoring case and underscores (SL_NO to slNo).
 */
public class DbObject<T> {

    private final Class<T> cls;
    private String query;
    /**
     * Parameters in the order they were added, which must match the ? marks from left to right.
     */
    private final ArrayList<Object> params = new ArrayList<>();

    public DbObject(Class<T> cls) {
        this.cls = cls;
    }

    public DbObject<T> setQuery(String query) {
        this.query = query;
        return this;
    }

    public DbObject<T> bindParam(Object value) {
        params.add(value);
        return this;
    }

    /** The first row, or an empty model when there is none. */
    public T get() {
        ArrayList<T> list = getAll();
        return list.isEmpty() ? newModel() : list.get(0);
    }

    public ArrayList<T> getAll() {
        ArrayList<T> list = new ArrayList<>();
        // Any failure, including a text value that cannot be parsed for its field, is printed and
        // ends the loop, and the rows mapped so far are returned.
        try (Connection con = DbConnection.get();
                PreparedStatement ps = con.prepareStatement(query)) {
            DbUpdater.bind(ps, params);
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                Map<Integer, Field> fields = new HashMap<>();
                // JDBC columns are numbered from 1, and a column with no matching field is
                // ignored.
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    Field f = field(md.getColumnLabel(i));
                    if (f != null) {
                        fields.put(i, f);
                    }
                }
                while (rs.next()) {
                    T model = newModel();
                    for (Map.Entry<Integer, Field> e : fields.entrySet()) {
                        set(model, e.getValue(), rs.getObject(e.getKey()));
                    }
                    list.add(model);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    private T newModel() {
        try {
            // Needs a no-argument constructor. If that fails inside getAll, the error is caught
            // there; if it fails in get on an empty result, it propagates.
            return cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private Field field(String column) {
        // Example: the label SL_NO becomes SLNO, which matches a field named slNo or sl_no. The
        // first match, searching from the class up through its superclasses, wins.
        String name = column.replace("_", "");
        for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getName().replace("_", "").equalsIgnoreCase(name)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static void set(Object model, Field f, Object v) throws IllegalAccessException {
        // A NULL column leaves the field at its initial value, such as Company's "".
        if (v == null) {
            return;
        }
        Class<?> t = f.getType();
        if (t == String.class) {
            f.set(model, v.toString());
        } else if (t == long.class || t == Long.class) {
            // A numeric column converts directly; text is trimmed and parsed, so " 12 " gives 12.
            f.set(model, v instanceof Number n ? n.longValue() : Long.parseLong(v.toString().trim()));
        } else if (t == int.class || t == Integer.class) {
            f.set(model, v instanceof Number n ? n.intValue() : Integer.parseInt(v.toString().trim()));
        } else if (t == double.class || t == Double.class) {
            f.set(model, v instanceof Number n ? n.doubleValue() : Double.parseDouble(v.toString().trim()));
        } else if (t == float.class || t == Float.class) {
            f.set(model, v instanceof Number n ? n.floatValue() : Float.parseFloat(v.toString().trim()));
        } else if (t == boolean.class || t == Boolean.class) {
            // Text reads as true for YES, Y or true in any case, which matches the "YES"/"NO" that
            // DbUpdater.bind writes; any other text is false.
            f.set(model, v instanceof Boolean b ? b : "YES".equalsIgnoreCase(v.toString()) || "Y".equalsIgnoreCase(v.toString()) || "true".equalsIgnoreCase(v.toString()));
        } else if (t.isInstance(v)) {
            f.set(model, v);
        }
    }
}
