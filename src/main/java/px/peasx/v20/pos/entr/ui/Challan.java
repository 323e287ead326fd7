/*
 * Configures the shared Vch_Entry screen for the CHALLAN group and sends its Ctrl+M binding, MORE
 * OPTIONS window and PRINT button to the challan variants.
 */
package px.peasx.v20.pos.entr.ui;

import javax.swing.JInternalFrame;

import px.peasx.v20.pos.entr.parts.XtraWin__Challan;
import px.peasx.v20.pos.entr.utils.POS_Print;

/**
 * Delivery challan: goods go out of stock; no tax or ledger posting.
 */
public class Challan extends Vch_Entry {

    public Challan() {
        this(0);
    }

    public Challan(long id) {
        // Stock OUT, tax N/A, posting type 0 so no ledger entry, sale prices loaded, parties added
        // into group 26.
        super(id, "CHALLAN", "OUT", "N/A", 0, true, 26, POS_Print.CHALLAN);
    }

    @Override
    void bindMore() {
        xtra.openChallanExtra();
    }

    @Override
    JInternalFrame more() {
        return new XtraWin__Challan(posComponent);
    }

    @Override
    void print() {
        posPrint.Challan(true);
    }
}
