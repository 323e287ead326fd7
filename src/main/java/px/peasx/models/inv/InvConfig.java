package px.peasx.models.inv;

/**
 * Item configuration holder; the code only declares a field of this type and calls nothing on it.
 */
public class InvConfig {

    /**
     * No fields, so there is nothing to initialise.
     */
    public InvConfig() {
    }
}
