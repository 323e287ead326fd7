package px.peasx.v20.inv.master.ui;

import px.peasx.v20.inv.master.utils.Utils__All_Items_WithReck;

/**
 * Form of Utils__All_Items_WithReck: every item batch with its expiry, tax, price and stock (the same list as All_Items_WithBatch).
 */
public class All_Items_WithReck extends Items_Batch_Frame {

    public All_Items_WithReck() {
        super("ITEMS WITH RACK");
        // Same setup order as All_Items_WithBatch; only the utils type and the title differ.
        utils = new Utils__All_Items_WithReck(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItems);
        utils.load();
        utils.setShortCuts();
        utils.InventoryCount();
    }

    Utils__All_Items_WithReck utils;
}
