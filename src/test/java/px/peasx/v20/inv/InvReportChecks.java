package px.peasx.v20.inv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.field;

import app.db.query.DbObject;
import app.db.query.DbUpdater;

import java.io.File;
import java.io.FileInputStream;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.swing.JRViewer;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

import printPreview.Print_JTable;
import px.peasx.models.inv.ViewInventory;

/**
 * Test helpers of the inventory reports: arranging items, running a form's keys, its print and export.
 */
public class InvReportChecks {

    /**
     * Maps a stock (batch) id to its item id through VIEW_INVENTORY.
     */
    public static long itemId(long stockId) {
        return new DbObject<>(ViewInventory.class).setQuery("SELECT * FROM VIEW_INVENTORY WHERE ID = ?")
                .bindParam(stockId).get().getItemId();
    }

    /** Runs an UPDATE or INSERT with the parameters; returns the new id (insert) or -1. */
    public static long sql(String sql, Object... params) {
        DbUpdater u = new DbUpdater().setQuery(sql);
        for (Object p : params) {
            u.bindParam(p);
        }
        // The prefix check is case-sensitive. Only a statement starting exactly with "INSERT"
        // returns a generated id.
        return sql.startsWith("INSERT") ? u.executeAndGetId() : u.executeRow();
    }

    /** Dates a voucher explicitly (a new screen's date picker may hold no date). */
    public static void on(long date, long masterId) {
        // The master uses LONG_DATE and the lines use LONGDATE. Both are set so that reports
        // reading either table see the same date.
        sql("UPDATE INV_VOUCHER_MASTER SET LONG_DATE = ? WHERE ID = ?", date, masterId);
        sql("UPDATE INV_VOUCHER SET LONGDATE = ? WHERE MASTER_ID = ?", date, masterId);
    }

    public static void settle() throws Exception {
        // Returns once every event queued on the EDT before it has run.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** Runs a table key's action on the row and returns the window it opened. */
    public static JInternalFrame key(JInternalFrame form, JTable table, int row, String action) throws Exception {
        int before = form.getDesktopPane().getAllFrames().length;
        table.setRowSelectionInterval(row, row);
        table.getActionMap().get(action).actionPerformed(null);
        settle();
        // Exactly one new window must open. The code relies on the newest frame coming first in
        // the desktop's frame list.
        assertEquals(before + 1, form.getDesktopPane().getAllFrames().length);
        return form.getDesktopPane().getAllFrames()[0];
    }

    /** Ctrl+P of the form opens a preview filled from its design. */
    public static void printed(JInternalFrame form) throws Exception {
        form.getActionMap().get("CTRL_P").actionPerformed(null);
        settle();
        // The preview is taken as the newest frame, the first in the list.
        JInternalFrame p = form.getDesktopPane().getAllFrames()[0];
        assertTrue(p instanceof Print_JTable);
        assertTrue(p.getContentPane().getComponent(0) instanceof JRViewer, "design not found");
    }

    /** Ctrl+E of the form opens the export window; writes the file and returns its header row. */
    public static String exported(JInternalFrame form, int rows) throws Exception {
        form.getActionMap().get("CTRL_E").actionPerformed(null);
        // This is read without settle(), so the export action must add its window before it
        // returns.
        JInternalFrame x = form.getDesktopPane().getAllFrames()[0];
        File f = File.createTempFile("export", ".xls");
        ((JTextField) field(x, "tfFile")).setText(f.getPath());
        ((JButton) field(x, "btnExport")).doClick();
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(f))) {
            // POI row numbers are zero-based. With the header at row 0, the last row number equals
            // the count of data rows.
            assertEquals(rows, book.getSheetAt(0).getLastRowNum());
            StringBuilder sb = new StringBuilder();
            // Each header cell is read as a string with a trailing comma, for example
            // "CODE,NAME,".
            book.getSheetAt(0).getRow(0).forEach(c -> sb.append(c.getStringCellValue()).append(","));
            return sb.toString();
        }
    }
}
