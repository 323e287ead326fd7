/*
 * Turns a list of column maps into one INSERT text with a ? per column, plus one value list per
 * row, for DbUpdaterBatch to run.
 */
package app.db.query;

import java.util.ArrayList;
import java.util.Map;

/**
 * Builds one INSERT for a list of rows, with the values of each row in column order.
 */
public class DbQuery {

    private final String table;
    private String query;
    private final ArrayList<ArrayList<Object>> values = new ArrayList<>();

    public DbQuery(String table) {
        this.table = table;
    }

    public DbQuery build(ArrayList<Map> rows) {
        // With no rows the query stays null, which DbUpdaterBatch.executeBatch treats as nothing
        // to do.
        if (rows.isEmpty()) {
            return this;
        }
        // The first row's key order fixes the columns. A later row that lacks a key gives null,
        // and extra keys are ignored. Example: row {ID=1, NAME=A} gives "INSERT INTO T (ID, NAME)
        // VALUES (?, ?)" and [[1, A]].
        ArrayList<Object> columns = new ArrayList<>(rows.get(0).keySet());
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            marks.append(i == 0 ? "?" : ", ?");
        }
        query = "INSERT INTO " + table + " (" + String.join(", ", columns.stream().map(Object::toString).toList())
                + ") VALUES (" + marks + ")";
        for (Map row : rows) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object c : columns) {
                list.add(row.get(c));
            }
            values.add(list);
        }
        return this;
    }

    public String getQuery() {
        return query;
    }

    public ArrayList<ArrayList<Object>> getColumnValueList() {
        return values;
    }
}
