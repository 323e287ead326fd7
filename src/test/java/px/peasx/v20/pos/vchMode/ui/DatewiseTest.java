/*
 * Builds its own database vchModeReports with one item, one party and one voucher-mode sale, then
 * opens the voucher-mode register. One saved voucher must show as one row with a grand total of
 * 118.00 and an invoice count of 1. From that row, Ctrl+T opens the invoice's tax window and Enter
 * opens the voucher.
 */
package px.peasx.v20.pos.vchMode.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.peasx.v20.pos.entr.VoucherFixture.*;
import static px.peasx.v20.pos.sale.ui.SaleReportData.printed;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice;
import px.peasx.v20.pos.vchMode.entr.VchMode_Sales;

@Timeout(120)
class DatewiseTest {

    @Test
    void listsTheVoucherModeSalesOfTheMonth() throws Exception {
        app.TestDb.use("vchModeReports");
        long a = item("VM01", 100, 4, 18, 10);
        party("VEENA STORES", 26);
        // The sale is saved for VEENA STORES before the register opens, so the register reads it
        // on its first load with no reload.
        save(new VchMode_Sales(), "VEENA STORES", new double[]{a, 1});

        Datewise f = open(new Datewise());
        assertEquals(1, f.jTable1.getRowCount());
        assertEquals("VEENA STORES", f.jTable1.getValueAt(0, 5));
        assertEquals("118.00", f.TF_GrandTotal.getText());
        assertEquals("1", f.L_Invoice.getText());
        f.jTable1.setRowSelectionInterval(0, 0);
        // A row must be selected first, because Ctrl+T and Enter act on the selected invoice.
        key(f, KeyEvent.VK_T, InputEvent.CTRL_DOWN_MASK);
        opened(f, Tax_In_A_Invoice.class);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        opened(f, VchMode_Sales.class);
        printed(f);
    }
}
