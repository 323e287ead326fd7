package px.peasx.v20.pos.entr.ui;

import javax.swing.JInternalFrame;

import px.peasx.v20.pos.entr.parts.XtraWin__Purchase;
import px.peasx.v20.pos.entr.utils.POS_Print;

/**
 * Purchase order: an order placed with a supplier; no stock, tax or ledger posting.
 */
public class Purchase_Order extends Vch_Entry {

    public Purchase_Order() {
        this(0);
    }

    public Purchase_Order(long id) {
        // No stock, tax or posting, with purchase prices and party group 25. Convert_VchGroup
        // opens this screen for every target other than "SALE".
        super(id, "PURCHASE ORDER", "N/A", "N/A", 0, false, 25, POS_Print.PURCHASE_ORDER);
    }

    @Override
    void bindMore() {
        xtra.openPurchaseExtra();
    }

    @Override
    JInternalFrame more() {
        return new XtraWin__Purchase(posComponent);
    }

    @Override
    void print() {
        posPrint.PurchaseOrder(true);
    }
}
