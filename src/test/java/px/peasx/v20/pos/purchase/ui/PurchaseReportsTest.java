/*
 * Saves two purchases from one supplier on two days of this month and checks three purchase
 * reports over them. These are the date-range register, the supplier's detail list with its
 * spreadsheet export, and the monthly view of the picked supplier that drills into that detail.
 * The register and detail also open a purchase on Enter and show the print preview. The three
 * tests share the ids set once in setUp and never change the data.
 */
package px.peasx.v20.pos.purchase.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import app.utils.files.Table_XLSExport;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.time.LocalDate;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.sf.jasperreports.swing.JRViewer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import printPreview.Print_JTable;
import px.peasx.v20.pos.entr.ui.Purchase;

@Timeout(120)
class PurchaseReportsTest {

    /** Two days of this month: today and the day before (or after, on the 1st). */
    static final long DAY = 86400000L, TODAY = System.currentTimeMillis();
    static final long OTHER = LocalDate.now().getDayOfMonth() > 1 ? TODAY - DAY : TODAY + DAY;
    static final long FROM = Math.min(TODAY, OTHER), TO = Math.max(TODAY, OTHER), EMPTY = TODAY - 40 * DAY;
    /**
     * shah is the supplier's ledger id, passed to the detail report.
     */
    static long A, B, shah, p1, p2;

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("purchaseReports");
        A = item("RA01", 100, 4, 18, 50);   // cost 80 + 18% = 94.40
        B = item("RB01", 50, 2, 5, 50);     // cost 40 + 5% = 42.00
        shah = party("SHAH SUPPLIERS", 25);
        p1 = save(dated(new Purchase(), OTHER), "SHAH SUPPLIERS", new double[]{A, 5});    // 472.00, tax 72.00
        p2 = save(dated(new Purchase(), TODAY), "SHAH SUPPLIERS", new double[]{B, 3});   // 126.00, tax 6.00
    }

    /**
     * Selects the row, presses Enter and waits until the opened purchase form holds the given
     * voucher id.
     */
    static void opensVoucher(JInternalFrame form, JTable t, int row, long id) {
        t.setRowSelectionInterval(row, row);
        key(t, KeyEvent.VK_ENTER, 0);
        Purchase v = opened(form, Purchase.class);
        waitFor(() -> pos(v).getMaster().getId() == id);
    }

    static void prints(JInternalFrame form) {
        key(form, KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        assertTrue(opened(form, Print_JTable.class).getContentPane().getComponent(0) instanceof JRViewer);
    }

    @Test
    void registerListsTotalsOpensPrintsAndEmptiesOnAnEmptyRange() {
        Datewise form = open(new Datewise(FROM, TO));
        JTable t = form.jTable1;
        assertEquals(2, t.getRowCount());
        assertEquals("SHAH SUPPLIERS", t.getValueAt(0, 5));
        // Row 0 is the earlier-dated purchase: p1 at 472.00 when OTHER is yesterday, else p2 at
        // 126.00.
        assertEquals(OTHER < TODAY ? "472.00" : "126.00", t.getValueAt(0, 10));
        assertEquals("2", form.L_Invoice.getText());
        // Tax is 72.00 + 6.00 = 78.00, and the total is 472.00 + 126.00 = 598.00.
        assertEquals("78.00", form.L_Tax.getText());
        assertEquals("598.00", form.L_GrandTotal.getText());
        opensVoucher(form, t, 0, OTHER < TODAY ? p1 : p2);
        prints(form);

        // Narrowed to today, only p2 remains, at 126.00.
        pick(form.dateFrom, TODAY);
        pick(form.dateTo, TODAY);
        assertEquals(1, t.getRowCount());
        assertEquals("126.00", form.L_GrandTotal.getText());
        pick(form.dateFrom, EMPTY);
        pick(form.dateTo, EMPTY);
        assertEquals(0, t.getRowCount());
        assertEquals("0.00", form.L_GrandTotal.getText());
    }

    @Test
    void partyDetailListsThePartysPurchasesPrintsExportsAndClearsTotals() throws Exception {
        // The report is built for the supplier id over the range of both days.
        Purchase_Party_Detail form = open(new Purchase_Party_Detail(shah, FROM, TO));
        JTable t = form.jTable1;
        assertEquals(2, t.getRowCount());
        assertEquals("2", form.L_Invoice.getText());
        assertEquals("78.00", form.L_Tax.getText());
        assertEquals("598.00", form.L_GrandTotal.getText());
        // Row 1 is the later-dated purchase.
        opensVoucher(form, t, 1, OTHER < TODAY ? p2 : p1);
        prints(form);

        key(form, KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK);
        Table_XLSExport export = opened(form, Table_XLSExport.class);
        File xls = File.createTempFile("partyDetail", ".xls");
        ((JTextField) field(export, "tfFile")).setText(xls.getPath());
        ((JButton) field(export, "btnExport")).doClick();
        // The temporary file starts empty, so a positive length shows the export wrote it.
        assertTrue(xls.length() > 0);

        pick(form.dateFrom, EMPTY);
        pick(form.dateTo, EMPTY);
        assertEquals(0, t.getRowCount());
        // An empty range is expected to reset the invoice count as well as the total.
        assertEquals("0", form.L_Invoice.getText());
        assertEquals("0.00", form.L_GrandTotal.getText());
    }

    @Test
    void partyMonthlyShowsTheMonthOfThePickedPartyAndDrillsIntoIt() {
        Purchase_Party_Monthly form = open(new Purchase_Party_Monthly());
        form.TF_LedgerName.setText("SHAH SUPPLIERS");
        // Enter in the ledger field loads the typed supplier's months.
        press(form.TF_LedgerName, KeyEvent.VK_ENTER);
        JTable t = form.jTable1;
        // There is one row per month of the year, with both purchases in a single month.
        assertEquals(12, t.getRowCount());
        assertEquals("2", form.L_Invoice.getText());
        assertEquals("598.00", form.L_GrandTotal.getText());
        // Rows start at April: for April (4 + 8) % 12 = 0, for January (1 + 8) % 12 = 9 and for
        // March 11.
        int month = (LocalDate.now().getMonthValue() + 8) % 12;   // April is row 0
        assertEquals("2", t.getValueAt(month, 2));
        prints(form);

        t.setRowSelectionInterval(month, month);
        key(t, KeyEvent.VK_ENTER, 0);
        Purchase_Party_Detail detail = opened(form, Purchase_Party_Detail.class);
        assertEquals(2, detail.jTable1.getRowCount());
    }
}
