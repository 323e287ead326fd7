/*
 * Drives the Excel import screen end to end: writes a three-item .xls sheet to a temp file, clicks
 * import, finds the file chooser the screen shows, selects the file, saves, and checks the stored
 * inventory. Swing calls go through onEdt, which runs a callable on the event thread and hands
 * back its result, while waitFor polls a condition from the test thread. The import click is
 * posted with invokeLater, so the test thread stays free to find and answer the chooser while that
 * click is still running.
 */
package px.peasx.v20.inv.master.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import px.peasx.invdb.category.CategoryLoader;
import px.peasx.invdb.master.InventoryLists;
import px.peasx.models.inv.ViewInventory;

class Excel_ImportTest {

    @BeforeAll
    static void db() throws Exception {
        app.TestDb.use("invImport");
    }

    @Test
    void importsThreeItemsFromAnXlsSheet() throws Exception {
        File file = File.createTempFile("items", ".xls");
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(file)) {
            Sheet sheet = book.createSheet();
            Object[][] rows = {
                {"CODE", "ITEM NAME", "PACKING", "HSN", "TAX%", "GROUP", "CATEGORY", "MRP", "PURCHASE", "SALE", "UNIT", "ALT", "CONV", "BATCH", "EXPIRY", "STOCK"},
                {"P1", "Pen blue", "", "9608", "18%", "STATIONERY", "", 12, 60, 100, "BOX", "PCS", 10, "N/A", "", 4},
                {"P2", "Pencil", "", "9609", "12", "STATIONERY", "WRITING", 6, 30, 50, "BOX", "PCS", 10, "N/A", "", 2},
                {"E1", "Eraser", "", "4016", "5", "", "", 5, 2, 3, "PCS", "PCS", 1, "N/A", "", 30}};
            // Row 0 is the header and rows 1 to 3 are items; every row supplies all 16 columns.
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < 16; c++) {
                    // Integer values become numeric cells and everything else becomes a string
                    // cell, so any other value type would fail the String cast.
                    if (rows[r][c] instanceof Integer) {
                        row.createCell(c).setCellValue((Integer) rows[r][c]);
                    } else {
                        row.createCell(c).setCellValue((String) rows[r][c]);
                    }
                }
            }
            book.write(out);
        }

        Excel_Import f = onEdt(() -> new Excel_Import());
        SwingUtilities.invokeLater(() -> f.BtnImport.doClick());
        JFileChooser chooser = null;
        // Scans all showing windows up to 50 times at 100 ms, about five seconds; if no chooser
        // turns up, the next onEdt call fails on the null.
        for (int i = 0; i < 50 && chooser == null; i++) {
            Thread.sleep(100);
            for (Window w : Window.getWindows()) {
                // Once a chooser is found, the conditional keeps it and later windows are ignored.
                chooser = w.isShowing() && chooser == null ? find(w) : chooser;
            }
        }
        // Copied into an effectively final local so the lambda below can use it.
        JFileChooser fc = chooser;
        onEdt(() -> {
            fc.setSelectedFile(file);
            fc.approveSelection();
            return null;
        });
        // The save button turning on is the sign that the sheet has been read into the table.
        waitFor(() -> f.BtnSave.isEnabled());
        assertEquals(3, f.jTable1.getRowCount());
        onEdt(() -> {
            f.BtnSave.doClick();
            return null;
        });
        waitFor(() -> new InventoryLists().getAll().size() == 3);

        ViewInventory pen = new InventoryLists().getSearch("PEN BLUE").get(0);
        // The sheet gives P1 a STOCK of 4 with CONV 10, giving 4 × 10 = 40, and a SALE of 100 with
        // TAX "18%", giving 118; the blank CATEGORY comes back as GENERAL.
        assertEquals(40, pen.getCurrentStock());
        assertEquals(118, pen.getPriceWithTax(), 0.001);
        assertEquals("STATIONERY", pen.getGroupName());
        assertEquals("GENERAL", pen.getCategoryName());
        assertTrue(new CategoryLoader().getByName("WRITING").get().getId() > 0);
        assertEquals(2, new InventoryLists().getSearch("ERASER").get(0).getGroupId());
    }

    /**
     * Depth-first search that returns the first JFileChooser in the component tree, or null if
     * there is none.
     */
    static JFileChooser find(Container c) {
        for (Component k : c.getComponents()) {
            if (k instanceof JFileChooser) {
                return (JFileChooser) k;
            }
            if (k instanceof Container && find((Container) k) != null) {
                return find((Container) k);
            }
        }
        return null;
    }

    /**
     * A one-slot array carries the result out of the lambda; a checked exception from the callable
     * is wrapped in IllegalStateException, and invokeAndWait then reports it as an
     * InvocationTargetException.
     */
    static <T> T onEdt(Callable<T> c) throws Exception {
        Object[] out = new Object[1];
        SwingUtilities.invokeAndWait(() -> {
            try {
                out[0] = c.call();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        });
        @SuppressWarnings("unchecked")
        T t = (T) out[0];
        return t;
    }

    /**
     * Polls up to 100 times at 100 ms, about ten seconds, then asserts the condition once more so
     * a timeout fails the test.
     */
    static void waitFor(Callable<Boolean> c) throws Exception {
        for (int i = 0; i < 100 && !c.call(); i++) {
            Thread.sleep(100);
        }
        assertTrue(c.call());
    }
}
