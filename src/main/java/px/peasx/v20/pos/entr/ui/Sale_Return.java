package px.peasx.v20.pos.entr.ui;

import javax.swing.JInternalFrame;

import px.peasx.v20.pos.entr.parts.XtraWin__SaleR;
import px.peasx.v20.pos.entr.utils.POS_Print;

/**
 * Sale return: goods come back into stock, the tax reverses and the party is credited.
 */
public class Sale_Return extends Vch_Entry {

    public Sale_Return() {
        this(0);
    }

    public Sale_Return(long id) {
        // Stock "IN", tax "OUT", ledger type 2 (party Cr) and sale prices. Party group 26 goes to
        // Add_Party.
        super(id, "SALE RETURN", "IN", "OUT", 2, true, 26, POS_Print.SALE_RETURN);
    }

    @Override
    void bindMore() {
        xtra.openSaleRExtra();
    }

    @Override
    JInternalFrame more() {
        return new XtraWin__SaleR(posComponent);
    }

    @Override
    void print() {
        posPrint.SaleReturn(true);
    }
}
