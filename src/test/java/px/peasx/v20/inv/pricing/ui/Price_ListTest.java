/*
 * Checks the price list screen on two items, one with zero stock: per-unit price formatting, then
 * the alternate-unit and zero-stock boxes, export headers and printing.
 */
package px.peasx.v20.inv.pricing.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static px.peasx.v20.inv.InvReportChecks.*;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

@Timeout(60)
class Price_ListTest {

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("priceList");
        item("PA01", 100, 4, 18, 10);   // cost 80, 94.40 with tax; price 118 with tax
        item("PB01", 50, 2, 5, 0);
    }

    @Test
    void pricesPerUnitAndPerSubUnitHidingZeroStock() throws Exception {
        Price_List form = open(new Price_List());
        assertEquals(2, form.jTable1.getRowCount());
        assertEquals("80.00  /NOS", form.jTable1.getValueAt(0, 6));
        // 94.40 is the cost of 80 plus 18% tax, 80 × 1.18.
        assertEquals("94.40  /NOS", form.jTable1.getValueAt(0, 8));
        assertEquals("118.00  /NOS", form.jTable1.getValueAt(0, 9));
        // After both boxes are toggled, the zero-stock PB01 row is gone and PA01's purchase price
        // still reads per NOS.
        form.chkAltUnit.doClick();
        form.chkZeroStock.doClick();
        assertEquals(1, form.jTable1.getRowCount());
        assertEquals("94.40  /NOS", form.jTable1.getValueAt(0, 8));
        assertEquals("ITEM CODE,ITEM NAME,BATCH NO,MRP,TAX,COST,PRICE,PURCHASE PRICE,SALE PRICE,", exported(form, 1));
        printed(form);
    }
}
