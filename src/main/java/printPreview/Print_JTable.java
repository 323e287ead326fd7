package printPreview;

import java.awt.BorderLayout;
import java.util.Map;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.data.JRTableModelDataSource;
import net.sf.jasperreports.swing.JRViewer;

/**
 * Print preview of a table: fills the named design with the table's rows (fields COLUMN_n) and the
 * map as parameters, and shows it in a viewer with print and save on its toolbar.
 */
public class Print_JTable extends JInternalFrame {

    public Print_JTable(String title, String jasperPath, Map params, JTable table) {
        super(title, true, true, true, true);
        setSize(900, 650);
        try {
            add(new JRViewer(fill(jasperPath, params, table)), BorderLayout.CENTER);
        } catch (JRException e) {
            add(new JLabel("Cannot print " + jasperPath + ": " + e.getMessage()), BorderLayout.CENTER);
        }
    }

    public static JasperPrint fill(String jasperPath, Map params, JTable table) throws JRException {
        return JasperFillManager.fillReport(jasperPath, params, new JRTableModelDataSource(table.getModel()));
    }
}
