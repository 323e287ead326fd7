/*
 * Shows quotations for a date range in a Swing table with totals, and supports search, print,
 * spreadsheet export and opening one quotation. The setupUI and setupLabels calls bind the widgets
 * and must come first, because loading reads the table model, the style helper and the labels.
 * LoadDatewise fetches into the shared list on a background thread after a delay. Then, on the
 * event thread, loadTable rebuilds the rows and the four sums and loadTotal writes the sums to the
 * labels. Typing in the search field replaces the same list and table contents, and addShortCuts
 * wires keys to these actions.
 */
package px.peasx.v20.pos.quot.utils;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.Duration;

import conf.Application;

import globals.DateSetter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.quotation.QuotationList;
import px.peasx.v20.pos.entr.ui.Quotation;

import uiAction.table.TableKeysAction;
import uiAction.tfield.TFieldKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

/** This class implements a datewise report.  */
public class Utils__QouDatewise {

    public Utils__QouDatewise(JInternalFrame _frame) {
        frame = _frame;
    }

    /**
     * Column 0 holds the voucher id and is hidden; columns 4 to 6 hold amounts and are
     * right-aligned. The model cast fails unless the table was built with a DefaultTableModel.
     */
    public void setupUI(JTable t,
                        JTextField search) {
        table = t;
        tfSearch = search;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }

    /**
     * Each picker falls back on its own. A duration entry of 0 takes that end of the current month
     * from Duration, so {0, 0} shows this month, and {x, 0} starts at x and ends at the month end.
     */
    public void setupUI(JXDatePicker dateFrom,
                        JXDatePicker dateTo, long[] duration) {
        pkrFrom = dateFrom;
        pkrTo = dateTo;
        long[] curTime = new Duration().getThisMonth();
        pkrFrom.setDateInMillis((duration[0] == 0)
                ? curTime[0] : duration[0]);
        pkrTo.setDateInMillis((duration[1] == 0)
                ? curTime[1] : duration[1]);
    }

    public void setupLabels(JLabel l_ItemTotal,
                            JLabel l_TaxTotal,
                            JLabel l_GrandTotal,
                            JLabel l_InvoiceCount) {
        this.l_ItemTotal = l_ItemTotal;
        this.l_TaxTotal = l_TaxTotal;
        this.l_GrandTotal = l_GrandTotal;
        this.l_InvoiceCount = l_InvoiceCount;
    }

