package px.peasx.v20.pos.vchMode.entr;

import px.peasx.v20.pos.entr.ui.StockJournal;
import px.peasx.v20.pos.entr.utils.POS_Print;
import px.peasx.v20.pos.entr.utils.POS_UIActions;

/**
 * Sale in voucher mode (group and type "SALE VCH"): priced and taxed like a sale and posted to the
 * party and sales ledgers, without moving stock.
 */
public class VchMode_Sales extends StockJournal {

    /**
     * Same group and type "SALE VCH" that the voucher-mode register loads; it prints as a tax
     * invoice.
     */
    public VchMode_Sales() {
        super(0, "SALE VCH", "SALE VCH", "N/A", "IN", 1, true, 26L, POS_Print.TAX_INVOICE);
    }

    @Override
    protected POS_UIActions actions() {
        return new POS_UIActions(this);
    }

    @Override
    protected void print() {
        // Printed through the sale layout.
        posPrint.Sale(true);
    }
}
