/*
 * Binds the Up arrow of a focused button to an action that requests focus for a given earlier
 * component.
 */
package uiAction.focus;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

/**
 * Keys of a focused button: Up moves the focus back to the given component.
 */
public class BtnKeys {

    JButton btn;

    public BtnKeys(JButton btn) {
        this.btn = btn;
    }

    public void setUP(JComponent prev) {
        // With WHEN_FOCUSED, the binding fires only while the button itself has focus; calling
        // setUP again replaces the target, since the name is reused.
        btn.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "FOCUS_PREV");
        btn.getActionMap().put("FOCUS_PREV", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                prev.requestFocusInWindow();
            }
        });
    }
}
