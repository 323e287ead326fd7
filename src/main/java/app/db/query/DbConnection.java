/*
 * Opens a new connection to Application.DB_URL on each call, and the caller closes it. The first
 * time a URL is seen, it runs the /db/schema.sql resource unless the INV_VOUCHER_MASTER table
 * already exists.
 */
package app.db.query;

import conf.Application;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Connections to the embedded Derby database; the first one builds the schema on a new database.
 */
public class DbConnection {

    /**
     * Holds the URL whose schema check has already run; if DB_URL changes, the check runs again.
     */
    private static String readyUrl;

    /**
     * Synchronized so that two first calls cannot run the schema script at the same time.
     */
    public static synchronized Connection get() throws SQLException {
        String url = Application.DB_URL;
        Connection con = DriverManager.getConnection(url);
        if (!url.equals(readyUrl)) {
            createSchema(con);
            readyUrl = url;
        }
        return con;
    }

    private static void createSchema(Connection con) throws SQLException {
        try (ResultSet rs = con.getMetaData().getTables(null, null, "INV_VOUCHER_MASTER", null)) {
            if (rs.next()) {
                return;
            }
        }
        String sql;
        try (InputStream in = DbConnection.class.getResourceAsStream("/db/schema.sql")) {
            sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            // getResourceAsStream gives null for a missing resource, and the exception that
            // readAllBytes then throws is also wrapped here.
            throw new SQLException("schema.sql not readable", e);
        }
        StringBuilder stmt = new StringBuilder();
        try (Statement st = con.createStatement()) {
            for (String line : sql.split("\n")) {
                if (line.trim().startsWith("--")) {
                    continue;
                }
                stmt.append(line).append('\n');
                // A statement ends at a line ending in ";", and the semicolon is cut before the
                // statement runs: "CREATE TABLE A (ID INT);" runs as "CREATE TABLE A (ID INT)".
                // Text after the last semicolon never runs.
                if (line.trim().endsWith(";")) {
                    String s = stmt.toString().trim();
                    st.execute(s.substring(0, s.length() - 1));
                    stmt.setLength(0);
                }
            }
        }
    }
}
