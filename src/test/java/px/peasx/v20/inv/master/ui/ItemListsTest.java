/*
 * Tests the item list screens, grouped by HSN, category and group, plus the batch, vendor and
 * expired-batch lists, all on one fixture built once in setUp. Item LA01 has two stock rows, so
 * the batch-level lists see three rows in total. Each test opens a screen with open, reads its
 * table and labels, and then exports, prints, or fires a key on a row and checks the frame it
 * opens.
 */
package px.peasx.v20.inv.master.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.inv.InvReportChecks.*;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import inventory.ui.stock.Stock_By_InvId;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import printPreview.Print_JTable;
import px.peasx.v20.inv.stock.reports.Stock_IO;
import px.peasx.v20.pos.entr.ui.Purchase;

@Timeout(90)
class ItemListsTest {

    static final long DAY = 24 * 3600 * 1000L;
    /**
     * A and B are the stock row ids returned by item; itemA is LA01's inventory id, which the
     * INVENTORY update and the second INV_STOCK row key on.
     */
    static long A, B, itemA;

    /**
     * Item LA01 (HSN 3004, group TOYS, category PLASTIC) with batch N/A (10, expired yesterday) and
     * batch B2 (3, expiring in 10 days); item LB01 (0, then 4 bought from SHAH SUPPLIERS).
     */
    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("itemLists");
        A = item("LA01", 100, 4, 18, 10);
        itemA = itemId(A);
        // Each sql INSERT returns the new row's id, which is passed straight in as GROUP_ID and
        // CATEGORY_ID below.
        String ins = "INSERT INTO INV_CATEGORY (P_ID, CATEGORY_NAME) VALUES (?, ?)";
        sql("UPDATE INVENTORY SET HSN_CODE = '3004', GROUP_ID = ?, CATEGORY_ID = ? WHERE ID = ?",
                sql(ins, 1, "TOYS"), sql(ins, 2, "PLASTIC"), itemA);
        long now = System.currentTimeMillis();
        // Only LA01's first stock row is dated yesterday; the second batch inserted below expires
        // in ten days.
        sql("UPDATE INV_STOCK SET EXP_DATE = ? WHERE ID = ?", now - DAY, A);
        sql("INSERT INTO INV_STOCK (ITEM_ID, BATCH_NO, EXP_DATE, OPENING_STOCK, CLOSING_STOCK, SELLING_PRICE) "
                + "VALUES (?, 'B2', ?, 3, 3, 100)", itemA, now + 10 * DAY);
        B = item("LB01", 50, 2, 5, 0);
        party("SHAH SUPPLIERS", 25);
        save(new Purchase(), "SHAH SUPPLIERS", new double[]{B, 4});
        // Waits until the purchase has raised B's stock to 4 before any test reads it.
        waitFor(() -> stock(B) == 4);
    }

    @Test
    void itemsByHsn() throws Exception {
        AllItem_ByHSN form = open(new AllItem_ByHSN("3004"));
        assertEquals(2, form.jTable1.getRowCount());
        assertEquals("LA01 ITEM", form.jTable1.getValueAt(0, 2));
        assertEquals("2", form.L_TotalItems.getText());   // all items
        // exported returns the header line, each column name followed by a comma.
        assertEquals("ITEM CODE,ITEM NAME,HSN CODE,TAX (%),PRICE,", exported(form, 2));
        printed(form);
    }

    @Test
    void itemsByCategoryAndByGroup() throws Exception {
        All_Items_Category cat = open(new All_Items_Category());
        assertEquals("PLASTIC", cat.cbxCategory.getItemAt(1).toString());
        cat.cbxCategory.setSelectedIndex(1);
        assertEquals(2, cat.jTable1.getRowCount());
        assertEquals("PLASTIC", cat.jTable1.getValueAt(0, 5));
        assertEquals("10 NOS", cat.jTable1.getValueAt(0, 8));
        printed(cat);

        All_Items_Group group = open(new All_Items_Group());
        group.cbxGroup.setSelectedIndex(1);
        assertEquals("TOYS", group.jTable1.getValueAt(1, 4));
        assertEquals("2", group.L_Total_Items.getText());
        // Enter on a group row opens that item's Stock_IO ledger.
        assertTrue(key(group, group.jTable1, 1, "TK_pressed ENTER") instanceof Stock_IO);
    }

    @Test
    void itemsWithBatchOpenTheBatchsItem() throws Exception {
        All_Items_WithBatch form = open(new All_Items_WithBatch());
        waitFor(() -> form.jTable1.getRowCount() == 3);
        assertEquals("B2", form.jTable1.getValueAt(1, 3));
        assertEquals("3 NOS", form.jTable1.getValueAt(1, 7));
        // Row 1 is batch B2; ENTER opens a frame naming its item, and S opens Stock_By_InvId,
        // which lists both LA01 batches.
        JInternalFrame io = key(form, form.jTable1, 1, "ENTER");
        waitFor(() -> ((JLabel) field(io, "L_ItemName")).getText().equals("LA01 ITEM"));
        Stock_By_InvId batches = (Stock_By_InvId) key(form, form.jTable1, 1, "S");
        assertEquals(2, ((JTable) field(batches, "jTable1")).getRowCount());
        printed(form);
    }

    @Test
    void itemsByVendorAfterDetectingVendors() throws Exception {
        Items_ByVendor form = open(new Items_ByVendor());
        assertEquals(3, form.jTable1.getRowCount());
        form.BtnDetect.doClick();
        // After detection, the vendor column reads CASH in row 0 and SHAH SUPPLIERS in row 2; SHAH
        // SUPPLIERS is the only party anything was bought from.
        assertEquals("CASH", form.jTable1.getValueAt(0, 3));
        assertEquals("SHAH SUPPLIERS", form.jTable1.getValueAt(2, 3));
        form.BtnPrint.doClick();
        // Printing adds a Print_JTable frame, which comes first in the desktop's frame list.
        assertTrue(form.getDesktopPane().getAllFrames()[0] instanceof Print_JTable);
    }

    @Test
    void expiredAndExpiringBatches() throws Exception {
        All_Items_Expired form = open(new All_Items_Expired());
        waitFor(() -> form.jTable1.getRowCount() == 1);
        assertEquals("N/A", form.jTable1.getValueAt(0, 4));
        form.BtnExpiring.doClick();
        // The expiring view must swap the expired N/A batch for B2; the conditional avoids reading
        // an empty table.
        waitFor(() -> "B2".equals(form.jTable1.getRowCount() == 1 ? form.jTable1.getValueAt(0, 4) : ""));
        assertEquals("ITEM CODE,ITEM NAME,HSN CODE,BATCH NO,EXP DATE,PRICE,STOCK,", exported(form, 1));
        printed(form);
    }
}
