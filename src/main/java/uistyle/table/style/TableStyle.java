package uistyle.table.style;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

/**
 * Look and helpers of a report table: header style, cell alignment, hidden columns, clearing rows
 * and reading cells of a (possibly filtered) row. Column numbers are model columns; hidden columns
 * keep their place (zero width).
 */
public class TableStyle {

    public static final int CELL_ALIGN_CENTER = SwingConstants.CENTER;
    public static final int CELL_ALIGN_RIGHT = SwingConstants.RIGHT;

    JTable table;

    public TableStyle(JTable table) {
        this.table = table;
    }

    public void changeHeader() {
        JTableHeader header = table.getTableHeader();
        header.setFont(new Font("Tahoma", Font.BOLD, 13));
        header.setBackground(new Color(230, 230, 230));
        // Reordering is off, so view columns stay in model order; cellAlign, HideColumn and
        // autoResize pass model numbers to the column model.
        header.setReorderingAllowed(false);
        table.setFont(new Font("Tahoma", Font.PLAIN, 14));
        table.setRowHeight(26);
    }

    public void cellAlign(int col, int align) {
        // Each call makes a new renderer, which replaces any renderer already set on that column.
        DefaultTableCellRenderer r = new DefaultTableCellRenderer();
        r.setHorizontalAlignment(align);
        table.getColumnModel().getColumn(col).setCellRenderer(r);
    }

    public void HideColumn(int col) {
        TableColumn c = table.getColumnModel().getColumn(col);
        // The minimum goes to 0 first, because TableColumn raises a maximum that is below the
        // current minimum.
        c.setMinWidth(0);
        c.setMaxWidth(0);
        c.setPreferredWidth(0);
    }

    /** Gives each visible column a width that fits its header; the table fills its width. */
    public void autoResize() {
        table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        java.awt.FontMetrics fm = table.getTableHeader().getFontMetrics(table.getTableHeader().getFont());
        for (int i = 0; i < table.getColumnCount(); i++) {
            TableColumn c = table.getColumnModel().getColumn(i);
            // A maximum width of 0 marks a hidden column, and it keeps zero width.
            if (c.getMaxWidth() > 0) {
                // The header text gets 24 px of padding, so a 60 px header asks for 84.
                c.setPreferredWidth(fm.stringWidth(String.valueOf(c.getHeaderValue())) + 24);
            }
        }
    }

    /**
     * Only a DefaultTableModel works here; any other model fails the cast.
     */
    public void ClearRows() {
        ((DefaultTableModel) table.getModel()).setRowCount(0);
    }

    /** Cell of the view row (as getSelectedRow gives it) and model column, as a long. */
    public long getLong(int row, int col) {
        // A blank or non-numeric cell throws NumberFormatException, and a null cell reads as "",
        // so it throws too.
        return Long.parseLong(getString(row, col).trim());
    }

    public String getString(int row, int col) {
        // The row is a view row mapped through the sorter, while col is used on the model as it
        // stands.
        Object v = table.getModel().getValueAt(table.convertRowIndexToModel(row), col);
        return v == null ? "" : v.toString();
    }
}
