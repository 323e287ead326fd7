package px.peasx.models.inv;

/**
 * An item's manufacturer or brand (table INV_COMPANY).
 */
public class InvCompany {

    private long id;
    /**
     * Starts as "", so a row without a name yields "".
     */
    private String companyName = "";

    public InvCompany() {
    }

    public long getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }
}
