package px.peasx.v20.pos.entr.ui;

import javax.swing.JInternalFrame;

import px.peasx.v20.pos.entr.parts.XtraWin_Sale;
import px.peasx.v20.pos.entr.utils.POS_Print;

/**
 * Quotation to a customer; no stock, tax or ledger posting.
 */
public class Quotation extends Vch_Entry {

    public Quotation() {
        this(0);
    }

    public Quotation(long id) {
        // No stock, tax or posting ("N/A", "N/A", 0), with sale prices. Party group 26 goes to
        // Add_Party.
        super(id, "QUOTATION", "N/A", "N/A", 0, true, 26, POS_Print.QUOTATION);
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
        posPrint.Quotation(true);
    }
}
