/*
 * Builds the shared sale data once, then checks the item summary of sales and the item-wise line
 * list for item A. Each report drills one level down when Enter is pressed on a selected row, and
 * each opens the print preview.
 */
package px.peasx.v20.pos.items.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.peasx.v20.pos.entr.VoucherFixture.*;
import static px.peasx.v20.pos.sale.ui.SaleReportData.*;

import java.awt.event.KeyEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import px.peasx.v20.pos.entr.ui.Sale;

@Timeout(120)
class ItemReportsTest {

    @BeforeAll
    static void setUp() throws Exception {
        make("itemReports");
    }

    @Test
    void itemSummaryTotalsTheSoldItemAndOpensItsLines() {
        Item_Summary f = open(new Item_Summary("SALE"));
        // 472.00 is the three sales of A, 2 + 1 + 1 = 4 units at 118; the sale return and sale
        // order are expected to stay out.
        waitFor(() -> f.jTable1.getRowCount() == 1 && f.L_GrandTotal.getText().equals("472.00"));
        assertEquals("RA01", f.jTable1.getValueAt(0, 1));
        assertEquals("3", f.jTable1.getValueAt(0, 3));
        assertEquals("4 NOS", f.jTable1.getValueAt(0, 4));
        assertEquals("3", f.L_Invoice.getText());
        printed(f);
        f.jTable1.setRowSelectionInterval(0, 0);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        opened(f, Itemwise.class);
    }

    @Test
    void itemwiseListsTheLinesAndOpensTheSale() {
        Itemwise f = open(new Itemwise(itemA, "SALE", from(), to()));
        waitFor(() -> f.jTable1.getRowCount() == 3 && f.L_GrandTotal.getText().equals("472.00"));
        assertEquals("SALE DETAILS | RA01 ITEM", f.L_HeadLine.getText());
        assertEquals("4 NOS", f.L_Qnty.getText());
        int row = 0;
        // The row of sale3 is searched for in column 1 since the test fixes no line order; a
        // missing id would run past the last row.
        while (!f.jTable1.getValueAt(row, 1).equals(sale3)) {
            row++;
        }
        assertEquals("ASHA STORES", f.jTable1.getValueAt(row, 4));
        f.jTable1.setRowSelectionInterval(row, row);
        key(f.jTable1, KeyEvent.VK_ENTER, 0);
        Sale s = opened(f, Sale.class);
        waitFor(() -> pos(s).getMaster().getId() == sale3);
        printed(f);
    }
}
