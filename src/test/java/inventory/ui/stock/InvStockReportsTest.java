/*
 * Exercises the stock report windows against one database that setUp seeds once with two items,
 * their group and category placement, and dated purchase, sale and order vouchers. Each test opens
 * a report, commits a date range through the form's pickers, and reads figures from the table
 * model and total fields, usually finding a row by column 0. A drill-down is checked by pressing
 * Enter on a selected row and taking the frame that opens. Each test also presses Ctrl+P and
 * expects a JRViewer preview. No test adds vouchers, so the figures fixed by the seed hold in all
 * of them.
 */
package inventory.ui.stock;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import app.db.query.DbObject;
import app.db.query.DbUpdater;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.swing.JRViewer;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import printPreview.Print_JTable;
import px.peasx.models.inv.InvStock;
import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.inv.stock.reports.Stock_IO;
import px.peasx.v20.pos.entr.ui.Purchase;
import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.entr.ui.Sale_Order;

/**
 * A class-level Timeout applies to each test and lifecycle method, so a blocked modal dialog fails
 * the run instead of hanging it.
 */
@Timeout(120)
class InvStockReportsTest {

    /**
     * One day in milliseconds, 24 × 60 × 60 × 1000, used to step NOW back to yesterday.
     */
    static final long DAY = 86400000L;
    /**
     * A and B hold the stock ids that item returns, and the rest hold category ids and the two
     * timestamps. setUp assigns all of them once and the tests only read them.
     */
    static long A, B, YDAY, NOW, toys, books, plastic, paper;
    static long sale;

    /**
     * A (TOYS, PLASTIC): 10 at cost 80; bought 5 yesterday and 3 today, sold 2 today, 4 ordered today.
     * B (BOOKS, PAPER): 4 at cost 40, 6 sold today, so -2.
     */
    @BeforeAll
    static void setUp() throws Exception {
        // Selects the invStockReports test database before any row is written.
        app.TestDb.use("invStockReports");
        A = item("IA01", 100, 4, 18, 10);
        B = item("IB01", 50, 2, 5, 4);
        // The P_ID 1 rows serve as groups and the P_ID 2 rows as categories, because place writes
        // them into GROUP_ID and CATEGORY_ID respectively.
        toys = category(1, "TOYS");
        books = category(1, "BOOKS");
        plastic = category(2, "PLASTIC");
        paper = category(2, "PAPER");
        place(A, toys, plastic);
        place(B, books, paper);
        party("IS SUPPLIER", 25);
        party("IC CUSTOMER", 26);
        // NOW and YDAY are one day apart. A range from YDAY to NOW covers both purchases, while a
        // range from NOW to NOW leaves yesterday's purchase in the opening figure.
        NOW = System.currentTimeMillis();
        YDAY = NOW - DAY;
        save(dated(new Purchase(), YDAY), "IS SUPPLIER", new double[]{A, 5});
        save(dated(new Purchase(), NOW), "IS SUPPLIER", new double[]{A, 3});
        // Only the sale's master id is kept, so the drill-down test can check that Enter opened
        // this voucher.
        sale = save(dated(new Sale(), NOW), "IC CUSTOMER", new double[]{A, 2}, new double[]{B, 6});
        // The order leaves stock alone: A comes out at 10 + 5 + 3 − 2 = 16 without the 4 ordered.
        save(dated(new Sale_Order(), NOW), "IC CUSTOMER", new double[]{A, 4});
        // Blocks until A reaches 16 and B reaches 4 − 6 = −2, so that no test reads stock before
        // the vouchers have been applied.
        waitFor(() -> stock(A) == 16 && stock(B) == -2);
    }

    /**
     * Inserts one INV_CATEGORY row and returns its generated ID.
     */
    static long category(long pId, String name) {
        return new DbUpdater().setQuery("INSERT INTO INV_CATEGORY (P_ID, CATEGORY_NAME) VALUES (?, ?)")
                .bindParam(pId).bindParam(name).executeAndGetId();
    }

    /**
     * Column 0 of the item reports holds this item id rather than the stock id, so tests look rows
     * up through this mapping via VIEW_INVENTORY.
     */
    static long itemId(long stockId) {
        return new DbObject<>(ViewInventory.class).setQuery("SELECT * FROM VIEW_INVENTORY WHERE ID = ?")
                .bindParam(stockId).get().getItemId();
    }

    /**
     * GROUP_ID and CATEGORY_ID are columns of INVENTORY keyed by item id, which is why the stock
     * id passed in is first mapped through itemId.
     */
    static void place(long stockId, long group, long cat) {
        new DbUpdater().setQuery("UPDATE INVENTORY SET GROUP_ID = ?, CATEGORY_ID = ? WHERE ID = ?")
                .bindParam(group).bindParam(cat).bindParam(itemId(stockId)).executeRow();
    }

