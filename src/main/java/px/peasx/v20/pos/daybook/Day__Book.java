/*
 * Shows vouchers of several groups between two dates as a day book with debit and credit columns,
 * and keeps per-group counts and amounts. It also offers opening, printing and spreadsheet export.
 * setupTable and setupUI store the widgets and must run before LoadDatewise, which queries the
 * voucher list and hands it to loadTable. loadTable clears the rows, recomputes every total and
 * writes one row per voucher, so LoadTotal and Print show figures from the most recent load. The
 * list field stays in step with the model rows, which lets the Enter shortcut map a selected row
 * back to its voucher.
 */
package px.peasx.v20.pos.daybook;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.ui.Challan;
import px.peasx.v20.pos.entr.ui.Purchase;
import px.peasx.v20.pos.entr.ui.Purchase_Return;
import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.entr.ui.Sale_Return;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Day__Book {

    public Day__Book(JInternalFrame frame) {
        this.frame = frame;
    }

    JInternalFrame frame;
    JTable table;
    JTextField TF_Search;
    DefaultTableModel model;
    JXDatePicker dateFrom, dateTo;
    JLabel L_Invoice;
    TableStyle ts;

    /**
     * Column 0 carries the voucher id and is hidden from view; columns 5 and 6 are the debit and
     * credit amounts.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.ts = new TableStyle(table);

        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();

        ts.autoResize();
    }

    /**
     * Presets the range before the first load: the start picker goes to the first date of the
     * month and the end picker to today.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField TF_Search) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.TF_Search = TF_Search;

        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    /**
     * Both days are included, since the range runs from the first millisecond of the start date to
     * the last millisecond of the end date.
     */
    public void LoadDatewise() {
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        list = new Vch_Master_Loader().loadForDayBook(from, to);
        loadTable();
    }

    /**
     * Only copies the totals computed by the last loadTable call into labels, so call it after a
     * load for the figures to match the table.
     */
    public void LoadTotal(
            JLabel L_Invoice,
            JLabel L_Amount,
            JLabel L_Invoice_Sale,
            JLabel L_Amount_Sale,
            JLabel L_Invoice_Purchase,
            JLabel L_Amount_Purchase,
            JLabel L_Invoice_Challan,
            JLabel L_Amount_Challan,
            JLabel L_Invoice_Sale_Return,
            JLabel L_Amount_Sale_Return,
            JLabel L_Invoice_Purchase_Return,
            JLabel L_Amount_Purchase_Return
    ) {
        L_Invoice.setText("" + totalInvoice);
        L_Invoice_Sale.setText("" + saleInvoice);
        L_Invoice_Sale_Return.setText("" + saleReturnInvoice);
        L_Invoice_Purchase.setText("" + purchaseInvoice);
        L_Invoice_Purchase_Return.setText("" + purchaseReturnInvoice);
        L_Invoice_Challan.setText("" + challanInvoice);

        // Counts print as plain integers, while amounts go through the 0.00 pattern, so 1234.5
        // shows as 1234.50.
        L_Amount.setText(df.format(totalAmount));
        L_Amount_Sale.setText(df.format(saleAmount));
        L_Amount_Sale_Return.setText(df.format(saleReturnAmount));
        L_Amount_Purchase.setText(df.format(purchaseAmount));
        L_Amount_Purchase_Return.setText(df.format(purchaseReturnAmount));
        L_Amount_Challan.setText(df.format(challanAmount));

    }

    public void addShortCuts() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnSearch(TF_Search);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                int row = table.getSelectedRow();
                if (row < 0) {
                    return;
                }
                // the search filter may hide rows, so map the view row back to the list
                row = table.convertRowIndexToModel(row);
                long id = list.get(row).getId();
                String vchTYpe = list.get(row).getVchGroup();

                // The voucher group picks the entry form to open; a group outside these five opens
                // nothing.
                if (vchTYpe.equals("SALE")) {
                    new WindowOpener(frame).OpenDown(new Sale(id));
                }
                if (vchTYpe.equals("SALE RETURN")) {
                    new WindowOpener(frame).OpenDown(new Sale_Return(id));
                }
                if (vchTYpe.equals("PURCHASE")) {
                    new WindowOpener(frame).OpenDown(new Purchase(id));
                }
                if (vchTYpe.equals("PURCHASE RETURN")) {
                    new WindowOpener(frame).OpenDown(new Purchase_Return(id));
                }
                if (vchTYpe.equals("CHALLAN")) {
                    new WindowOpener(frame).OpenDown(new Challan(id));
                }

            }
        });

        // Ctrl+P and Ctrl+E are registered on the frame rather than the table, so they do not
        // depend on the table having focus.
        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });

    }

    /**
     * The down arrow moves focus into the table and selects the first row. Any other released key
     * reapplies the filter with the upper-cased search text, so the filter always receives
     * upper-case input.
     */
    public void setTableFilter() {
        TF_Search.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);
                } else {
                    new TableRowFilter(table).filter(TF_Search.getText().toUpperCase());
                }

            }
        });
    }

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        // 0: a directory was approved
        if (retValue == 0) {
            // Column 0, the hidden id, is left out, so the six exported columns line up with these
            // headers; the file is named DayBook inside the chosen directory.
            String[] header = {"DATE", "VOUCHER TYPE", "INVOICE NO", "LEDGER NAME", "DEBIT AMOUNT", "CREDIT AMOUNT"};
            int[] columns = {1, 2, 3, 4, 5, 6};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/DayBook")
                    .setTable(table);
            toEx.export();
        }

    }

    /**
     * Fills a parameter map for the compiled report with company details, the date range, and the
     * counts and amounts from the last loadTable call.
     */
    public void Print() {

        Map<String, String> hm = new HashMap();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "DAY BOOK");
        hm.put("TOTAL_INVOICE", "" + totalInvoice);
        hm.put("TOTAL_AMOUNT", "" + df.format(totalAmount));

        hm.put("TOTAL_SALE_INVOICE", "" + saleInvoice);
        hm.put("TOTAL_SALE_AMOUNT", "" + df.format(saleAmount));
        hm.put("TOTAL_PURCHASE_INVOICE", "" + purchaseInvoice);
        hm.put("TOTAL_PURCHASE_AMOUNT", "" + df.format(purchaseAmount));

        hm.put("TOTAL_CHALLAN_INVOICE", "" + challanInvoice);
        hm.put("TOTAL_CHALLAN_AMOUNT", "" + df.format(challanAmount));

        hm.put("TOTAL_SALE_RETURN_INVOICE", "" + saleReturnInvoice);
        hm.put("TOTAL_SALE_RETURN_AMOUNT", "" + df.format(saleReturnAmount));

        hm.put("TOTAL_PURCHASE_RETURN_INVOICE", "" + purchaseReturnInvoice);
        hm.put("TOTAL_PURCHASE_RETURN_AMOUNT", "" + df.format(purchaseReturnAmount));

        // Each of the seven column headers becomes a key whose value is COLUMN_ followed by its
        // index; for example, the header of column 1 maps to COLUMN_1.
        for (int col = 0; col < 7; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Daybook_POS.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    /**
     * All counters restart at zero on every load so totals never carry over from an earlier range.
     * An empty list leaves the table cleared and every total at zero.
     */
    public void loadTable() {
        ts.ClearRows();

        totalAmount = new BigDecimal("0");
        saleAmount = new BigDecimal("0");
        saleReturnAmount = new BigDecimal("0");
        purchaseAmount = new BigDecimal("0");
        purchaseReturnAmount = new BigDecimal("0");
        challanAmount = new BigDecimal("0");

        totalInvoice = 0;
        saleInvoice = 0;
        saleReturnInvoice = 0;
        purchaseInvoice = 0;
        purchaseReturnInvoice = 0;
        challanInvoice = 0;

        // dr and cr hold the amounts for the current row only.
        double dr = 0, cr = 0;

        if (list.isEmpty()) {
            return;
        }

        // Every voucher adds to totalAmount and totalInvoice, including one whose group matches
        // none of the five checked below; such a row shows 0.00 in both columns.
        for (InvVoucherMaster item : list) {
            // new BigDecimal(double) keeps the exact binary value of the double, so sums can carry
            // long tails; the two-decimal format rounds them only when shown.
            totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));
            totalInvoice = totalInvoice + 1;

            // Sales, purchase returns and challans go to the debit column, while sale returns and
            // purchases go to credit. For example, a SALE of 150.5 yields a row with 150.50 debit
            // and 0.00 credit.
            if (item.getVchGroup().equals("SALE")) {
                saleAmount = saleAmount.add(new BigDecimal(item.getGrandTotal()));
                saleInvoice = saleInvoice + 1;
                dr = item.getGrandTotal();
            }
            if (item.getVchGroup().equals("SALE RETURN")) {
                saleReturnAmount = saleReturnAmount.add(new BigDecimal(item.getGrandTotal()));
                saleReturnInvoice = saleReturnInvoice + 1;
                cr = item.getGrandTotal();
            }
            if (item.getVchGroup().equals("PURCHASE")) {
                purchaseAmount = purchaseAmount.add(new BigDecimal(item.getGrandTotal()));
                purchaseInvoice = purchaseInvoice + 1;
                cr = item.getGrandTotal();
            }
            if (item.getVchGroup().equals("PURCHASE RETURN")) {
                purchaseReturnAmount = purchaseReturnAmount.add(new BigDecimal(item.getGrandTotal()));
                purchaseReturnInvoice = purchaseReturnInvoice + 1;
                dr = item.getGrandTotal();
            }
            if (item.getVchGroup().equals("CHALLAN")) {
                challanAmount = challanAmount.add(new BigDecimal(item.getGrandTotal()));
                challanInvoice = challanInvoice + 1;
                dr = item.getGrandTotal();
            }

            model.addRow(
                    new Object[]{
                        item.getId(),
                        ds.LongToStrDate(item.getLongDate()),
                        item.getVchType(),
                        item.getVoucherNo(),
                        item.getLedgerName(),
                        df.format(dr),
                        df.format(cr),});
            // Without this reset the next voucher's unused column would repeat this voucher's
            // amount.
            cr = 0;
            dr = 0;
        }
        model.fireTableDataChanged();
    }

    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    /**
     * Replaced on each load; rows are appended in list order, so a list index equals the model row
     * index.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList();
    /**
     * These stay null until the first loadTable call sets them.
     */
    BigDecimal totalAmount, saleAmount, saleReturnAmount, challanAmount, purchaseAmount, purchaseReturnAmount;
    int totalInvoice, saleInvoice, saleReturnInvoice, challanInvoice, purchaseInvoice, purchaseReturnInvoice;
}
