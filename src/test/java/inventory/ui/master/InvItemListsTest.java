/*
 * Exercises the category and near-expiry item lists on three stock items, each given its own
 * expiry date and category straight in the database. The list windows are driven by keys and
 * expected to open child windows on the same desktop; each list must also print through a report
 * design, and the near-expiry list must export to an .xls file that is read back.
 */
package inventory.ui.master;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import app.db.query.DbObject;
import app.db.query.DbUpdater;

import inventory.ui.stock.Stock_By_InvId;

import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.swing.JRViewer;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import app.utils.files.Table_XLSExport;
import printPreview.Print_JTable;
import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.inv.stock.reports.Stock_IO;

@Timeout(60)
class InvItemListsTest {

    /**
     * Stock ids returned by item, except plastic, which is the new category's row id.
     */
    static long A, B, C, plastic;

    /** A (10 in stock) and B (none) expire in 10 days, C in 60; A and C are PLASTIC. */
    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("invItemLists");
        A = item("LA01", 100, 4, 18, 10);
        B = item("LB01", 50, 2, 5, 0);
        C = item("LC01", 20, 2, 5, 3);
        plastic = new DbUpdater().setQuery("INSERT INTO INV_CATEGORY (P_ID, CATEGORY_NAME) VALUES (2, 'PLASTIC')").executeAndGetId();
        long now = System.currentTimeMillis();
        for (long[] s : new long[][]{{A, 10}, {B, 10}, {C, 60}}) {
            // Days are turned into milliseconds from now: 10 days is now + 864,000,000.
            new DbUpdater().setQuery("UPDATE INV_STOCK SET EXP_DATE = ? WHERE ID = ?").bindParam(now + s[1] * 86400000L)
                    .bindParam(s[0]).executeRow();
        }
        // CATEGORY_ID is set on the item row, so stock ids are first mapped to item ids.
        new DbUpdater().setQuery("UPDATE INVENTORY SET CATEGORY_ID = ? WHERE ID IN (?, ?)").bindParam(plastic)
                .bindParam(itemId(A)).bindParam(itemId(C)).executeRow();
    }

    static long itemId(long stockId) {
        return new DbObject<>(ViewInventory.class).setQuery("SELECT * FROM VIEW_INVENTORY WHERE ID = ?")
                .bindParam(stockId).get().getItemId();
    }

    static <T extends JInternalFrame> T pressed(JInternalFrame form, javax.swing.JComponent c, int code, int mods, Class<T> cls)
            throws Exception {
        key(c, code, mods);
        // Waiting on an empty task lets the events the key queued run before the opened window is
        // looked up.
        SwingUtilities.invokeAndWait(() -> { });
        return opened(form, cls);
    }

    static void printed(JInternalFrame form) throws Exception {
        Print_JTable p = pressed(form, form, KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, Print_JTable.class);
        assertTrue(p.getContentPane().getComponent(0) instanceof JRViewer, "design not found");
        p.dispose();
        // Removed from the desktop as well, so a later lookup can't find this preview again.
        form.getDesktopPane().remove(p);
    }

    @Test
    void itemsOfACategory() throws Exception {
        All_Items_Category form = open(new All_Items_Category());
        for (int i = 0; i < form.cbxCategory.getItemCount(); i++) {
            if (form.cbxCategory.getItemAt(i).toString().equals("PLASTIC")) {
                form.cbxCategory.setSelectedIndex(i);
            }
        }
        JTable t = (JTable) field(form, "jTable1");
        // Only A and C are PLASTIC.
        assertEquals(2, t.getRowCount());
        assertEquals("2", form.L_Total_Items.getText());
        assertEquals("LA01 ITEM", t.getValueAt(0, 2));
        assertEquals("10 NOS", t.getValueAt(0, 8));
        t.setRowSelectionInterval(0, 0);
        assertTrue(pressed(form, t, KeyEvent.VK_S, 0, Stock_By_InvId.class) != null);
        printed(form);

        JTextField search = (JTextField) field(form, "TF_Search");
        search.setText("LB01");
        // Firing the field's action runs the search, which must find B even though B is not
        // PLASTIC.
        search.postActionEvent();
        assertEquals(1, t.getRowCount());
        assertEquals("LB01 ITEM", t.getValueAt(0, 2));
    }

    @Test
    void itemsNearExpiry() throws Exception {
        All_Items_Near_Expired form = open(new All_Items_Near_Expired());
        JTable t = (JTable) field(form, "jTable1");
        // Rows load after the window opens, so the test polls; only A qualifies at first, since B
        // has no stock and C is 60 days out.
        waitFor(() -> t.getRowCount() == 1);
        assertEquals("LA01 ITEM", t.getValueAt(0, 2));
        // Nine is accepted because time passes between setting the expiry and counting the days
        // left.
        assertTrue(t.getValueAt(0, 6).toString().matches("(9|10) Days"));
        t.setRowSelectionInterval(0, 0);
        Stock_IO io = pressed(form, t, KeyEvent.VK_ENTER, 0, Stock_IO.class);
        waitFor(() -> ((JLabel) field(io, "L_ItemName")).getText().equals("LA01 ITEM"));
        printed(form);

        ((JCheckBox) field(form, "chkZeroStock")).doClick();
        // Including zero stock brings in B.
        waitFor(() -> t.getRowCount() == 2);
        Table_XLSExport x = pressed(form, form, KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, Table_XLSExport.class);
        File f = File.createTempFile("expiry", ".xls");
        ((JTextField) field(x, "tfFile")).setText(f.getPath());
        ((JButton) field(x, "btnExport")).doClick();
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(f))) {
            // getLastRowNum is zero-based, so 2 means a header row plus the two data rows.
            assertEquals(2, book.getSheetAt(0).getLastRowNum());
            assertEquals("ITEM CODE", book.getSheetAt(0).getRow(0).getCell(0).getStringCellValue());
        }
    }
}
