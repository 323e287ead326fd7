/*
 * Drives the sale report windows end to end against one data set prepared once by
 * make("saleReports"), so every test reads the same three invoices with a grand total of 472.00.
 * Each test opens a window, waits for or reloads its table, checks the labels and cells, then
 * drills into the child window that Enter or a popup item opens. printed and exported are run on
 * most reports, and the exported sheet is read back as cells.
 */
package px.peasx.v20.pos.sale.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.peasx.v20.pos.entr.VoucherFixture.*;
import static px.peasx.v20.pos.sale.ui.SaleReportData.*;

import accounts.db.ledger.LedgerLoader;

import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;

import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.entr.ui.Delete;
import px.peasx.v20.pos.reconcile.Rec_Sales;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;

@Timeout(120)
class SaleReportsTest {

    @BeforeAll
    static void setUp() throws Exception {
        make("saleReports");
    }

    @Test
    void registerListsTheRangeOpensPrintsExportsAndEmptiesOnANewRange() throws Exception {
        Datewise f = open(new Datewise(from(), to()));
        // The register fills in asynchronously, so the row count and grand total are polled
        // together before anything else is read.
        waitFor(() -> f.jTable1.getRowCount() == 3 && f.L_GrandTotal.getText().equals("472.00"));
        assertEquals("3", f.L_Invoice.getText());
        // The tax of 72.00 on a grand total of 472.00 leaves 400.00 before tax.
        assertEquals("72.00", f.L_Tax.getText());

        f.jTable1.setRowSelectionInterval(0, 0);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        Sale sale = opened(f, Sale.class);
        // The Sale form loads its voucher after opening, so the test waits until its master id
        // matches the first row's id.
        waitFor(() -> f.jTable1.getValueAt(0, 0).equals(pos(sale).getMaster().getId()));
        ((JMenuItem) f.jTable1.getComponentPopupMenu().getComponent(5)).doClick();
        // The popup item at index 5 is expected to open Delete, and the item at index 3, clicked
        // next, the sales reconciliation.
        opened(f, Delete.class);
        ((JMenuItem) f.jTable1.getComponentPopupMenu().getComponent(3)).doClick();
        long noon = new Vch_Master_Loader().loadById((Long) f.jTable1.getValueAt(0, 0)).getLongDate();
        // The reconciliation window must start 12 hours before the voucher's stored time; a
        // voucher stamped at 12:00 gives a start of 00:00 that day.
        assertEquals(noon - 12 * 3600_000L, opened(f, Rec_Sales.class).getStartDate());
        printed(f);
        Sheet s = exported(f);
        assertEquals("GRAND TOTAL", s.getRow(0).getCell(6).getStringCellValue());
        // One header row, whose cell 6 holds GRAND TOTAL, plus the three invoice rows makes 4
        // rows.
        assertEquals(4, s.getPhysicalNumberOfRows());

        // A range one year later holds no vouchers, so the reload must clear the old rows and
        // reset the total rather than keep them.
        f.dateFrom.setDateInMillis(millis(day1.plusYears(1)));
        f.dateTo.setDateInMillis(millis(day1.plusYears(1)));
        f.utils.LoadDatewise();
        waitFor(() -> f.jTable1.getRowCount() == 0 && f.L_GrandTotal.getText().equals("0.00"));
    }

    @Test
    void partySummaryDrillsIntoThePartysInvoices() throws Exception {
        Party_Summary f = open(new Party_Summary());
        f.dateFrom.setDateInMillis(from());
        f.dateTo.setDateInMillis(to());
        f.utils.loadAll();
        // Two parties share the three invoices: ASHA STORES has 2 worth 354.00, which leaves 1
        // worth 118.00 for the other.
        waitFor(() -> f.jTable1.getRowCount() == 2 && f.L_GrandTotal.getText().equals("472.00"));
        assertEquals("ASHA STORES", f.jTable1.getValueAt(0, 2));
        assertEquals("2", f.jTable1.getValueAt(0, 3));
        assertEquals("3", f.L_Invoice.getText());
        printed(f);
        // The first data row of the export is ASHA STORES, so cell 6 holds its 354.00 as a number.
        assertEquals(354.0, exported(f).getRow(1).getCell(6).getNumericCellValue(), 0.001);

        f.jTable1.setRowSelectionInterval(0, 0);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        Sale_Party_Detail d = opened(f, Sale_Party_Detail.class);
        assertEquals(2, d.jTable1.getRowCount());
        assertEquals("354.00", d.L_GrandTotal.getText());
        assertEquals("2", d.L_Invoice.getText());
        printed(d);
    }

    @Test
    void monthlySummaryTotalsTheYearAndOpensTheMonth() {
        MonthlySummary f = open(new MonthlySummary());
        assertEquals("472.00", f.L_GrandTotal.getText());
        assertEquals("TOTAL", f.jTable1.getValueAt(12, 1));
        assertEquals("3", f.jTable1.getValueAt(12, 2));
        // Rows 0 to 11 run from the fiscal year's first month, with TOTAL in row 12; April gives
        // (4 + 8) % 12 = 0 and January gives 9.
        int month = (day1.getMonthValue() + 8) % 12;
        assertEquals("3", f.jTable1.getValueAt(month, 2));
        printed(f);

        f.jTable1.setRowSelectionInterval(month, month);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        Datewise d = opened(f, Datewise.class);
        waitFor(() -> d.jTable1.getRowCount() == 3);
    }

    @Test
    void monthlySummaryReloadsThePickedFiscalYearOnceWithItsTotals() {
        MonthlySummary f = open(new MonthlySummary());
        // The start year is the first four characters of FISCAL_YEAR minus one, and the %02d
        // padding keeps a two-digit end year such as 05.
        int y = Integer.parseInt(conf.Application.FISCAL_YEAR.substring(0, 4)) - 1;
        f.utils.setFY(y + "-" + String.format("%02d", (y + 1) % 100));
        // setFY reloads at once, so no waiting is needed; the earlier year still has 13 rows, but
        // they are empty.
        assertEquals(13, f.jTable1.getRowCount());
        assertEquals("0", f.jTable1.getValueAt(12, 2));
        assertEquals("0.00", f.L_GrandTotal.getText());
        f.utils.setFY(conf.Application.FISCAL_YEAR);
        assertEquals(13, f.jTable1.getRowCount());
        // Counts of 3 rather than 6 show that switching back replaces the rows instead of adding
        // to them.
        assertEquals("3", f.jTable1.getValueAt(12, 2));
        assertEquals("3", f.L_Invoice.getText());
        assertEquals("472.00", f.L_GrandTotal.getText());
    }

    @Test
    void partyMonthlyShowsThePickedCustomer() {
        Sale_Party_Monthly f = open(new Sale_Party_Monthly());
        // Before a ledger is picked, the table already shows twelve month rows.
        assertEquals(12, f.jTable1.getRowCount());
        f.load(new LedgerLoader().getLedger(asha));
        assertEquals("ASHA STORES", f.TF_LedgerName.getText());
        assertEquals("2", f.L_Invoice.getText());
        assertEquals("354.00", f.L_GrandTotal.getText());
        key(f, KeyEvent.VK_P, java.awt.event.InputEvent.CTRL_DOWN_MASK);
        opened(f, printPreview.Print_JTable.class);
    }
}
