package px.peasx.v20.pos.entr.ui;

import javax.swing.JInternalFrame;

import px.peasx.v20.pos.entr.parts.PurchaseR_Extra;
import px.peasx.v20.pos.entr.utils.POS_Print;

/**
 * Purchase return: goods go back to the supplier, the tax reverses and the party is debited.
 */
public class Purchase_Return extends Vch_Entry {

    public Purchase_Return() {
        this(0);
    }

    public Purchase_Return(long id) {
        // Stock "OUT", tax "IN", ledger type 1 (party Dr) and purchase prices. Party group 25 goes
        // to Add_Party.
        super(id, "PURCHASE RETURN", "OUT", "IN", 1, false, 25, POS_Print.PURCHASE_RETURN);
    }

    @Override
    void bindMore() {
        xtra.openPurchaseRExtra();
    }

    @Override
    JInternalFrame more() {
        return new PurchaseR_Extra(posComponent);
    }

    @Override
    void print() {
        posPrint.PurchaseReturn(true);
    }
}
