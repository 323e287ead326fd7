/*
 * Saves one consumption and one production voucher on two days of this month and checks the
 * journal register and the item summary over that range. The register must split the item totals
 * into consumption and production labels, print, open the production voucher on Enter and empty on
 * a range forty days back. The summary filtered on consumption shows only the consumed item.
 */
package px.peasx.v20.pos.jrnl.ui;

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
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.ui.Consumption;
import px.peasx.v20.pos.entr.ui.StockJournal;

@Timeout(90)
class JournalReportsTest {

    /** Two days of this month: today and the day before (or after, on the 1st). */
    static final long DAY = 86400000L, TODAY = System.currentTimeMillis();
    static final long OTHER = LocalDate.now().getDayOfMonth() > 1 ? TODAY - DAY : TODAY + DAY;
    static final long FROM = Math.min(TODAY, OTHER), TO = Math.max(TODAY, OTHER);
    /**
     * Item and voucher ids written by setUp and read by both tests.
     */
    static long a, b, made, used;

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("jrnlReports");
        a = item("SJA1", 100, 4, 18, 50);   // cost 80
        b = item("SJB1", 50, 2, 5, 50);     // cost 40
        // Three of B at cost 40 give the consumption value 120.00 checked in the summary.
        used = save(dated(new Consumption(), OTHER), null, new double[]{b, 3});
        made = save(dated(new StockJournal(), TODAY), null, new double[]{a, 2});
    }

    /**
     * Formats a voucher's item total with two decimals, the form the register labels show it in.
     */
    static String itemTotal(long id) {
        return String.format("%.2f", new Vch_Master_Loader().loadById(id).getItemTotal());
    }

    static void prints(JInternalFrame form) {
        key(form, KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK);
        assertTrue(opened(form, Print_JTable.class).getContentPane().getComponent(0) instanceof JRViewer);
    }

    @Test
    void registerSplitsConsumptionAndProductionAndOpensTheVoucher() {
        JournaDatewise form = open(new JournaDatewise());
        pick(form.dateFrom, FROM);
        pick(form.dateTo, TO);
        JTable t = form.jTable1;
        waitFor(() -> t.getRowCount() == 2 && form.L_Invoice.getText().equals("2"));
        // The earlier-dated voucher is expected on row 0, so the consumption sits there only when
        // OTHER is before today.
        int usedRow = OTHER < TODAY ? 0 : 1;
        assertEquals("CONSUMPTION", t.getValueAt(usedRow, 4));
        assertEquals(itemTotal(used), form.L_Consumption.getText());
        assertEquals(itemTotal(made), form.L_Production.getText());
        prints(form);

        // 1 - usedRow is the other row, the production voucher.
        t.setRowSelectionInterval(1 - usedRow, 1 - usedRow);
        key(t, KeyEvent.VK_ENTER, 0);
        StockJournal v = opened(form, StockJournal.class);
        waitFor(() -> pos(v).getMaster().getId() == made);

        pick(form.dateFrom, TODAY - 40 * DAY);
        pick(form.dateTo, TODAY - 40 * DAY);
        waitFor(() -> t.getRowCount() == 0 && form.L_Invoice.getText().equals("0"));
    }

    @Test
    void itemSummaryOfOneVoucherType() {
        Journal_Item_Summary form = open(new Journal_Item_Summary("CONSUMPTION"));
        pick(form.dateFrom, FROM);
        pick(form.dateTo, TO);
        JTable t = form.jTable1;
        // Only the consumption voucher qualifies: one row for SJB1 worth 3 × 40 = 120.00.
        waitFor(() -> t.getRowCount() == 1 && form.L_TotalValue.getText().equals("120.00"));
        assertEquals("SJB1 ITEM", t.getValueAt(0, 2));
        assertEquals("120.00", t.getValueAt(0, 4));
        prints(form);
    }
}
