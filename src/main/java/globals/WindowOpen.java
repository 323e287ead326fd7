package globals;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import uiAction.win.WindowOpener;

/**
 * Older name of WindowOpener's open and openDown, with the arguments the other way round.
 */
public class WindowOpen {

    /**
     * Swaps the arguments into WindowOpener's (desktop, window) order. Each call uses a new
     * opener.
     */
    public void open(JInternalFrame win, JDesktopPane desktop) {
        new WindowOpener().open(desktop, win);
    }

    public void openDown(JInternalFrame win, JDesktopPane desktop) {
        new WindowOpener().openDown(desktop, win);
    }
}
