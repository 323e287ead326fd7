package printPreview;

import java.awt.BorderLayout;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.swing.JRViewer;

/**
 * Print preview of a table: fills the named design with the table's rows (fields COLUMN_n) and the
 * map as parameters, and shows it in a viewer with print and save on its toolbar. One design serves
 * several reports: the table's column titles come as parameters COLUMN_NAME_n, and a column the
 * table lacks or hides prints empty.
 */
public class Print_JTable extends JInternalFrame {

    public Print_JTable(String title, String jasperPath, Map params, JTable table) {
        super(title, true, true, true, true);
        setSize(900, 650);
        try {
            add(new JRViewer(fill(jasperPath, params, table)), BorderLayout.CENTER);
        } catch (JRException e) {
            // If the fill fails, the frame shows the error text in place of the viewer.
            add(new JLabel("Cannot print " + jasperPath + ": " + e.getMessage()), BorderLayout.CENTER);
        }
    }

    public static JasperPrint fill(String jasperPath, Map params, JTable table) throws JRException {
        TableModel model = table.getModel();
        // Works on a copy, so the column titles added below do not change the caller's map.
        Map all = new HashMap(params);
        boolean[] shown = new boolean[model.getColumnCount()];
        for (int c = 0; c < shown.length; c++) {
            // convertColumnIndexToView gives -1 for a column removed from the view, and a column
            // with max width 0 counts as hidden.
            int v = table.convertColumnIndexToView(c);
            shown[c] = v >= 0 && table.getColumnModel().getColumn(v).getMaxWidth() > 0;
            all.put("COLUMN_NAME_" + c, shown[c] ? model.getColumnName(c) : "");
        }
        TableModel rows = new AbstractTableModel() {
            @Override
            public int getRowCount() {
                return model.getRowCount();
            }

            @Override
            public int getColumnCount() {
                // Always reports at least 50 columns, so a design with fields up to COLUMN_49
                // finds each one. For example, a 6-column table still offers 50 columns.
                return Math.max(model.getColumnCount(), 50);
            }

            @Override
            public String getColumnName(int column) {
                return "COLUMN_" + column;
            }

            @Override
            public Object getValueAt(int row, int column) {
                // Rows and columns follow the model's order, not the view's sorting or column
                // moves. Hidden columns and columns past the model give null.
                return column < shown.length && shown[column] ? model.getValueAt(row, column) : null;
            }
        };
        return JasperFillManager.fillReport(jasperPath, all, new JRTableModelDataSource(rows));
    }
}
