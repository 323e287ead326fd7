/*
 * Drives the day book screens over the vouchers that make("dayBookReports") stores between from()
 * and to(). The tests check row counts, group totals and amounts against those vouchers, then
 * press Enter on a row and check the opened screen. Because opened screens and statistics fill in
 * later, the tests poll with waitFor rather than assert at once. Each test ends by calling printed
 * on its screen.
 */
package px.peasx.v20.pos.daybook.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.peasx.v20.pos.entr.VoucherFixture.*;
import static px.peasx.v20.pos.sale.ui.SaleReportData.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.entr.ui.Sale_Return;
import px.peasx.v20.pos.sale.ui.Datewise;

@Timeout(120)
class DayBookReportsTest {

    /**
     * Scans rows in order and returns the first row whose cell in the column equals the value, or
     * -1 if no row matches.
     */
    static int rowOf(javax.swing.JTable t, int col, Object value) {
        for (int r = 0; r < t.getRowCount(); r++) {
            if (t.getValueAt(r, col).equals(value)) {
                return r;
            }
        }
        return -1;
    }

    @BeforeAll
    static void setUp() throws Exception {
        make("dayBookReports");
    }

    @Test
    void dayBookListsEveryVoucherWithGroupTotalsAndOpensASale() {
        Day_Book f = open(new Day_Book());
        f.dateFrom.setDateInMillis(from());
        f.dateTo.setDateInMillis(to());
        // load() is called directly, so the table is read without waiting; the five rows are the
        // voucher set, with three of them sales.
        f.load();
        assertEquals(5, f.jTable1.getRowCount());
        assertEquals("3", f.L_Invoice_Sale.getText());
        assertEquals("472.00", f.L_Amount_Sale.getText());
        assertEquals("118.00", f.L_Amount_Sale_Return.getText());
        // The row is found by voucher id rather than by position, so the test does not depend on
        // the day book's sort order.
        int row = rowOf(f.jTable1, 0, sale1);
        assertEquals("236.00", f.jTable1.getValueAt(row, 5));
        f.jTable1.setRowSelectionInterval(row, row);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        Sale s = opened(f, Sale.class);
        // The Sale screen fills its voucher after it opens, so its master id is polled for up to
        // 15 s until it is the selected sale.
        waitFor(() -> pos(s).getMaster().getId() == sale1);
        printed(f);
    }

    @Test
    void detailsOpenTheFilteredRowsVoucher() {
        Day_Book_Details f = open(new Day_Book_Details());
        f.dateFrom.setDateInMillis(from());
        f.dateTo.setDateInMillis(to());
        f.load();
        assertEquals(5, f.jTable1.getRowCount());
        assertEquals("944.00", f.L_GrandTotal.getText());
        f.TF_Search.setText("SALE RETURN");
        // The search field's first key listener is called directly with a synthetic release event,
        // which runs the filter without focus or the event queue; "SALE RETURN" narrows the five
        // rows to one.
        f.TF_Search.getKeyListeners()[0].keyReleased(new KeyEvent(f.TF_Search, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_N, 'N'));
        assertEquals(1, f.jTable1.getRowCount());
        f.jTable1.setRowSelectionInterval(0, 0);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        Sale_Return r = opened(f, Sale_Return.class);
        waitFor(() -> pos(r).getMaster().getId() == saleReturn);
        printed(f);
    }

    @Test
    void statisticsCountEachTypeAndOpenItsRegister() {
        DayBook_Statistics f = open(new DayBook_Statistics());
        f.dateFrom.setDateInMillis(from());
        f.dateTo.setDateInMillis(to());
        // Statistics come from utils.loadDatewise, whose results arrive later, so the table is
        // polled for three type rows and an invoice count of 5.
        f.utils.loadDatewise();
        waitFor(() -> f.jTable1.getRowCount() == 3 && f.L_Invoice.getText().equals("5"));
        assertEquals("SALE", f.jTable1.getValueAt(0, 1));
        // Row 0 is SALE: three invoices summing to 472.00, the same figures the day book shows.
        assertEquals("3", f.jTable1.getValueAt(0, 2));
        assertEquals("472.00", f.jTable1.getValueAt(0, 3));
        printed(f);
        f.jTable1.setRowSelectionInterval(0, 0);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        Datewise d = opened(f, Datewise.class);
        // Datewise keeps its table in a field that the test does not expose, so it is read through
        // VoucherFixture.field.
        waitFor(() -> ((javax.swing.JTable) field(d, "jTable1")).getRowCount() == 3);
    }
}
