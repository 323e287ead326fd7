package pos.ui.items;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

/**
 * Pieces of the report forms: a row of captions (strings) and widgets, and a read-only table model.
 */
public class FormBar {

    public static JPanel of(int align, Object... parts) {
        JPanel p = new JPanel(new FlowLayout(align));
        for (Object o : parts) {
            // A String becomes a JLabel caption. Anything else must be a Component, or the cast
            // throws ClassCastException.
            p.add(o instanceof String ? new JLabel((String) o) : (Component) o);
        }
        return p;
    }

    public static DefaultTableModel model(String... columns) {
        // Blocks editing through the table only; setValueAt still changes cells.
        return new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
    }
}
