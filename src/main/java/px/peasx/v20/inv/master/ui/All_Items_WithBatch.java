package px.peasx.v20.inv.master.ui;

import px.peasx.v20.inv.master.utils.Utils__All_Items_WithBatch;

/**
 * Form of Utils__All_Items_WithBatch: every item batch with its expiry, tax, price and stock.
 */
public class All_Items_WithBatch extends Items_Batch_Frame {

    public All_Items_WithBatch() {
        super("ITEMS WITH BATCH");
        utils = new Utils__All_Items_WithBatch(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItems);
        utils.load();
        utils.setShortCuts();
        // InventoryCount runs last, after load has filled the table.
        utils.InventoryCount();
    }

    Utils__All_Items_WithBatch utils;
}
