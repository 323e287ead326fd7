/*
 * Runs filtered queries over the active rows of VIEW_INVENTORY. Every public method adds its
 * condition to the same SELECT prefix and passes its values to list, which binds them in order and
 * returns every matching row.
 */
package px.peasx.invdb.master;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.ViewInventory;

/**
 * Lists of active item batches (VIEW_INVENTORY), ordered by item name.
 */
public class InventoryLists {

    /**
     * The trailing space lets "AND …" or "ORDER BY …" be appended directly.
     */
    private static final String SELECT = "SELECT * FROM VIEW_INVENTORY WHERE IS_ACTIVE = 'YES' ";
    private static final String ORDER = " ORDER BY ITEM_NAME, ID";

    /**
     * The params must match the ? placeholders one for one, in the order they appear.
     */
    private ArrayList<ViewInventory> list(String query, Object... params) {
        DbObject<ViewInventory> db = new DbObject<>(ViewInventory.class).setQuery(query);
        for (Object p : params) {
            db.bindParam(p);
        }
        return db.getAll();
    }

    public ArrayList<ViewInventory> getAll() {
        return list(SELECT + ORDER);
    }

    /** The most recently created batches, newest first. */
    public ArrayList<ViewInventory> getLatest() {
        // Keeps the 100 rows with the highest id.
        return list(SELECT + "ORDER BY ID DESC FETCH FIRST 100 ROWS ONLY");
    }

    public ArrayList<ViewInventory> getSearch(String str) {
        String s = "%" + str.toUpperCase() + "%";
        // The pattern is bound twice, once for the name and once for the code; for example, "para"
        // becomes "%PARA%" and matches either column without regard to case.
        return list(SELECT + "AND (UPPER(ITEM_NAME) LIKE ? OR UPPER(ITEM_CODE) LIKE ?)" + ORDER, s, s);
    }

    public ArrayList<ViewInventory> getByHSN(String hsn) {
        return list(SELECT + "AND HSN_CODE = ?" + ORDER, hsn);
    }

    public ArrayList<ViewInventory> getByCategory(long categoryId) {
        return list(SELECT + "AND CATEGORY_ID = ?" + ORDER, categoryId);
    }

    public ArrayList<ViewInventory> getByGroup(long groupId) {
        return list(SELECT + "AND GROUP_ID = ?" + ORDER, groupId);
    }

    public ArrayList<ViewInventory> getAllBatches(long itemId) {
        return list(SELECT + "AND ITEM_ID = ? ORDER BY ID", itemId);
    }

    /** Batches whose expiry date has passed. */
    public ArrayList<ViewInventory> getExpired() {
        // EXP_DATE > 0 leaves out batches stored with no expiry.
        return list(SELECT + "AND EXP_DATE > 0 AND EXP_DATE < ?" + ORDER, System.currentTimeMillis());
    }

    /** Batches expiring within duration {from, to}. */
    public ArrayList<ViewInventory> getExpiry(long[] duration) {
        // BETWEEN includes both ends: duration[0] is the start and duration[1] is the end, in the
        // same units as EXP_DATE.
        return list(SELECT + "AND EXP_DATE > 0 AND EXP_DATE BETWEEN ? AND ?" + ORDER, duration[0], duration[1]);
    }

    /** One vendor's batches expiring within duration {from, to}: the item's vendor, or bought from it. */
    public ArrayList<ViewInventory> getExpiry(long vendorId, long[] duration) {
        // vendorId is bound twice, once for the item's vendor and once for purchase vouchers whose
        // ledger is that vendor.
        return list(SELECT + "AND (VENDOR_ID = ? OR ID IN (SELECT v.ITEM_STOCK_ID FROM INV_VOUCHER v "
                + "JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID WHERE m.LEDGER_ID = ? AND m.VCH_GROUP = 'PURCHASE' "
                + "AND v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y')) AND EXP_DATE > 0 AND EXP_DATE BETWEEN ? AND ?" + ORDER,
                vendorId, vendorId, duration[0], duration[1]);
    }

    /**
     * With no search string, this returns the same rows as getAll.
     */
    public ArrayList<ViewInventory> getItemsByVendor() {
        return list(SELECT + ORDER);
    }

    public ArrayList<ViewInventory> getItemsByVendor(String str) {
        String s = "%" + str.toUpperCase() + "%";
        return list(SELECT + "AND (UPPER(ITEM_NAME) LIKE ? OR UPPER(VENDOR_NAME) LIKE ?)" + ORDER, s, s);
    }
}
