package px.peasx.v20.pos.entr.parts;

import px.peasx.models.inv.ViewInventory;

/**
 * What a voucher screen does with an item picked in Glass_ItemPicker: process for ENTER,
 * processUi for a double click (always through the entry layer).
 */
public interface OnItemPicked {

    /**
     * Called for a picked item confirmed with ENTER.
     */
    void process(ViewInventory inventory);

    /**
     * Called for a double-clicked item.
     */
    void processUi(ViewInventory inventory);
}
