package accounts.db.tax;

import app.db.query.DbObject;

import accounts.models.Statutory;

/**
 * Finds a tax class (STATUTORY) by its rate; get() gives an empty class (id 0) when none has it.
 */
public class TaxLoader {

    /**
     * Returns the query unrun, so the caller chooses get() or getAll(). The rate is compared for
     * equality and only non-reverse classes match; ORDER BY ID puts the lowest id first.
     */
    public DbObject<Statutory> byPercentage(double taxP) {
        return new DbObject<>(Statutory.class)
                .setQuery("SELECT * FROM STATUTORY WHERE INTEGRATED_TAX = ? AND IS_REVERSE = 'N' ORDER BY ID")
                .bindParam(taxP);
    }
}
