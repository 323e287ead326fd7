/*
 * Tests the challan datewise register: two challans on two days of the current month are listed
 * earliest first with their grand total. Enter opens the earlier one, Ctrl+P opens a print frame
 * holding a JRViewer, and a range forty days back empties both the table and the total.
 */
package px.peasx.v20.pos.challan.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDate;

import javax.swing.JTable;

import net.sf.jasperreports.swing.JRViewer;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import printPreview.Print_JTable;
import px.peasx.v20.pos.entr.ui.Challan;

@Timeout(90)
class CLN_DatewiseTest {

    /** Two days of this month: today and the day before (or after, on the 1st). */
    static final long DAY = 86400000L, TODAY = System.currentTimeMillis();
    /**
     * On the 1st the day after is used, so both dates stay in the current month.
     */
    static final long OTHER = LocalDate.now().getDayOfMonth() > 1 ? TODAY - DAY : TODAY + DAY;

    @Test
    void registerOfTheRangeOpensPrintsAndEmpties() throws Exception {
        app.TestDb.use("clnReports");
        long a = item("CLA1", 100, 4, 18, 50);
        long b = item("CLB1", 50, 2, 5, 50);
        party("RAVI TRADERS", 26);
        long c1 = save(dated(new Challan(), OTHER), "RAVI TRADERS", new double[]{a, 2});
        long c2 = save(dated(new Challan(), TODAY), "RAVI TRADERS", new double[]{b, 4});
        // The table lists by date, so its first row is whichever challan is dated earlier.
        long earlier = OTHER < TODAY ? c1 : c2;

        CLN_Datewise form = open(new CLN_Datewise(Math.min(TODAY, OTHER), Math.max(TODAY, OTHER)));
        JTable t = form.jTable1;
        waitFor(() -> t.getRowCount() == 2);
        assertEquals("RAVI TRADERS", t.getValueAt(0, 3));
        // The label shows the two challans' totals summed and formatted with two decimals.
        assertEquals(String.format("%.2f", masterTotal(c1) + masterTotal(c2)), form.L_GrandTotal.getText());

        t.setRowSelectionInterval(0, 0);
        key(t, KeyEvent.VK_ENTER, 0);
        // Enter on the selected first row opens a Challan screen; the wait then confirms it loaded
        // the earlier voucher.
        Challan v = opened(form, Challan.class);
        waitFor(() -> pos(v).getMaster().getId() == earlier);
        key(form, KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        assertTrue(opened(form, Print_JTable.class).getContentPane().getComponent(0) instanceof JRViewer);

        // A range forty days back holds no challans, so the table must empty and the total fall to
        // 0.00.
        pick(form.dateFrom, TODAY - 40 * DAY);
        pick(form.dateTo, TODAY - 40 * DAY);
        waitFor(() -> t.getRowCount() == 0 && form.L_GrandTotal.getText().equals("0.00"));
    }
}
