/*
 * Checks that pointing the program at a fresh in-memory database creates the schema, using
 * INV_VOUCHER_MASTER as the table that must exist.
 */
package app;

import static org.junit.jupiter.api.Assertions.assertTrue;

import app.db.query.DbConnection;
import java.sql.Connection;
import java.sql.ResultSet;
import org.junit.jupiter.api.Test;

class MainTest {

    @Test
    void startBuildsTheSchemaOnANewDatabase() throws Exception {
        TestDb.use("start");
        try (Connection con = DbConnection.get();
                ResultSet rs = con.getMetaData().getTables(null, null, "INV_VOUCHER_MASTER", null)) {
            assertTrue(rs.next());
        }
    }
}
