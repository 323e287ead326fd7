/*
 * Each setter forwards to runOnKey, which maps a key stroke in the table's focused input map to an
 * action that calls the given callback. The bindings fire only while the table itself has focus,
 * and the plain letter keys are bound with no modifiers.
 */
package uiAction.table;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Shortcut keys of a focused table: Enter, Ctrl+Enter, Delete and the plain letter keys.
 */
public class TableKeysAction {

    JTable table;

    public TableKeysAction(JTable table) {
        this.table = table;
    }

    public void setENTER(OnTableKey key) {
        runOnKey(KeyEvent.VK_ENTER, key);
    }

    public void setCtrlENTER(OnTableKey key) {
        runOnKey(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK, key);
    }

    public void setDELETE(OnTableKey key) {
        runOnKey(KeyEvent.VK_DELETE, key);
    }

    public void setD(OnTableKey key) {
        runOnKey(KeyEvent.VK_D, key);
    }

    public void setL(OnTableKey key) {
        runOnKey(KeyEvent.VK_L, key);
    }

    public void setP(OnTableKey key) {
        runOnKey(KeyEvent.VK_P, key);
    }

    public void setS(OnTableKey key) {
        runOnKey(KeyEvent.VK_S, key);
    }

    public void setT(OnTableKey key) {
        runOnKey(KeyEvent.VK_T, key);
    }

    public void runOnKey(int keyCode, OnTableKey key) {
        runOnKey(keyCode, 0, key);
    }

    /**
     * The action name comes from the stroke's text, such as "TK_pressed ENTER" and "TK_ctrl
     * pressed ENTER". Each key and modifier combination therefore gets its own slot, Enter and
     * Ctrl+Enter stay separate, and binding the same key again replaces the earlier callback.
     */
    public void runOnKey(int keyCode, int modifiers, OnTableKey key) {
        KeyStroke stroke = KeyStroke.getKeyStroke(keyCode, modifiers);
        String name = "TK_" + stroke;
        table.getInputMap(JComponent.WHEN_FOCUSED).put(stroke, name);
        table.getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                key.run();
            }
        });
    }
}
