package accounts.models;

/**
 * A tax class (table STATUTORY): name, type, the integrated (full) tax rate, cess rate and
 * whether reverse charge applies.
 */
public class Statutory {

    private long id;
    private String tax_name = "";
    private String tax_type = "";
    /**
     * The full rate that TaxLoader.byPercentage matches, compared for exact equality.
     */
    private double integrated_tax;
    private double cess;
    /**
     * Compared as text; TaxLoader picks only classes stored with 'N'.
     */
    private String isReverse = "";

    public Statutory() {
    }

    public long getId() {
        return id;
    }

    public String getTax_name() {
        return tax_name;
    }

    public String getTax_type() {
        return tax_type;
    }

    public double getIntegrated_tax() {
        return integrated_tax;
    }

    public double getCess() {
        return cess;
    }

    public String getIsReverse() {
        return isReverse;
    }
}
