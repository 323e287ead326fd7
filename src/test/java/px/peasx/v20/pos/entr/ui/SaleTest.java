/*
 * Drives the sale entry windows and their side dialogs against one test database, checking what
 * each action stores. Masters and lines are read back through Vch_Master_Loader and
 * InvVoucher_Loader, stock through stock, and the party's postings in LEDGER_ENTRIES through
 * ledger. Items A and B are created once and shared, so tests that check stock compare against the
 * value read at their own start. Tests that need a preference set it in PREFERENCES only around
 * opening the window and restore it in finally, so the change does not leak into other tests.
 */
package px.peasx.v20.pos.entr.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static px.peasx.v20.pos.entr.VoucherFixture.*;

import app.db.query.DbUpdater;

import java.awt.event.KeyEvent;
import java.io.File;
import java.math.BigDecimal;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

import net.sf.jasperreports.engine.JRPrintText;

import print.PrintParameter;
import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.vchitem.InvVoucher_Loader;
import px.peasx.v20.pos.entr.parts.Change_VchType;
import px.peasx.v20.pos.entr.parts.Glass_Reconcile;
import px.peasx.v20.pos.entr.parts.InvoiceMarge;
import px.peasx.v20.pos.entr.parts.InvoiceNumber;
import px.peasx.v20.pos.entr.parts.PrintFormat;
import px.peasx.v20.pos.entr.parts.Sale_Receipt;
import px.peasx.v20.pos.entr.parts.SchemeSetter;
import px.peasx.v20.pos.entr.parts.ShareInvoices;
import px.peasx.v20.pos.entr.parts.XtraWin_Sale;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_ItemsCalculator;
import px.peasx.v20.pos.entr.utils.POS_PrintMap;

/**
 * Each test and lifecycle method fails after 60 seconds.
 */
@Timeout(60)
class SaleTest {

    /**
     * Stock ids for the two shared items. Every test that sells them lowers their stock, so no
     * test relies on an absolute quantity.
     */
    static long A, B;

    @BeforeAll
    static void setUp() throws Exception {
        app.TestDb.use("saleTest");
        A = item("SA01", 100, 4, 18, 10);  // 100 + 18% tax
        B = item("SB01", 50, 2, 5, 10);    // 50 + 5% tax
        party("RAVI TRADERS", 26);
    }

    /**
     * Sums the DEBIT or CREDIT column, chosen by side, for RAVI TRADERS on one master. side is
     * concatenated into the SQL, so only a column name may be passed. The alias TOTAL_AMOUNT lets
     * the sum be read through InvVoucher's getTotalAmount.
     */
    static double ledger(long masterId, String side) {
        return new app.db.query.DbObject<>(InvVoucher.class)
                .setQuery("SELECT SUM(" + side + ") AS TOTAL_AMOUNT FROM LEDGER_ENTRIES WHERE MASTER_ID = ? AND LEDGER_ID = "
                        + "(SELECT ID FROM LEDGERS WHERE LEDGER_NAME = 'RAVI TRADERS')")
                .bindParam(masterId).get().getTotalAmount();
    }

    @Test
    void saleOfTwoItemsWritesRowsLowersStockAndPostsParty() {
        // Starting stock is read first because other tests sell the same items.
        double a = stock(A), b = stock(B);
        Sale sale = new Sale();
        long id = save(sale, "RAVI TRADERS", new double[]{A, 2}, new double[]{B, 4});

        InvVoucherMaster m = new Vch_Master_Loader().loadById(id);
        assertEquals("RAVI TRADERS", m.getLedgerName());
        assertEquals(446.0, m.getGrandTotal(), 0.001);     // 236 + 210
        // The tax is 2 × 18 on A plus 4 × 2.50 on B, which makes 46.
        assertEquals(46.0, m.getTaxAmount(), 0.001);
        // Voucher numbers take the form fiscal year, a slash, then the sequence.
        assertTrue(m.getVoucherNo().startsWith(conf.Application.FISCAL_YEAR + "/"));
        assertEquals(2, new InvVoucher_Loader().byMasterId(id).size());
        assertEquals("446.00", ((JLabel) field(sale, "L_GrandTotal")).getText().replace(",", ""));
        // Stock and ledger postings are waited for, rather than asserted at once, because they are
        // not yet settled when save returns.
        waitFor(() -> stock(A) == a - 2 && stock(B) == b - 4);
        // The party is debited with the full grand total, 446.
        waitFor(() -> ledger(id, "DEBIT") == 446.0);
    }

