/*
 * Shows one ledger's purchases month by month in a Swing internal frame, with one table row for
 * each financial-year month from FYMonths. Callers wire it up in order: the constructor, both
 * setUI overloads, setupTable, setLedger, then populateTable. populateTable adds placeholder rows.
 * setTotalInvoice then overwrites each row with that month's sums from Purchase_Sum, and LoadTotal
 * reads the cells back to fill the footer labels and the total fields. mList holds each month's
 * date range by row index and is shared with the Enter key handler, and print reads the totals
 * left by LoadTotal.
 */
package px.peasx.v20.pos.purchase.utils;

import accounts.db.ledger.LedgerLoader;
import accounts.models.Ledgers;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.FYMonths;

import java.awt.event.InputEvent;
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
import px.peasx.posdb.purchase.Purchase_Sum;
import px.peasx.v20.pos.purchase.ui.Purchase_Party_Detail;

import uiAction.table.OnTableKey;
import uiAction.table.TableKeysAction;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Purchase_Party_Monthly {

    // reference
    JTable table;
    /**
     * Cast from the table's model in setupTable, so the table must use a DefaultTableModel;
     * populateTable appends rows through it.
     */
    DefaultTableModel mdl;

    public Utils__Purchase_Party_Monthly(JInternalFrame frame) {
        this.frame = frame;
    }

    public void addShortCuts() {

        TableKeysAction tKey = new TableKeysAction(table);
        // Enter opens the party detail window for the current ledger, limited to the selected
        // month's from and to dates.
        tKey.runOnKey(KeyEvent.VK_ENTER, new OnTableKey() {
            @Override
            public void run() {
                // The table row index is used directly as the mList index, which relies on the
                // rows staying in the order populateTable added them.
                int row = table.getSelectedRow();
                long f = mList.get(row).getDatFrom();
                long t = mList.get(row).getDatTo();
                new WindowOpener(frame).Open(new Purchase_Party_Detail(ledger.getId(), f, t));
            }
        });
        tKey.runOnKey(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK, new OnTableKey() {
            @Override
            public void run() {
                int row = table.getSelectedRow();
                mList.get(row).getDatFrom();
                mList.get(row).getDatTo();
            }
        });
        // The Ctrl+P and Ctrl+E bindings apply to the whole frame, not only to the table, so they
        // work wherever focus is.
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setCtrlP(() -> print());
        actions.setCtrlE(() -> exportToXL());

    }

    /**
     * Columns 0 and 1 (serial number and month) keep their default alignment; the counts are
     * centred and the money columns right-aligned. Requires setUI to have run only later, but ts
     * must exist before populateTable calls ClearRows.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.mdl = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);

        ts.changeHeader();
        ts.ClearRows();
        ts.cellAlign(COL_INVOICE_COUNT, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(COL_ITEM_TOTAL, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_MRP_TOTAL, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_DISCOUNT, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_TAX, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_EXT_CHARGE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_ADJUSTMENT, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_G_TOTAL, TableStyle.CELL_ALIGN_RIGHT);
        ts.autoResize();
    }

    /**
     * Loads the ledger fresh by id rather than using the held object, so the balance shown is
     * current. Needs setLedger and setUI(tfLedgerName, L_Balance) first; the text is the formatted
     * balance followed by the credit or debit marker.
     */
    public void loadLedgerBalance() {
        Ledgers lezr = new LedgerLoader().getLedger(ledger.getId());
        L_Balance.setText((df.format(lezr.getBalance()) + " " + lezr.getCrdr()));
    }

    public void populateTable() {
        ts.ClearRows();
        // A new month list on every call, so rows and date ranges are rebuilt together and stay
        // aligned by index.
        mList = new FYMonths().getMonths();

        int count = 1;
        for (FYMonths.FYDates fyDat : mList) {

            // Every numeric cell starts as "0.00" (the count column included) so the table is
            // complete before the per-month queries fill it.
            mdl.addRow(new Object[] {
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
                    "0.00"
            });
            count++;
        }

        // grab focus and select 1st row
        table.grabFocus();
        table.setRowSelectionAllowed(true);
        // If getMonths returns no months, this throws IllegalArgumentException because row 0 does
        // not exist.
        table.setRowSelectionInterval(0, 0);

        // close glass pane
        if (frame.getGlassPane().isVisible()) {
            frame.getGlassPane().setVisible(false);
        }

        // Order matters: LoadTotal sums whatever text is in the cells, so the monthly values must
        // be written first.
        setTotalInvoice();
        LoadTotal();
    }

    /**
     * Rebuilds the totals from the displayed text, so they match what the user sees. For example,
     * invoice counts of 2, 0 and 5 give invoice = 7 and the label shows "7". Only five money
     * labels are set; item total, extra charge and adjustment are summed into fields but not
     * displayed.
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

            // A cell that is not a plain number makes parseInt or the BigDecimal constructor
            // throw, which stops the sum partway through.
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

        l_InvoiceCount.setText(invoice + "");

        l_BilledAmount.setText(df.format(billed));
        l_Discount.setText(df.format(discount));
        l_TaxTotal.setText(df.format(tax));
        L_MRP_Total.setText(df.format(mrpTotal));
        l_GrandTotal.setText(df.format(grandTotal));
    }

    /**
     * Runs one query for each month on the calling thread, using the current ledger's id, so
     * setLedger must have run.
     */
    public void setTotalInvoice() {

        for (int i = 0; i < mList.size(); i++) {

            long first = mList.get(i).getDatFrom();
            long last = mList.get(i).getDatTo();

            Purchase_Sum sum = new Purchase_Sum();
            InvVoucherMaster master = sum.getbyDate(ledger.getId(), first, last);

            table.setValueAt(String.valueOf(master.getInvoiceCount()), i, COL_INVOICE_COUNT);
            // Values go through df before storage, so each money cell holds text with exactly two
            // decimals, e.g. 1234.5 becomes "1234.50".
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

    public void setUI(JLabel l_InvoiceCount, JLabel L_MRP_Total, JLabel l_GrandTotal, JLabel l_Discount,
            JLabel l_BilledAmount, JLabel l_TaxTotal) {
        this.l_InvoiceCount = l_InvoiceCount;
        this.L_MRP_Total = L_MRP_Total;
        this.l_GrandTotal = l_GrandTotal;
        this.l_Discount = l_Discount;
        this.l_BilledAmount = l_BilledAmount;
        this.l_TaxTotal = l_TaxTotal;
    }

    public void setUI(JTextField tfLedgerName, JLabel L_Balance) {
        this.tfLedgerName = tfLedgerName;
        this.L_Balance = L_Balance;
    }

    /**
     * Reads invoice and billed from the last LoadTotal; before populateTable has run, billed is
     * null and this fails.
     */
    public void print() {

        Map<String, String> map = new HashMap<String, String>();
        map.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        map.put("ADDRESS", CompanyData.getCompany().getAddress());
        map.put("T_INVOICE", String.valueOf(invoice));
        map.put("T_BILLED", df.format(billed.doubleValue()));

        // Maps each of the 11 column headers to a report field name, COLUMN_0 to COLUMN_10, by
        // position.
        for (int col = 0; col < 11; col++) {
            map.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_monthly_summary.jasper";
        Print_JTable PT = new Print_JTable("SALES SUMMARY", fileName, map, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    public void exportToXL() {

        String[] header = { "SL NO.", "MONTH-YEAR", "INVOICE", "ITEM TOTAL", "MRP TOTAL", "BILLED", "DISCOUNT", "TAX",
                "EXT CHARGE", "ADJUSTMENT", "GRAND TOTAL" };

        // Kept parallel to header: the column at each position is exported under the header at
        // that position.
        int[] columns = { 0, 1, COL_INVOICE_COUNT, COL_ITEM_TOTAL, COL_MRP_TOTAL, COL_BILLED, COL_DISCOUNT,
                COL_TAX, COL_EXT_CHARGE, COL_ADJUSTMENT, COL_G_TOTAL };
        new WindowOpener(frame).OpenDown(new Table_XLSExport(table, header, columns));

    }

    /**
     * Writes to tfLedgerName, so setUI(tfLedgerName, L_Balance) must be called before this.
     */
    public void setLedger(Ledgers ledger) {
        this.ledger = ledger;
        tfLedgerName.setText(ledger.getLedgerName());
    }

    // dependencies
    DecimalFormat df = new DecimalFormat("0.00");
    List<FYMonths.FYDates> mList;
    final String MONTH_YEAR = "MMM yyyy";
    TableStyle ts;
    JInternalFrame frame;
    JLabel l_InvoiceCount, L_MRP_Total, l_GrandTotal;
    JLabel l_Discount;
    JLabel l_BilledAmount;
    JLabel l_TaxTotal;
    JTextField tfLedgerName;
    JLabel L_Balance;
    // total
    int invoice;
    /**
     * Filled by LoadTotal and reset to zero at its start on each call.
     */
    BigDecimal itemTotal, mrpTotal, billed, discount, tax, extCharge, adjustment, grandTotal;

    Ledgers ledger;
    // cols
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
