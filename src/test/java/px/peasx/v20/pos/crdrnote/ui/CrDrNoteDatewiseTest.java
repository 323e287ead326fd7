/*
 * Tests the credit note and debit note datewise registers with one shared check, on fixtures saved
 * once in setUp: two credit notes to RAVI TRADERS on two days of the month and one debit note
 * today. check reaches each screen's table, total label and date pickers by field name, so it
 * serves both register classes. It verifies the rows and total, opens the first note with Enter,
 * prints with Ctrl+P, and empties the register with a range forty days back.
 */
package px.peasx.v20.pos.crdrnote.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDate;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import net.sf.jasperreports.swing.JRViewer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import printPreview.Print_JTable;
import px.peasx.v20.pos.entr.ui.CRNote;
import px.peasx.v20.pos.entr.ui.DRNote;

@Timeout(90)
class CrDrNoteDatewiseTest {

    /** Two days of this month: today and the day before (or after, on the 1st). */
    static final long DAY = 86400000L, TODAY = System.currentTimeMillis();
    static final long OTHER = LocalDate.now().getDayOfMonth() > 1 ? TODAY - DAY : TODAY + DAY;
    /**
     * Voucher ids returned by save, compared against the ids the opened screens load.
     */
    static long a, b, cr1, cr2, dr;

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("crdrReports");
        a = item("CDA1", 100, 4, 18, 50);
        b = item("CDB1", 50, 2, 5, 50);
        party("RAVI TRADERS", 26);
        party("SHAH SUPPLIERS", 25);
        cr1 = save(dated(new CRNote(), OTHER), "RAVI TRADERS", new double[]{a, 1});
        cr2 = save(dated(new CRNote(), TODAY), "RAVI TRADERS", new double[]{b, 2});
        dr = save(dated(new DRNote(), TODAY), "SHAH SUPPLIERS", new double[]{a, 1});
    }

    /** Rows of the month, the total, Enter opens the note, Ctrl+P prints, an empty range clears. */
    static void check(JInternalFrame form, long[] ids, Class<? extends JInternalFrame> screen) {
        JTable t = (JTable) field(form, "jTable1");
        JLabel total = (JLabel) field(form, "L_GrandTotal");
        // ids must be non-empty and in the order the table shows them, because ids[0] is the row
        // Enter opens.
        waitFor(() -> t.getRowCount() == ids.length);
        double sum = 0;
        for (long id : ids) {
            sum += masterTotal(id);
        }
        // The expected total is each note's masterTotal summed and formatted with two decimals, as
        // the label shows it.
        assertEquals(String.format("%.2f", sum), total.getText());

        t.setRowSelectionInterval(0, 0);
        key(t, KeyEvent.VK_ENTER, 0);
        JInternalFrame v = opened(form, screen);
        // Waits until the opened note screen has loaded the first voucher.
        waitFor(() -> pos(v).getMaster().getId() == ids[0]);
        key(form, KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        assertTrue(opened(form, Print_JTable.class).getContentPane().getComponent(0) instanceof JRViewer);

        // Both pickers are set forty days back, a range with no notes, so the register must clear.
        pick((org.jdesktop.swingx.JXDatePicker) field(form, "dateFrom"), TODAY - 40 * DAY);
        pick((org.jdesktop.swingx.JXDatePicker) field(form, "dateTo"), TODAY - 40 * DAY);
        waitFor(() -> t.getRowCount() == 0 && total.getText().equals("0.00"));
    }

    @Test
    void creditNotesOfTheMonth() {
        // The notes are listed by date, so the earlier one of cr1 and cr2 comes first.
        check(open(new CrNoteDatewise()), OTHER < TODAY ? new long[]{cr1, cr2} : new long[]{cr2, cr1}, CRNote.class);
    }

    @Test
    void debitNotesOfTheMonth() {
        check(open(new DrNoteDatewise()), new long[]{dr}, DRNote.class);
    }
}
