/*
 * Checks the stock transfer screen, which takes consumed items on one side and produced items on
 * the other and saves them as one stock-journal voucher. The first test saves a transfer and
 * checks the stock counts, the stored master and lines, and reopening by id. The second picks
 * items on both sides before adding either line, and checks that each line carries the item picked
 * on its own side.
 */
package pos.ui.stockJournal;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.vchitem.InvVoucher_Loader;

@Timeout(60)
class Stock_TransfarTest {

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("stockTransfer");
    }

    /**
     * The side, Cons or Prod, is built into the control names, so the item field is TF_ConsItem or
     * TF_ProdItem. Enter picks the typed item before the quantity is set and that side's add
     * button is clicked.
     */
    static void line(Stock_Transfar win, String item, String qnty, String side) {
        JTextField tf = (JTextField) field(win, "TF_" + side + "Item");
        tf.setText(item);
        press(tf, KeyEvent.VK_ENTER);
        ((JTextField) field(win, "TF_" + side + "Qnty")).setText(qnty);
        ((JButton) field(win, "btn" + side + "Add")).doClick();
    }

    @Test
    void transferMovesItemsOutOfOneStoreIntoAnother() {
        long a = item("TA01", 10, 1, 0, 20);
        long b = item("TB01", 20, 1, 0, 5);
        // Id 0 opens an empty voucher; later the saved id reopens the same voucher.
        Stock_Transfar win = open(new Stock_Transfar(0));
        ((JButton) field(win, "btnConsAdd")).doClick();
        // The add button was clicked with no item picked, so the line is refused with this
        // message.
        assertEquals("Pick an item and enter a whole quantity.", ((JLabel) field(win, "L_Message")).getText());

        line(win, "TA01", "3", "Cons");
        line(win, "TB01", "2", "Prod");
        ((JButton) field(win, "btnSave")).doClick();
        // 17 and 7 are the last item() arguments, 20 and 5, less the 3 consumed and plus the 2
        // produced.
        waitFor(() -> stock(a) == 17 && stock(b) == 7);

        long id = ((InvVoucherMaster) field(win, "master")).getId();
        InvVoucherMaster m = new Vch_Master_Loader().loadById(id);
        assertEquals("STK_JRNL", m.getVchType());
        assertEquals("CONSUMPTION ACCOUNT", m.getLedgerName());
        assertEquals("PRODUCTION ACCOUNT", m.getName());
        // This is the first voucher of the fiscal year in this database, so its number ends in /1.
        assertEquals(conf.Application.FISCAL_YEAR + "/1", m.getVoucherNo());
        ArrayList<InvVoucher> lines = new InvVoucher_Loader().byMasterId(id);
        // The consumed line comes back first marked OUT, and the produced line second marked IN.
        assertEquals("OUT", lines.get(0).getInventoryIO());
        assertEquals("IN", lines.get(1).getInventoryIO());

        Stock_Transfar again = open(new Stock_Transfar(id));
        assertEquals(2, ((JTable) field(again, "jTable1")).getRowCount());
        assertEquals(m.getVoucherNo(), ((JLabel) field(again, "L_InvoiceNo")).getText());
    }

    /** Both sides picked before either is added: each side's line is the item picked on that side. */
    @Test
    void eachSideAddsTheItemPickedOnIt() {
        item("TC01", 10, 1, 0, 20);
        item("TD01", 20, 1, 0, 5);
        Stock_Transfar win = open(new Stock_Transfar(0));
        for (String side : new String[]{"Cons", "Prod"}) {
            JTextField tf = (JTextField) field(win, "TF_" + side + "Item");
            tf.setText(side.equals("Cons") ? "TC01" : "TD01");
            press(tf, KeyEvent.VK_ENTER);
        }
        ((JTextField) field(win, "TF_ConsQnty")).setText("3");
        ((JButton) field(win, "btnConsAdd")).doClick();
        ((JTextField) field(win, "TF_ProdQnty")).setText("2");
        ((JButton) field(win, "btnProdAdd")).doClick();
        JTable lines = (JTable) field(win, "jTable1");
        assertEquals("TC01", lines.getValueAt(0, 1));
        assertEquals("TD01", lines.getValueAt(1, 1));
    }
}
