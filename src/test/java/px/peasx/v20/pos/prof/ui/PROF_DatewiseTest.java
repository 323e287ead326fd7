/*
 * Saves two proforma invoices for one party on two days of this month, opens the register over the
 * range spanning both and checks the rows and totals. It then opens the later invoice on Enter,
 * checks the print preview and moves the range to an empty day forty days back.
 */
package px.peasx.v20.pos.prof.ui;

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
import px.peasx.v20.pos.entr.ui.Proforma;

@Timeout(90)
class PROF_DatewiseTest {

    /** Two days of this month: today and the day before (or after, on the 1st). */
    static final long DAY = 86400000L, TODAY = System.currentTimeMillis();
    static final long OTHER = LocalDate.now().getDayOfMonth() > 1 ? TODAY - DAY : TODAY + DAY;

    @Test
    void registerOfTheRangeOpensPrintsAndEmpties() throws Exception {
        app.TestDb.use("profReports");
        long a = item("PFA1", 100, 4, 18, 50);
        long b = item("PFB1", 50, 2, 5, 50);
        party("RAVI TRADERS", 26);
        long p1 = save(dated(new Proforma(), OTHER), "RAVI TRADERS", new double[]{a, 2});
        long p2 = save(dated(new Proforma(), TODAY), "RAVI TRADERS", new double[]{b, 4});
        // The register is expected to list the later-dated invoice on row 1.
        long later = OTHER < TODAY ? p2 : p1;

        // The range runs from the earlier to the later of the two days, whichever order they fall
        // in.
        PROF_Datewise form = open(new PROF_Datewise(Math.min(TODAY, OTHER), Math.max(TODAY, OTHER)));
        JTable t = form.jTable1;
        waitFor(() -> t.getRowCount() == 2);
        assertEquals("RAVI TRADERS", t.getValueAt(1, 3));
        assertEquals(String.format("%.2f", masterTotal(later)), t.getValueAt(1, 6));
        assertEquals("2", form.L_Invoice.getText());
        assertEquals(String.format("%.2f", masterTotal(p1) + masterTotal(p2)), form.L_GrandTotal.getText());

        t.setRowSelectionInterval(1, 1);
        key(t, KeyEvent.VK_ENTER, 0);
        Proforma v = opened(form, Proforma.class);
        // The proforma form is polled until it has loaded the selected invoice.
        waitFor(() -> pos(v).getMaster().getId() == later);
        key(form, KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        assertTrue(opened(form, Print_JTable.class).getContentPane().getComponent(0) instanceof JRViewer);

        pick(form.dateFrom, TODAY - 40 * DAY);
        pick(form.dateTo, TODAY - 40 * DAY);
        // No invoice falls forty days back, so rows and total are polled until they clear.
        waitFor(() -> t.getRowCount() == 0 && form.L_GrandTotal.getText().equals("0.00"));
    }
}
