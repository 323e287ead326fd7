/*
 * Tests the stock reports: an item's in/out ledger, closing stock for all items and by category,
 * group and company, the stock summary and the stock values, all on two items with dated vouchers.
 * setUp saves a purchase half a day before today and a sale half a day after it. A range starting
 * yesterday therefore shows both vouchers, while one starting today folds the purchase into the
 * opening. Values follow from cost: A closes at 13 × 80 = 1040 and B at −2 × 40 = −80, for a total
 * of 960.
 */
package px.peasx.v20.inv.stock.reports;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.inv.InvReportChecks.*;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import inventory.ui.stock.Stock_By_InvId;

import java.awt.Color;

import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import px.peasx.v20.pos.entr.ui.Purchase;
import px.peasx.v20.pos.entr.ui.Sale;

@Timeout(90)
class StockReportsTest {

    static final long DAY = 24 * 3600 * 1000L;
    /**
     * A and B are stock row ids, itemA is A's inventory id, and today is set in setUp.
     */
    static long A, B, itemA, today;

    /**
     * A (group TOYS, category PLASTIC, company ACME): 10 at cost 80, 5 bought yesterday, 2 sold today.
     * B (BOOKS, PAPER, BOLT): 4 at cost 40, 6 sold today, so -2.
     */
    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("stockReports");
        A = item("SA01", 100, 4, 18, 10);
        B = item("SB01", 50, 2, 5, 4);
        itemA = itemId(A);
        place(A, "TOYS", "PLASTIC", 501, "ACME");
        place(B, "BOOKS", "PAPER", 502, "BOLT");
        party("SHAH SUPPLIERS", 25);
        party("RAVI TRADERS", 26);
        // A round trip through a date string, which strips the time of day from the current time.
        today = new globals.DateSetter().StrToLongDate(new globals.DateSetter().LongToStrDate(System.currentTimeMillis()));
        // on moves the saved voucher's date, here half a day before today.
        on(today - DAY / 2, save(new Purchase(), "SHAH SUPPLIERS", new double[]{A, 5}));
        on(today + DAY / 2, save(new Sale(), "RAVI TRADERS", new double[]{A, 2}, new double[]{B, 6}));
        // 10 + 5 − 2 = 13 for A and 4 − 6 = −2 for B; waits until both are stored before the tests
        // run.
        waitFor(() -> stock(A) == 13 && stock(B) == -2);
    }

    /** Puts the item in a new group, category and company. */
    static void place(long stockId, String group, String cat, long companyId, String company) {
        // Each INSERT returns its new id; the group and the category are both INV_CATEGORY rows,
        // told apart by P_ID 1 and 2.
        String ins = "INSERT INTO INV_CATEGORY (P_ID, CATEGORY_NAME) VALUES (?, ?)";
        sql("INSERT INTO INV_COMPANY (ID, COMPANY_NAME) VALUES (?, ?)", companyId, company);
        sql("UPDATE INVENTORY SET GROUP_ID = ?, CATEGORY_ID = ?, COMPANY_ID = ? WHERE ID = ?",
                sql(ins, 1, group), sql(ins, 2, cat), companyId, itemId(stockId));
    }

    @Test
    void stockInOutOfAnItem() throws Exception {
        // Yesterday to today covers both vouchers, so the closing is 13 × 80 = 1040; settle lets
        // the table finish filling before it is read.
        Stock_IO io = open(new Stock_IO(itemA, today - DAY, today));
        waitFor(() -> io.L_ClValue.getText().equals("1040.00"));
        settle();
        JTable t = io.jTable1;
        assertEquals(2, t.getRowCount());
        assertEquals("SHAH SUPPLIERS", t.getValueAt(0, 3));
        assertEquals("5 NOS", t.getValueAt(0, 7));
        assertEquals("RAVI TRADERS", t.getValueAt(1, 3));
        assertEquals("2 NOS", t.getValueAt(1, 9));
        // The opening is the initial 10 at cost 80, which gives 800.
        assertEquals("10 NOS", io.L_OpStock.getText());
        assertEquals("800.00", io.L_OpValue.getText());
        assertEquals("13 NOS", io.L_ClStock.getText());
        assertEquals("13 NOS", io.L_ItemClosing.getText());
        assertTrue(key(io, t, 1, "TK_pressed ENTER") instanceof Sale);
        printed(io);

        // from today: yesterday's purchase is in the opening
        Stock_IO day = open(new Stock_IO(itemA, today, today));
        // Starting today, the opening is 10 + 5 = 15 and 15 × 80 = 1200, and only the sale row
        // remains.
        waitFor(() -> day.L_OpStock.getText().equals("15 NOS"));
        assertEquals("1200.00", day.L_OpValue.getText());
        assertEquals(1, day.jTable1.getRowCount());
    }

    @Test
    void closingStockOfAllItemsShowsNegativeInRed() throws Exception {
        ClStk_AllItems form = open(new ClStk_AllItems());
        settle();
        JTable t = form.jTable1;
        assertEquals(2, t.getRowCount());
        assertEquals("13 NOS", t.getValueAt(0, 4));
        // The label adds A's 1040 and B's −80, giving 960.
        assertEquals("1040.00", t.getValueAt(0, 6));
        assertEquals("-2 NOS", t.getValueAt(1, 4));
        assertEquals("960.00", form.L_ClosingValue.getText());
        // prepareRenderer returns the component as drawn, so the negative −2 NOS cell must be red.
        assertEquals(Color.RED, t.prepareRenderer(t.getCellRenderer(1, 4), 1, 4).getForeground());
        assertTrue(key(form, t, 0, "TABLE_OPEN_IO") instanceof Stock_IO);
        printed(form);
    }

    @Test
    void closingByCategoryOpensTheCategorysItems() throws Exception {
        ClStk_CatSummary form = open(new ClStk_CatSummary());
        JTable t = form.jTable1;
        assertEquals(2, t.getRowCount());
        // PAPER, holding B, is row 0 and PLASTIC is row 1; Enter on row 0 opens PAPER's detail,
        // which shows SB01 at −80.
        assertEquals("PLASTIC", t.getValueAt(1, 1));
        assertEquals("1", t.getValueAt(1, 2));
        assertEquals("1040.00", t.getValueAt(1, 3));
        assertEquals("960.00", form.L_ClosingValue.getText());
        printed(form);
        ClStk_CatDetail detail = (ClStk_CatDetail) key(form, t, 0, "TK_pressed ENTER");
        assertEquals(1, detail.jTable1.getRowCount());
        assertEquals("SB01 ITEM", detail.jTable1.getValueAt(0, 2));
        assertEquals("-80.00", detail.L_ClosingValue.getText());
        printed(detail);
    }

    @Test
    void closingByGroupOpensTheGroupsItems() throws Exception {
        ClStk_GroupSummary form = open(new ClStk_GroupSummary());
        JTable t = form.jTable1;
        assertEquals("TOYS", t.getValueAt(1, 1));
        assertEquals("1040.00", t.getValueAt(1, 3));
        ClStk_GroupDetail detail = (ClStk_GroupDetail) key(form, t, 1, "TK_pressed ENTER");
        assertEquals("SA01 ITEM", detail.jTable1.getValueAt(0, 2));
        assertEquals("1040.00", detail.L_ClosingValue.getText());
        printed(detail);
    }

    @Test
    void closingByCompanyOpensTheCompanysItems() throws Exception {
        ClStk_CompanySummary form = open(new ClStk_CompanySummary());
        JTable t = form.jTable1;
        waitFor(() -> t.getRowCount() == 2);
        settle();
        // ACME comes first, so row 1 is BOLT, and Enter there shows SB01 at −2 NOS.
        assertEquals("ACME", t.getValueAt(0, 1));
        assertEquals("1", t.getValueAt(0, 2));
        assertEquals("960.00", form.L_ClosingValue.getText());
        assertEquals("COMPANY NAME,ITEM COUNT,CLOSING VALUE,", exported(form, 2));
        ClStk_CompanyDetail detail = (ClStk_CompanyDetail) key(form, t, 1, "ENTER");
        assertEquals("SB01 ITEM", detail.jTable1.getValueAt(0, 2));
        assertEquals("-2 NOS", detail.jTable1.getValueAt(0, 4));
        printed(detail);
    }

    @Test
    void stockSummaryByValuation() throws Exception {
        Stock_Summary form = open(new Stock_Summary());
        JTable t = form.jTable1;
        assertEquals(2, t.getRowCount());
        assertEquals("10 NOS", t.getValueAt(0, 2));
        assertEquals("5 NOS", t.getValueAt(0, 4));
        assertEquals("2 NOS", t.getValueAt(0, 6));
        assertEquals("13 NOS", t.getValueAt(0, 8));
        assertEquals("1040.00", t.getValueAt(0, 9));
        assertEquals("960.00", form.L_ClValue.getText());
        form.cbxValuation.setSelectedIndex(3);   // MRP 150 and 75
        // 13 × 150 + (−2) × 75 = 1950 − 150 = 1800.
        assertEquals("1800.00", form.L_ClValue.getText());
        assertTrue(exported(form, 2).startsWith("ITEM NAME,OPENING QNTY,"));
        assertTrue(key(form, t, 0, "TK_pressed ENTER") instanceof Stock_IO);
        printed(form);
    }

    @Test
    void stockValuesAtPurchaseSaleAndMrp() throws Exception {
        Stock_Values form = open(new Stock_Values());
        JTable t = form.jTable1;
        assertEquals(2, t.getRowCount());
        assertEquals("1040.00", t.getValueAt(0, 8));
        // Column 10 is A at MRP, 13 × 150 = 1950.
        assertEquals("1950.00", t.getValueAt(0, 10));
        assertEquals("960.00", form.L_PurchaseValue.getText());
        assertEquals("1800.00", form.L_MrpValue.getText());
        // 13 × 118 + (−2) × 52.50 = 1534 − 105 = 1429, using each item's price with tax.
        assertEquals("1429.00", form.L_SaleValue.getText());
        // S opens the item's batches; A has a single batch holding all 13.
        Stock_By_InvId batches = (Stock_By_InvId) key(form, t, 0, "S");
        assertEquals("13 NOS", ((JTable) field(batches, "jTable1")).getValueAt(0, 4));
        printed(form);
    }
}
