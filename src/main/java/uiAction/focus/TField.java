package uiAction.focus;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Enter-focus chain of a text field: Enter moves to the next component, Up back to the previous
 * field.
 */
public class TField {

    JTextField tf;

    public TField(JTextField tf) {
        this.tf = tf;
    }

    public TField(JTextField tf, JTextField prev) {
        this.tf = tf;
        remember(prev);
    }

    /**
     * This takes over the field's own Enter binding, so its ActionListeners no longer fire on
     * Enter.
     */
    public void moveTo(JComponent next) {
        bind(KeyEvent.VK_ENTER, "FOCUS_NEXT", next);
    }

    /** Up moves the focus back to prev. */
    public void remember(JTextField prev) {
        bind(KeyEvent.VK_UP, "FOCUS_PREV", prev);
    }

    /**
     * A second binding of the same key replaces the first, since the name is fixed per key.
     */
    private void bind(int keyCode, String name, JComponent target) {
        tf.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keyCode, 0), name);
        tf.getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                target.requestFocusInWindow();
            }
        });
    }
}
