/*
 * Passes three item-list lookups straight on to a new InventoryLists, so both classes return the
 * same lists.
 */
package px.peasx.invdb.master;

import java.util.ArrayList;

import px.peasx.models.inv.ViewInventory;

/**
 * The older item-list loader of inventory.hack; the same lists as InventoryLists.
 */
public class Loader_All {

    /**
     * Matches a search string against item name or item code, without regard to case.
     */
    public ArrayList<ViewInventory> LoadSearch(String str) {
        return new InventoryLists().getSearch(str);
    }

    public ArrayList<ViewInventory> LoadAllByCategory(long categoryId) {
        return new InventoryLists().getByCategory(categoryId);
    }

    public ArrayList<ViewInventory> LoadAllByGroup(long groupId) {
        return new InventoryLists().getByGroup(groupId);
    }
}
