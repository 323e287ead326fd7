package px.peasx.v20.inv.master.entr;

/**
 * An item form that hosts the Inv__Master combo-box controller (Inventory_Add_Min, Inventory_Updater).
 */
public interface Inv__Masters {
}
