package px.peasx.v20.inv.master.entr;

/**
 * Edit item screen: the new item screen opened on an existing item.
 */
public class Inventory_Updater extends Inventory_Add_Min {

    /**
     * itemId should be above 0. With 0 this opens the new item screen.
     */
    public Inventory_Updater(long itemId) {
        super(itemId);
    }
}
