package px.peasx.models.inv;

/**
 * A pricing scheme (table INV_SCHEMES); its item prices are in INV_SCHEME_ITEMS.
 */
public class InvSchemes {

    private long id;
    private String schemeName = "";
    /**
     * "" until loaded, so the field is never null.
     */
    private String isActive = "";

    public InvSchemes() {
    }

    public long getId() {
        return id;
    }

    public String getSchemeName() {
        return schemeName;
    }

    public String getIsActive() {
        return isActive;
    }
}
