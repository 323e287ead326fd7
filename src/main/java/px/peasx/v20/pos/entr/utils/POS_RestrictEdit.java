package px.peasx.v20.pos.entr.utils;

import javax.swing.JButton;
import javax.swing.JTextField;

/**
 * Locks the controls of a voucher that may no longer be edited (already converted).
 */
public class POS_RestrictEdit {

    public void blockField(JTextField tf) {
        tf.setEditable(false);
        // Also made unfocusable, so Tab skips the field.
        tf.setFocusable(false);
    }

    public void blockButton(JButton btn) {
        btn.setEnabled(false);
    }
}
