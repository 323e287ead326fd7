package accounts.db.tax;

import app.db.query.DbObject;

import java.util.ArrayList;

import accounts.models.Statutory;

/**
 * The tax classes (STATUTORY): all().get() gives every class in id order.
 */
public class TaxList {

    /**
     * Stays empty until all() runs, so get() before all() gives an empty list.
     */
    ArrayList<Statutory> list = new ArrayList<>();

    public TaxList all() {
        list = new DbObject<>(Statutory.class)
                .setQuery("SELECT * FROM STATUTORY ORDER BY ID")
                .getAll();
        // Returns this so the call chains as all().get().
        return this;
    }

    public ArrayList<Statutory> get() {
        return list;
    }
}
