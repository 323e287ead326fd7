package uiAction.win;

import java.awt.Dimension;
import java.beans.PropertyVetoException;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JLayeredPane;

/**
 * Opens a JInternalFrame on the desktop of a given frame or desktop pane: Open centres it,
 * OpenDown places it at the top of the desktop, OpenUp shows it above the other windows.
 */
public class WindowOpener {

    private JDesktopPane desktop;

    /**
     * Leaves no desktop, so only open and openDown, which take one, work on this instance.
     */
    public WindowOpener() {
    }

    public WindowOpener(JInternalFrame frame) {
        this.desktop = frame.getDesktopPane();
    }

    public WindowOpener(JDesktopPane desktop) {
        this.desktop = desktop;
    }

    public void Open(JInternalFrame win) {
        show(desktop, win, JLayeredPane.DEFAULT_LAYER, true);
    }

    public void OpenDown(JInternalFrame win) {
        show(desktop, win, JLayeredPane.DEFAULT_LAYER, false);
    }

    public void OpenUp(JInternalFrame win) {
        // MODAL_LAYER lies above DEFAULT_LAYER, so this window stays over windows opened with
        // Open.
        show(desktop, win, JLayeredPane.MODAL_LAYER, true);
    }

    public void open(JDesktopPane desktop, JInternalFrame win) {
        show(desktop, win, JLayeredPane.DEFAULT_LAYER, true);
    }

    public void openDown(JDesktopPane desktop, JInternalFrame win) {
        show(desktop, win, JLayeredPane.DEFAULT_LAYER, false);
    }

    private static void show(JDesktopPane desktop, JInternalFrame win, Integer layer, boolean centre) {
        // An unsized window is packed first so that its preferred size is used.
        if (win.getWidth() == 0 || win.getHeight() == 0) {
            win.pack();
        }
        Dimension d = desktop.getSize();
        // Never larger than the desktop, but the limit is at least 200 so an unsized desktop does
        // not shrink the window: an 800x550 window on a 1000x500 desktop becomes 800x500 at (100,
        // 0).
        int w = Math.min(win.getWidth(), Math.max(d.width, 200));
        int h = Math.min(win.getHeight(), Math.max(d.height, 200));
        win.setSize(w, h);
        // Always centred across. OpenDown keeps it at the top.
        win.setLocation(Math.max((d.width - w) / 2, 0), centre ? Math.max((d.height - h) / 2, 0) : 0);
        desktop.add(win, layer);
        win.setVisible(true);
        try {
            win.setSelected(true);
        } catch (PropertyVetoException e) {
            // the window stays open unselected
        }
    }
}