    /** The Enter that moved the focus from the quantity is released in the price field: it recalculates the line. */
    static void enterReleased(JTextField tf) {
        // A KEY_RELEASED event for Enter is handed straight to each listener, so no focus or event
        // queue is needed.
        KeyEvent e = new KeyEvent(tf, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_ENTER, '\n');
        for (java.awt.event.KeyListener l : tf.getKeyListeners()) {
            l.keyReleased(e);
        }
    }

    /** Lines typed in the item box as the screen opens it: pick, quantity, Enter on to the price, SAVE. */
    @Test
    void itemBoxEntersLineAfterLineAndEditsARow() {
        item("SD01", 20, 1, 0, 10);
        Sale sale = open(new Sale());
        POS_Components pos = pos(sale);
        JTextField search = (JTextField) field(sale, "TF_ItemSearch");
        Object box = field(sale, "itemEntry");
        JTextField qnty = (JTextField) field(box, "TF_Qnty");
        JTextField price = (JTextField) field(box, "TF_Price");
        String[] codes = {"SA01", "SB01", "SD01"};
        // For each code: Enter in the search loads the item into the box, the quantity is set to
        // 2, the released Enter recalculates the line, and SAVE adds it.
        for (String code : codes) {
            search.setText(code);
            press(search, KeyEvent.VK_ENTER);
            assertEquals(code, ((JTextField) field(box, "TF_ItemCode")).getText());
            qnty.setText("2");
            enterReleased(price);
            ((JButton) field(box, "Btn_Save")).doClick();
        }
        waitStored(pos, 3);
        JTable table = (JTable) field(sale, "item_table");
        assertEquals(3, table.getRowCount());

        // Enter on table row 0 loads that line back into the box. Btn_Edit then replaces it with
        // quantity 5 and keeps three lines.
        table.setRowSelectionInterval(0, 0);
        key(table, KeyEvent.VK_ENTER, 0);
        qnty.setText("5");
        enterReleased(price);
        ((JButton) field(box, "Btn_Edit")).doClick();
        waitFor(() -> new InvVoucher_Loader().byMasterId(pos.getMaster().getId()).get(0).getQntyBilledd() == 5);
        waitStored(pos, 3);
    }

    /** SAVE clicked straight after the quantity: each line is worked out for the item now in the box. */
    @Test
    void itemBoxSavedWithoutEnterPricesTheItemInTheBox() {
        Sale sale = open(new Sale());
        POS_Components pos = pos(sale);
        JTextField search = (JTextField) field(sale, "TF_ItemSearch");
        Object box = field(sale, "itemEntry");
        // No enterReleased is sent here, so the line total depends on SAVE pricing the item
        // itself.
        for (String code : new String[]{"SA01", "SB01"}) {
            search.setText(code);
            press(search, KeyEvent.VK_ENTER);
            ((JTextField) field(box, "TF_Qnty")).setText("2");
            ((JButton) field(box, "Btn_Save")).doClick();
        }
        waitStored(pos, 2);
        assertEquals(341.0, masterTotal(pos.getMaster().getId()), 0.001);     // 236 + 105
    }

    @Test
    void editAndDeleteLine() {
        double b = stock(B);
        Sale sale = new Sale();
        // The lines are A × 1 (118) and B × 2 (105).
        long id = save(sale, null, new double[]{A, 1}, new double[]{B, 2});
        POS_Components pos = pos(sale);
        pos.updateItem(line(pos, A, 3), 0);
        pos.deleteItem(1);
        waitStored(pos, 1);
        assertEquals(354.0, masterTotal(id), 0.001);
        assertEquals(3.0, new InvVoucher_Loader().byMasterId(id).get(0).getQntyBilledd(), 0.001);
        waitFor(() -> stock(B) == b);
    }

    @Test
    void reopenById() {
        long id = save(new Sale(), "RAVI TRADERS", new double[]{A, 1}, new double[]{B, 1});
        Sale edit = open(new Sale(id));
        JTable table = (JTable) field(edit, "item_table");
        waitFor(() -> table.getRowCount() == 2 && pos(edit).getMaster().getId() == id);
        waitFor(() -> ((JTextField) field(edit, "TF_LedgerName")).getText().equals("RAVI TRADERS"));
        // 118 + 52.5 = 170.5, stored as 170 after half-even rounding.
        assertEquals(170.0, pos(edit).getMaster().getGrandTotal(), 0.001);
    }

