package px.peasx.v20.pos.entr.ui;

import javax.swing.JInternalFrame;

import px.peasx.v20.pos.entr.parts.XtraWin_Sale;
import px.peasx.v20.pos.entr.utils.POS_Print;

/**
 * Sale order: a customer's order; no stock, tax or ledger posting.
 */
public class Sale_Order extends Vch_Entry {

    public Sale_Order() {
        this(0);
    }

    public Sale_Order(long id) {
        // No stock, tax or posting ("N/A", "N/A", 0), with sale prices. Party group 26 goes to
        // Add_Party.
        super(id, "SALE ORDER", "N/A", "N/A", 0, true, 26, POS_Print.SALE_ORDER);
    }

    @Override
    void bindMore() {
        xtra.openSaleExtra();
    }

    @Override
    JInternalFrame more() {
        return new XtraWin_Sale(posComponent);
    }

    @Override
    void print() {
        posPrint.SaleOrder(true);
    }
}
