/*
 * Cell renderer that colours the cells of a row by the sign of one check column.
 * getTableCellRendererComponent reads that column's value, and isNegative decides its sign from a
 * Number or from text with thousands commas. Selected rows get a dark teal background with yellow
 * or white text. Other rows get white with red or black text.
 */
package inventory.hack.uiStyle;

import java.awt.Color;
import java.awt.Component;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Right-aligned cell renderer that shows a cell in red when the number in the check (view) column
 * of its row, e.g. "-1,250.00", is below zero.
 */
public class TableCell_NegativeValueHighlighter extends DefaultTableCellRenderer {

    private final int checkColumn;

    public TableCell_NegativeValueHighlighter(int checkColumn) {
        this.checkColumn = checkColumn;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        // JTable.getValueAt takes view indexes, so checkColumn counts columns as they are shown.
        // Moving columns changes which column is checked.
        boolean negative = isNegative(table.getValueAt(row, checkColumn));
        if (isSelected) {
            comp.setForeground(negative ? Color.YELLOW : Color.WHITE);
            comp.setBackground(new Color(0, 102, 102));
        } else {
            comp.setForeground(negative ? Color.RED : Color.BLACK);
            comp.setBackground(Color.WHITE);
        }
        // The alignment is set again on every call because the one renderer component is reused
        // for every cell.
        setHorizontalAlignment(SwingConstants.RIGHT);
        return comp;
    }

    private static boolean isNegative(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue() < 0;
        }
        if (value == null) {
            return false;
        }
        try {
            // Commas are removed first, so "-1,250.00" parses as -1250.0. Text that is not a
            // number, such as "N/A", counts as not negative.
            return Double.parseDouble(value.toString().replace(",", "").trim()) < 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
