/*
 * Builds a month-by-month sales summary for one fiscal year. populateTable writes one row per
 * month from FYMonths plus a TOTAL row, then setData queries Sale_Sum once per month, writes each
 * month's figures into its row and keeps running sums for the total row. LoadAll runs those steps
 * in that order, since setData fills existing rows and reads the month list that populateTable
 * sets. LoadTotal writes the sums to labels and stores itself as showTotal, so that picking a year
 * through the F3 picker calls setFY, which clears the rows, reloads and refreshes the labels.
 */
package px.peasx.v20.pos.sale.utils;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.FYMonths;

import conf.Application;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import printPreview.Print_JTable;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.sale.Sale_Sum;
import px.peasx.v20.pos.sale.ui.Datewise;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.glass.ui.FYSelectr;
import uistyle.glass.util.OnFYSelect;
import uistyle.table.style.TableStyle;

public class Utils__MonthlySummary implements OnFYSelect {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel tableModel;
    TableStyle ts;

    public Utils__MonthlySummary(JInternalFrame frame) {
        this.frame = frame;
        // Field initialisers have already run, so this replaces the default curFY with the
        // application's fiscal year before any load.
        curFY = Application.FISCAL_YEAR;
    }

    /**
     * Column 0 holds the serial number and 1 the month; 2 is the invoice count, centred, and 3 to
     * 9 are the amounts named by the constants at the end, right-aligned.
     */
    public void setupUI(JTable table) {
        this.table = table;
        tableModel = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.cellAlign(2, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }

    /**
     * Appends rows without clearing, so a second call needs ts.ClearRows() first, as setFY does.
     */
    public void LoadAll() {
        populateTable();
        setData();
    }

    private void populateTable() {
        // Insert the months of the fiscal year, then a total row
        mList = new FYMonths().getMonths(curFY);
        DefaultTableModel mdl = (DefaultTableModel) table.getModel();
        // Serial numbers start at 1; only the first two columns are filled here, and setData
        // writes the rest into the same rows.
        int count = 1;
        for (FYMonths.FYDates dates : mList) {
            mdl.addRow(new Object[]{
                "" + count,
                dates.getStrMonth()
            });
            count++;
        }
        // The TOTAL row follows the months, so with twelve months it lands at index 12, the fixed
        // row that setData and the Enter action use.
        mdl.addRow(new Object[]{"", "TOTAL"});
    }

    /**
     * Shows the sums left by the last setData; the labels show zero before any load, and are
     * shown again after each fiscal-year pick.
     */
    public void LoadTotal(JLabel L_Invoice, JLabel L_Billed, JLabel L_ItemTotal, JLabel L_Tax, JLabel L_GrandTotal, JLabel L_Discount, JLabel L_Charged, JLabel L_Adjustment) {
        // Captures these same labels so setFY can repeat this call after a year change; until
        // LoadTotal is first called, showTotal does nothing.
        showTotal = () -> LoadTotal(L_Invoice, L_Billed, L_ItemTotal, L_Tax, L_GrandTotal, L_Discount, L_Charged, L_Adjustment);
        L_Invoice.setText("" + invoice);
        L_Billed.setText(df.format(billed.doubleValue()));
        L_ItemTotal.setText(df.format(itemTotal.doubleValue()));
        L_Tax.setText(df.format(taxAmount.doubleValue()));
        L_GrandTotal.setText(df.format(grandTotal.doubleValue()));
        L_Discount.setText(df.format(discount.doubleValue()));
        L_Charged.setText(df.format(charged.doubleValue()));
        L_Adjustment.setText(df.format(adjustment.doubleValue()));
    }

    private void setData() {

        // Load monthly totals from Sale_Sum.getbyDate(start, end)
        Sale_Sum sum = new Sale_Sum();
        // Every sum restarts on each call, so a year change does not add onto the previous year's
        // figures.
        invoice = 0;
        billed = new BigDecimal("0");
        itemTotal = new BigDecimal("0");
        taxAmount = new BigDecimal("0");
        grandTotal = new BigDecimal("0");
        discount = new BigDecimal("0");
        charged = new BigDecimal("0");
        adjustment = new BigDecimal("0");

        for (int i = 0; i < mList.size(); i++) {

            long first = mList.get(i).getDatFrom();
            long last = mList.get(i).getDatTo();

            // One query per month, bounded by that month's from and to values.
            InvVoucherMaster master = sum.getbyDate(first, last);

            invoice += master.getInvoiceCount();
            // Each value goes through String.valueOf before BigDecimal, so the sum starts from its
            // printed decimal form; e.g. months billed 100.5 and 200.25 give 300.75 in the total
            // row.
            billed = billed.add(new BigDecimal(String.valueOf(master.getTotalAmountBilled())));
            itemTotal = itemTotal.add(new BigDecimal(String.valueOf(master.getItemTotal())));
            taxAmount = taxAmount.add(new BigDecimal(String.valueOf(master.getTaxAmount())));
            grandTotal = grandTotal.add(new BigDecimal(String.valueOf(master.getGrandTotal())));
            discount = discount.add(new BigDecimal(String.valueOf(master.getTreadNCashDisc())));
            charged = charged.add(new BigDecimal(String.valueOf(master.getChargedAmount())));
            adjustment = adjustment.add(new BigDecimal(String.valueOf(master.getAdjustment())));

            // row index and month index are the same
            table.setValueAt(String.valueOf(master.getInvoiceCount()), i, COUNT);
            table.setValueAt(df.format(master.getTotalAmountBilled()), i, BILLED);
            table.setValueAt(df.format(master.getTreadNCashDisc()), i, DISCOUNT);
            table.setValueAt(df.format(master.getChargedAmount()), i, CHARGED);
            table.setValueAt(df.format(master.getAdjustment()), i, AJUSTMENT);
            table.setValueAt(df.format(master.getItemTotal()), i, TAXABLE);
            table.setValueAt(df.format(master.getTaxAmount()), i, TAX);
            table.setValueAt(df.format(master.getGrandTotal()), i, GRAND_TOTAL);
        }

        // Set Total
        table.setValueAt("", 12, 0);
        table.setValueAt("TOTAL", 12, 1);
        table.setValueAt(String.valueOf(invoice), 12, COUNT);
        table.setValueAt(df.format(billed), 12, BILLED);
        table.setValueAt(df.format(discount), 12, DISCOUNT);
        table.setValueAt(df.format(charged), 12, CHARGED);
        table.setValueAt(df.format(adjustment), 12, AJUSTMENT);
        table.setValueAt(df.format(itemTotal), 12, TAXABLE);
        table.setValueAt(df.format(taxAmount), 12, TAX);
        table.setValueAt(df.format(grandTotal), 12, GRAND_TOTAL);
    }

    public void setShortcuts() {
        WinKeysAction action = new WinKeysAction(frame);
        action.setFocusOnTable(table);

        // F3 opens the fiscal-year picker; setFY reloads the table and the totals for the chosen
        // year.
        action.setF3(() -> new WindowOpener(frame).OpenDown(new FYSelectr(this)));

        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        int row = table.getSelectedRow();
                        // Row 12 is the TOTAL row and has no month range, so Enter there does
                        // nothing; any other row opens Datewise for that month's from and to
                        // values, looked up in mList by row index.
                        if (row == 12) {
                            return;
                        }

                        long first = mList.get(row).getDatFrom();
                        long last = mList.get(row).getDatTo();

                        new WindowOpener(frame).Open(new Datewise(first, last));
                    }
                });

        // Ctrl + p
        new WinKeys(frame)
                .setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                });

        // Ctrl + E
        new WinKeys(frame)
                .setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                });
    }

    public void exportToXL() {

        // Headers pair by position with columns 1 to 9, so the serial column 0 is not exported.
        String[] header = {
            "MONTH -YEAR",
            "INVOICE",
            "BILLED AMOUNT",
            "DISCOUNT AMOUNT",
            "CHARGED",
            "ADJUSTMENT",
            "TAXABLE",
            "TAX AMOUNT",
            "GRAND TOTAL"};

        int[] columns = {1, 2, 3, 4, 5, 6, 7, 8, 9};

        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).Open(export);
    }

    public void Print() {

        // Print
        Map<String, String> hm = new HashMap<>();

        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "SALE MONTHLY SUMMARY");

        // Columns 0 to GRAND_TOTAL are mapped for the template, each to its COLUMN_n key.
        for (int col = 0; col <= GRAND_TOTAL; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Monthly.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    @Override
    public void setFY(String year) {
        // Called by the FYSelectr picker opened on F3; rows are cleared before LoadAll because
        // populateTable appends, and showTotal then refreshes the labels if LoadTotal has been
        // called.
        this.curFY = year;
        ts.ClearRows();
        LoadAll();
        showTotal.run();
    }

    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    /**
     * Set by populateTable; setData and the Enter action read month bounds from it by row index,
     * so it is null until LoadAll runs.
     */
    List<FYMonths.FYDates> mList;
    /**
     * Replaced by the constructor before any load.
     */
    String curFY = "2023-24";
    Runnable showTotal = () -> {};
    static final String MONTH_YEAR = "MMM yyyy";

    /**
     * The sums start at zero, so LoadTotal before any load shows zeros.
     */
    int invoice = 0;
    BigDecimal billed = new BigDecimal("0");
    BigDecimal itemTotal = new BigDecimal("0");
    BigDecimal taxAmount = new BigDecimal("0");
    BigDecimal grandTotal = new BigDecimal("0");
    BigDecimal discount = new BigDecimal("0");
    BigDecimal charged = new BigDecimal("0");
    BigDecimal adjustment = new BigDecimal("0");

    // Columns
    private static final int COUNT = 2;
    /**
     * Column indices into the table, used by setData for both the month rows and the total row;
     * Print maps every column from 0 up to GRAND_TOTAL.
     */
    private static final int BILLED = 3;
    private static final int DISCOUNT = 4;
    private static final int CHARGED = 5;
    private static final int AJUSTMENT = 6;
    private static final int TAXABLE = 7;
    private static final int TAX = 8;
    private static final int GRAND_TOTAL = 9;
}