    /**
     * The worker is handed to a one-shot scheduler rather than executed directly, so the query
     * starts about delay milliseconds (1000) after the call.
     */
    public void LoadDatewise() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Widening to the first millisecond of the start day and the last millisecond of
                // the end day makes both picked days count in full.
                long from = ds.getFirstMillisOfDay(pkrFrom);
                long to = ds.getLastMillisOfDay(pkrTo);
                list = new QuotationList().getByDate(from, to);
                return null;
            }

            @Override
            protected void done() {
                // loadTable must run first, because it recomputes the sums that loadTotal prints;
                // before any loadTable those sums are null.
                loadTable();
                loadTotal();
            }
        };
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.schedule(worker, delay, TimeUnit.MILLISECONDS);
        // shutdown only refuses new tasks; the already scheduled worker still runs after the
        // delay, and the thread ends after it.
        scheduler.shutdown();
    }

    /**
     * Runs on every key release with no delay, and each call starts a new worker that replaces the
     * list. Only loadTable follows, so the table and the sums used by Print reflect the search,
     * while the total labels keep the last date-range values.
     */
    private void search() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                list = new QuotationList()
                        .getSearch(tfSearch.getText()
                                .toUpperCase());
                return null;
            }

            @Override
            protected void done() {
                loadTable();
            }
        };
        worker.execute();
    }

    /**
     * The count is the number of loaded vouchers. Amounts print with two decimals, so a sum of
     * 1234.5 shows as 1234.50.
     */
    public void loadTotal() {
        l_InvoiceCount.setText(list.size() + "");
        l_ItemTotal.setText(df.format(itemTotal.doubleValue()));
        l_TaxTotal.setText(df.format(taxTotal.doubleValue()));
        l_GrandTotal.setText(df.format(totalAmount.doubleValue()));
    }

    public void addShortCuts() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(pkrFrom);
        actions.setCtrlP(() -> Print());
        actions.setCtrlE(() -> exportToXL());

        TableKeysAction tKey = new TableKeysAction(table);
        tKey.setENTER(() -> {
            // The hidden column 0 gives the id of the selected row, which is passed to a new
            // Quotation window on the same desktop pane.
            long __id = ts.getLong(table.getSelectedRow(), 0);
            new WindowOpener(frame.getDesktopPane())
                    .OpenDown(new Quotation(__id));
        });

        new TFieldKeys(tfSearch).onKeyRelease(() -> search());
    }

    public void exportToXL() {
        String header[] = {
                "DATE", "INVOICE NO", "LEDGER A/C", "BILL AMOUNT",
                "TAX AMOUNT", "GRAND TOTAL"
        };

        // Each header pairs with the column at the same position, so column 0, the hidden id, is
        // left out of the export.
        int column[] = {1, 2, 3, 4, 5, 6};
        Table_XLSExport export = new Table_XLSExport(table, header, column);
        new WindowOpener(frame).OpenDown(export);
    }

    public void loadTable() {
        ts.ClearRows();

        // Sums are reset before the empty check, so an empty result shows 0.00 rather than the
        // previous totals.
        itemTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        discount = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        if (list.isEmpty()) {
            return;
        }

        for (InvVoucherMaster item : list) {

            // The item-total sum comes from getItemTotal, while the bill column shows
            // getTotalAmountBilled, so the two can differ. Discount is summed but shown in no
            // column; only Print uses it.
            itemTotal = itemTotal.add(new BigDecimal(item.getItemTotal()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));
            totalAmount = totalAmount
                    .add(new BigDecimal(item.getGrandTotal()));

            // The row layout fills seven columns: hidden id, formatted date, voucher number,
            // ledger name, then bill, tax and grand total as two-decimal strings.
            model.addRow(new Object[]{
                    item.getId(),
                    ds.LongToStrDate(item.getLongDate()),
                    item.getVoucherNo(),
                    item.getLedgerName(),
                    df.format(item.getTotalAmountBilled()),
                    df.format(item.getTaxAmount()),
                    df.format(item.getGrandTotal())
            });
        }
        model.fireTableDataChanged();
    }

    public void Print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany()
                .getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", ds.LongToStrDate(pkrFrom.getDateInMillis()) + "");
        hm.put("DATE_TO", ds.LongToStrDate(pkrTo.getDateInMillis()) + "");
        hm.put("PAGE_TITTLE", "QUOTATION REPORT");
        // The count is the table's row count, so after a search it counts the search rows.
        hm.put("TOTAL_INVOICE", table.getRowCount() + "");
        hm.put("TOTAl_ITEM_AMOUNT", df.format(itemTotal.doubleValue()) + "");
        hm.put("TOTAl_DISCOUNT", df.format(discount.doubleValue()) + "");
        hm.put("TOTAl_TAX_AMOUNT", df.format(taxTotal.doubleValue()) + "");
        hm.put("TOTAl_AMOUNT", df.format(totalAmount.doubleValue()) + "");

        // Each column header name is mapped to a COLUMN_n placeholder for the report template.
        for (int col = 0; col < 7; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Datewise.jasper";
        Print_JTable PT = new Print_JTable(
                "PURCHASE REPORT",
                fileName,
                hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    SimpleDateFormat sdf = new SimpleDateFormat(
            Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    /**
     * Written by the background workers and read on the event thread by loadTable and loadTotal;
     * starts empty.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    long[] duration = new long[]{0, 0}; //millis
    /**
     * Wait, in milliseconds, before LoadDatewise starts its query.
     */
    long delay = 1000;

    /**
     * Running sums set by loadTable; they are null until it first runs, so calling loadTotal or
     * Print before that fails.
     */
    BigDecimal itemTotal;
    BigDecimal discount;
    BigDecimal taxTotal;
    BigDecimal totalAmount;

    JLabel l_ItemTotal;
    JLabel l_TaxTotal;
    JLabel l_GrandTotal;
    JLabel l_InvoiceCount;

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker pkrFrom, pkrTo;
    JTextField tfSearch;
    JLabel L_Invoice;
    TableStyle ts;
}
