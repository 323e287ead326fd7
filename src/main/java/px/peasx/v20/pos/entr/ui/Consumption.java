package px.peasx.v20.pos.entr.ui;

import px.peasx.v20.pos.entr.utils.POS_Print;
import px.peasx.v20.pos.entr.utils.POS_UIActions;
import px.peasx.v20.pos.entr.utils.POS_UIActions__Consumption;

/**
 * Consumption voucher (group "STOCK-JOURNAL", type "CONSUMPTION"): the items used go out of stock,
 * charged to a consumption centre (ledger group 5); nothing is posted to the ledgers.
 */
public class Consumption extends StockJournal {

    public Consumption() {
        this(0);
    }

    public Consumption(long masterId) {
        // Type "CONSUMPTION", stock "OUT", no tax or posting, and purchase prices. Party group 5
        // goes to Add_Party. StockJournal.onVchTypeChange also sets "OUT" when F11 picks this
        // type.
        super(masterId, "STOCK-JOURNAL", "CONSUMPTION", "OUT", "N/A", 0, false, 5L, POS_Print.CONSUMPTION);
    }

    @Override
    protected POS_UIActions actions() {
        return new POS_UIActions__Consumption(this);
    }

    @Override
    protected void print() {
        posPrint.Consumption(true);
    }
}
