/*
 * Saves two purchase returns for one supplier on two days of this month and checks three reports
 * over them. These are the date-range register, the item summary with its drill-down to an item's
 * lines, and the party summary with its drill-down to the party's returns. Each drill-down ends by
 * opening a return from a selected row and waiting for the voucher form to load it, and each
 * report's print preview is checked. All tests read the ids set once in setUp.
 */
package px.peasx.v20.pos.pr.ui;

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
import px.peasx.v20.pos.entr.ui.Purchase_Return;

@Timeout(120)
class PRReportsTest {

    /** Two days of this month: today and the day before (or after, on the 1st). */
    static final long DAY = 86400000L, TODAY = System.currentTimeMillis();
    static final long OTHER = LocalDate.now().getDayOfMonth() > 1 ? TODAY - DAY : TODAY + DAY;
    /**
     * EMPTY is forty days back, a day with no returns.
     */
    static final long FROM = Math.min(TODAY, OTHER), TO = Math.max(TODAY, OTHER), EMPTY = TODAY - 40 * DAY;
    static long A, B, r1, r2;

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("prReports");
        A = item("PRA1", 100, 4, 18, 50);   // cost 80 + 18% = 94.40
        B = item("PRB1", 50, 2, 5, 50);     // cost 40 + 5% = 42.00
        party("SHAH SUPPLIERS", 25);
        // 472.00 + 42.00, then 126.00
        r1 = save(dated(new Purchase_Return(), OTHER), "SHAH SUPPLIERS", new double[]{A, 5}, new double[]{B, 1});
        // Three of B at 42.00 give 126.00.
        r2 = save(dated(new Purchase_Return(), TODAY), "SHAH SUPPLIERS", new double[]{B, 3});
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /**
     * Selects the row, presses Enter and waits until the opened return form holds the given
     * voucher id; the form is returned for further use.
     */
    static Purchase_Return opensReturn(JInternalFrame form, JTable t, int row, long id) {
        t.setRowSelectionInterval(row, row);
        key(t, KeyEvent.VK_ENTER, 0);
        Purchase_Return v = opened(form, Purchase_Return.class);
        waitFor(() -> pos(v).getMaster().getId() == id);
        return v;
    }

    static void prints(JInternalFrame form) {
        key(form, KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        assertTrue(opened(form, Print_JTable.class).getContentPane().getComponent(0) instanceof JRViewer);
    }

    @Test
    void registerListsTotalsOpensPrintsAndEmptiesOnAnEmptyRange() {
        PR_Datewise form = open(new PR_Datewise(FROM, TO));
        JTable t = form.jTable1;
        waitFor(() -> t.getRowCount() == 2);
        assertEquals("SHAH SUPPLIERS", t.getValueAt(0, 4));
        // Row 0 is expected to be the earlier-dated return.
        assertEquals(money(masterTotal(OTHER < TODAY ? r1 : r2)), t.getValueAt(0, 5));
        assertEquals("2", form.L_Invoice.getText());
        assertEquals(money(masterTotal(r1) + masterTotal(r2)), form.L_GrandTotal.getText());
        opensReturn(form, t, 0, OTHER < TODAY ? r1 : r2);
        prints(form);

        // Both ends move to EMPTY; the rows and total are polled until they clear.
        pick(form.dateTo, EMPTY);
        pick(form.dateFrom, EMPTY);
        waitFor(() -> t.getRowCount() == 0 && form.L_GrandTotal.getText().equals("0.00"));
    }

    @Test
    void itemSummaryDrillsToTheItemsLinesAndItsReturn() {
        PR_Item_Summary form = open(new PR_Item_Summary());
        pick(form.dateFrom, FROM);
        pick(form.dateTo, TO);
        JTable t = form.jTable1;
        waitFor(() -> t.getRowCount() == 2);
        assertEquals("PRA1 ITEM", t.getValueAt(0, 2));
        // A's line in r1 is 5 × 80 = 400.00 before tax, with 18% of that, 72.00, as tax.
        assertEquals("400.00", t.getValueAt(0, 5));
        assertEquals("72.00", t.getValueAt(0, 6));
        assertEquals("PRB1 ITEM", t.getValueAt(1, 2));
        assertEquals("2", t.getValueAt(1, 3));
        assertEquals("2", form.L_Invoice.getText());
        assertEquals(money(masterTotal(r1) + masterTotal(r2)), form.L_GrandTotal.getText());
        prints(form);

        t.setRowSelectionInterval(1, 1);
        key(t, KeyEvent.VK_ENTER, 0);
        // B sits in both returns, so its detail has two lines, 1 + 3 = 4 units and 4 × 42.00 =
        // 168.00.
        PR_Item_Detail detail = opened(form, PR_Item_Detail.class);
        JTable d = detail.jTable1;
        waitFor(() -> d.getRowCount() == 2);
        assertTrue(detail.L_Qnty.getText().startsWith("4"));
        assertEquals("168.00", detail.L_GrandTotal.getText());
        prints(detail);
        // Row 1 of the detail is the later-dated return.
        opensReturn(detail, d, 1, OTHER < TODAY ? r2 : r1);
    }

    @Test
    void partySummaryOpensThePartysReturns() {
        PR_Party_Summary form = open(new PR_Party_Summary());
        JTable t = form.jTable1;
        // One supplier means one summary row, with two returns and the combined total.
        waitFor(() -> t.getRowCount() == 1);
        assertEquals("SHAH SUPPLIERS", t.getValueAt(0, 1));
        assertEquals("2", t.getValueAt(0, 2));
        assertEquals(money(masterTotal(r1) + masterTotal(r2)), t.getValueAt(0, 3));
        prints(form);

        t.setRowSelectionInterval(0, 0);
        key(t, KeyEvent.VK_ENTER, 0);
        PR_Partywise party = opened(form, PR_Partywise.class);
        assertEquals(2, party.jTable1.getRowCount());
        assertEquals(money(masterTotal(r1) + masterTotal(r2)), party.L_GrandTotal.getText());
        // Row 0 of the party list is the earlier-dated return.
        opensReturn(party, party.jTable1, 0, OTHER < TODAY ? r1 : r2);
    }
}
