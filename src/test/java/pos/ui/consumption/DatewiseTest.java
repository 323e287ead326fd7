/*
 * Checks the date-wise consumption list. One consumption and one sale of the same item are saved
 * through their entry screens, each dated now by today(). The list must show only the consumption,
 * with its total, and print through its design. Enter on the row must open the consumption again.
 */
package pos.ui.consumption;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import java.util.HashMap;

import javax.swing.JInternalFrame;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import printPreview.Print_JTable;
import px.peasx.v20.pos.entr.ui.Consumption;
import px.peasx.v20.pos.entr.ui.Sale;

@Timeout(60)
class DatewiseTest {

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("posUiConsumptionList");
    }

    /** The screen dated now (a new screen's date picker holds no date). */
    static <T extends JInternalFrame> T today(T screen) {
        // The screen is opened before its master is dated, and the same screen is returned so it
        // can go straight into save().
        pos(open(screen)).getMaster().setLongDate(System.currentTimeMillis());
        return screen;
    }

    @Test
    void listsConsumptionsWithTotalsAndOpensThem() throws Exception {
        long a = item("CL01", 100, 4, 18, 10);
        long id = save(today(new Consumption()), "GENERAL CONSUMPTION", new double[]{a, 3});
        // A sale of the same item, which the list must leave out, so the row count below is 1.
        save(today(new Sale()), null, new double[]{a, 1});

        Datewise form = open(new Datewise());
        assertEquals(1, form.jTable1.getRowCount());
        assertEquals("CONSUMPTION", form.jTable1.getValueAt(0, 2));
        assertEquals("14", form.jTable1.getValueAt(0, 4));     // GENERAL CONSUMPTION
        assertEquals("1", form.L_Invoice.getText());
        assertEquals(String.format("%.2f", masterTotal(id)), form.TF_GrandTotal.getText());
        assertTrue(Print_JTable.fill("info/print/001_Datewise.jasper", new HashMap<>(), form.jTable1).getPages().size() > 0);

        form.jTable1.setRowSelectionInterval(0, 0);
        form.jTable1.getActionMap().get("ENTER").actionPerformed(null);
        Consumption opened = null;
        // The loop keeps the last Consumption frame found on the desktop.
        for (JInternalFrame f : form.getDesktopPane().getAllFrames()) {
            opened = f instanceof Consumption ? (Consumption) f : opened;
        }
        // Copied to a local that is never reassigned, because the lambda below can only capture an
        // effectively final variable.
        Consumption c = opened;
        waitFor(() -> pos(c).getMaster().getId() == id);
    }
}
