package px.peasx.invdb.stock;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.InvStock;

/**
 * Stock rows (VIEW_STOCK, one per batch of an active item) for the stock summary and value reports,
 * ordered by item name. zeroStock false leaves out batches whose closing stock is 0.
 */
public class Stock_ListLoader {

    private static final String SELECT = "SELECT * FROM VIEW_STOCK WHERE IS_ACTIVE = 'YES' ";
    private static final String ORDER = " ORDER BY ITEM_NAME, ID";

    private ArrayList<InvStock> list(String where, Object... params) {
        DbObject<InvStock> db = new DbObject<>(InvStock.class).setQuery(SELECT + where + ORDER);
        for (Object p : params) {
            db.bindParam(p);
        }
        return db.getAll();
    }

    public ArrayList<InvStock> loadSummary(boolean zeroStock) {
        // With zeroStock true no filter is added; with false, batches whose closing stock is 0 are
        // dropped.
        return list(zeroStock ? "" : "AND CLOSING_STOCK <> 0");
    }

    public ArrayList<InvStock> loadSummary(long id, boolean isCategory) {
        return list(isCategory ? "AND CATEGORY_ID = ?" : "AND GROUP_ID = ?", id);
    }

    public ArrayList<InvStock> loadSummary(String search) {
        // The search is uppercased to match UPPER(...) and wrapped in %. A % or _ typed by the
        // user acts as a LIKE wildcard.
        String s = "%" + search.toUpperCase() + "%";
        // The same pattern is bound twice, once for the name and once for the code.
        return list("AND (UPPER(ITEM_NAME) LIKE ? OR UPPER(ITEM_CODE) LIKE ?)", s, s);
    }

    /**
     * This and loadSearch just forward to loadSummary.
     */
    public ArrayList<InvStock> loadAll(boolean zeroStock) {
        return loadSummary(zeroStock);
    }

    public ArrayList<InvStock> loadSearch(String search) {
        return loadSummary(search);
    }

    /** onlyNegative true: batches whose closing stock is below 0; false: all. */
    public ArrayList<InvStock> loadNegative(boolean onlyNegative) {
        return list(onlyNegative ? "AND CLOSING_STOCK < 0" : "");
    }
}
