package px.peasx.invdb.category;

import app.db.query.DbObject;

import px.peasx.models.inv.InvCategory;

/**
 * Finds a group or category of INV_CATEGORY by its name; get() gives id 0 when there is none.
 */
public class CategoryLoader {

    /**
     * The match ignores case and covers groups and categories together. ORDER BY ID puts the
     * lowest id first when names repeat; a null name throws NullPointerException.
     */
    public DbObject<InvCategory> getByName(String name) {
        return new DbObject<>(InvCategory.class)
                .setQuery("SELECT * FROM INV_CATEGORY WHERE UPPER(CATEGORY_NAME) = ? AND P_ID IN (1, 2) ORDER BY ID")
                .bindParam(name.toUpperCase());
    }
}
