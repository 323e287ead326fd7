package pos.ui.sale_order;

import pos.hack.sale_order.Item__Statement;
import pos.ui.ReportFrame;

/**
 * Per item, the quantity one party ordered, the quantity sold against it and the balance, over a
 * date range (Item__Statement); the party is picked in the F3 search, typing in FILTER filters the
 * rows. Enter opens the item's stock statement, O and S its ordered and sold lines.
 */
public class Item_Statement extends ReportFrame {

    public Item_Statement() {
        super("SALE ORDER | ITEM STATEMENT", "ITEM ID", "ITEM NAME", "UNIT", "SUB UNIT", "UNIT VALUE",
                "ORDERED", "SOLD", "BALANCE");
        dates(this::load);
        top("FILTER", TF_Search);
        utils = new Item__Statement(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_Search, searchPanel());
        utils.shortCuts();
        utils.setTableFilter(TF_Search);
        // The frame opens empty. load() acts only once a party sets ledgerId above zero.
        utils.showLayer();
    }

    @Override
    protected void load() {
        if (ledgerId > 0) {
            partyTitle("SALE ORDER");
            // The party's items load before loadByDate; keep this order.
            utils.loadAllItems(ledgerId);
            utils.loadByDate();
        }
    }

    Item__Statement utils;
}
