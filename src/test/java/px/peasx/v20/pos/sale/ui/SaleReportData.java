package px.peasx.v20.pos.sale.ui;

import static px.peasx.v20.pos.entr.VoucherFixture.*;

import app.db.query.DbUpdater;

import java.io.File;
import java.io.FileInputStream;
import java.time.LocalDate;
import java.time.ZoneId;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import net.sf.jasperreports.swing.JRViewer;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;

import app.utils.files.Table_XLSExport;
import printPreview.Print_JTable;
import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.entr.ui.Sale_Order;
import px.peasx.v20.pos.entr.ui.Sale_Return;

/**
 * Vouchers for the sale-side report tests, saved through the screens: item A (100 + 18% tax), two
 * customers; on day1 sales ASHA A x2 (236) and BINA A x1 (118); on day2 a sale ASHA A x1 (118), a
 * sale return ASHA A x1 (118) and a sale order BINA A x3 (354). Both days are in this month.
 * Also checks of the print and export windows a report opens.
 */
public class SaleReportData {

    public static long stockA, itemA, asha, bina, sale1, sale2, sale3, saleReturn, saleOrder;
    public static LocalDate day1, day2;

    public static void make(String db) throws Exception {
        app.TestDb.use(db);
        stockA = item("RA01", 100, 4, 18, 50);
        // The inventory item behind stock row stockA.
        itemA = count("SELECT ITEM_ID AS ID FROM VIEW_INVENTORY WHERE ID = ?", stockA);
        asha = party("ASHA STORES", 26);
        bina = party("BINA MART", 26);
        day1 = LocalDate.now();
        // The day before day1, or the day after when day1 is the 1st, so both days stay in the
        // same month.
        day2 = day1.getDayOfMonth() == 1 ? day1.plusDays(1) : day1.minusDays(1);
        sale1 = on(day1, save(new Sale(), "ASHA STORES", new double[]{stockA, 2}));
        sale2 = on(day1, save(new Sale(), "BINA MART", new double[]{stockA, 1}));
        sale3 = on(day2, save(new Sale(), "ASHA STORES", new double[]{stockA, 1}));
        saleReturn = on(day2, save(new Sale_Return(), "ASHA STORES", new double[]{stockA, 1}));
        saleOrder = on(day2, save(new Sale_Order(), "BINA MART", new double[]{stockA, 3}));
    }

    static long on(LocalDate day, long id) {
        // Noon, half a day from either midnight, so the voucher stays on its day and inside from()
        // and to().
        long t = millis(day) + 12 * 3600_000L;
        // The master and its lines get the same time, so reports that read either table agree.
        new DbUpdater().setQuery("UPDATE INV_VOUCHER_MASTER SET LONG_DATE = ? WHERE ID = ?").bindParam(t).bindParam(id).executeRow();
        new DbUpdater().setQuery("UPDATE INV_VOUCHER SET LONGDATE = ? WHERE MASTER_ID = ?").bindParam(t).bindParam(id).executeRow();
        return id;
    }

    public static long millis(LocalDate day) {
        // Local midnight in the system time zone.
        return day.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** Start of the earlier day. */
    public static long from() {
        return millis(day1.isBefore(day2) ? day1 : day2);
    }

    /** Noon of the later day. */
    public static long to() {
        // This is exactly the vouchers' noon time, so the range end has to count as included.
        return millis(day1.isBefore(day2) ? day2 : day1) + 12 * 3600_000L;
    }

    /** Ctrl+P opened a print preview filled from the design. */
    public static void printed(JInternalFrame form) {
        key(form, java.awt.event.KeyEvent.VK_P, java.awt.event.InputEvent.CTRL_DOWN_MASK);
        Print_JTable p = opened(form, Print_JTable.class);
        // The preview must show the filled report as its first component; anything else fails with
        // that component's text.
        if (!(p.getContentPane().getComponent(0) instanceof JRViewer)) {
            throw new AssertionError(p.getContentPane().getComponent(0).toString());
        }
        p.dispose();
    }

    /** Ctrl+E opened the export window; it writes the .xls, returned as its first sheet. */
    public static Sheet exported(JInternalFrame form) throws Exception {
        key(form, java.awt.event.KeyEvent.VK_E, java.awt.event.InputEvent.CTRL_DOWN_MASK);
        Table_XLSExport x = opened(form, Table_XLSExport.class);
        // The export window writes into this temporary file, which is then read back.
        File file = File.createTempFile("report", ".xls");
        ((JTextField) field(x, "tfFile")).setText(file.getPath());
        ((JButton) field(x, "btnExport")).doClick();
        try (FileInputStream in = new FileInputStream(file)) {
            // HSSF reads the binary .xls format that the export writes.
            return new HSSFWorkbook(in).getSheetAt(0);
        }
    }
}
