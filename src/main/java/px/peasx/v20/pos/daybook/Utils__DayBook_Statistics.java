/*
 * Builds a day book summary window: a four-column table with one row for each voucher group that
 * has invoices in a chosen date range, plus printing, spreadsheet export and opening a detail
 * listing for the selected group. setupTable and setupUI must run first, because loadDatewise,
 * loadTable, winOpener and addShortCuts all read the table, model, pickers, label and search field
 * they store. loadDatewise fetches the groups off the event thread into the shared list, and
 * loadTable then fills the model from it. winOpener later walks that same list to map a selected
 * row back to its voucher group.
 */
package px.peasx.v20.pos.daybook;

import accounts.v2.voucher.contra.Contra_ViewAll;
import accounts.v2.voucher.crnote.CrNote_ViewAll;
import accounts.v2.voucher.drnote.DrNote_ViewAll;
import accounts.v2.voucher.journals.Journals_ViewAll;
import accounts.v2.voucher.payment.Payment_ViewAll;
import accounts.v2.voucher.receipts.Receipt_ViewAll;

import app.utils.files.Table_XLSExport;
import app.utils.xtra.Decimals;

import conf.Application;

import globals.DateSetter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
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
import px.peasx.posdb.daybook.DayBookLoader;
import px.peasx.v20.pos.challan.ui.CLN_Datewise;
import px.peasx.v20.pos.grnote.ui.GRN_Datewise;
import px.peasx.v20.pos.pr.ui.PR_Datewise;
import px.peasx.v20.pos.prof.ui.PROF_Datewise;
import px.peasx.v20.pos.sale.ui.Datewise;
import px.peasx.v20.pos.salertrn.ui.SR_Datewise;

