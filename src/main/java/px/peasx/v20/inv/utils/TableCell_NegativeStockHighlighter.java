/*
 * Renders table cells right-aligned and picks their colours from one check column in the same row:
 * a value that contains a hyphen or equals N/A is flagged.
 */
package px.peasx.v20.inv.utils;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class TableCell_NegativeStockHighlighter extends DefaultTableCellRenderer {

	public TableCell_NegativeStockHighlighter(int checkColumn) {
		this.checkColumn = checkColumn;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// The check column decides the colours, not the cell being drawn, so any column that uses
		// this renderer follows the check column's value in its row.
		String str = table.getValueAt(row, checkColumn).toString();

		if (isSelected) {
			selected(comp,str);
		} else {
			notSelected(comp,str);
		}

		// The renderer itself is the returned component, so this alignment applies to every cell
		// it draws.
		setHorizontalAlignment(SwingConstants.RIGHT);
		return comp;
	}

	private void selected(Component comp, String str) {
		// Any hyphen anywhere counts, so both -5.00 and A-1 are flagged; selected cells share one
		// background, and flagged ones get yellow text.
		if (str.contains("-") || str.equals("N/A")) {
			comp.setForeground(Color.YELLOW);
			comp.setBackground(new Color(0, 102, 102));
		} else {
			comp.setForeground(Color.WHITE);
			comp.setBackground(new Color(0, 102, 102));
		}
	}

	private void notSelected(Component comp, String str) {
		if (str.contains("-") || str.equals("N/A")) {
			comp.setForeground(Color.RED);
			comp.setBackground(Color.WHITE);
		} else {
			comp.setForeground(Color.BLACK);
			comp.setBackground(Color.WHITE);
		}
	}

	int checkColumn = 0;

}
