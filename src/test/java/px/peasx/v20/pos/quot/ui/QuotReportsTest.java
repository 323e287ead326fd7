/*
 * Saves two quotations for one party on two days of this month and checks the quotation register
 * and the party summary. Each report opens a quotation from a selected row and shows the print
 * preview. The combined total is worked out once from the saved vouchers and compared against both
 * reports and the party list reached from the summary.
 */
package px.peasx.v20.pos.quot.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.time.LocalDate;

import javax.swing.JInternalFrame;
import javax.swing.JTable;

import net.sf.jasperreports.swing.JRViewer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import printPreview.Print_JTable;
import px.peasx.v20.pos.entr.ui.Quotation;

@Timeout(90)
class QuotReportsTest {

    /** Two days of this month: today and the day before (or after, on the 1st). */
    static final long DAY = 86400000L, TODAY = System.currentTimeMillis();
    static final long OTHER = LocalDate.now().getDayOfMonth() > 1 ? TODAY - DAY : TODAY + DAY;
    static long q1, q2;
    /**
     * Two-decimal sum of both quotations, set in setUp and shared by the tests.
     */
    static String total;

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("quotReports");
        long a = item("QTA1", 100, 4, 18, 50);
        long b = item("QTB1", 50, 2, 5, 50);
        party("RAVI TRADERS", 26);
        q1 = save(dated(new Quotation(), OTHER), "RAVI TRADERS", new double[]{a, 2});
        q2 = save(dated(new Quotation(), TODAY), "RAVI TRADERS", new double[]{b, 4});
        total = String.format("%.2f", masterTotal(q1) + masterTotal(q2));
    }

    /**
     * Selects the row, presses Enter and waits until the opened quotation form holds the given id.
     */
    static void opensQuotation(JInternalFrame form, JTable t, int row, long id) {
        t.setRowSelectionInterval(row, row);
        key(t, KeyEvent.VK_ENTER, 0);
        Quotation v = opened(form, Quotation.class);
        waitFor(() -> pos(v).getMaster().getId() == id);
    }

    static void prints(JInternalFrame form) {
        key(form, KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        assertTrue(opened(form, Print_JTable.class).getContentPane().getComponent(0) instanceof JRViewer);
    }

    @Test
    void registerOfTheMonthOpensPrintsAndEmpties() {
        // No range is given; the register is expected to show both quotations of the current
        // month.
        QouDatewise form = open(new QouDatewise());
        JTable t = form.jTable1;
        waitFor(() -> t.getRowCount() == 2);
        assertEquals("RAVI TRADERS", t.getValueAt(0, 3));
        assertEquals("2", form.L_Invoice.getText());
        assertEquals(total, form.L_GrandTotal.getText());
        // Row 0 is the earlier-dated quotation.
        opensQuotation(form, t, 0, OTHER < TODAY ? q1 : q2);
        prints(form);

        pick(form.dateFrom, TODAY - 40 * DAY);
        pick(form.dateTo, TODAY - 40 * DAY);
        // Forty days back holds no quotations, so rows and total are polled until they clear.
        waitFor(() -> t.getRowCount() == 0 && form.L_GrandTotal.getText().equals("0.00"));
    }

    @Test
    void partySummaryOpensThePartysQuotations() {
        QUO_Party_Summary form = open(new QUO_Party_Summary());
        JTable t = form.jTable1;
        // A single party yields one summary row with two quotations and the shared total.
        waitFor(() -> t.getRowCount() == 1);
        assertEquals("RAVI TRADERS", t.getValueAt(0, 1));
        assertEquals("2", t.getValueAt(0, 2));
        assertEquals(total, t.getValueAt(0, 3));
        prints(form);

        t.setRowSelectionInterval(0, 0);
        key(t, KeyEvent.VK_ENTER, 0);
        QUO_Partywise party = opened(form, QUO_Partywise.class);
        assertEquals(2, party.jTable1.getRowCount());
        assertEquals(total, party.L_GrandTotal.getText());
        // Row 1 of the party list is the later-dated quotation.
        opensQuotation(party, party.jTable1, 1, OTHER < TODAY ? q2 : q1);
    }
}
