package app.comp.db;

import app.db.query.DbObject;

/**
 * Reads the shop's company (the first row of table COMPANY); an empty company when there is none.
 */
public class CompanyData {

    /**
     * ORDER BY ID keeps the chosen row stable when COMPANY holds several rows.
     */
    public static Company getCompany() {
        return new DbObject<>(Company.class)
                .setQuery("SELECT * FROM COMPANY ORDER BY ID FETCH FIRST 1 ROWS ONLY")
                .get();
    }
}
