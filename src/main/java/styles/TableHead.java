package styles;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Styles a table's header (bold font, grey background); a Runnable, so callers may start it on a
 * thread (the change itself runs on the Swing thread).
 */
public class TableHead implements Runnable {

    JTable table;

    public TableHead(JTable table) {
        this.table = table;
    }

    @Override
    public void run() {
        // Queued on the Swing thread, so run() returns before the header changes. The row height
        // applies to every row.
        SwingUtilities.invokeLater(() -> {
            table.getTableHeader().setFont(new Font("Tahoma", Font.BOLD, 13));
            table.getTableHeader().setBackground(new Color(230, 230, 230));
            table.setRowHeight(26);
        });
    }
}
