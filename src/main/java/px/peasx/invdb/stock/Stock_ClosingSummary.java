package px.peasx.invdb.stock;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.ViewInventory;

/**
 * Closing stock value per category, group or company of the active items. For categories and
 * groups the item count is returned in the id field (as the summaries read it), for companies in
 * itemCount.
 */
public class Stock_ClosingSummary {

    /**
     * cols and group are put into the SQL text as they are, and group serves as both GROUP BY and
     * ORDER BY.
     */
    private ArrayList<ViewInventory> list(String cols, String group) {
        return new DbObject<>(ViewInventory.class)
                .setQuery("SELECT " + cols + ", SUM(CURRENT_STOCK_VALUE) AS CURRENT_STOCK_VALUE FROM VIEW_INVENTORY "
                        + "WHERE IS_ACTIVE = 'YES' GROUP BY " + group + " ORDER BY " + group)
                .getAll();
    }

    public ArrayList<ViewInventory> getByCategory() {
        // The distinct item count is aliased to ID, so it arrives in the id field.
        return list("CATEGORY_NAME, CATEGORY_ID, COUNT(DISTINCT ITEM_ID) AS ID", "CATEGORY_NAME, CATEGORY_ID");
    }

    public ArrayList<ViewInventory> getByGroup() {
        return list("GROUP_NAME, GROUP_ID, COUNT(DISTINCT ITEM_ID) AS ID", "GROUP_NAME, GROUP_ID");
    }

    public ArrayList<ViewInventory> getByCompany() {
        // For companies the count goes to ITEM_COUNT, not ID.
        return list("COMPANY_NAME, COMPANY_ID, COUNT(DISTINCT ITEM_ID) AS ITEM_COUNT", "COMPANY_NAME, COMPANY_ID");
    }
}