    @Test
    void changeVoucherTypeBeforeSaving() {
        // Adds a second SALE voucher type. Selecting row 1 in the chooser picks it, as the CASH
        // MEMO header and CASH SALE type confirm.
        new DbUpdater().setQuery("INSERT INTO INV_VOUCHER_TYPE (GROUP_NAME, VOUCHER_NAME, PRINT_NAME, VOUCHER_PREFIX, PARTY_LEDGER, LEDGER_ID) "
                + "VALUES ('SALE', 'CASH SALE', 'CASH MEMO', 'CM', 1, 2)").executeRow();
        Sale sale = open(new Sale());
        Change_VchType win = new Change_VchType(pos(sale), sale);
        ((JTable) field(win, "jTable1")).setRowSelectionInterval(1, 1);
        ((JButton) field(win, "btnSelect")).doClick();
        assertEquals("CASH MEMO", pos(sale).getMaster().getInvoiceHeader());
        long id = save(sale, null, new double[]{B, 1});
        InvVoucherMaster m = new Vch_Master_Loader().loadById(id);
        assertEquals("CASH SALE", m.getVchType());
        // The number ends in /1, so this type keeps its own sequence apart from the SALE vouchers
        // saved earlier.
        assertEquals(conf.Application.FISCAL_YEAR + "/1", m.getVoucherNo());
    }

    @Test
    void changeInvoiceNumberRefusesOneInUse() {
        Sale s1 = new Sale();
        long id1 = save(s1, null, new double[]{B, 1});
        Sale s2 = new Sale();
        save(s2, null, new double[]{B, 1});
        InvoiceNumber win = new InvoiceNumber(pos(s1));
        ((JTextField) field(win, "TF_VoucherNo")).setText("X-101");
        ((JButton) field(win, "btnSave")).doClick();
        // The first renumbering is accepted and stored.
        assertEquals("X-101", new Vch_Master_Loader().loadById(id1).getVoucherNo());

        InvoiceNumber win2 = new InvoiceNumber(pos(s2));
        ((JTextField) field(win2, "TF_VoucherNo")).setText("X-101");
        ((JButton) field(win2, "btnSave")).doClick();
        // The second voucher is refused the same number and shows this message.
        assertEquals("Invoice number already used.", ((JLabel) field(win2, "L_Message")).getText());
    }

    @Test
    void taxExclusiveSaleKeepsThePaiseWhenRoundingIsOff() {
        // Preference 23 set to NO turns off rounding for the sale opened next. It is restored in
        // finally even if open fails.
        new DbUpdater().setQuery("UPDATE PREFERENCES SET PREF_VALUE = 'NO' WHERE ID = 23").executeRow();
        Sale sale;
        try {
            sale = open(new Sale());
        } finally {
            new DbUpdater().setQuery("UPDATE PREFERENCES SET PREF_VALUE = 'YES' WHERE ID = 23").executeRow();
        }
        long id = save(sale, null, new double[]{B, 1});
        assertEquals(52.5, masterTotal(id), 0.001);   // 50 + 5% tax, not rounded to 52
        // With rounding off, the master records no round-off amount.
        assertEquals(0.0, pos(sale).getMaster().getRoundOff(), 0.001);
    }

