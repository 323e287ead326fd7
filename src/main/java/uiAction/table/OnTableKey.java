package uiAction.table;

/**
 * Callback run when a table shortcut key is pressed.
 */
public interface OnTableKey {

    /**
     * Called on the Swing event thread from the table's action map.
     */
    void run();
}
