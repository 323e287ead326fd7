/*
 * Reads the pricing scheme list from INV_SCHEMES.
 */
package px.peasx.invdb.pricing;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.inv.InvSchemes;

/**
 * Loads the pricing schemes (INV_SCHEMES).
 */
public class SchemeMasterLoader {

    /**
     * Returns every scheme, active or not, sorted by name.
     */
    public ArrayList<InvSchemes> getMasters() {
        return new DbObject<>(InvSchemes.class)
                .setQuery("SELECT * FROM INV_SCHEMES ORDER BY SCHEME_NAME")
                .getAll();
    }
}