    @Test
    void counterSaleAddsScannedItemsAtTheSchemePrice() {
        // The scheme prices A at 80 without tax, which is below its list price of 100.
        long scheme = new DbUpdater().setQuery("INSERT INTO INV_SCHEMES (SCHEME_NAME) VALUES ('WHOLESALE')").executeAndGetId();
        new DbUpdater().setQuery("INSERT INTO INV_SCHEME_ITEMS (SCHEME_ID, PRICING_ID, PRICE_WITH_TAX, PRICE_WITHOUT_TAX) VALUES (?, ?, 94.4, 80)")
                .bindParam(scheme).bindParam(A).executeRow();
        // Preference 25 is switched on only while CounterSale opens, then restored.
        new DbUpdater().setQuery("UPDATE PREFERENCES SET PREF_VALUE = 'YES' WHERE ID = 25").executeRow();
        CounterSale sale;
        try {
            sale = open(new CounterSale());
        } finally {
            new DbUpdater().setQuery("UPDATE PREFERENCES SET PREF_VALUE = 'NO' WHERE ID = 25").executeRow();
        }
        POS_Components pos = pos(sale);
        SchemeSetter win = new SchemeSetter(pos);
        ((JTable) field(win, "jTable1")).setRowSelectionInterval(1, 1);
        ((JButton) field(win, "btnSelect")).doClick();
        assertEquals(scheme, pos.getSchemeId());

        JTextField search = (JTextField) field(sale, "TF_ItemSearch");
        search.setText("SA01");
        press(search, KeyEvent.VK_ENTER);
        // The first scan saves the master, whose id changes from 0 once stored.
        waitFor(() -> pos.getMaster().getId() > 0);
        waitStored(pos, 1);
        search.setText("SA01");
        press(search, KeyEvent.VK_ENTER);
        // A second scan of the same item raises the existing line to quantity 2 instead of adding
        // a line.
        waitFor(() -> pos.getPosItems().getVoucher(0).getQntyBilledd() == 2);
        waitStored(pos, 1);
        InvVoucher v = new InvVoucher_Loader().byMasterId(pos.getMaster().getId()).get(0);
        // The stored price is the scheme's 80, not the item's 100.
        assertEquals(80.0, v.getPrice(), 0.001);
        assertEquals(2.0, v.getQntyBilledd(), 0.001);
    }

    @Test
    void recalculateTakesTheMasterPrice() {
        long c = item("SC01", 10, 1, 0, 10);
        Sale sale = new Sale();
        long id = save(sale, null, new double[]{c, 2});
        // The stock price changes after the sale is saved, so the saved line still holds 10.
        new DbUpdater().setQuery("UPDATE INV_STOCK SET PRICE_WITHOUT_TAX = 12 WHERE ID = ?").bindParam(c).executeRow();
        Glass_Reconcile win = new Glass_Reconcile(sale, pos(sale));
        ((javax.swing.JComboBox<?>) field(win, "box_IsInclusive")).setSelectedIndex(1);
        ((JButton) field(win, "BtnStart")).doClick();
        // After reconciling, the line takes the new master price: 2 × 12 = 24.
        waitFor(() -> masterTotal(id) == 24.0);
        assertEquals(12.0, new InvVoucher_Loader().byMasterId(id).get(0).getPrice(), 0.001);
    }

    @Test
    void receiptPostsAgainstTheParty() {
        Sale sale = new Sale();
        long id = save(sale, "RAVI TRADERS", new double[]{B, 2});
        Sale_Receipt win = new Sale_Receipt(pos(sale));
        ((JButton) field(win, "btnSave")).doClick();
        // The receipt takes the whole total, 2 × 52.5 = 105, as cash and credits the party with
        // it.
        assertEquals(105.0, new Vch_Master_Loader().loadById(id).getRcptCash(), 0.001);
        waitFor(() -> ledger(id, "CREDIT") == 105.0);
    }

    @Test
    void moreOptionsStoreOrderAndCharge() {
        Sale sale = new Sale();
        long id = save(sale, null, new double[]{B, 2});
        XtraWin_Sale win = new XtraWin_Sale(pos(sale));
        ((JTextField) field(win, "TF_OrderNo")).setText("PO-7");
        ((JTextField) field(win, "TF_OtherCharge")).setText("10");
        ((JButton) field(win, "btnSave")).doClick();
        // The other charge of 10 is added to the 105 total, giving 115.
        waitFor(() -> masterTotal(id) == 115.0);
        assertEquals("PO-7", new Vch_Master_Loader().loadById(id).getOrderNo());
    }

    @Test
    void mergeMovesTheLinesIntoTheTarget() {
        double a = stock(A);
        long src = save(new Sale(), null, new double[]{A, 1});
        long dst = save(new Sale(), null, new double[]{A, 2}, new double[]{B, 1});
        InvoiceMarge win = new InvoiceMarge(src);
        ((JTextField) field(win, "tf_Invoice2")).setText(new Vch_Master_Loader().loadById(dst).getVoucherNo());
        ((JButton) field(win, "btnChange")).doClick();
        // The source voucher is deactivated, with IS_ACTIVE set to "NO", rather than deleted.
        waitFor(() -> new Vch_Master_Loader().loadById(src).getIsActive().equals("NO"));
        waitFor(() -> masterTotal(dst) == 406.0);   // 3 x 118 + 52.5 = 406.5, rounded half-even
        // A's lines are combined into one line of 1 + 2 = 3 on the target.
        assertEquals(3.0, new InvVoucher_Loader().byMasterId(dst).get(0).getQntyBilledd(), 0.001);
        assertEquals(0, new InvVoucher_Loader().byMasterId(src).size());
        // Stock still reflects 3 units of A sold across both vouchers.
        waitFor(() -> stock(A) == a - 3);
    }

