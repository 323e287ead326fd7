/*
 * Runs one statement, such as DbQuery's INSERT with its value lists, once per row in a single JDBC
 * batch. Each row is bound with DbUpdater.bind, and the run holds DbUpdater.WRITE_LOCK.
 */
package app.db.query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Runs one parameterised statement for many rows in a batch.
 */
public class DbUpdaterBatch {

    private String query;
    private ArrayList<ArrayList<Object>> rows = new ArrayList<>();

    public DbUpdaterBatch setQuery(String query) {
        this.query = query;
        return this;
    }

    public DbUpdaterBatch bindParam(ArrayList<ArrayList<Object>> rows) {
        this.rows = rows;
        return this;
    }

    /** Gives the number of rows written, or -1. */
    public int executeBatch() {
        // With no query or no rows it returns 0 without opening a connection.
        if (query == null || rows.isEmpty()) {
            return 0;
        }
        synchronized (DbUpdater.WRITE_LOCK) {
            return execute();
        }
    }

    private int execute() {
        try (Connection con = DbConnection.get();
                PreparedStatement ps = con.prepareStatement(query)) {
            for (ArrayList<Object> row : rows) {
                DbUpdater.bind(ps, row);
                ps.addBatch();
            }
            int total = 0;
            for (int n : ps.executeBatch()) {
                // A driver may report Statement.SUCCESS_NO_INFO (-2) for a row. Math.max counts
                // that as 0, so [1, -2, 1] totals 2.
                total += Math.max(n, 0);
            }
            return total;
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        }
    }
}
