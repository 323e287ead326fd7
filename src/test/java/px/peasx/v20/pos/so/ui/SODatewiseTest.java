/*
 * Checks the sale order register against the make("soReports") data, which holds one order of
 * 354.00 for BINA MART on day2. The test moves the date range to an empty year and back to day2 to
 * show a reload both clears and refills the table, then opens the order.
 */
package px.peasx.v20.pos.so.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.peasx.v20.pos.entr.VoucherFixture.*;
import static px.peasx.v20.pos.sale.ui.SaleReportData.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import px.peasx.v20.pos.entr.ui.Sale_Order;

@Timeout(120)
class SODatewiseTest {

    @BeforeAll
    static void setUp() throws Exception {
        make("soReports");
    }

    @Test
    void aOneDayRangeListsTheOrderOfThatDayAndOpensIt() {
        SODatewise f = open(new SODatewise());
        // With its default dates, the register already lists the order.
        waitFor(() -> f.jTable1.getRowCount() == 1 && f.L_GrandTotal.getText().equals("354.00"));
        f.dateFrom.setDateInMillis(millis(day1.plusYears(1)));
        f.dateTo.setDateInMillis(millis(day1.plusYears(1)));
        f.utils.loadDatewise();
        waitFor(() -> f.jTable1.getRowCount() == 0 && f.L_GrandTotal.getText().equals("0.00"));

        // A range of day2 alone must still find the order, so the filter includes the whole of
        // that day.
        f.dateFrom.setDateInMillis(millis(day2));
        f.dateTo.setDateInMillis(millis(day2));
        f.utils.loadDatewise();
        waitFor(() -> f.jTable1.getRowCount() == 1 && f.L_GrandTotal.getText().equals("354.00"));
        assertEquals("BINA MART", f.jTable1.getValueAt(0, 3));
        printed(f);
        f.jTable1.setRowSelectionInterval(0, 0);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        Sale_Order o = opened(f, Sale_Order.class);
        // The order form loads asynchronously, so the test waits until its master id equals the
        // fixture's saleOrder id.
        waitFor(() -> pos(o).getMaster().getId() == saleOrder);
    }
}
