/*
 * Each key setter passes a key stroke and callback to bind, which registers them in the field's
 * focused input and action maps, so they fire only while this field has focus. onKeyRelease uses a
 * key listener instead.
 */
package uiAction.tfield;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Shortcut keys of a focused text field: Enter, Up, Ctrl+N/R/H, and a key-release callback.
 */
public class TFieldKeys {

    JTextField tf;

    public TFieldKeys(JTextField tf) {
        this.tf = tf;
    }

    public void setENTER(Runnable r) {
        bind(KeyEvent.VK_ENTER, 0, r);
    }

    public void setUP(Runnable r) {
        bind(KeyEvent.VK_UP, 0, r);
    }

    /** Up moves the focus to the given field. */
    public void setUP(JTextField prev) {
        // This uses the same Up stroke and action name as the Runnable overload, so whichever
        // setUP is called last decides what Up does.
        bind(KeyEvent.VK_UP, 0, () -> prev.requestFocusInWindow());
    }

    public void setCTRL_N(Runnable r) {
        bind(KeyEvent.VK_N, InputEvent.CTRL_DOWN_MASK, r);
    }

    public void setCTRL_R(Runnable r) {
        bind(KeyEvent.VK_R, InputEvent.CTRL_DOWN_MASK, r);
    }

    public void setCTRL_H(Runnable r) {
        bind(KeyEvent.VK_H, InputEvent.CTRL_DOWN_MASK, r);
    }

    /** Runs the action after every key release in the field. */
    public void onKeyRelease(Runnable r) {
        // Each call adds another listener, so callbacks pile up; every key release triggers them,
        // including arrows and modifier keys.
        tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                r.run();
            }
        });
    }

    private void bind(int keyCode, int modifiers, Runnable r) {
        // The action name comes from the stroke's text, such as "TF_ctrl pressed N", so binding
        // the same key and modifiers again replaces the previous action.
        KeyStroke stroke = KeyStroke.getKeyStroke(keyCode, modifiers);
        String name = "TF_" + stroke;
        tf.getInputMap(JComponent.WHEN_FOCUSED).put(stroke, name);
        tf.getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                r.run();
            }
        });
    }
}
