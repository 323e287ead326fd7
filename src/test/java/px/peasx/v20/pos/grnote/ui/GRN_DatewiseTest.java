/*
 * Saves two goods-received notes for one supplier on two days of this month and opens the
 * date-range register over both to check its rows and totals. It then drills into the earlier
 * note, opens the print preview and finally moves the range to an empty day. Each step works
 * through keys and pickers on the live form, so later checks depend on the earlier ones.
 */
package px.peasx.v20.pos.grnote.ui;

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
import px.peasx.v20.pos.entr.ui.GRNote;

@Timeout(90)
class GRN_DatewiseTest {

    /** Two days of this month: today and the day before (or after, on the 1st). */
    static final long DAY = 86400000L, TODAY = System.currentTimeMillis();
    /**
     * For example, on the 15th OTHER falls on the 14th, but on the 1st it falls on the 2nd, so
     * both days stay in the month.
     */
    static final long OTHER = LocalDate.now().getDayOfMonth() > 1 ? TODAY - DAY : TODAY + DAY;

    @Test
    void registerOfTheRangeOpensPrintsAndEmpties() throws Exception {
        app.TestDb.use("grnReports");
        long a = item("GRA1", 100, 4, 18, 50);
        long b = item("GRB1", 50, 2, 5, 50);
        party("SHAH SUPPLIERS", 25);
        long g1 = save(dated(new GRNote(), OTHER), "SHAH SUPPLIERS", new double[]{a, 5});
        long g2 = save(dated(new GRNote(), TODAY), "SHAH SUPPLIERS", new double[]{b, 3});
        // Row 0 of the register is expected to be the earlier-dated note, whichever day that is.
        long earlier = OTHER < TODAY ? g1 : g2;

        GRN_Datewise form = open(new GRN_Datewise(Math.min(TODAY, OTHER), Math.max(TODAY, OTHER)));
        JTable t = form.jTable1;
        assertEquals(2, t.getRowCount());
        assertEquals("GRN", t.getValueAt(0, 2));
        assertEquals("SHAH SUPPLIERS", t.getValueAt(0, 5));
        assertEquals(String.format("%.2f", masterTotal(earlier)), t.getValueAt(0, 10));
        assertEquals("2", form.L_Invoice.getText());
        assertEquals(String.format("%.2f", masterTotal(g1) + masterTotal(g2)), form.L_GrandTotal.getText());

        t.setRowSelectionInterval(0, 0);
        key(t, KeyEvent.VK_ENTER, 0);
        GRNote v = opened(form, GRNote.class);
        waitFor(() -> pos(v).getMaster().getId() == earlier);
        key(form, KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        assertTrue(opened(form, Print_JTable.class).getContentPane().getComponent(0) instanceof JRViewer);

        // A day forty days back holds no notes, so the table empties and the total reads 0.00.
        pick(form.dateFrom, TODAY - 40 * DAY);
        pick(form.dateTo, TODAY - 40 * DAY);
        assertEquals(0, t.getRowCount());
        assertEquals("0.00", form.L_GrandTotal.getText());
    }
}
