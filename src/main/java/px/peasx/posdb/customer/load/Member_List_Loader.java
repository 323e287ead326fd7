/*
 * Reads CUSTOMER_MASTER rows as CustomerMaster objects. Each query is built on one shared SELECT
 * prefix, and every list comes back sorted by customer name; the lookup by id returns a single
 * row.
 */
package px.peasx.posdb.customer.load;

import app.db.query.DbObject;
import java.util.ArrayList;
import px.peasx.models.pos.CustomerMaster;

/**
 * Members (CUSTOMER_MASTER rows): all, by name / phone / code search, or created in a date range.
 */
public class Member_List_Loader {

    /**
     * The trailing space lets each method append its WHERE or ORDER BY clause directly.
     */
    static final String SELECT = "SELECT * FROM CUSTOMER_MASTER ";

    public ArrayList<CustomerMaster> LoadList() {
        return new DbObject<>(CustomerMaster.class).setQuery(SELECT + "ORDER BY CUST_NAME").getAll();
    }

    public ArrayList<CustomerMaster> search(String keyword) {
        // A null keyword throws here; otherwise " ab " becomes "%AB%", matched anywhere in the
        // upper-cased name and code and in the phone as stored.
        String k = "%" + keyword.trim().toUpperCase() + "%";
        return new DbObject<>(CustomerMaster.class)
                .setQuery(SELECT + "WHERE UPPER(CUST_NAME) LIKE ? OR CUST_PHONE LIKE ? OR UPPER(CUST_CODE) LIKE ? "
                        + "ORDER BY CUST_NAME")
                .bindParam(k).bindParam(k).bindParam(k).getAll();
    }

    public ArrayList<CustomerMaster> loadbydate(long from, long to) {
        // CREATE_ON is compared with BETWEEN, so both bounds are included.
        return new DbObject<>(CustomerMaster.class)
                .setQuery(SELECT + "WHERE CREATE_ON BETWEEN ? AND ? ORDER BY CUST_NAME")
                .bindParam(from).bindParam(to).getAll();
    }

    public CustomerMaster byId(long id) {
        return new DbObject<>(CustomerMaster.class).setQuery(SELECT + "WHERE ID = ?").bindParam(id).get();
    }
}
