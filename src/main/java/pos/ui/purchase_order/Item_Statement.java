package pos.ui.purchase_order;

import pos.hack.purchase_order.Item__Statement;
import pos.ui.ReportFrame;

/**
 * Per item, the quantity one party ordered, the quantity received against it and the balance, over
 * a date range (Item__Statement); the party is picked in the F3 search, typing in FILTER filters
 * the rows. Enter opens the item's stock statement, O and P its ordered and received lines,
 * Ctrl+Enter the item.
 */
public class Item_Statement extends ReportFrame {

    public Item_Statement() {
        super("PURCHASE ORDER | ITEM STATEMENT", "ITEM ID", "ITEM NAME", "UNIT", "SUB UNIT", "UNIT VALUE",
                "ORDERED", "RECEIVED", "BALANCE");
        dates(this::load);
        top("FILTER", TF_Search);
        utils = new Item__Statement(this);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_Search, searchPanel());
        utils.shortCuts();
        utils.setTableFilter(TF_Search);
        // There is no load() on opening. Rows fill only once a party sets ledgerId above zero.
        utils.showLayer();
    }

    @Override
    protected void load() {
        if (ledgerId > 0) {
            partyTitle("PURCHASE ORDER");
            // The party's items load before the dated pass; keep this order.
            utils.loadAllItems(ledgerId);
            utils.loadByDate();
        }
    }

    Item__Statement utils;
}
