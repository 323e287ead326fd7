package pos.ui.sale_order;

import pos.hack.sale_order.Item__Statement__Summary;
import pos.ui.ReportFrame;

/**
 * Per item, the quantity ordered by all parties, the quantity sold and the balance, over a date
 * range (Item__Statement__Summary); typing in FILTER filters the rows. Enter opens the item's stock
 * statement, Ctrl+Enter the item; F3 goes to the filter.
 */
public class Item_Statement_Summary extends ReportFrame {

    public Item_Statement_Summary() {
        super("SALE ORDER | ITEM STATEMENT SUMMARY", "ITEM ID", "ITEM NAME", "UNIT", "SUB UNIT", "UNIT VALUE",
                "ORDERED", "SOLD", "BALANCE");
        dates(this::load);
        top("FILTER", TF_Search);
        utils = new Item__Statement__Summary(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_Search);
        utils.shortCuts();
        // The second overload adds keys on the filter field; per the class comment, F3 moves
        // there.
        utils.shortCuts(TF_Search);
        utils.setTableFilter(TF_Search);
        // There is no party to wait for, so all-party rows load on opening.
        load();
    }

    @Override
    protected void load() {
        utils.loadAllItems();
        utils.loadByDate();
    }

    Item__Statement__Summary utils;
}
