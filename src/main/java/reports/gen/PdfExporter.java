package reports.gen;

import java.awt.Desktop;
import java.io.File;
import java.util.Map;
import javax.swing.JOptionPane;
import net.sf.jasperreports.engine.JasperExportManager;
import print.PrintParameter;

/**
 * Fills a voucher design with the map and writes it to a PDF file, opening it when asked.
 */
public class PdfExporter {

    private final String path;
    private final String outFile;

    public PdfExporter(String path, String outFile) {
        this.path = path;
        this.outFile = outFile;
    }

    /**
     * A failed fill or write shows the reason and returns, so nothing is opened.
     */
    public void export(Map map, boolean open) {
        try {
            JasperExportManager.exportReportToPdfFile(PrintParameter.fill(path, map), outFile);
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "Cannot write " + outFile + ": " + e.getMessage());
            return;
        }
        try {
            // Opening is skipped without notice when the platform cannot open files.
            if (open && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.OPEN)) {
                Desktop.getDesktop().open(new File(outFile));
            }
        } catch (Exception e) {
            // no program opens PDF files here: the file stays written
        }
    }
}
