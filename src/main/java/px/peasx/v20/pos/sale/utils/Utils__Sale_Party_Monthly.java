/*
 * Builds a month-by-month sales summary for one ledger, with one table row for each month returned
 * by FYMonths. populateTable first adds a row of zeros for each month. setTotalInvoice then writes
 * each month's figures, got from Sale_Sum, into the cells, and LoadTotal adds up the cell text
 * into fields and footer labels. The mList field ties the table rows to month ranges: row i always
 * belongs to mList index i. Enter uses that link to open the party detail screen for the chosen
 * month. The ledger set by setLedger is used by every query, so it must be set before
 * populateTable, loadLedgerBalance or any key action.
 */
package px.peasx.v20.pos.sale.utils;

import accounts.db.ledger.LedgerLoader;
import accounts.models.Ledgers;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.FYMonths;
import app.utils.xtra.FYMonths.FYDates;

import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import printPreview.Print_JTable;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.sale.Sale_Sum;
import px.peasx.v20.pos.sale.ui.Sale_Party_Detail;

import uiAction.table.OnTableKey;
import uiAction.table.TableKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Sale_Party_Monthly {

    public Utils__Sale_Party_Monthly(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Needs setupTable for table, populateTable for mList, and setLedger for ledger, because the
     * actions read all three.
     */
    public void addShortCuts() {

        TableKeysAction tKey = new TableKeysAction(table);
        tKey.runOnKey(KeyEvent.VK_ENTER, new OnTableKey() {
            @Override
            public void run() {
                // The selected row index is used directly as an index into mList, which is valid
                // because populateTable adds the rows in mList order; the month's from and to
                // millis are passed on with the ledger id.
                int row = table.getSelectedRow();
                long f = mList.get(row).getDatFrom();
                long t = mList.get(row).getDatTo();
                new WindowOpener(frame).Open(new Sale_Party_Detail(ledger.getId(), f, t));
            }
        });

        // Ctrl+Enter reads the selected month's range but opens nothing
        tKey.runOnKey(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK, new OnTableKey() {
            @Override
            public void run() {
                int row = table.getSelectedRow();
                long f = mList.get(row).getDatFrom();
                long t = mList.get(row).getDatTo();
            }
        });

    }

    /**
     * Same setup as the detail table, except that the invoice count in column 2 is centered
     * instead of right aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        mdl = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.ClearRows();

        ts.cellAlign(COL_INVOICE_COUNT, ts.CELL_ALIGN_CENTER);
        ts.cellAlign(COL_ITEM_TOTAL, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_MRP_TOTAL, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_BILLED, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_DISCOUNT, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_TAX, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_EXT_CHARGE, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_ADJUSTMENT, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_G_TOTAL, ts.CELL_ALIGN_RIGHT);

        ts.autoResize();

    }

    public void loadLedgerBalance() {
        // The ledger is reloaded by id, so the balance is read fresh rather than taken from the
        // object given to setLedger. It is shown with two decimals followed by the getCrdr value.
        Ledgers lezr = new LedgerLoader().getLedger(ledger.getId());
        L_Balance.setText(df.format(lezr.getBalance()) + " " + lezr.getCrdr());
    }

    /**
     * The steps run in a fixed order: zero rows for each month, selection of the first row, the
     * real figures from setTotalInvoice, and finally the sums in LoadTotal, which parses the cells
     * that setTotalInvoice has just written.
     */
    public void populateTable() {

        ts.ClearRows();

        mList = new FYMonths().getMonths();

        int count = 1;
        // count gives a serial number starting at 1. The "0.00" placeholders keep every cell
        // parseable by LoadTotal, and the eleven cells match columns 0 to 10.
        for (FYDates fyDat : mList) {
            mdl.addRow(
                    new Object[]{
                        String.valueOf(count),
                        fyDat.getStrMonth(),
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00",
                        "0.00"}
            );
            count++;
        }

        table.grabFocus();
        table.setRowSelectionAllowed(true);
        // At least one month is required, because setRowSelectionInterval throws
        // IllegalArgumentException on an empty table.
        table.setRowSelectionInterval(0, 0);

        if (frame.getGlassPane().isVisible()) {
            frame.getGlassPane().setVisible(false);
        }

        setTotalInvoice();
        LoadTotal();
    }

    /**
     * Every sum is reset and rebuilt from the cell text, so calling this again never double-counts
     * and always reflects what setTotalInvoice wrote last.
     */
    public void LoadTotal() {
        invoice = 0;
        itemTotal = new BigDecimal("0");
        mrpTotal = new BigDecimal("0");
        billed = new BigDecimal("0");
        discount = new BigDecimal("0");
        tax = new BigDecimal("0");
        extCharge = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        grandTotal = new BigDecimal("0");

        for (int i = 0; i < table.getRowCount(); i++) {
            // The cells hold df output with no grouping separator, so Integer and BigDecimal parse
            // them directly; for example, "12.50" and "7.50" add up to 20.00.
            invoice += Integer.parseInt(table.getValueAt(i, COL_INVOICE_COUNT).toString());
            itemTotal = itemTotal.add(new BigDecimal(table.getValueAt(i, COL_ITEM_TOTAL).toString()));
            mrpTotal = mrpTotal.add(new BigDecimal(table.getValueAt(i, COL_MRP_TOTAL).toString()));
            billed = billed.add(new BigDecimal(table.getValueAt(i, COL_BILLED).toString()));
            discount = discount.add(new BigDecimal(table.getValueAt(i, COL_DISCOUNT).toString()));
            tax = tax.add(new BigDecimal(table.getValueAt(i, COL_TAX).toString()));
            extCharge = extCharge.add(new BigDecimal(table.getValueAt(i, COL_EXT_CHARGE).toString()));
            adjustment = adjustment.add(new BigDecimal(table.getValueAt(i, COL_ADJUSTMENT).toString()));
            grandTotal = grandTotal.add(new BigDecimal(table.getValueAt(i, COL_G_TOTAL).toString()));
        }

        // Six of the sums go to labels. print reads invoice and billed from these fields, so
        // LoadTotal must run before print.
        l_InvoiceCount.setText("" + invoice);
        l_BilledAmount.setText(df.format(billed));
        l_Discount.setText(df.format(discount));
        l_TaxTotal.setText(df.format(tax));
        L_MRP_Total.setText(df.format(mrpTotal));
        l_GrandTotal.setText(df.format(grandTotal));
    }

    /**
     * Sends one Sale_Sum query per month, using that month's from and to millis, and writes the
     * result into the row with the same index, overwriting the placeholders.
     */
    public void setTotalInvoice() {
        for (int i = 0; i < mList.size(); i++) {

            long first = mList.get(i).getDatFrom();
            long last = mList.get(i).getDatTo();
            InvVoucherMaster master = new Sale_Sum().getbyDate(ledger.getId(), first, last);

            table.setValueAt(String.valueOf(master.getInvoiceCount()), i, COL_INVOICE_COUNT);
            table.setValueAt(df.format(master.getItemTotal()), i, COL_ITEM_TOTAL);
            table.setValueAt(df.format(master.getSumOfMrpTotal()), i, COL_MRP_TOTAL);
            table.setValueAt(df.format(master.getTotalAmountBilled()), i, COL_BILLED);
            table.setValueAt(df.format(master.getTreadNCashDisc()), i, COL_DISCOUNT);
            table.setValueAt(df.format(master.getTaxAmount()), i, COL_TAX);
            table.setValueAt(df.format(master.getChargedAmount()), i, COL_EXT_CHARGE);
            table.setValueAt(df.format(master.getAdjustment()), i, COL_ADJUSTMENT);
            table.setValueAt(df.format(master.getGrandTotal()), i, COL_G_TOTAL);
        }
    }

    /**
     * Labels for the footer totals; they must be set before populateTable, because its LoadTotal
     * call writes into them.
     */
    public void setUI(JLabel l_InvoiceCount, JLabel L_MRP_Total, JLabel l_GrandTotal, JLabel l_Discount, JLabel l_BilledAmount, JLabel l_TaxTotal) {
        this.l_InvoiceCount = l_InvoiceCount;
        this.L_MRP_Total = L_MRP_Total;
        this.l_GrandTotal = l_GrandTotal;
        this.l_Discount = l_Discount;
        this.l_BilledAmount = l_BilledAmount;
        this.l_TaxTotal = l_TaxTotal;
    }

    /**
     * Must be called before setLedger, which writes the ledger name into tfLedgerName.
     */
    public void setUI(JTextField tfLedgerName, JLabel L_Balance) {
        this.tfLedgerName = tfLedgerName;
        this.L_Balance = L_Balance;
    }

    public void print() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        map.put("ADDRESS", CompanyData.getCompany().getAddress());

        map.put("T_INVOICE", String.valueOf(invoice));
        map.put("T_BILLED", df.format(billed.doubleValue()));

        // Each of the 11 column headers maps to a COLUMN_n placeholder, so the header of column 1
        // maps to "COLUMN_1".
        for (int col = 0; col < 11; col++) {
            map.put(table.getColumnName(col), "COLUMN_" + col);
        }

        final String fileName = "info/print/001_monthly_summary.jasper";
        Print_JTable PT = new Print_JTable("SALES SUMMARY", fileName, map, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    public void exportToXL() {
        String header[] = {"SL NO.", "MONTH-YEAR", "INVOICE", "ITEM TOTAL", "MRP TOTAL", "BILLED", "DISCOUNT", "TAX", "EXT CHARGE", "ADJUSTMENT", "GRAND TOTAL"};
        // Unlike the detail export, the serial number in column 0 is included here.
        int columns[] = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        new WindowOpener(frame).OpenDown(new Table_XLSExport(table, header, columns));
    }

    /**
     * Stores the ledger that every later query uses and shows its name in the text field.
     */
    public void setLedger(Ledgers ledger) {
        this.ledger = ledger;
        tfLedgerName.setText(ledger.getLedgerName());
    }

    DecimalFormat df = new DecimalFormat("0.00");
    List<FYDates> mList;
    final String MONTH_YEAR = "MMM yyyy";
    TableStyle ts;
    JInternalFrame frame;

    JTable table;
    DefaultTableModel mdl;

    JLabel l_InvoiceCount;
    JLabel L_MRP_Total;
    JLabel l_GrandTotal;
    JLabel l_Discount;
    JLabel l_BilledAmount;
    JLabel l_TaxTotal;

    JTextField tfLedgerName;
    JLabel L_Balance;

    int invoice;
    BigDecimal itemTotal;
    BigDecimal mrpTotal;
    BigDecimal billed;
    BigDecimal discount;
    BigDecimal tax;
    BigDecimal extCharge;
    BigDecimal adjustment;
    BigDecimal grandTotal;

    Ledgers ledger;

    /**
     * Column 0 holds the serial number and column 1 the month text; these indexes must match the
     * cell order in populateTable.
     */
    final int COL_INVOICE_COUNT = 2;
    final int COL_ITEM_TOTAL = 3;
    final int COL_MRP_TOTAL = 4;
    final int COL_BILLED = 5;
    final int COL_DISCOUNT = 6;
    final int COL_TAX = 7;
    final int COL_EXT_CHARGE = 8;
    final int COL_ADJUSTMENT = 9;
    final int COL_G_TOTAL = 10;

}
