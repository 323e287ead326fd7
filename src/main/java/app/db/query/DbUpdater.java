/*
 * Builds an INSERT or UPDATE text from column maps, or takes raw SQL, and collects parameters in ?
 * order. It then runs the statement on a new connection. Each write holds WRITE_LOCK, which
 * DbUpdaterBatch also takes, so writes made through these classes never overlap. Failures are
 * printed and give -1.
 */
package app.db.query;

import java.sql.Connection;
import java.sql.ParameterMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Runs one parameterised INSERT, UPDATE or other statement. Writes run one at a time: vouchers are
 * saved on background threads, and concurrent inserts can time out on Derby's identity lock.
 */
public class DbUpdater {

    /**
     * Shared with DbUpdaterBatch; it is package-private, so only this package can take it.
     */
    static final Object WRITE_LOCK = new Object();

    private String query;
    private final ArrayList<Object> params = new ArrayList<>();

    /** INSERT INTO table (columns) VALUES (?, ...). */
    public DbUpdater setQuery(String table, Map<String, Object> columns, boolean insert) {
        // A map's keys and values iterate in the same order, so each value lines up with its
        // column: {NAME=x, RATE=5} gives "INSERT INTO T (NAME, RATE) VALUES (?, ?)".
        query = "INSERT INTO " + table + " (" + String.join(", ", columns.keySet()) + ") VALUES ("
                + String.join(", ", Collections.nCopies(columns.size(), "?")) + ")";
        params.clear();
        params.addAll(columns.values());
        return this;
    }

    /** UPDATE table SET column = ?, ... WHERE key = ? AND ... */
    public DbUpdater setQuery(String table, Map<String, Object> columns, Map<String, Object> where) {
        // Example: columns {NAME=x, RATE=5} and where {ID=7} give "UPDATE T SET NAME = ?, RATE = ?
        // WHERE ID = ?" with params [x, 5, 7].
        query = "UPDATE " + table + " SET " + String.join(" = ?, ", columns.keySet()) + " = ? WHERE "
                + String.join(" = ? AND ", where.keySet()) + " = ?";
        params.clear();
        params.addAll(columns.values());
        params.addAll(where.values());
        return this;
    }

    public DbUpdater setQuery(String query) {
        this.query = query;
        // Clears the parameters, so bindParam calls must come after this call.
        params.clear();
        return this;
    }

    public DbUpdater bindParam(Object value) {
        params.add(value);
        return this;
    }

    /** Runs the insert and gives the generated id, or -1. */
    public long executeAndGetId() {
        synchronized (WRITE_LOCK) {
            return insert();
        }
    }

    private long insert() {
        try (Connection con = DbConnection.get();
                PreparedStatement ps = con.prepareStatement(query, Statement.RETURN_GENERATED_KEYS)) {
            bind(ps, params);
            ps.executeUpdate();
            try (ResultSet rs = ps.getGeneratedKeys()) {
                // Gives -1 when the statement generated no key.
                return rs.next() ? rs.getLong(1) : -1;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    /** Runs the statement and gives the row count, or -1. */
    public int executeRow() {
        synchronized (WRITE_LOCK) {
            return update();
        }
    }

    private int update() {
        try (Connection con = DbConnection.get();
                PreparedStatement ps = con.prepareStatement(query)) {
            bind(ps, params);
            // Gives the count of rows affected; 0 means an UPDATE's WHERE matched nothing.
            return ps.executeUpdate();
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }

    static void bind(PreparedStatement ps, List<?> values) throws SQLException {
        ParameterMetaData md = null;
        for (int i = 0; i < values.size(); i++) {
            Object v = values.get(i);
            // setNull needs an SQL type. The parameter metadata is fetched once, on the first
            // null, and VARCHAR is used when the driver cannot report the type.
            if (v == null) {
                if (md == null) {
                    md = ps.getParameterMetaData();
                }
                int type;
                try {
                    type = md.getParameterType(i + 1);
                } catch (SQLException e) {
                    type = Types.VARCHAR;
                }
                ps.setNull(i + 1, type);
            } else if (v instanceof Boolean b) {
                // Booleans are stored as "YES"/"NO", which DbObject.set reads back as true/false.
                ps.setString(i + 1, b ? "YES" : "NO");
            } else {
                ps.setObject(i + 1, v);
            }
        }
    }
}
