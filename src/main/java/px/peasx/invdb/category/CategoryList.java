/*
 * Loads one level of INV_CATEGORY, item groups or item categories, into a list held by the object.
 * Each load replaces that list and returns this, so a call such as loadGroup().getList() reads the
 * result in one chain.
 */
package px.peasx.invdb.category;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.InvCategory;

/**
 * Loads the item groups (P_ID 1) or the item categories (P_ID 2) of INV_CATEGORY, by name.
 */
public class CategoryList {

    ArrayList<InvCategory> list = new ArrayList<>();

    public CategoryList loadGroup() {
        return load(1);
    }

    public CategoryList loadCategory() {
        return load(2);
    }

    /**
     * pId 1 selects groups and 2 selects categories, sorted by name.
     */
    private CategoryList load(long pId) {
        list = new DbObject<>(InvCategory.class)
                .setQuery("SELECT * FROM INV_CATEGORY WHERE P_ID = ? ORDER BY CATEGORY_NAME")
                .bindParam(pId)
                .getAll();
        return this;
    }

    public ArrayList<InvCategory> getList() {
        return list;
    }
}