    @Test
    void mergeClickedTwiceAddsTheLinesOnce() throws Exception {
        long src = save(new Sale(), null, new double[]{B, 1});
        long dst = save(new Sale(), null, new double[]{A, 1});
        InvoiceMarge win = new InvoiceMarge(src);
        ((JTextField) field(win, "tf_Invoice2")).setText(new Vch_Master_Loader().loadById(dst).getVoucherNo());
        JButton merge = (JButton) field(win, "btnChange");
        // doClick(0) presses without a hold delay, so the two clicks fire back to back.
        merge.doClick(0);
        merge.doClick(0);
        waitFor(() -> new Vch_Master_Loader().loadById(src).getIsActive().equals("NO"));
        // Waits two seconds so that any second merge would have written its lines before they are
        // counted.
        Thread.sleep(2000);
        java.util.List<InvVoucher> lines = new InvVoucher_Loader().byMasterId(dst);
        // Two lines with 2 units in total mean the source line was added exactly once.
        assertEquals(2, lines.size());
        assertEquals(2.0, lines.stream().mapToDouble(InvVoucher::getQntyBilledd).sum(), 0.001);
    }

    @Test
    void printFillsTheInvoiceDesignAndSharesAPdf() throws Exception {
        Sale sale = new Sale();
        long id = save(sale, "RAVI TRADERS", new double[]{A, 1});
        PrintFormat format = new PrintFormat(pos(sale), "invoice");
        ((javax.swing.JList<?>) field(format, "jList1")).setSelectedValue("Voucher.jasper", false);
        ((JButton) field(format, "btnSave")).doClick();
        // Saving the format stores Voucher.jasper as the default print for "invoice".
        assertEquals("Voucher.jasper", new printDb.PrintSetup_Loader().LoadDefaultPrint("invoice").getFileName());
        // The filled first page must contain the text "Grand total: 118.00", one unit of A at 100
        // plus 18%.
        assertTrue(PrintParameter.fill("info/print/Voucher.jasper", new POS_PrintMap(id).getMap()).getPages().get(0).getElements()
                .stream().anyMatch(e -> e instanceof JRPrintText && ((JRPrintText) e).getFullText().equals("Grand total: 118.00")));

        // PdfExporter then opens the file; where the machine has no viewer it says so in a dialog,
        // which is closed here
        ShareInvoices share = new ShareInvoices(pos(sale));
        // The save blocks on whatever dialog it raises, so it runs on another thread while the
        // loop closes the dialog.
        new Thread(() -> ((JButton) field(share, "btnSave")).doClick()).start();
        waitFor(() -> {
            for (java.awt.Window w : java.awt.Window.getWindows()) {
                if (w instanceof javax.swing.JDialog && w.isShowing()) {
                    System.out.println("closing: " + ((javax.swing.JDialog) w).getContentPane().getComponent(0));
                    w.dispose();
                }
            }
            // The wait ends once the window reports its result in L_Message.
            return !((JLabel) field(share, "L_Message")).getText().isBlank();
        });
        // The PDF is written as document.pdf in the working directory.
        assertEquals("Saved: " + new File("document.pdf").getAbsolutePath(), ((JLabel) field(share, "L_Message")).getText());
    }

    @Test
    void inclusivePriceSplitsOutTheTax() {
        // true makes the calculator treat the price as including tax.
        POS_ItemsCalculator c = new POS_ItemsCalculator(true);
        c.setPrice(new BigDecimal("118"));
        c.setQntyBilled(new BigDecimal("2"));
        c.setTaxPercentage(new BigDecimal("18"));
        c.calculate();
        // The inclusive amount is 118 × 2 = 236, so the taxable value is 236 / 1.18 = 200 and the
        // tax is 36.
        assertEquals(200.0, c.getTaxableValue().doubleValue(), 0.001);
        assertEquals(36.0, c.getTaxAmount().doubleValue(), 0.001);
        assertEquals(236.0, c.getBilledAmount().doubleValue(), 0.001);
    }
}
