package pos.parts.common;

/**
 * What a screen does with the row picked in Glass_Inventory_Loader.
 */
public interface GlassData {

    /**
     * Glass_Inventory_Loader calls this once a row is picked; getInventory() then holds that row.
     */
    void setData();

    void setToCounter();
}
