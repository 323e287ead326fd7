package uiAction.win;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

/**
 * Binds one key of a window to an Action: setKey(...) then setAction(...). The binding works while
 * any component inside the frame has the focus.
 */
public class WinKeys {

    JInternalFrame frame;
    KeyStroke stroke;
    String name;

    public WinKeys(JInternalFrame frame) {
        this.frame = frame;
    }

    public WinKeys setKey(int keyCode, String name) {
        return setKey(keyCode, 0, name);
    }

    public WinKeys setKey(int keyCode, int modifiers, String name) {
        this.stroke = KeyStroke.getKeyStroke(keyCode, modifiers);
        this.name = name;
        return this;
    }

    /**
     * Works while the focus is anywhere in the frame, but a focused component's own binding for
     * the same key wins. Uses the last setKey.
     */
    public void setAction(Action action) {
        frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(stroke, name);
        frame.getActionMap().put(name, action);
    }
}
