/*
 * Saves two purchase orders for one supplier on two days of this month, opens the order register
 * without a range and checks that it lists both, shows the amount column and sums the totals. It
 * then opens the later order on Enter, checks the print preview and the spreadsheet export, and
 * moves the range to an empty day.
 */
package px.peasx.v20.pos.po.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import app.utils.files.Table_XLSExport;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.time.LocalDate;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.sf.jasperreports.swing.JRViewer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import printPreview.Print_JTable;
import px.peasx.v20.pos.entr.ui.Purchase_Order;

@Timeout(90)
class PO_DatewiseTest {

    /** Two days of this month: today and the day before (or after, on the 1st). */
    static final long DAY = 86400000L, TODAY = System.currentTimeMillis();
    static final long OTHER = LocalDate.now().getDayOfMonth() > 1 ? TODAY - DAY : TODAY + DAY;

    @Test
    void registerOfTheMonthShowsTheAmountOpensPrintsExportsAndEmpties() throws Exception {
        app.TestDb.use("poReports");
        long a = item("POA1", 100, 4, 18, 50);
        long b = item("POB1", 50, 2, 5, 50);
        party("SHAH SUPPLIERS", 25);
        long o1 = save(dated(new Purchase_Order(), OTHER), "SHAH SUPPLIERS", new double[]{a, 5});
        long o2 = save(dated(new Purchase_Order(), TODAY), "SHAH SUPPLIERS", new double[]{b, 3});
        // Row 1 of the register is expected to hold whichever order was dated later.
        long later = OTHER < TODAY ? o2 : o1;

        // No range is given; the register is expected to cover both days, which lie in the current
        // month.
        PO_Datewise form = open(new PO_Datewise());
        JTable t = form.jTable1;
        waitFor(() -> t.getRowCount() == 2);
        assertEquals("SHAH SUPPLIERS", t.getValueAt(1, 3));
        assertEquals(String.format("%.2f", masterTotal(later)), t.getValueAt(1, 4));
        assertTrue(t.getColumnModel().getColumn(4).getMaxWidth() > 0);     // the amount is not hidden
        assertEquals("2", form.L_Invoice.getText());
        assertEquals(String.format("%.2f", masterTotal(o1) + masterTotal(o2)), form.L_GrandTotal.getText());

        t.setRowSelectionInterval(1, 1);
        key(t, KeyEvent.VK_ENTER, 0);
        Purchase_Order v = opened(form, Purchase_Order.class);
        // The opened order form is polled until it has loaded the selected voucher.
        waitFor(() -> pos(v).getMaster().getId() == later);
        key(form, KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        assertTrue(opened(form, Print_JTable.class).getContentPane().getComponent(0) instanceof JRViewer);
        key(form, KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK);
        Table_XLSExport export = opened(form, Table_XLSExport.class);
        // The temporary file starts empty, so a positive length after the click shows the export
        // wrote to it.
        File xls = File.createTempFile("orders", ".xls");
        ((JTextField) field(export, "tfFile")).setText(xls.getPath());
        ((JButton) field(export, "btnExport")).doClick();
        assertTrue(xls.length() > 0);

        // Forty days back holds no orders; both rows and the total are polled until they clear.
        pick(form.dateFrom, TODAY - 40 * DAY);
        pick(form.dateTo, TODAY - 40 * DAY);
        waitFor(() -> t.getRowCount() == 0 && form.L_GrandTotal.getText().equals("0.00"));
    }
}
