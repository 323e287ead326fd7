package px.peasx.v20.pos.entr.ui;

import javax.swing.JInternalFrame;

import px.peasx.v20.pos.entr.parts.XtraWin__GRN;
import px.peasx.v20.pos.entr.utils.POS_Print;

/**
 * Goods received note: goods come into stock; no tax or ledger posting.
 */
public class GRNote extends Vch_Entry {

    public GRNote() {
        this(0);
    }

    public GRNote(long id) {
        // Stock "IN", no tax, ledger type 0 (no posting) and purchase prices. Party group 25 goes
        // to Add_Party.
        super(id, "GRN", "IN", "N/A", 0, false, 25, POS_Print.GR_NOTE);
    }

    @Override
    void bindMore() {
        xtra.xtraGRN();
    }

    @Override
    JInternalFrame more() {
        return new XtraWin__GRN(posComponent);
    }

    @Override
    void print() {
        posPrint.GRNote(true);
    }
}
