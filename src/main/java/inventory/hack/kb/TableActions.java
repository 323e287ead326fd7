package inventory.hack.kb;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import px.peasx.v20.inv.master.entr.Inventory_Updater;
import px.peasx.v20.inv.stock.reports.Stock_IO;
import uiAction.win.WindowOpener;

/**
 * Item keys of a stock table: Enter opens the selected item's stock in/out (Stock_IO), Ctrl+Enter
 * opens the item editor (Inventory_Updater). The item id is read from the given model column.
 */
public class TableActions {

    private final JTable table;
    private final JInternalFrame frame;

    public TableActions(JTable table, JInternalFrame frame) {
        this.table = table;
        this.frame = frame;
    }

    /**
     * Binds Enter on the table. This replaces JTable's default Enter binding, so Enter no longer
     * moves to the next row.
     */
    public void openIO(int idCol) {
        bind(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "TABLE_OPEN_IO", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                long id = selectedId(idCol);
                // Id 0 means no row is selected or the id cell is empty, and then nothing opens.
                if (id > 0) {
                    new WindowOpener(frame).OpenDown(new Stock_IO(id));
                }
            }
        });
    }

    /**
     * Binds Ctrl+Enter, so it does not clash with openIO's plain Enter.
     */
    public void openItemEdit(int idCol) {
        bind(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK), "TABLE_OPEN_ITEM_EDIT", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                long id = selectedId(idCol);
                if (id > 0) {
                    new WindowOpener(frame).OpenDown(new Inventory_Updater(id));
                }
            }
        });
    }

    /** The id in the selected row's model column, or 0 when no row is selected. */
    private long selectedId(int idCol) {
        int row = table.getSelectedRow();
        if (row < 0) {
            return 0;
        }
        // The selection is a view row. Converting it keeps the right item when the table is sorted
        // or filtered. idCol is a model column index.
        Object value = table.getModel().getValueAt(table.convertRowIndexToModel(row), idCol);
        // The cell text must be a plain integer. Any other text throws NumberFormatException.
        return value == null ? 0 : Long.parseLong(value.toString());
    }

    private void bind(KeyStroke key, String name, AbstractAction action) {
        // The key works while the table or anything inside it has focus.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, name);
        table.getActionMap().put(name, action);
    }
}
