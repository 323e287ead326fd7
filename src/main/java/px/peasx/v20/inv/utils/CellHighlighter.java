/*
 * Sets, on the Swing event thread, a renderer on one column that colours each cell by that same
 * column's value.
 */
package px.peasx.v20.inv.utils;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

public class CellHighlighter {

	JTable table;

	public CellHighlighter(JTable table) {
		this.table = table;
	}

	public void showNegative(int column) {
		SwingUtilities.invokeLater(() -> {
			table.getColumnModel().getColumn(column)
					.setCellRenderer(new TableCell_NegativeStockHighlighter(column));
		});
	}

}
