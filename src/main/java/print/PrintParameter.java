package print;

import app.db.query.DbConnection;
import java.sql.Connection;
import java.util.Map;
import javax.swing.JOptionPane;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.view.JasperViewer;

/**
 * Fills a voucher design with the map and the database connection (the design selects the
 * voucher's lines itself), then previews it or sends it to the default printer.
 */
public class PrintParameter {

    public void printPreview(String path, Map map) {
        try {
            // false: closing the viewer closes only the viewer, not the program.
            JasperViewer.viewReport(fill(path, map), false);
        } catch (Exception e) {
            // Any failure, including in fill, is shown as a message and is not thrown to the
            // caller.
            JOptionPane.showMessageDialog(null, "Cannot print: " + e.getMessage());
        }
    }

    public void printSilent(String path, Map map) {
        try {
            // false: prints without a dialog, on the default printer.
            JasperPrintManager.printReport(fill(path, map), false);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Cannot print: " + e.getMessage());
        }
    }

    public static JasperPrint fill(String path, Map map) throws Exception {
        // The connection is closed once the fill returns; the design's own queries run during the
        // fill.
        try (Connection con = DbConnection.get()) {
            return JasperFillManager.fillReport(path, map, con);
        }
    }
}
