package px.peasx.v20.pos.entr.ui;

import javax.swing.JInternalFrame;

import px.peasx.v20.pos.entr.parts.XtraWin__CrdrNote;
import px.peasx.v20.pos.entr.utils.POS_Print;

/**
 * Debit note: the party is debited (purchase side, tax reversed); no stock.
 */
public class DRNote extends Vch_Entry {

    public DRNote() {
        this(0);
    }

    public DRNote(long id) {
        super(id, "DRNOTE", "N/A", "IN", 1, false, 25, POS_Print.DEBIT_VCH);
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
        posPrint.DebitVch(true);
    }
}
