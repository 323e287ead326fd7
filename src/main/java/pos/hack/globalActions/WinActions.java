package pos.hack.globalActions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Focus keys of a report window: F3 moves to the search field, Ctrl+L to the table (selecting the
 * first row when none is selected). Bound on the frame's input and action maps.
 */
public class WinActions {

    private final JInternalFrame frame;

    public WinActions(JInternalFrame frame) {
        this.frame = frame;
    }

    public void setFocusOnSearch(JTextField tf) {
        if (tf == null) {
            return;
        }
        bind(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "WIN_FOCUS_SEARCH", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                tf.requestFocusInWindow();
                tf.selectAll();
            }
        });
    }

    public void setFocusOnTable(JTable table) {
        if (table == null) {
            return;
        }
        bind(KeyStroke.getKeyStroke(KeyEvent.VK_L, InputEvent.CTRL_DOWN_MASK), "WIN_FOCUS_TABLE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                table.requestFocusInWindow();
                if (table.getSelectedRow() < 0 && table.getRowCount() > 0) {
                    table.setRowSelectionInterval(0, 0);
                }
            }
        });
    }

    private void bind(KeyStroke key, String name, AbstractAction action) {
        frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(key, name);
        frame.getActionMap().put(name, action);
    }
}
