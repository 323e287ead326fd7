/*
 * Fills a table of purchase totals per month from FYMonths and adds a closing TOTAL row. LoadAll
 * first appends one row per month plus the total row. It then queries Purchase_Sum for each
 * month's date range, writes the counts and amounts into those rows and sums them into the shared
 * total fields. LoadTotal copies those totals into labels, so it reflects data only after LoadAll.
 * setShortcuts binds Enter on a month row to a date-wise window for that month, and binds Ctrl+P
 * and Ctrl+E to Print and exportToXL.
 */
package pos.hack.purchase;

import app.comp.db.CompanyData;
import app.utils.xtra.FYMonths;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import inventory.hack.kb.WinActions;

import printPreview.Print_JTable;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.purchase.Purchase_Sum;
import px.peasx.v20.pos.purchase.ui.Datewise;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Purchase__Monthly {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel tableModel;
    TableStyle ts;

    public Purchase__Monthly(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Column 0 is the serial number and column 1 the month. Column 2, the invoice count, is
     * centred, and columns 3 to 9, the amounts, are right-aligned, matching the COUNT to
     * GRAND_TOTAL indexes.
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
     * populateTable must run before setData, because setData writes into existing rows by index.
     * Rows are appended rather than replaced, so a second LoadAll without clearing the table adds
     * another set of rows while setData still writes into the first ones.
     */
    public void LoadAll(){
        populateTable();
        setData();
    }
    /**
     * Also stores the months in mList, which setData and the Enter shortcut index by row. Serial
     * numbers start at 1, so row 0 shows 1.
     */
    private void populateTable() {
        mList = new FYMonths().getMonths();
        DefaultTableModel mdl = (DefaultTableModel) table.getModel();
        int count = 1;
        for (FYMonths.FYDates fd : mList) {
            mdl.addRow(new Object[]{"" + (count), fd.getStrMonth()});
            count++;
        }
        // The TOTAL row lands at index mList.size(). setData and the Enter shortcut address it as
        // row 12, which holds when FYMonths returns twelve months.
        mdl.addRow(new Object[]{"", "TOTAL"});
    }

    /**
     * Shows the total fields as the last setData left them. Before any LoadAll they hold their
     * initial zeros, shown as 0.00, and invoice shows 0.
     */
    public void LoadTotal(JLabel L_Invoice, JLabel L_Billed, JLabel L_ItemTotal, JLabel L_Tax, JLabel L_GrandTotal, JLabel L_Discount, JLabel L_Charged, JLabel L_Adjustment) {
        L_Invoice.setText("" + invoice);
        L_Billed.setText(df.format(billed.doubleValue()));
        L_ItemTotal.setText(df.format(itemTotal.doubleValue()));
        L_Tax.setText(df.format(taxAmount.doubleValue()));
        L_GrandTotal.setText(df.format(grandTotal.doubleValue()));
        L_Discount.setText(df.format(discount.doubleValue()));
        L_Charged.setText(df.format(charged.doubleValue()));
        L_Adjustment.setText(df.format(adjustment.doubleValue()));

    }

    /**
     * The totals are reset first, so a repeated run does not add onto earlier sums.
     */
    private void setData() {
        Purchase_Sum sum = new Purchase_Sum();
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
            // Runs one summary query per month. Each amount enters its total as a BigDecimal built
            // from its String.valueOf text, so the sum uses the decimal text each value prints as.
            InvVoucherMaster master = sum.getbyDate(first, last);
            invoice += master.getInvoiceCount();
            billed = billed.add(new BigDecimal(String.valueOf(master.getTotalAmountBilled())));
            itemTotal = itemTotal.add(new BigDecimal(String.valueOf(master.getItemTotal())));
            taxAmount = taxAmount.add(new BigDecimal(String.valueOf(master.getTaxAmount())));
            grandTotal = grandTotal.add(new BigDecimal(String.valueOf(master.getGrandTotal())));
            discount = discount.add(new BigDecimal(String.valueOf(master.getDiscountAmount())));
            charged = charged.add(new BigDecimal(String.valueOf(master.getChargedAmount())));
            adjustment = adjustment.add(new BigDecimal(String.valueOf(master.getAdjustment())));

            // Month i of mList is written into table row i, which relies on populateTable having
            // added rows in the same order.
            table.setValueAt(String.valueOf(master.getInvoiceCount()), i, COUNT);
            table.setValueAt(df.format(master.getTotalAmountBilled()), i, BILLED);
            table.setValueAt(df.format(master.getDiscountAmount()), i, DISCOUNT);
            table.setValueAt(df.format(master.getChargedAmount()), i, CHARGED);
            table.setValueAt(df.format(master.getAdjustment()), i, AJUSTMENT);
            table.setValueAt(df.format(master.getItemTotal()), i, TAXABLE);
            table.setValueAt(df.format(master.getTaxAmount()), i, TAX);
            table.setValueAt(df.format(master.getGrandTotal()), i, GRAND_TOTAL);
        }
        // Row 12 is the TOTAL row. Its blank and TOTAL labels are rewritten, then the totals are
        // formatted with df; for example, adjustments of 10 and -2.5 show as 7.50.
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

    /**
     * Builds twelve labels ending with the current month. i runs from 12 down to 1, so the offset
     * -i+1 runs from -11 to 0, oldest first.
     */
    private List<String> getMonths() {
        long now = System.currentTimeMillis();
        List<String> monthList = new ArrayList<>();
        SimpleDateFormat monthYear = new SimpleDateFormat(MONTH_YEAR);
        for (int i = 12; i > 0; i--) {
            // A fresh Calendar for each step keeps every offset relative to now rather than
            // cumulative.
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(now);
            cal.add(Calendar.MONTH, -i + 1);
            String Month = monthYear.format(cal.getTime());
            monthList.add(Month);
        }
        return monthList;
    }

    public void setShortcuts() {
        WinActions action = new WinActions(frame);
        action.setFocusOnTable(table);
        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Row 12 is the TOTAL row and has no single month range, so it opens
                        // nothing. Other rows map to mList by the same index. With no selection,
                        // rows is -1, and mList.get throws for it.
                        int rows = table.getSelectedRow();
                        if (rows == 12) {
                            return;
                        }
                        long first = mList.get(rows).getDatFrom();
                        long last = mList.get(rows).getDatTo();
                        new WindowOpener(frame).Open(new Datewise(first, last));
                    }
                });

        new WinKeys(frame)
                .setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                });
        new WinKeys(frame)
                .setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                });
    }
    
    /**
     * Export happens only when a folder is approved. Nine headers pair by position with columns 1
     * to 9, leaving out the serial column 0, and the file name is the chosen folder plus
     * Purchased_Monthly.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = {"MONTH -YEAR", "INVOICE" ,"BILLED AMOUNT", "DISCOUNT AMOUNT", "CHARGED", "ADJUSTMENT", "TAXABLE", "TAX AMOUNT", "GRAND TOTAL"};
            int[] columns = {1, 2, 3 ,4 ,5, 6, 7, 8, 9};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Purchased_Monthly")
                    .setTable(table);
            toEx.export();
        }
    }

    /**
     * Passes no date or footer parameters, only the company, the title and the column mapping; the
     * monthly totals are in the table's own TOTAL row.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "PURCHASE MONTHLY SUMMARY");
        // Maps the header text of columns 0 to 8 to COLUMN_n names, keyed by the visible header.
        for (int col = 0; col < 9; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }
        String fileName = "info/print/001_Monthly.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    /**
     * The pattern gives two decimals with no grouping, so 250 formats as 250.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();

    /**
     * Month ranges in table row order, set by populateTable and read by setData and the Enter
     * shortcut.
     */
    List<FYMonths.FYDates> mList;
    /**
     * Pattern for getMonths: the abbreviated month name followed by the four-digit year.
     */
    static final String MONTH_YEAR = "MMM yyyy";
    
    /**
     * The initial zeros let LoadTotal show zero totals before any load, and setData resets them on
     * each run.
     */
    int invoice = 0;
    BigDecimal billed = new BigDecimal("0");
    BigDecimal itemTotal = new BigDecimal("0");
    BigDecimal taxAmount = new BigDecimal("0");
    BigDecimal grandTotal = new BigDecimal("0");
    BigDecimal discount = new BigDecimal("0");
    BigDecimal charged = new BigDecimal("0");
    BigDecimal adjustment = new BigDecimal("0");

    /**
     * Table column indexes used by setData. They follow the serial column 0 and the month column
     * 1, and they match the alignment set in setupUI.
     */
    private static final int COUNT = 2;
    private static final int BILLED = 3;
    private static final int DISCOUNT = 4;
    private static final int CHARGED = 5;
    private static final int AJUSTMENT = 6;
    private static final int TAXABLE = 7;
    private static final int TAX = 8;
    private static final int GRAND_TOTAL = 9;
}