    /** Commits the form's dates as a user picks them (each pick reloads). */
    static void dates(JInternalFrame form, long from, long to) throws Exception {
        pick((org.jdesktop.swingx.JXDatePicker) field(form, "dateTo"), to);
        pick((org.jdesktop.swingx.JXDatePicker) field(form, "dateFrom"), from);
        // An empty task run with invokeAndWait returns only after the events already queued have
        // run, including the reloads triggered by the two picks.
        SwingUtilities.invokeAndWait(() -> { });
    }

    static JTable table(JInternalFrame form) {
        return (JTable) field(form, "jTable1");
    }

    static String text(JInternalFrame form, String name) {
        Object o = field(form, name);
        // Any field that is not a JLabel is cast to JTextField, so another component type throws
        // ClassCastException.
        return o instanceof javax.swing.JLabel ? ((javax.swing.JLabel) o).getText() : ((javax.swing.JTextField) o).getText();
    }

    /** The model row whose column holds the value. */
    static int row(JTable t, int col, Object value) {
        // Scans model rows rather than view rows, so a sorted or filtered view cannot hide a
        // match. Cells are compared as strings, so a long id such as 10 matches a cell holding 10
        // as Long, Integer or text.
        for (int i = 0; i < t.getModel().getRowCount(); i++) {
            if (String.valueOf(t.getModel().getValueAt(i, col)).equals(String.valueOf(value))) {
                return i;
            }
        }
        throw new AssertionError("no row with " + value);
    }

    /** Runs the key on the component (a selected table row) and returns the newest window of the class. */
    static <T extends JInternalFrame> T press(JInternalFrame form, javax.swing.JComponent c, int code, int mods, Class<T> cls)
            throws Exception {
        // Frames of the requested class are disposed and removed first, so the frame found after
        // the key press can only be one that this press opened.
        for (JInternalFrame f : form.getDesktopPane().getAllFrames()) {
            if (cls.isInstance(f)) {
                f.dispose();
                form.getDesktopPane().remove(f);
            }
        }
        key(c, code, mods);
        // Lets the events raised by the key finish, so the new frame exists before it is looked
        // up.
        SwingUtilities.invokeAndWait(() -> { });
        return opened(form, cls);
    }

    /** Ctrl+P opens a preview filled from the form's design. */
    static void printed(JInternalFrame form) throws Exception {
        Print_JTable p = press(form, form, KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, Print_JTable.class);
        assertTrue(p.getContentPane().getComponent(0) instanceof JRViewer, "design not found");
    }

    static long itemA() {
        return itemId(A);
    }

    @Test
    void statementSummaryOverWholeDays() throws Exception {
        Inv_Statement_Summary form = open(new Inv_Statement_Summary());
        dates(form, YDAY, NOW);
        JTable t = table(form);
        // From YDAY to NOW, A opens at 10 NOS, valued at 10 × 80 = 800.
        int a = row(t, 0, itemA());
        assertEquals("10 NOS", t.getModel().getValueAt(a, 7));
        assertEquals("800.00", t.getModel().getValueAt(a, 8));
        assertEquals("8 NOS", t.getModel().getValueAt(a, 9));     // today's purchase counts: the to-date is whole
        assertEquals("2 NOS", t.getModel().getValueAt(a, 10));
        // The closing figure is 10 + 8 − 2 = 16, valued at 16 × 80 = 1280.
        assertEquals("16 NOS", t.getModel().getValueAt(a, 11));
        assertEquals("1280.00", t.getModel().getValueAt(a, 12));
        assertEquals("-2 NOS", t.getModel().getValueAt(row(t, 0, itemId(B)), 11));
        // The totals cover both items: opening 800 + 4 × 40 = 960, closing 1280 + (−2 × 40) =
        // 1200.
        assertEquals("960.00", text(form, "TF_OpValue"));
        assertEquals("1200.00", text(form, "TF_ClValue"));
        dates(form, NOW, NOW);
        // For today alone, yesterday's purchase of 5 moves into the opening figure: 10 + 5 = 15.
        assertEquals("15 NOS", t.getModel().getValueAt(row(t, 0, itemA()), 7));
        // Selection works in view coordinates, so the model index a is converted before it is
        // selected.
        t.setRowSelectionInterval(t.convertRowIndexToView(a), t.convertRowIndexToView(a));
        assertTrue(press(form, t, KeyEvent.VK_ENTER, 0, Stock_IO.class) != null);
        printed(form);
    }

