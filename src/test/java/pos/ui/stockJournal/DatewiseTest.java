/*
 * Saves a sale and a stock journal for the same item, both dated today, then opens the stock
 * journal list and expects only the journal, with its type, ledger, count and total. The test then
 * searches by the journal's voucher number, fills the list's print design from the table, and
 * invokes Enter on the row, expecting a Stock_Transfar frame with that journal's master id.
 */
package pos.ui.stockJournal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import java.awt.event.KeyEvent;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.swingx.JXDatePicker;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import printPreview.Print_JTable;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.v20.pos.entr.ui.Sale;

@Timeout(60)
class DatewiseTest {

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("posUiStockJournalList");
    }

    @Test
    void listsStockJournalsNotSalesAndOpensThem() throws Exception {
        // Price 10 with no tax, so the 3 units consumed below total 30.00.
        long a = item("SJ01", 10, 1, 0, 20);
        Sale sale = open(new Sale());
        pos(sale).getMaster().setLongDate(System.currentTimeMillis());
        // The sale also carries today's date, so only the voucher type can keep it out of the
        // list.
        save(sale, null, new double[]{a, 1});

        Stock_Transfar win = open(new Stock_Transfar(0));
        ((JXDatePicker) field(win, "inv_date")).setDate(new Date());
        JTextField tf = (JTextField) field(win, "TF_ConsItem");
        tf.setText("SJ01");
        press(tf, KeyEvent.VK_ENTER);
        ((JTextField) field(win, "TF_ConsQnty")).setText("3");
        ((JButton) field(win, "btnConsAdd")).doClick();
        ((JButton) field(win, "btnSave")).doClick();
        // The id is read after btnSave so that it matches the journal stored in the database.
        long id = ((InvVoucherMaster) field(win, "master")).getId();

        Datewise form = open(new Datewise());
        JTable t = form.jTable1;
        // One row, although the sale falls in the same date range.
        assertEquals(1, t.getRowCount());
        assertEquals("STK_JRNL", t.getValueAt(0, 2));
        assertEquals("CONSUMPTION ACCOUNT", t.getValueAt(0, 5));
        assertEquals("1", form.L_Invoice.getText());
        assertEquals("30.00", form.TF_GrandTotal.getText());
        assertTrue(Print_JTable.fill("info/print/001_datewise.jasper", new HashMap<>(), t).getPages().size() > 0);

        form.tfSearch.setText(((InvVoucherMaster) field(win, "master")).getVoucherNo());
        // postActionEvent fires tfSearch's action listeners, which is the same path as pressing
        // Enter in the field.
        form.tfSearch.postActionEvent();
        assertEquals(1, t.getRowCount());
        assertEquals("STK_JRNL", t.getValueAt(0, 2));

        t.setRowSelectionInterval(0, 0);
        // Calls the table's ENTER action directly, so no key event or focus is needed.
        t.getActionMap().get("ENTER").actionPerformed(null);
        boolean opened = false;
        // Any open Stock_Transfar frame whose master carries the saved id counts as the opened
        // voucher.
        for (JInternalFrame f : form.getDesktopPane().getAllFrames()) {
            opened |= f instanceof Stock_Transfar && ((InvVoucherMaster) field(f, "master")).getId() == id;
        }
        assertTrue(opened);
    }
}
