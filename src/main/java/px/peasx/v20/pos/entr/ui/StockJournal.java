package px.peasx.v20.pos.entr.ui;

import javax.swing.JInternalFrame;

import px.peasx.models.pos.InvVoucherType;
import px.peasx.v20.pos.entr.utils.POS_Print;
import px.peasx.v20.pos.entr.utils.POS_UIActions;
import px.peasx.v20.pos.entr.utils.POS_UIActions__Production;

/**
 * Production voucher (group "STOCK-JOURNAL", type "PRODUCTION"): the items made come into stock,
 * nothing is posted to the ledgers. Opened by id it shows any stock journal voucher. Consumption
 * and the voucher-mode sale are the same screen with another group, type and direction; none of
 * them has a receipt (F8) or an extra window.
 */
public class StockJournal extends Vch_Entry {

    public StockJournal() {
        this(0);
    }

    public StockJournal(long masterId) {
        // Type "PRODUCTION", stock "IN", no tax or posting, and purchase prices. Party group 6
        // goes to Add_Party.
        this(masterId, "STOCK-JOURNAL", "PRODUCTION", "IN", "N/A", 0, false, 6L, POS_Print.PRODUCTION);
    }

    /**
     * Consumption uses this constructor to give its own type, direction and party group.
     */
    protected StockJournal(long masterId, String group, String type, String io, String taxIO, int ledgerVchType,
            boolean salePrice, long partyGroup, String printKey) {
        super(masterId, group, type, io, taxIO, ledgerVchType, salePrice, partyGroup, printKey);
    }

    @Override
    protected POS_UIActions actions() {
        return new POS_UIActions__Production(this);
    }

    @Override
    protected void print() {
        posPrint.Production(true);
    }

    @Override
    void bindMore() {
        // The Vch_Entry constructor binds F8 through openReceipt just before bindMore, so removing
        // the binding here takes effect.
        btnMoreOption.setVisible(false);
        getActionMap().remove("F8");
    }

    @Override
    JInternalFrame more() {
        // The MORE OPTIONS button is hidden above, so no extra window is asked for.
        return null;
    }

    /** A stock journal's stock direction follows its type (F11 before the first save). */
    @Override
    public void onVchTypeChange(InvVoucherType type) {
        // super runs first so pos takes the new type. Any type name other than these two leaves
        // the stock direction as it was.
        super.onVchTypeChange(type);
        if (type.getVoucherName().equals("CONSUMPTION")) {
            posComponent.getMaster().setInventoryIO("OUT");
        } else if (type.getVoucherName().equals("PRODUCTION")) {
            posComponent.getMaster().setInventoryIO("IN");
        }
    }
}