    @Test
    void statementDetailsShowOrders() throws Exception {
        Inv_Statement_Details form = open(new Inv_Statement_Details());
        dates(form, YDAY, NOW);
        JTable t = table(form);
        int a = row(t, 0, itemA());
        assertEquals("10 NOS", t.getModel().getValueAt(a, 7));
        assertEquals("", t.getModel().getValueAt(a, 8));
        // The 4 ordered units get their own column while closing stays at 16, so orders are
        // reported but never counted as stock.
        assertEquals("4 NOS", t.getModel().getValueAt(a, 9));
        assertEquals("8 NOS", t.getModel().getValueAt(a, 10));
        assertEquals("2 NOS", t.getModel().getValueAt(a, 11));
        assertEquals("16 NOS", t.getModel().getValueAt(a, 12));
        printed(form);
    }

    @Test
    void movementAnalysis() throws Exception {
        Inv_Movement form = open(new Inv_Movement());
        dates(form, NOW, NOW);
        JTable t = table(form);
        int a = row(t, 0, itemA());
        // Today only: opening 15, the 4 ordered, today's purchase of 3, and 2 sold, giving 15 + 3
        // − 2 = 16.
        assertEquals("15 NOS", t.getModel().getValueAt(a, 9));
        assertEquals("4 NOS", t.getModel().getValueAt(a, 11));
        assertEquals("3 NOS", t.getModel().getValueAt(a, 14));
        assertEquals("2 NOS", t.getModel().getValueAt(a, 15));
        assertEquals("16 NOS", t.getModel().getValueAt(a, 16));
        printed(form);
    }

    @Test
    void negativeStockListsTheItemSoldBelowZero() throws Exception {
        Nagative_Stock form = open(new Nagative_Stock());
        JTable t = table(form);
        // B is the only item below zero, so the report shows a single row.
        assertEquals(1, t.getRowCount());
        assertEquals("IB01 ITEM", t.getValueAt(0, 1));
        assertEquals("-2 NOS", t.getValueAt(0, 5));
        // The expected label is read from VIEW_STOCK's outward value and formatted to two
        // decimals, rather than being fixed in the test.
        double out = new DbObject<>(InvStock.class).setQuery("SELECT * FROM VIEW_STOCK WHERE ID = ?").bindParam(B).get()
                .getOutwardValue();
        assertTrue(out > 0);
        assertEquals(String.format("%.2f", out), text(form, "L_OutValue"));
        printed(form);
    }

    @Test
    void closingStockByCategoryAndGroup() throws Exception {
        Closing_Stock_By_Category cat = open(new Closing_Stock_By_Category());
        cat.cbxCategory.setSelectedIndex(row(cat, "PLASTIC"));
        JTable t = table(cat);
        // Choosing PLASTIC leaves only A, whose 16 units at 80 make 1280.00.
        assertEquals(1, t.getRowCount());
        assertEquals("16 NOS", t.getValueAt(0, 4));
        assertEquals("1280.00", text(cat, "L_ClosingValue"));
        printed(cat);
        assertEquals("ITEM CODE,ITEM NAME,GROUP,CLOSING STOCK,VALUE/UNIT,CLOSING VALUE,", exported(cat, "001_Closing_Stock"));

        Closing_Stock_By_Group grp = open(new Closing_Stock_By_Group());
        grp.cbxGroup.setSelectedIndex(row(grp, "BOOKS"));
        assertEquals("-2 NOS", table(grp).getValueAt(0, 4));
        // BOOKS holds only B: −2 × 40 = −80.00.
        assertEquals("-80.00", text(grp, "L_ClosingValue"));
        printed(grp);
    }

