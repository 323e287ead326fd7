package pos.ui.purchase_order;

import pos.hack.purchase_order.Item__Statement__Summary;
import pos.ui.ReportFrame;

/**
 * Per item, the quantity ordered by all parties, the quantity received and the balance, over a date
 * range (Item__Statement__Summary); typing in FILTER filters the rows. Enter opens the item's stock
 * statement, Ctrl+Enter the item.
 */
public class Item_Statement_Summary extends ReportFrame {

    public Item_Statement_Summary() {
        super("PURCHASE ORDER | ITEM STATEMENT SUMMARY", "ITEM ID", "ITEM NAME", "UNIT", "SUB UNIT",
                "UNIT VALUE", "ORDERED", "RECEIVED", "BALANCE");
        dates(this::load);
        top("FILTER", TF_Search);
        utils = new Item__Statement__Summary(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_Search);
        utils.shortCuts();
        utils.setTableFilter(TF_Search);
        // There is no party to wait for, so the all-party rows load straight away.
        load();
    }

    @Override
    protected void load() {
        // Same two-step order as the party statement, without a party id.
        utils.loadAllItems();
        utils.loadByDate();
    }

    Item__Statement__Summary utils;
}
