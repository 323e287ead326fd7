/*
 * Installs or reuses a TableRowSorter on the table and sets a regex row filter built from the
 * trimmed text. filterOnKeyPress reruns the filter from a text field's contents.
 */
package uiAction.table;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.regex.Pattern;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * Filters the rows of a table to those with a cell containing the given text (any case).
 */
public class TableRowFilter {

    JTable table;

    public TableRowFilter(JTable table) {
        this.table = table;
    }

    @SuppressWarnings("unchecked")
    public void filter(String text) {
        RowSorter<? extends TableModel> rs = table.getRowSorter();
        TableRowSorter<TableModel> sorter;
        // An existing sorter is reused only when it is a TableRowSorter over the current model;
        // otherwise a new one replaces it, and any earlier sort order is lost.
        if (rs instanceof TableRowSorter && rs.getModel() == table.getModel()) {
            sorter = (TableRowSorter<TableModel>) rs;
        } else {
            sorter = new TableRowSorter<>(table.getModel());
            table.setRowSorter(sorter);
        }
        // Null or blank text clears the filter, so every row shows again.
        if (text == null || text.trim().isEmpty()) {
            sorter.setRowFilter(null);
        } else {
            // Pattern.quote makes characters such as "." or "(" match literally: "a.b" keeps only
            // rows with a cell containing "a.b". With no column indices, every column is searched
            // for a substring match.
            sorter.setRowFilter(RowFilter.regexFilter("(?i)" + Pattern.quote(text.trim())));
        }
    }

    /** Filters again on every key release in the field. */
    public void filterOnKeyPress(JTextField tf) {
        tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                filter(tf.getText());
            }
        });
    }
}