    /** Ctrl+E with the folder picked in its chooser; the written file's header row. */
    static String exported(JInternalFrame form, String name) throws Exception {
        // A fresh temporary directory means the expected .xls cannot be left over from an earlier
        // run.
        File dir = Files.createTempDirectory("export").toFile();
        // The export opens a modal file chooser, so its action runs on a separate thread while
        // this thread finds and approves the dialog.
        new Thread(() -> form.getActionMap().get("CTRL_E").actionPerformed(null)).start();
        JFileChooser[] fc = new JFileChooser[1];
        waitFor(() -> {
            for (Window w : Window.getWindows()) {
                // Keeps a showing JDialog whose first content component is the JFileChooser.
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getContentPane().getComponent(0) instanceof JFileChooser) {
                    fc[0] = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                }
            }
            return fc[0] != null;
        });
        SwingUtilities.invokeAndWait(() -> {
            fc[0].setSelectedFile(dir);
            fc[0].approveSelection();
        });
        File f = new File(dir, name + ".xls");
        // The file reports bytes before writing ends, so a short sleep follows before POI reads
        // it.
        waitFor(() -> f.length() > 0);
        Thread.sleep(200);
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(f))) {
            StringBuilder sb = new StringBuilder();
            // Appends each header cell of row 0 followed by a comma, which is why the expected
            // header ends with a comma.
            book.getSheetAt(0).getRow(0).forEach(c -> sb.append(c.getStringCellValue()).append(","));
            return sb.toString();
        }
    }

    /**
     * Uses cbxGroup for the group form and cbxCategory for any other form, and returns the index
     * of the item whose toString equals the name.
     */
    static int row(JInternalFrame form, String name) {
        javax.swing.JComboBox<?> box = (javax.swing.JComboBox<?>) field(form, form instanceof Closing_Stock_By_Group ? "cbxGroup" : "cbxCategory");
        for (int i = 0; i < box.getItemCount(); i++) {
            if (box.getItemAt(i).toString().equals(name)) {
                return i;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    void inOutByCategoryDrillsDownToTheVoucher() throws Exception {
        Stock_IO_Category form = open(new Stock_IO_Category());
        dates(form, YDAY, NOW);
        JTable t = table(form);
        int p = row(t, 0, plastic);
        assertEquals("PLASTIC", t.getModel().getValueAt(p, 1));
        // Values include tax. Inward for A is 8 × 80 × 1.18 = 755.20, and outward is 2 × 100 ×
        // 1.18 = 236.00.
        assertEquals("755.20", t.getModel().getValueAt(p, 2));       // values with tax
        assertEquals("236.00", t.getModel().getValueAt(p, 3));
        // The outward total adds B's 6 × 50 × 1.05 = 315 to A's 236, giving 551.00.
        assertEquals("551.00", text(form, "L_OutwardValue"));
        printed(form);

        t.setRowSelectionInterval(t.convertRowIndexToView(p), t.convertRowIndexToView(p));
        Stock_IO_By_Category lines = press(form, t, KeyEvent.VK_ENTER, 0, Stock_IO_By_Category.class);
        JTable l = table(lines);
        assertEquals(3, l.getRowCount());
        assertEquals("2", text(lines, "L_Inward"));
        assertEquals("755.20", text(lines, "L_InwardValue"));
        // After filtering, view row 0 is the customer's sale line, so Enter has to map the view
        // row back to the model.
        new uiAction.table.TableRowFilter(l).filter("IC CUSTOMER");     // Enter opens the filtered row's voucher
        l.setRowSelectionInterval(0, 0);
        Sale s = press(lines, l, KeyEvent.VK_ENTER, 0, Sale.class);
        // The opened Sale loads its master later, so the test waits until the master id equals the
        // seeded sale.
        waitFor(() -> pos(s).getMaster().getId() == sale);
        printed(lines);
    }

    @Test
    void inOutByGroupDrillsDown() throws Exception {
        Stock_IO_Group form = open(new Stock_IO_Group());
        dates(form, NOW, NOW);
        JTable t = table(form);
        int b = row(t, 0, books);
        // BOOKS sold 6 × 50 × 1.05 = 315.00 today.
        assertEquals("315.00", t.getModel().getValueAt(b, 3));
        // Today's only inward voucher is A's 3 × 80 × 1.18 = 283.20.
        assertEquals("283.20", text(form, "L_InwardValue"));
        printed(form);
        t.setRowSelectionInterval(t.convertRowIndexToView(b), t.convertRowIndexToView(b));
        Stock_IO_By_Group lines = press(form, t, KeyEvent.VK_ENTER, 0, Stock_IO_By_Group.class);
        assertEquals(1, table(lines).getRowCount());
        assertEquals("6 NOS", table(lines).getValueAt(0, 10));
        printed(lines);
        // The range is 30 days before yesterday, which no seeded voucher falls in, so the lines
        // empty and the totals drop to zero.
        dates(lines, YDAY - 30 * 86400000L, YDAY - 30 * 86400000L);   // a month with no lines
        assertEquals(0, table(lines).getRowCount());
        assertEquals("0", text(lines, "L_Outward"));
        assertEquals("0.00", text(lines, "L_OutwardValue"));
    }

    @Test
    void inOutDatewisePerItem() throws Exception {
        Stock_IO_Datewise form = open(new Stock_IO_Datewise());
        dates(form, YDAY, NOW);
        JTable t = table(form);
        // There is one row per item, A and B, across both days.
        assertEquals(2, t.getRowCount());
        int a = row(t, 0, itemA());
        // Column 3 holds A's inward 5 + 3 and column 5 its outward 2.
        assertEquals("8 NOS", t.getModel().getValueAt(a, 3));
        assertEquals("2 NOS", t.getModel().getValueAt(a, 5));
        assertEquals("755.20", text(form, "L_InwardValue"));
        assertEquals("551.00", text(form, "L_OutwardValue"));
        t.setRowSelectionInterval(t.convertRowIndexToView(a), t.convertRowIndexToView(a));
        assertTrue(press(form, t, KeyEvent.VK_ENTER, 0, Stock_IO.class) != null);
        printed(form);
    }
}
