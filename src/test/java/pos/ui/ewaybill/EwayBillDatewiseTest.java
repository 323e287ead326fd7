/*
 * Checks the date-wise e-way bill list. A sale to one party is saved, and an e-way bill for that
 * sale is written directly with EwayBillSave. The list must show one row with the party and the
 * invoice value, and print through its design. Enter must open the bill, Ctrl+Enter must open the
 * sale, and a search that matches nothing must empty the table.
 */
package pos.ui.ewaybill;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import java.util.HashMap;

import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import printPreview.Print_JTable;
import px.peasx.models.pos.EwayBills;
import px.peasx.posdb.ewaybill.EwayBillSave;
import px.peasx.v20.pos.entr.ui.EWayBill;
import px.peasx.v20.pos.entr.ui.Sale;

@Timeout(60)
class EwayBillDatewiseTest {

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("posUiEwayBillList");
    }

    /**
     * Runs the named table action on the first row and asserts that it added exactly one internal
     * frame to the desktop. It then returns the first frame of the requested class. The count
     * check catches an action that opens nothing or opens twice.
     */
    static <T> T key(EwayBillDatewise form, String action, Class<T> cls) {
        int before = form.getDesktopPane().getAllFrames().length;
        form.jTable1.setRowSelectionInterval(0, 0);
        form.jTable1.getActionMap().get(action).actionPerformed(null);
        assertEquals(before + 1, form.getDesktopPane().getAllFrames().length);
        for (JInternalFrame f : form.getDesktopPane().getAllFrames()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("not opened: " + cls.getSimpleName());
    }

    @Test
    void listsEwayBillsAndOpensTheBillAndTheSale() throws Exception {
        long a = item("EL01", 100, 4, 18, 10);
        party("MEHTA STORES", 26);
        long id = save(new Sale(), "MEHTA STORES", new double[]{a, 2});
        EwayBills bill = new EwayBills();
        // The bill takes the sale's id, which ties it to that voucher; Ctrl+Enter later has to
        // open the sale with this same id.
        bill.setId(id);
        bill.setLongDate(System.currentTimeMillis());
        bill.setSupplyType("O");
        bill.setToTraderName("MEHTA STORES");
        bill.setTrnsName("FAST CARGO");
        bill.setTrnsMode(1);
        bill.setInvoiceValue(236);
        assertEquals(1, new EwayBillSave(bill).save());

        EwayBillDatewise form = open(new EwayBillDatewise());
        JTable t = form.jTable1;
        assertEquals(1, t.getRowCount());
        assertEquals("MEHTA STORES", t.getValueAt(0, 4));
        assertEquals("236.00", t.getValueAt(0, 7));
        assertTrue(Print_JTable.fill("info/print/001_EwayBill_Datewise.jasper", new HashMap<>(), t).getPages().size() > 0);

        key(form, "ENTER", EWayBill.class);
        Sale sale = key(form, "CTRL_ENTER", Sale.class);
        waitFor(() -> pos(sale).getMaster().getId() == id);

        // postActionEvent fires the field's action listeners as Enter would, which runs the
        // search.
        form.tfSearch.setText("nobody");
        form.tfSearch.postActionEvent();
        assertEquals(0, t.getRowCount());
    }
}
