/*
 * Keeps a popup table under a text field in step with what is typed. Each key release that edits
 * the text calls the loader with the trimmed text, refills the table and selects the first row.
 * The key-pressed handler drives navigation and picking and consumes only the keys it acts on.
 * Callers get back a row index and map it to their own result list, so the loader's rows must keep
 * that list's order.
 */
package px.peasx.v20.pos.entr.parts;

import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.function.Function;
import java.util.function.IntConsumer;

import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * The search list the pickers show under a text field: typing reloads the rows, UP/DOWN move,
 * ENTER (or a double click) picks the selected row, ESCAPE closes. Keys pass on to the field's
 * own bindings while the list is closed.
 */
public class Glass_Popup {

    JTextField tf;
    JTable table;
    /**
     * One popup per field, reused across searches.
     */
    JPopupMenu popup = new JPopupMenu();
    Function<String, ArrayList<Object[]>> loader;
    /**
     * Keyboard and double-click picks may run different callbacks; the four-argument constructor
     * passes onPick for both.
     */
    IntConsumer onPick;
    IntConsumer onMousePick;

    public Glass_Popup(JTextField tf, String[] columns, Function<String, ArrayList<Object[]>> loader, IntConsumer onPick) {
        this(tf, columns, loader, onPick, onPick);
    }

    /**
     * onMousePick runs for a double click, onPick for the keyboard.
     */
    public Glass_Popup(JTextField tf, String[] columns, Function<String, ArrayList<Object[]>> loader, IntConsumer onPick,
            IntConsumer onMousePick) {
        this.tf = tf;
        this.loader = loader;
        this.onPick = onPick;
        this.onMousePick = onMousePick;
        table = new JTable(new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        // Neither the table nor the popup can take focus, so the caret stays in the text field and
        // every key reaches its listener.
        table.setFocusable(false);
        JScrollPane sp = new JScrollPane(table);
        sp.setPreferredSize(new Dimension(520, 220));
        popup.add(sp);
        popup.setFocusable(false);

        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The first click of a double click has already selected the row, and the popup
                // hides before the callback runs.
                int row = table.getSelectedRow();
                if (e.getClickCount() == 2 && row > -1) {
                    popup.setVisible(false);
                    onMousePick.accept(row);
                }
            }
        });

        tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                int k = e.getKeyCode();
                // Enter with the popup closed and text present searches at once instead of waiting
                // for a key release.
                if (k == KeyEvent.VK_ENTER && !popup.isVisible() && !tf.getText().isEmpty()) {
                    // a scanned or typed exact code picks at once, else the list opens
                    load();
                    if (table.getRowCount() == 1) {
                        pick();
                        e.consume();
                    } else if (table.getRowCount() > 1) {
                        show();
                        e.consume();
                    }
                    // With zero matches Enter is not consumed and goes on to the field's own
                    // bindings.
                    return;
                }
                // While the popup is closed, every other key reaches the field untouched.
                if (!popup.isVisible()) {
                    return;
                }
                int row = table.getSelectedRow();
                // The bounds checks stop at the first and last rows instead of wrapping; with
                // nothing selected, row is -1, so DOWN moves to row 0.
                if (k == KeyEvent.VK_DOWN && row < table.getRowCount() - 1) {
                    select(row + 1);
                } else if (k == KeyEvent.VK_UP && row > 0) {
                    select(row - 1);
                } else if (k == KeyEvent.VK_ENTER) {
                    pick();
                } else if (k == KeyEvent.VK_ESCAPE) {
                    popup.setVisible(false);
                } else {
                    // Other keys, such as letters, are not consumed, so they still type into the
                    // field.
                    return;
                }
                // Consumed keys are kept from the field's own bindings, so a picking Enter does
                // not also fire the field's action.
                e.consume();
            }

            @Override
            public void keyReleased(KeyEvent e) {
                int k = e.getKeyCode();
                // Arrows, function keys, Enter, Escape and Ctrl combinations never trigger a
                // search, so navigating or picking does not reload the list under the selection.
                if (e.isActionKey() || k == KeyEvent.VK_ENTER || k == KeyEvent.VK_ESCAPE || e.isControlDown()) {
                    return;
                }
                // Clearing the field hides the list instead of querying with empty text.
                if (tf.getText().isEmpty()) {
                    popup.setVisible(false);
                    return;
                }
                // The loader runs on the thread that delivers the key event, and the list opens
                // only when something matched.
                load();
                if (table.getRowCount() > 0) {
                    show();
                } else {
                    popup.setVisible(false);
                }
            }
        });
    }

    public JTable getTable() {
        return table;
    }

    public void load() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        // Old rows are cleared first, so the table holds only the latest loader result.
        model.setRowCount(0);
        for (Object[] row : loader.apply(tf.getText().trim())) {
            model.addRow(row);
        }
        // The first row is preselected, so Enter right after a search picks the top match.
        if (table.getRowCount() > 0) {
            select(0);
        }
    }

    private void select(int row) {
        table.setRowSelectionInterval(row, row);
        // Scrolling keeps the selected row visible when UP or DOWN moves past the rows on screen.
        table.scrollRectToVisible(table.getCellRect(row, 0, true));
    }

    private void show() {
        // JPopupMenu.show needs an invoker that is on screen, so nothing is shown while the field
        // is hidden.
        if (tf.isShowing()) {
            popup.show(tf, 0, tf.getHeight());
            // Focus is requested back for the field so that typing continues there once the popup
            // appears.
            tf.requestFocusInWindow();
        }
    }

    private void pick() {
        int row = table.getSelectedRow();
        // The popup hides before the callback, and with nothing selected no callback runs.
        popup.setVisible(false);
        if (row > -1) {
            onPick.accept(row);
        }
    }
}
