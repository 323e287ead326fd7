/*
 * Configures the shared Vch_Entry screen for the CRNOTE group and sends its Ctrl+M binding, MORE
 * OPTIONS window and PRINT button to the credit-note variants.
 */
package px.peasx.v20.pos.entr.ui;

import javax.swing.JInternalFrame;

import px.peasx.v20.pos.entr.parts.XtraWin__CrdrNote;
import px.peasx.v20.pos.entr.utils.POS_Print;

/**
 * Credit note: the party is credited (sale side, tax reversed); no stock.
 */
public class CRNote extends Vch_Entry {

    public CRNote() {
        this(0);
    }

    public CRNote(long id) {
        // No stock movement, tax OUT, posting type 2 (party Cr), sale prices loaded, parties added
        // into group 26.
        super(id, "CRNOTE", "N/A", "OUT", 2, true, 26, POS_Print.CREDIT_VCH);
    }

    @Override
    void bindMore() {
        xtra.xtraCRDR();
    }

    @Override
    JInternalFrame more() {
        return new XtraWin__CrdrNote(posComponent);
    }

    @Override
    void print() {
        posPrint.CreditVch(true);
    }
}
