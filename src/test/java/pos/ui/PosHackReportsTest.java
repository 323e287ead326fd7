/*
 * Seeds two items, four parties and three vouchers per group in setUp, then opens each report over
 * the FROM to TO window and compares its rows and totals with sums computed from the saved
 * vouchers. Helpers drive the windows without a real keyboard: actions run straight from action
 * maps, the party search gets key events sent to its listeners, and each child window a key opens
 * is found on the desktop, then disposed and removed.
 */
package pos.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import app.db.query.DbUpdater;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import net.sf.jasperreports.swing.JRViewer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import accounts.v2.account.ledger.ui.Ledger_Statement;
import pos.parts.common.VchTypeLedger_Search;
import printPreview.Print_JTable;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.ui.*;

/**
 * The pos.hack party, item and order reports on vouchers of each group saved through their screens:
 * for two parties, party ONE has a voucher on another day (DAY) and one today, party TWO one today.
 */
@Timeout(600)
class PosHackReportsTest {

    /**
     * Two decimals with no grouping, the form the report totals are compared in.
     */
    static final DecimalFormat DF = new DecimalFormat("0.00");
    /**
     * A and B are stock ids from item; DAY is the date of each group's first voucher; FROM and TO
     * bound the window the reports are loaded over.
     */
    static long A, B, DAY, FROM, TO;
    /**
     * Group name to {v1, v2, v3}, the ids of that group's three vouchers in save order.
     */
    static Map<String, long[]> V = new HashMap<>();

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("posHackReports");
        A = item("HA01", 100, 4, 18, 100);
        B = item("HB01", 50, 2, 5, 100);
        // HC parties are used for the sale-side groups below and HS parties for the purchase-side
        // ones.
        party("HC ONE", 26);
        party("HC TWO", 26);
        party("HS ONE", 25);
        party("HS TWO", 25);
        Calendar c = Calendar.getInstance();
        // DAY is yesterday, or tomorrow on the first of a month, so it stays in the current month;
        // on the 1st, yesterday would put v1 in last month and Purchase_Monthly would count 2, not
        // 3.
        c.add(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) == 1 ? 1 : -1);
        DAY = c.getTimeInMillis();
        // A day of slack on both sides of DAY and now, so every voucher lies inside FROM to TO
        // whichever way DAY falls.
        FROM = Math.min(DAY, System.currentTimeMillis()) - 86400000L;
        TO = Math.max(DAY, System.currentTimeMillis()) + 86400000L;
        vouchers("CHALLAN", Challan::new, "HC", 1);
        vouchers("PROFORMA", Proforma::new, "HC", 1);
        vouchers("SALE", Sale::new, "HC", 1);
        // Orders start with 5 of A, so party ONE orders 5 + 2 = 7 of A, the ordered figure the
        // order statements check.
        vouchers("SALE ORDER", Sale_Order::new, "HC", 5);
        vouchers("SALE RETURN", Sale_Return::new, "HC", 1);
        vouchers("PURCHASE", Purchase::new, "HS", 1);
        vouchers("PURCHASE ESTIMATE", Purchase_Estimate::new, "HS", 1);
        vouchers("PURCHASE ORDER", Purchase_Order::new, "HS", 5);
    }

    /** ONE: {A, qnty} on DAY and {A 2, B 1} today; TWO: {B 2} today. */
    static void vouchers(String group, Supplier<JInternalFrame> screen, String party, double qnty) {
        long v1 = save(screen.get(), party + " ONE", new double[]{A, qnty});
        long v2 = save(screen.get(), party + " ONE", new double[]{A, 2}, new double[]{B, 1});
        long v3 = save(screen.get(), party + " TWO", new double[]{B, 2});
        V.put(group, new long[]{v1, v2, v3});
        for (long v : V.get(group)) {
            // dated explicitly: a new voucher screen's date picker may hold no date
            long date = v == v1 ? DAY : System.currentTimeMillis();
            new DbUpdater().setQuery("UPDATE INV_VOUCHER_MASTER SET LONG_DATE = ? WHERE ID = ?").bindParam(date).bindParam(v).executeRow();
            // The lines carry their own date column, so they are set to the same day as their
            // master.
            new DbUpdater().setQuery("UPDATE INV_VOUCHER SET LONGDATE = ? WHERE MASTER_ID = ?").bindParam(date).bindParam(v).executeRow();
        }
    }

    static String billed(long... ids) {
        double t = 0;
        for (long id : ids) {
            // Amounts come from the stored masters, so the expected values follow whatever the
            // voucher screens saved.
            t += new Vch_Master_Loader().loadById(id).getTotalAmountBilled();
        }
        return DF.format(t);
    }

    static String grand(long... ids) {
        double t = 0;
        for (long id : ids) {
            t += new Vch_Master_Loader().loadById(id).getGrandTotal();
        }
        return DF.format(t);
    }

    /** A sum over the lines of the vouchers. */
    static String lines(String expr, long... ids) {
        // expr is pasted into SUM as it stands, and one placeholder is written per id: two ids
        // give IN (?, ?). At least one id is needed, since repeat gets ids.length − 1. The sum is
        // read through the TOTAL_AMOUNT alias so it lands in InvVoucher's total amount.
        app.db.query.DbObject<InvVoucher> db = new app.db.query.DbObject<>(InvVoucher.class).setQuery("SELECT SUM(" + expr
                + ") AS TOTAL_AMOUNT FROM INV_VOUCHER WHERE MASTER_ID IN (?" + ", ?".repeat(ids.length - 1) + ")");
        for (long id : ids) {
            db.bindParam(id);
        }
        return DF.format(db.get().getTotalAmount());
    }

    /**
     * Sets both pickers before load, so the report reads the new range; returns the same frame for
     * chaining.
     */
    static <T extends ReportFrame> T range(T f, long from, long to) {
        f.dateFrom.setDate(new Date(from));
        f.dateTo.setDate(new Date(to));
        f.load();
        return f;
    }

    /** Picks the party in the form's F3 search, as typing its name and Enter do. */
    static void pick(JInternalFrame f, String name) {
        VchTypeLedger_Search s = (VchTypeLedger_Search) f.getGlassPane();
        // The party search is expected to be showing as the frame's glass pane.
        assertTrue(s.isVisible());
        s.getTF_Search().setText(name);
        // A letter release first, as typing does, then Enter to take the match; the events go
        // straight to the field's key listeners rather than through the event queue.
        for (int key : new int[]{KeyEvent.VK_E, KeyEvent.VK_ENTER}) {
            KeyEvent e = new KeyEvent(s.getTF_Search(), KeyEvent.KEY_RELEASED, 0, 0, key, KeyEvent.CHAR_UNDEFINED);
            for (KeyListener l : s.getTF_Search().getKeyListeners()) {
                l.keyReleased(e);
            }
        }
    }

    /** Runs the key's action of the table (row selected) or of the frame. */
    static void key(JComponent c, int row, String name) {
        if (c instanceof JTable) {
            ((JTable) c).setRowSelectionInterval(row, row);
        }
        // Runs the action directly, skipping key bindings; a name missing from the map fails with
        // a NullPointerException.
        c.getActionMap().get(name).actionPerformed(new ActionEvent(c, 0, name));
    }

    /** The window of the class the last key opened on the form's desktop; closes it. */
    static <T> T opened(JInternalFrame f, Class<T> cls) {
        // The first frame of the class is taken; disposing and removing it keeps it from matching
        // a later lookup for the same class.
        for (JInternalFrame w : f.getDesktopPane().getAllFrames()) {
            if (cls.isInstance(w)) {
                w.dispose();
                f.getDesktopPane().remove(w);
                return cls.cast(w);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " opened");
    }

    static void printed(JInternalFrame f) {
        // Row 0 is passed but not used, since a frame isn't a JTable.
        key(f, 0, "CTRL_P");
        // The preview's first component must be a JRViewer, showing that the print design loaded.
        assertTrue(opened(f, Print_JTable.class).getContentPane().getComponent(0) instanceof JRViewer);
    }

    @Test
    void partySummariesTotalEachPartyOpenItsVouchersAndShowZerosOnAnEmptyRange() {
        Object[][] cases = {
            {new pos.ui.challan.Party_Summery(), "CHALLAN", pos.ui.challan.Partywise.class},
            {new pos.ui.proforma.Party_Summery(), "PROFORMA", pos.ui.proforma.Partywise.class},
            {new pos.ui.purchase.Party_Summery(), "PURCHASE", px.peasx.v20.pos.purchase.ui.Purchase_Party_Detail.class},
            {new pos.ui.purchase_estimate.Party_Summery(), "PURCHASE ESTIMATE", pos.ui.purchase_estimate.Partywise.class},
            {new pos.ui.purchase_order.Party_Summery(), "PURCHASE ORDER", pos.ui.purchase_order.Partywise.class},
            {new pos.ui.sale_order.Party_Summery(), "SALE ORDER", pos.ui.sale_order.Partywise.class},
            {new pos.ui.sale_return.Party_Summery(), "SALE RETURN", px.peasx.v20.pos.salertrn.ui.SR_Partywise.class}};
        for (Object[] c : cases) {
            long[] v = V.get(c[1]);
            PartyFrame f = range(open((PartyFrame) c[0]), FROM, TO);
            JTable t = f.jTable1;
            // Rows are ONE and TWO; the group name labels a failure.
            assertEquals(2, t.getRowCount(), (String) c[1]);
            // Row 0 is party ONE with its two vouchers, so its amounts are v1 + v2, while the text
            // fields total all three.
            assertEquals("2", t.getValueAt(0, 4));
            assertEquals(billed(v[0], v[1]), t.getValueAt(0, 5));
            assertEquals(grand(v[0], v[1]), t.getValueAt(0, 10));
            assertEquals(billed(v), f.TF_BillAmount.getText());
            assertEquals(grand(v), f.TF_GrandTotal.getText());
            key(t, 0, "ENTER");
            JInternalFrame partywise = opened(f, (Class<? extends JInternalFrame>) c[2]);
            // Only partywise windows that are PartyFrames have their rows and total checked; the
            // others only have to open.
            if (partywise instanceof PartyFrame) {
                assertEquals(2, ((PartyFrame) partywise).jTable1.getRowCount());
                assertEquals(grand(v[0], v[1]), ((PartyFrame) partywise).TF_GrandTotal.getText());
            }
            key(t, 0, "L");
            opened(f, Ledger_Statement.class);
            printed(f);
            // 0 to 1000 ms after the epoch holds no voucher, so the table empties and the totals
            // read zero.
            range(f, 0, 1000);
            assertEquals(0, t.getRowCount());
            assertEquals("0.00", f.TF_GrandTotal.getText());
            assertEquals("0", f.L_Invoice.getText());
        }
    }

    @Test
    void partywiseFromTheMenuListsThePickedPartysVouchers() {
        Object[][] cases = {
            {new pos.ui.challan.Partywise(), "CHALLAN", "HC ONE", Challan.class},
            {new pos.ui.proforma.Partywise(), "PROFORMA", "HC ONE", Proforma.class},
            {new pos.ui.purchase_estimate.Partywise(), "PURCHASE ESTIMATE", "HS ONE", Purchase_Estimate.class},
            {new pos.ui.purchase_order.Partywise(), "PURCHASE ORDER", "HS ONE", Purchase_Order.class},
            {new pos.ui.sale_order.Partywise(), "SALE ORDER", "HC ONE", Sale_Order.class},
            {new pos.ui.sale_return.Partywise(), "SALE RETURN", "HC ONE", Sale_Return.class}};
        for (Object[] c : cases) {
            long[] v = V.get(c[1]);
            PartyFrame f = range(open((PartyFrame) c[0]), FROM, TO);
            // Picking the party loads its two vouchers and puts its name at the end of the title.
            pick(f, (String) c[2]);
            assertEquals(2, f.jTable1.getRowCount(), (String) c[1]);
            assertEquals(billed(v[0], v[1]), f.TF_BillAmount.getText());
            assertEquals(grand(v[0], v[1]), f.TF_GrandTotal.getText());
            assertTrue(f.getTitle().endsWith(c[2] + ""));
            // Enter on row 1 opens that voucher in its entry screen.
            key(f.jTable1, 1, "ENTER");
            opened(f, (Class<?>) c[3]);
            printed(f);
        }
    }

    @Test
    void datewiseListsTotalsAndSearches() {
        Object[][] cases = {
            {new pos.ui.proforma.Datewise(), "PROFORMA", Proforma.class},
            {new pos.ui.purchase_estimate.Datewise(), "PURCHASE ESTIMATE", Purchase_Estimate.class}};
        for (Object[] c : cases) {
            long[] v = V.get(c[1]);
            ReportFrame f = range(open((ReportFrame) c[0]), FROM, TO);
            // One row per voucher: all three lie in range.
            assertEquals(3, f.jTable1.getRowCount());
            assertEquals(billed(v), ((JTextField) field(f, "TF_ItemTotal")).getText());
            assertEquals(grand(v), ((JTextField) field(f, "TF_GrandTotal")).getText());
            key(f.jTable1, 0, "ENTER");
            opened(f, (Class<?>) c[2]);
            key(f, 0, "CTRL_T");
            opened(f, px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice.class);
            printed(f);
            // Searching TWO keeps only v3, and the grand total follows the filter.
            f.TF_Search.setText("TWO");
            f.TF_Search.postActionEvent();
            assertEquals(1, f.jTable1.getRowCount());
            assertEquals(grand(v[2]), ((JTextField) field(f, "TF_GrandTotal")).getText());
        }
    }

    @Test
    void itemsOfAPartyLineByLineAndPerItem() {
        Object[][] cases = {{"PURCHASE", "HS ONE", Purchase.class, new pos.ui.purchase.Item_List_ByParty(),
            new pos.ui.purchase.Item_Summary_ByParty()}, {"SALE", "HC ONE", Sale.class,
            new pos.ui.sale.Item_List_ByParty(), new pos.ui.sale.Item_Summary_ByParty()}};
        for (Object[] c : cases) {
            long[] v = V.get(c[0]);
            ReportFrame list = open((ReportFrame) c[3]);
            range(list, FROM, TO);
            pick(list, (String) c[1]);
            JTable t = list.jTable1;
            // Party ONE's vouchers have three lines: A in v1, then A and B in v2.
            assertEquals(3, t.getRowCount());
            assertEquals("HA01 ITEM", t.getValueAt(0, 2));
            // Row 1's item column is expected blank for purchases but repeats the name for sales.
            assertEquals(c[0].equals("PURCHASE") ? "" : "HA01 ITEM", t.getValueAt(1, 2));
            assertEquals(lines("BILLED_AMOUNT", v[0], v[1]), ((JLabel) field(list, "L_Billed")).getText());
            key(t, 1, "I");
            opened(list, (Class<?>) c[2]);
            printed(list);

            ReportFrame sum = open((ReportFrame) c[4]);
            range(sum, FROM, TO);
            pick(sum, (String) c[1]);
            assertEquals(2, sum.jTable1.getRowCount());
            // The per-item summary has A and B; A adds up to 1 + 2 = 3.
            assertEquals("3 NOS", sum.jTable1.getValueAt(0, 2));
            assertEquals(lines("TOTAL_AMOUNT + TAX_AMOUNT", v[0], v[1]), ((JLabel) field(sum, "L_TotalAmount")).getText());
            printed(sum);
        }
        // Only the sale summary is checked for opening the item-by-party window on Enter.
        ReportFrame sale = range(open(new pos.ui.sale.Item_Summary_ByParty()), FROM, TO);
        pick(sale, "HC ONE");
        key(sale.jTable1, 0, "ENTER");
        opened(sale, pos.ui.items.Itemwise_By_Party.class);
    }

    @Test
    void orderStatementsShowOrderedFulfilledAndBalance() {
        // The purchase statement's action is named STR_ENTER and the sale one's ENTER; both open
        // Stock_IO.
        Object[][] cases = {
            {new pos.ui.purchase_order.Item_Statement(), new pos.ui.purchase_order.Item_Statement_Summary(), "HS ONE", "STR_ENTER"},
            {new pos.ui.sale_order.Item_Statement(), new pos.ui.sale_order.Item_Statement_Summary(), "HC ONE", "ENTER"}};
        for (Object[] c : cases) {
            ReportFrame party = range(open((ReportFrame) c[0]), FROM, TO);
            pick(party, (String) c[2]);
            JTable t = party.jTable1;
            assertEquals(2, t.getRowCount());
            assertEquals("7 NOS", t.getValueAt(0, 5));
            assertEquals("3 NOS", t.getValueAt(0, 6));
            // Balance is ordered minus fulfilled: 7 − 3 = 4.
            assertEquals("4 NOS", t.getValueAt(0, 7));
            // B's balance cell is expected blank: ONE ordered 1 and has 1 on its other voucher.
            assertEquals("", t.getValueAt(1, 7));
            key(t, 0, (String) c[3]);
            opened(party, px.peasx.v20.inv.stock.reports.Stock_IO.class);
            printed(party);

            ReportFrame all = range(open((ReportFrame) c[1]), FROM, TO);
            // Across parties, A has ONE's 7, and B has ONE's 1 plus TWO's 2 = 3; TWO ordered no A.
            assertEquals("7 NOS", all.jTable1.getValueAt(0, 5));
            assertEquals("3 NOS", all.jTable1.getValueAt(1, 5));
            assertEquals("", all.jTable1.getValueAt(1, 7));
            printed(all);
        }
    }

    @Test
    void discountItemsMonthlyAndItemwise() {
        long[] s = V.get("SALE"), p = V.get("PURCHASE");
        ReportFrame disc = range(open(new pos.ui.sale.Discount_Items()), FROM, TO);
        // Two rows are expected from the sale vouchers in range, and the billed field must equal
        // BILLED_AMOUNT summed over all sale lines.
        assertEquals(2, disc.jTable1.getRowCount());
        assertEquals(lines("BILLED_AMOUNT", s), ((JTextField) field(disc, "TF_Billed")).getText());
        printed(disc);

        // No range is set: row 12 must hold all three purchases, which DAY keeps in one month.
        ReportFrame month = open(new pos.ui.purchase.Purchase_Monthly());
        assertEquals("3", month.jTable1.getValueAt(12, 2));
        assertEquals(grand(p), month.jTable1.getValueAt(12, 9));
        key(month.jTable1, 0, "ENTER");
        opened(month, px.peasx.v20.pos.purchase.ui.Datewise.class);
        printed(month);

        // Itemwise takes A's item id; A is on v1 and v2 only, giving 2 invoices.
        ReportFrame item = open(new pos.ui.purchase.Itemwise(new app.db.query.DbObject<>(px.peasx.models.inv.ViewInventory.class)
                .setQuery("SELECT * FROM VIEW_INVENTORY WHERE ID = ?").bindParam(A).get().getItemId()));
        assertEquals(2, item.jTable1.getRowCount());
        assertEquals("2", ((JTextField) field(item, "TF_TotalInvoice")).getText());
    }
}
