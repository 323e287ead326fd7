package px.peasx.invdb.stock;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.ViewInventory;

/**
 * Closing stock of the active item batches of one company.
 */
public class Stock_ClosingDetail {

    public ArrayList<ViewInventory> getByCompany(long companyId) {
        // Only 'YES' rows are returned. Batches of the same item are ordered by id.
        return new DbObject<>(ViewInventory.class)
                .setQuery("SELECT * FROM VIEW_INVENTORY WHERE IS_ACTIVE = 'YES' AND COMPANY_ID = ? ORDER BY ITEM_NAME, ID")
                .bindParam(companyId)
                .getAll();
    }
}
