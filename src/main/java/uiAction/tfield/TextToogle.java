package uiAction.tfield;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Makes a text field a YES/NO switch: Space toggles, Y sets YES, N sets NO; typing is blocked.
 */
public class TextToogle {

    JTextField tf;

    public TextToogle(JTextField tf) {
        this.tf = tf;
    }

    public void yesNo() {
        yesNo(() -> { }, () -> { });
    }

    /** onYes / onNo run after the field switches to YES / NO. */
    public void yesNo(Runnable onYes, Runnable onNo) {
        // Not editable, so typed letters never enter the text. The key bindings below still fire
        // while the field has the focus.
        tf.setEditable(false);
        bind(KeyEvent.VK_Y, "YES", onYes, onNo);
        bind(KeyEvent.VK_N, "NO", onYes, onNo);
        bind(KeyEvent.VK_SPACE, null, onYes, onNo);
    }

    private void bind(int keyCode, String value, Runnable onYes, Runnable onNo) {
        String name = "TOGGLE_" + keyCode;
        tf.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyCode, 0), name);
        tf.getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Space turns anything but an exact "YES", blank included, into YES. Y and N run
                // their callback even when the value is unchanged.
                boolean yes = value == null ? !"YES".equals(tf.getText()) : value.equals("YES");
                tf.setText(yes ? "YES" : "NO");
                (yes ? onYes : onNo).run();
            }
        });
    }
}
