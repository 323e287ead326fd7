/*
 * The constructor binds Esc at once. Each setter passes a key, a fixed action name and a callback
 * to runOnKey, which registers them in the frame's ancestor-of-focused input map so they fire
 * while focus is anywhere inside the frame. Because every setter uses its own fixed name, calling
 * one again replaces its earlier callback.
 */
package uiAction.win;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Window shortcuts of a JInternalFrame. Esc closes the frame (bound by the constructor); Ctrl+F
 * focuses the search field, Ctrl+L the table, Ctrl+D the date picker; the setters bind their keys.
 */
public class WinKeysAction {

    /**
     * Modifier mask shared by every Ctrl shortcut below.
     */
    static final int CTRL = InputEvent.CTRL_DOWN_MASK;

    JInternalFrame frame;

    public WinKeysAction(JInternalFrame frame) {
        this.frame = frame;
        // doDefaultCloseAction follows the frame's default close operation, so Esc acts like the
        // frame's close button.
        runOnKey(KeyEvent.VK_ESCAPE, "ESC_CLOSE", () -> frame.doDefaultCloseAction());
    }

    public void setFocusOnSearch(JTextField tf) {
        runOnKey(KeyEvent.VK_F, CTRL, "FOCUS_SEARCH", () -> {
            tf.requestFocusInWindow();
            // Selecting the text lets new typing replace the previous search.
            tf.selectAll();
        });
    }

    public void setFocusOnTable(JTable table) {
        runOnKey(KeyEvent.VK_L, CTRL, "FOCUS_TABLE", () -> {
            table.requestFocusInWindow();
            // When no row is selected and rows exist, the first row is selected so arrow keys and
            // table shortcuts have a row to act on; an empty table only gets focus.
            if (table.getSelectedRow() < 0 && table.getRowCount() > 0) {
                table.setRowSelectionInterval(0, 0);
            }
        });
    }

    public void setFocusDuration(JXDatePicker picker) {
        // Focus goes to the picker's editor text field, where the date is typed.
        runOnKey(KeyEvent.VK_D, CTRL, "FOCUS_DATE", () -> picker.getEditor().requestFocusInWindow());
    }

    public void setCtrlE(OnWinKey key) {
        runOnKey(KeyEvent.VK_E, CTRL, "CTRL_E", key);
    }

    public void setCtrlP(OnWinKey key) {
        runOnKey(KeyEvent.VK_P, CTRL, "CTRL_P", key);
    }

    public void setCtrlH(OnWinKey key) {
        runOnKey(KeyEvent.VK_H, CTRL, "CTRL_H", key);
    }

    public void setCtrlM(OnWinKey key) {
        runOnKey(KeyEvent.VK_M, CTRL, "CTRL_M", key);
    }

    public void setCtrlR(OnWinKey key) {
        runOnKey(KeyEvent.VK_R, CTRL, "CTRL_R", key);
    }

    public void setCtrlU(OnWinKey key) {
        runOnKey(KeyEvent.VK_U, CTRL, "CTRL_U", key);
    }

    public void setCtrlSPACE(OnWinKey key) {
        runOnKey(KeyEvent.VK_SPACE, CTRL, "CTRL_SPACE", key);
    }

    public void setF3(OnWinKey key) {
        runOnKey(KeyEvent.VK_F3, "F3", key);
    }

    public void setF5(OnWinKey key) {
        runOnKey(KeyEvent.VK_F5, "F5", key);
    }

    public void setF11(OnWinKey key) {
        runOnKey(KeyEvent.VK_F11, "F11", key);
    }

    public void runOnKey(int keyCode, String name, OnWinKey key) {
        runOnKey(keyCode, 0, name, key);
    }

    /**
     * Swing tries the focused component's WHEN_FOCUSED bindings before these ancestor ones, so a
     * field or table bound to the same key handles it first. Two keys given the same name both run
     * the last action stored under it.
     */
    public void runOnKey(int keyCode, int modifiers, String name, OnWinKey key) {
        frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(keyCode, modifiers), name);
        frame.getActionMap().put(name, new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                key.run();
            }
        });
    }
}
