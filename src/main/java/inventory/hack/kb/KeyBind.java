package inventory.hack.kb;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.KeyStroke;

/**
 * Key strokes shared by the report controllers that bind their own keys; shortCuts() binds them.
 */
public interface KeyBind {

    /**
     * These have no modifier. The CTRL_ strokes need Ctrl held, so ENTER and CTRL_ENTER are
     * separate bindings.
     */
    KeyStroke F3 = KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0);
    KeyStroke ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0);
    KeyStroke CTRL_ENTER = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK);
    KeyStroke CTRL_P = KeyStroke.getKeyStroke(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);

    /**
     * Binds the implementor's own keys. It is called after the table is set up.
     */
    void shortCuts();
}
