/*
 * Installs a fresh right-aligning renderer on one column, replacing whatever renderer that column
 * had.
 */
package styles;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Right-aligns the cells of a table column.
 */
public class TableCellAlign {

    /**
     * col indexes the table's column model; an index outside it makes getColumn throw.
     */
    public void alignRight(JTable table, int col) {
        DefaultTableCellRenderer r = new DefaultTableCellRenderer();
        r.setHorizontalAlignment(SwingConstants.RIGHT);
        table.getColumnModel().getColumn(col).setCellRenderer(r);
    }
}
