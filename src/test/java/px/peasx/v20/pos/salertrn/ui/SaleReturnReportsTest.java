/*
 * Checks the sale return reports against the data set made by make("saleReturnReports"), which
 * holds one return of 118.00 for ASHA STORES. The register, party summary and item summary each
 * list that return, and Enter on the row opens its voucher, its party lines or its item lines.
 */
package px.peasx.v20.pos.salertrn.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.peasx.v20.pos.entr.VoucherFixture.*;
import static px.peasx.v20.pos.sale.ui.SaleReportData.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import px.peasx.v20.pos.entr.ui.Sale_Return;
import px.peasx.v20.pos.items.ui.Itemwise;

@Timeout(120)
class SaleReturnReportsTest {

    @BeforeAll
    static void setUp() throws Exception {
        make("saleReturnReports");
    }

    @Test
    void registerListsTheReturnAndOpensIt() {
        SR_Datewise f = open(new SR_Datewise(from(), to()));
        // The grand total of 118.00 with 18.00 of tax leaves 100.00 before tax.
        waitFor(() -> f.jTable1.getRowCount() == 1 && f.L_GrandTotal.getText().equals("118.00"));
        assertEquals("ASHA STORES", f.jTable1.getValueAt(0, 5));
        assertEquals("18.00", f.L_Tax.getText());
        f.jTable1.setRowSelectionInterval(0, 0);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        Sale_Return r = opened(f, Sale_Return.class);
        // The return form loads after it opens, so the test polls until its master id equals the
        // fixture's saleReturn id.
        waitFor(() -> pos(r).getMaster().getId() == saleReturn);
        printed(f);
    }

    @Test
    void partySummaryOpensThePartysReturns() {
        SR_Party_Summary f = open(new SR_Party_Summary());
        f.dateFrom.setDateInMillis(from());
        f.dateTo.setDateInMillis(to());
        f.utils.loadAll();
        waitFor(() -> f.jTable1.getRowCount() == 1);
        // In the party summary, column 3 holds the party's return total.
        assertEquals("118.00", f.jTable1.getValueAt(0, 3));
        printed(f);
        f.jTable1.setRowSelectionInterval(0, 0);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        SR_Partywise p = opened(f, SR_Partywise.class);
        assertEquals(1, p.jTable1.getRowCount());
        // The party window sums its own rows into one label, giving the return count followed by
        // the total.
        assertEquals("RETURNS: 1   TOTAL: 118.00", p.L_Total.getText());
    }

    @Test
    void itemSummaryCountsTheReturnedItemAndOpensItsLines() {
        SR_Item_Summary f = open(new SR_Item_Summary());
        f.dateFrom.setDateInMillis(from());
        f.dateTo.setDateInMillis(to());
        f.utils.loadByDate();
        waitFor(() -> f.jTable1.getRowCount() == 1 && f.L_GrandTotal.getText().equals("118.00"));
        assertEquals("1", f.L_Invoice.getText());
        // Quantity is shown with its unit in a single cell.
        assertEquals("1 NOS", f.jTable1.getValueAt(0, 4));
        printed(f);
        f.jTable1.setRowSelectionInterval(0, 0);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        Itemwise w = opened(f, Itemwise.class);
        // The Itemwise table and label are looked up by name through field, and the test polls
        // until both are filled.
        waitFor(() -> ((javax.swing.JTable) field(w, "jTable1")).getRowCount() == 1
                && ((javax.swing.JLabel) field(w, "L_GrandTotal")).getText().equals("118.00"));
    }
}
