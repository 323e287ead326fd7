package px.peasx.models.pos;

/**
 * Settings of the older POS engine (pos.hack.common): whether prices include tax and the stock
 * direction.
 */
public class InvVoucherConfig {

    /**
     * Both values start empty, so an unset config reads as "" and never as null.
     */
    private String inclusiveOfTaxes = "";
    private String inventoryIO = "";

    public String getInclusiveOfTaxes() {
        return inclusiveOfTaxes;
    }

    public String getInventoryIO() {
        return inventoryIO;
    }
}
