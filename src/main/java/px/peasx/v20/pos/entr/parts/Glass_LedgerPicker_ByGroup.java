package px.peasx.v20.pos.entr.parts;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

/**
 * Ledger search limited to one ledger group (e.g. consumption or production centres).
 */
public class Glass_LedgerPicker_ByGroup extends Glass_LedgerPicker {

    public Glass_LedgerPicker_ByGroup(JTextField tf, JInternalFrame frame, int groupId) {
        super(tf, frame);
        // Its one placeholder is bound last, after the three search terms; groupId is widened to
        // long.
        this.where = " AND GROUP_ID = ?";
        this.groupId = (long) groupId;
    }
}