import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__DayBook_Statistics {

    public Utils__DayBook_Statistics(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Columns 2 and 3 hold the invoice count and the total, so they are right aligned. This must
     * run before loadTable, which writes through the model and style object stored here.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.ts = new TableStyle(table);
        ts.changeHeader();
        ts.cellAlign(2, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
        ts.autoResize();
    }

    /**
     * The pickers are preset through DateSetter here, so a load started right after setup already
     * has a date range to read.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField TF_Search, JLabel l_Invoice) {

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.TF_Search = TF_Search;
        this.l_Invoice = l_Invoice;
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    public void loadDatewise() {

        SwingWorker<Void, Void> task = new SwingWorker<>() {
            @Override
            protected Void doInBackground() throws Exception {
                // The range runs from the first millisecond of the start day to the last
                // millisecond of the end day, so both end dates are fully included.
                long from = ds.getFirstMillisOfDay(dateFrom);
                long to = ds.getLastMillisOfDay(dateTo);
                // The list is replaced on the worker thread, and done reads it afterwards on the
                // event thread.
                list = new DayBookLoader().getStatistics(from, to);
                return null;
            }

            @Override
            protected void done() {
                try {
                    get();
                    loadTable();
                } catch (InterruptedException | ExecutionException ex) {
                    System.err.println("Error. Task is stopped unexpectedly");
                    System.err.println(ex.toString());
                }
                // This is cleared even when the load fails, so only the very first call gets the
                // startup delay.
                firstLoad = false;
            }
        };

        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first load waits 800 ms and later loads start at once. shutdown still lets the
        // already scheduled task run, then releases the thread.
        scheduler.schedule(task, firstLoad ? 800 : 0, TimeUnit.MILLISECONDS);
        scheduler.shutdown();
    }

    public void addShortCuts() {

        WinKeysAction wKey = new WinKeysAction(frame);
        wKey.setFocusOnTable(table);
        wKey.setFocusDuration(dateFrom);
        wKey.setFocusOnSearch(TF_Search);

        wKey.setCtrlP(() -> {
            Print();
        });

        wKey.setCtrlE(() -> {
            exportToXL();
        });

        TableKeysAction tKey = new TableKeysAction(table);
        tKey.setENTER(() -> {
            winOpener();
        });

        // Typing in the search field filters the table's rows, which is why winOpener converts the
        // view row to a model row.
        TableRowFilter tRowFilter = new TableRowFilter(table);
        tRowFilter.filterOnKeyPress(TF_Search);
    }

    private void winOpener() {

        int row = table.getSelectedRow();
        if (row < 0) {
            return;
        }
        // the table only holds vouchers with invoices, so empty list entries are skipped
        int modelRow = table.convertRowIndexToModel(row);
        InvVoucherMaster selected = null;
        for (InvVoucherMaster acc : list) {
            // The decrement happens only for entries with invoices, matching the filter in
            // loadTable. For example, with list [A with 0, B with 3, C with 2] and modelRow 1: A
            // is skipped, B turns 1 into 0, and C matches. This condition must stay in step with
            // loadTable.
            if (acc.getInvoiceCount() > 0 && modelRow-- == 0) {
                selected = acc;
                break;
            }
        }
        if (selected == null) {
            return;
        }
        String vchGroup = selected.getVchGroup();
        // Only the sales, purchase, return, proforma, challan, GRN, payment and receipt listings
        // get this range. Journal, note and contra windows open without it, and an unmatched group
        // opens nothing.
        long f = ds.getFirstMillisOfDay(dateFrom);
        long t = ds.getLastMillisOfDay(dateTo);
        switch (vchGroup) {
            case "SALE" -> new WindowOpener(frame).OpenDown(new Datewise(f, t));
            case "PURCHASE" -> new WindowOpener(frame).OpenDown(new px.peasx.v20.pos.purchase.ui.Datewise(f, t));
            case "SALE RETURN" -> new WindowOpener(frame).OpenDown(new SR_Datewise(f, t));
            case "PURCHASE RETURN" -> new WindowOpener(frame).OpenDown(new PR_Datewise(f, t));
            case "PROFORMA" -> new WindowOpener(frame).OpenDown(new PROF_Datewise(f, t));
            case "CHALLAN" -> new WindowOpener(frame).OpenDown(new CLN_Datewise(f, t));
            case "GRN" -> new WindowOpener(frame).OpenDown(new GRN_Datewise(f, t));
            case "PAYMENT" -> new WindowOpener(frame).OpenDown(new Payment_ViewAll(f, t));
            case "RECEIPT" -> new WindowOpener(frame).OpenDown(new Receipt_ViewAll(f, t));
            case "JOURNAL" -> new WindowOpener(frame).OpenDown(new Journals_ViewAll());
            case "CREDIT NOTE" -> new WindowOpener(frame).OpenDown(new CrNote_ViewAll());
            case "DEBIT NOTE" -> new WindowOpener(frame).OpenDown(new DrNote_ViewAll());
            case "CONTRA" -> new WindowOpener(frame).OpenDown(new Contra_ViewAll());

        }

    }

    public void exportToXL() {
        String[] header = {"#", "VOUCHER TYPE", "INVOICE COUNT", "TOTAL"};
        // All four table columns are exported under these headers, in table order.
        int[] columns = {0, 1, 2, 3};
        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).OpenDown(export);

    }

    public void Print() {

        Map<String, String> hm = new HashMap<>();

        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "DAY BOOK STASTICS");

        // Each visible column name is mapped to a COLUMN_n key for the report template, which
        // assumes the table has exactly four columns.
        for (int col = 0; col < 4; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Daybook_Statistics.jasper";

        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    public void loadTable() {
        // Old rows are cleared first, so repeated loads replace the table instead of appending
        // duplicates.
        ts.ClearRows();
        int count = 1;
        int total = 0;
        for (InvVoucherMaster acc : list) {
            if (acc.getInvoiceCount() > 0) {
                // The label total is the sum of invoice counts, not of grand totals. Row numbers
                // count only the groups that are shown, starting at 1.
                total += acc.getInvoiceCount();
                model.addRow(new Object[]{
                    String.valueOf(count),
                    acc.getVchType(),
                    String.valueOf(acc.getInvoiceCount()),
                    Decimals.get2(acc.getGrandTotal())
                });
                count++;
            }
        }
        model.fireTableDataChanged();
        l_Invoice.setText("" + total);
    }

    /**
     * Decides whether loadDatewise delays its first background run.
     */
    boolean firstLoad = true;
    JInternalFrame frame;
    JTable table;
    JTextField TF_Search;
    DefaultTableModel model;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    JLabel l_Invoice;
    TableStyle ts;
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();

    /**
     * Shared between the loader, loadTable and winOpener. It starts empty, so those methods see no
     * rows before the first load finishes.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
}
