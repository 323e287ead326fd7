/*
 * Checks the sales reports that sum by item category and by group, one party's lines of one item,
 * sale ageing, serial numbers and a voucher's item table. setUp builds one database state that
 * every test shares. Item A is filed under group TOYS and category PLASTIC, and B under BOOKS and
 * PAPER. sale1 sells 2 A to RAVI TRADERS; sale2 sells 1 A with serial SN-77 and 4 B. The expected
 * totals follow from these two sales, and the ageing test adds a third, backdated one.
 */
package pos.ui.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import app.db.query.DbObject;
import app.db.query.DbUpdater;

import java.util.HashMap;

import javax.swing.JInternalFrame;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import printPreview.Print_JTable;
import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.entr.utils.POS_Components;

@Timeout(90)
class ItemSaleReportsTest {

    /**
     * A and B are the stock ids returned by item(), and itemA is the item id behind A. ravi is the
     * party, and sale1 and sale2 are voucher ids.
     */
    static long A, B, itemA, ravi, sale1, sale2;
    static String sale2No;

    /** A with group TOYS / category PLASTIC, B with group BOOKS / category PAPER; two sales today. */
    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("posUiItemSaleReports");
        A = item("IA01", 100, 4, 18, 50);
        B = item("IB01", 50, 2, 5, 50);
        itemA = itemId(A);
        place(A, category(1, "TOYS"), category(2, "PLASTIC"));
        place(B, category(1, "BOOKS"), category(2, "PAPER"));
        ravi = party("RAVI TRADERS", 26);
        sale1 = save(sale(), "RAVI TRADERS", new double[]{A, 2});        // 200 + 36 tax
        // 100 + 18 (serial no SN-77), 200 + 10
        POS_Components pos = pos(sale());
        // The first line of sale2 is built by hand so that its serial number can be set before the
        // line is added.
        InvVoucher v = line(pos, A, 1);
        v.setItemSlNo("SN-77");
        pos.addItem(v);
        // The wait ensures the voucher has an id from the first line before the second line is
        // added to it.
        waitFor(() -> pos.getMaster().getId() > 0);
        pos.addItem(line(pos, B, 4));
        // Both lines must be stored before the id and the voucher number are read.
        waitStored(pos, 2);
        sale2 = pos.getMaster().getId();
        sale2No = pos.getMaster().getVoucherNo();
    }

    /** A new sale dated now (a new Sale screen's date picker holds no date, which stores -1). */
    static Sale sale() {
        Sale s = open(new Sale());
        pos(s).getMaster().setLongDate(System.currentTimeMillis());
        return s;
    }

    /**
     * Inserts a category row under parent pId and returns its new id. setUp passes parent 1 for
     * groups and 2 for categories.
     */
    static long category(long pId, String name) {
        return new DbUpdater().setQuery("INSERT INTO INV_CATEGORY (P_ID, CATEGORY_NAME) VALUES (?, ?)")
                .bindParam(pId).bindParam(name).executeAndGetId();
    }

    static long itemId(long stockId) {
        return new DbObject<>(ViewInventory.class).setQuery("SELECT * FROM VIEW_INVENTORY WHERE ID = ?")
                .bindParam(stockId).get().getItemId();
    }

    /**
     * Writes the group and category onto the INVENTORY row of the item id looked up from the stock
     * id.
     */
    static void place(long stockId, long group, long cat) {
        new DbUpdater().setQuery("UPDATE INVENTORY SET GROUP_ID = ?, CATEGORY_ID = ? WHERE ID = ?")
                .bindParam(group).bindParam(cat).bindParam(itemId(stockId)).executeRow();
    }

    /** Enter on the row; returns the window of the class it opened on the form's desktop. */
    static <T> T enter(JInternalFrame form, JTable table, int row, Class<T> cls) {
        table.setRowSelectionInterval(row, row);
        table.getActionMap().get("ENTER").actionPerformed(null);
        for (JInternalFrame f : form.getDesktopPane().getAllFrames()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("not opened: " + cls.getSimpleName());
    }

    static int pages(String design, JTable table) throws Exception {
        return Print_JTable.fill("info/print/" + design + ".jasper", new HashMap<>(), table).getPages().size();
    }

    @Test
    void categorySummaryDrillsDownToItems() throws Exception {
        Sale_ItemCategory_Summary form = open(new Sale_ItemCategory_Summary());
        JTable t = form.jTable1;
        // PAPER comes first and holds B's line of 200 + 10 tax. PLASTIC holds A from both sales:
        // 200 + 100 = 300 taxable, 36 + 18 = 54 tax, 354 in all. Grand total is 354 + 210 = 564,
        // and tax is 54 + 10 = 64.
        assertEquals(2, t.getRowCount());
        assertEquals("PAPER", t.getValueAt(0, 1));
        assertEquals("BOOKS", t.getValueAt(0, 3));
        assertEquals("PLASTIC", t.getValueAt(1, 1));
        assertEquals("300.00", t.getValueAt(1, 6));
        assertEquals("54.00", t.getValueAt(1, 7));
        assertEquals("354.00", t.getValueAt(1, 8));
        assertEquals("564.00", form.L_GrandTotal.getText());
        assertEquals("64.00", form.L_Tax.getText());
        assertTrue(pages("001_Category_Summary", t) > 0);

        // Enter on the PLASTIC row lists the items of that category, which is only A with its 54
        // of tax.
        Item_Summary_Category items = enter(form, t, 1, Item_Summary_Category.class);
        assertEquals(1, items.jTable1.getRowCount());
        assertEquals("IA01 ITEM", items.jTable1.getValueAt(0, 2));
        assertEquals("54.00", items.TF_Tax.getText());
        assertTrue(pages("001_Itemwise_By_Category", items.jTable1) > 0);
    }

    @Test
    void groupSummaryDrillsDownToItems() throws Exception {
        Sale_ItemGroup_Summary form = open(new Sale_ItemGroup_Summary());
        JTable t = form.jTable1;
        // BOOKS is first with B's 210. Taxable over the 2 groups is A's 300 plus B's 200 = 500.
        assertEquals(2, t.getRowCount());
        assertEquals("BOOKS", t.getValueAt(0, 1));
        assertEquals("210.00", t.getValueAt(0, 6));
        assertEquals("2", form.L_TotalItem.getText());
        assertEquals("500.00", form.L_Taxable.getText());
        assertTrue(pages("001_Group_Summary", t) > 0);

        Item_Summary_Group items = enter(form, t, 0, Item_Summary_Group.class);
        assertEquals(1, items.jTable1.getRowCount());
        assertEquals("IB01 ITEM", items.jTable1.getValueAt(0, 2));
        assertEquals("10.00", items.TF_Tax.getText());
    }

    @Test
    void itemByPartyListsThePartysLinesAndOpensTheSale() throws Exception {
        // Narrowing A's lines to RAVI TRADERS leaves only sale1: 2 A at 236.00, with 36.00 of that
        // as tax.
        Itemwise_By_Party form = open(new Itemwise_By_Party(itemA, ravi, "SALE", 0, 0, "IA01 ITEM"));
        assertEquals(1, form.jTable1.getRowCount());
        assertEquals(String.valueOf(sale1), form.jTable1.getValueAt(0, 1).toString());
        assertEquals("236.00", form.jTable1.getValueAt(0, 10));
        assertEquals("236.00", form.TF_Total_Amount.getText());
        assertEquals("36.00", form.TF_Tax.getText());
        assertTrue(pages("001_Itemwise_By_Item_By_Party", form.jTable1) > 0);
        Sale opened = enter(form, form.jTable1, 0, Sale.class);
        waitFor(() -> pos(opened).getMaster().getId() == sale1);
    }

    @Test
    void ageingPutsSalesInTheirBuckets() throws Exception {
        long c = item("IC01", 10, 1, 0, 50);
        long old = save(sale(), null, new double[]{c, 3});
        // This is one day past the start of the fiscal year. The assumption skips the test unless
        // that day is more than 121 days (121 × 86400000 ms) ago, so the backdated sale is old
        // enough to land under L_Day120A.
        long when = new globals.DateSetter().getFirstMillisOfFiscalYear() + 86400000L;
        org.junit.jupiter.api.Assumptions.assumeTrue(System.currentTimeMillis() - when > 121L * 86400000L);
        // The date is changed on both the lines and the master, because each table keeps its own
        // date column.
        new DbUpdater().setQuery("UPDATE INV_VOUCHER SET LONGDATE = ? WHERE MASTER_ID = ?").bindParam(when).bindParam(old).executeRow();
        new DbUpdater().setQuery("UPDATE INV_VOUCHER_MASTER SET LONG_DATE = ? WHERE ID = ?").bindParam(when).bindParam(old).executeRow();

        Sale_Item_Agewise form = open(new Sale_Item_Agewise());
        // Today's sales total 236 + (118 + 210) = 564 under L_Day30. The 3 units of IC01 make the
        // 30.00 under L_Day120A.
        assertEquals(3, form.jTable1.getRowCount());
        assertEquals("3", form.L_Total_Item.getText());
        assertEquals("564.00", form.L_Day30.getText());
        assertEquals("30.00", form.L_Day120A.getText());
        // Reloading by date must keep the same 30-day total.
        form.utils.Load_by_Date();
        assertEquals("564.00", form.L_Day30.getText());
        assertTrue(pages("002_Sale_Item_Ageing", form.jTable1) > 0);
    }

    @Test
    void serialNumbersShowWhereTheyWentOut() {
        Item_SlNos form = open(new Item_SlNos());
        assertEquals(1, form.jTable1.getRowCount());
        assertEquals("SN-77", form.jTable1.getValueAt(0, 2));
        assertEquals("", form.jTable1.getValueAt(0, 3));
        assertEquals("SALE", form.jTable1.getValueAt(0, 7));
        assertEquals(sale2No, form.jTable1.getValueAt(0, 8));
    }

    @Test
    void itemTableShowsTheVouchersLinesAndTotals() {
        // Built from sale2's id alone, with its controls read through field(). Two lines: taxable
        // 100 + 200 = 300, tax 18 + 10 = 28.
        pos.ui.globalActions.ItemTable form = new pos.ui.globalActions.ItemTable(sale2);
        assertEquals(2, ((JTable) field(form, "jTable1")).getRowCount());
        assertEquals("300.00", ((javax.swing.JLabel) field(form, "L_Taxable")).getText());
        assertEquals("28.00", ((javax.swing.JLabel) field(form, "L_Tax")).getText());
    }
}
