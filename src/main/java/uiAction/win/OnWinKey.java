package uiAction.win;

/**
 * Callback run when a window shortcut key is pressed.
 */
public interface OnWinKey {

    void run();
}
