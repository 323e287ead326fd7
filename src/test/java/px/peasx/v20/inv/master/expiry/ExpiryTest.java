/*
 * Tests the expiry screens on a fixture database with three items whose stock rows get expiry
 * dates relative to the current time: one already past, one ten days ahead and one ninety days
 * ahead. The all-items screen is checked first for expired rows and then, after its expiring
 * button, for items expiring soon. The party summary is checked for the supplier of the expiring
 * stock and for opening that supplier's items. setUp runs once, and both tests read the same data.
 */
package px.peasx.v20.inv.master.expiry;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.peasx.v20.inv.InvReportChecks.*;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import px.peasx.v20.pos.entr.ui.Purchase;

@Timeout(90)
class ExpiryTest {

    /**
     * Milliseconds in a day; the L suffix makes the multiplication run in long arithmetic.
     */
    static final long DAY = 24 * 3600 * 1000L;

    /** EA01 expired yesterday; EB01, bought from SHAH SUPPLIERS, expires in 10 days; EC01 in 90 days. */
    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("expiry");
        long now = System.currentTimeMillis();
        // item returns the stock row id that this UPDATE targets, so nesting the call sets the
        // date on the row just created.
        sql("UPDATE INV_STOCK SET EXP_DATE = ? WHERE ID = ?", now - DAY, item("EA01", 100, 4, 18, 5));
        long b = item("EB01", 50, 2, 5, 0);
        sql("UPDATE INV_STOCK SET EXP_DATE = ? WHERE ID = ?", now + 10 * DAY, b);
        sql("UPDATE INV_STOCK SET EXP_DATE = ? WHERE ID = ?", now + 90 * DAY, item("EC01", 50, 2, 5, 1));
        party("SHAH SUPPLIERS", 25);
        party("MEHTA TRADERS", 25);
        // Each double array pairs a stock id with a quantity; buying 4 of EB01 ties it to SHAH
        // SUPPLIERS, which the party test later shows as 4 NOS.
        save(new Purchase(), "SHAH SUPPLIERS", new double[]{b, 4});
    }

    @Test
    void expiredThenExpiringItems() {
        Items_Expiry_All form = open(new Items_Expiry_All());
        waitFor(() -> form.jTable1.getRowCount() == 1);
        assertEquals("EA01 ITEM", form.jTable1.getValueAt(0, 2));
        form.BtnExpiring.doClick();
        // The conditional yields an empty string until exactly one row exists, so getValueAt is
        // never called on an empty table; EC01, ninety days out, must not be listed as expiring.
        waitFor(() -> "EB01 ITEM".equals(form.jTable1.getRowCount() == 1 ? form.jTable1.getValueAt(0, 2) : ""));
        assertEquals("1", form.L_TotalItems.getText());
    }

    @Test
    void expiringByPartyOpensThePartysItems() throws Exception {
        Expiry_Party_Summary form = open(new Expiry_Party_Summary());
        waitFor(() -> form.jTable1.getRowCount() == 1);
        assertEquals("SHAH SUPPLIERS", form.jTable1.getValueAt(0, 1));
        assertEquals("1", form.jTable1.getValueAt(0, 2));
        // key fires the named table action on row 0 and returns the frame that action opens.
        Items_Expiry_Party items = (Items_Expiry_Party) key(form, form.jTable1, 0, "TK_pressed ENTER");
        waitFor(() -> items.jTable1.getRowCount() == 1);
        assertEquals("EB01 ITEM", items.jTable1.getValueAt(0, 2));
        assertEquals("4 NOS", items.jTable1.getValueAt(0, 5));

        // The creditors view lists both parties; MEHTA TRADERS bought nothing, so its count is 0.
        form.BtnCreditors.doClick();
        waitFor(() -> form.jTable1.getRowCount() == 2);
        assertEquals("MEHTA TRADERS", form.jTable1.getValueAt(0, 1));
        assertEquals("0", form.jTable1.getValueAt(0, 2));
    }
}
