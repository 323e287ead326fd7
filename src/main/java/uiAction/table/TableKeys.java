/*
 * Holds one key stroke and action name between setKey and setAction, which writes them into the
 * table's focused input and action maps.
 */
package uiAction.table;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Binds one key of a focused table to an Action: setKey(...) then setAction(...).
 */
public class TableKeys {

    JTable table;
    KeyStroke stroke;
    String name;

    public TableKeys(JTable table) {
        this.table = table;
    }

    public TableKeys setKey(int keyCode, String name) {
        return setKey(keyCode, 0, name);
    }

    /**
     * Returns this, so setAction can be chained onto the call.
     */
    public TableKeys setKey(int keyCode, int modifiers, String name) {
        this.stroke = KeyStroke.getKeyStroke(keyCode, modifiers);
        this.name = name;
        return this;
    }

    /**
     * Needs a prior setKey call, because stroke and name come from it; reusing a name replaces the
     * action stored under it.
     */
    public void setAction(Action action) {
        table.getInputMap(JComponent.WHEN_FOCUSED).put(stroke, name);
        table.getActionMap().put(name, action);
    }
}
