/*
 * Drives a party-wise sales summary screen. The caller hands it a table, two date pickers, a
 * search field and five total labels through setupTable and the setupUI overloads, and these must
 * be set before loadAll, addShortCuts, print or exportToXL run. loadAll fetches one summary row
 * per ledger for the picked date range on a worker thread, then loadTable fills the table and adds
 * up invoice counts and amounts into fields and labels. The shortcuts from addShortCuts reach
 * print, Excel export, a search filter and a per-party detail window, which work from the filled
 * table and, for print and the detail window, the picked dates.
 */
package px.peasx.v20.pos.sale.utils;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.Decimals;
import app.utils.xtra.Duration;

import conf.Application;

import globals.DateSetter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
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
import px.peasx.posdb.sale.Sale_ListLoader;
import px.peasx.v20.pos.sale.ui.Sale_Party_Detail;

import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Party__Summary {

    /**
     * Keeps the host frame, which later becomes the parent for the detail, export and print
     * windows.
     */
    public Party__Summary(JInternalFrame frame) {
        this.frame = frame;

    }

    public Party__Summary() {
    }
    /**
     * { ts = new Table Style; ts.changeHeader; ts.HideColumn; ts.cellAlign;
     * ts.ClearRows; ts.autoResize; }
     */
    public void setupTable(JTable table) {
        // Must run before any load, since it captures the model that loadTable appends to and the
        // TableStyle used to clear rows. The layout matches loadTable's rows: 0 serial, 1 ledger
        // id, 2 name, 3 invoice count, 4 item total, 5 discount, 6 charged, 7 tax, 8 grand total.
        this.table = table;

        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);

        ts.changeHeader();
        // Column 1 holds the ledger id that getSelectedId reads for the detail window, and the
        // user does not see it.
        ts.HideColumn(1);

        ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);

        ts.ClearRows();
        ts.autoResize();

    }

    /**
     * { dateFrom = first day of this month; dateTo = last day of this month }
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;

        //Setting Up Dates
        long[] month = new Duration().getThisMonth();
        // getThisMonth gives the start and end millis of the current month, so the first loadAll
        // covers this month unless the user changes the pickers.
        dateFrom.setDateInMillis(month[0]);
        dateTo.setDateInMillis(month[1]);
    }

    public void setupUI(JTextField tf_Search) {
        // Kept for the row filter and the focus shortcut set up in addShortCuts.
        this.TF_Search = tf_Search;
    }

    public void setupUI(JLabel l_itemTotal, JLabel l_taxTotal,
            JLabel l_grandTotal, JLabel l_invoiceCount,
            JLabel l_partyCount) {

        // Targets for loadTable's totals; l_partyCount shows how many summary rows were loaded.
        this.l_itemTotal = l_itemTotal;
        this.l_taxTotal = l_taxTotal;
        this.l_grandTotal = l_grandTotal;
        this.l_invoiceCount = l_invoiceCount;
        this.l_partyCount = l_partyCount;

    }

    public void loadAll() {

        // A new worker is built on every call because a SwingWorker runs only once. doInBackground
        // runs on the executor thread, and done runs on the event thread after the fetch, so the
        // table is filled there.
        SwingWorker sw = new SwingWorker() {
            @Override
            protected Object doInBackground() throws Exception {
                ts.ClearRows();

                // Widens the pickers to whole days, from the start of the from-day through the
                // last millisecond of the to-day, so a range of one day still covers that full
                // day.
                long from = ds.getFirstMillisOfDay(dateFrom);
                long too = ds.getLastMillisOfDay(dateTo);

                // get() blocks this worker thread until the loader's result is ready; loadTable
                // then reads the list field from done.
                list = new Sale_ListLoader().partySummary(from, too).get();

                return null;
            }

            @Override
            protected void done() {
                // Counts finished loads; once this is above zero, later loadAll calls take the
                // delayed path.
                loadTime++;
                loadTable();
            }
        };

        // reloads after the first one are delayed by 500 ms
        if (loadTime == 0) {
            // The executor is shut down right after submit; shutdown still lets the submitted task
            // run before its thread ends.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(sw);
            executor.shutdown();
        } else {
            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.schedule(sw, 500, TimeUnit.MILLISECONDS);
            scheduler.shutdown();
        }

    }

    /**
     * Rebuilds everything from the list field, so it can run again without fetching again; the
     * counters reset first so repeated calls do not double the totals.
     */
    public void loadTable() {
        ts.ClearRows();
        invoiceCount = 0;
        partyCount = 0;
        itemTotal = BigDecimal.ZERO;
        taxTotal = BigDecimal.ZERO;
        totalAmount = BigDecimal.ZERO;

        int rows = 0;
        // Example: two parties with 3 and 2 invoices and grand totals 100.5 and 49.5 give
        // invoiceCount 5 and totalAmount 150, and the party label shows 2.
        for (InvVoucherMaster item : list) {
            invoiceCount += item.getInvoiceCount();

            itemTotal = itemTotal.add(new BigDecimal(item.getItemTotal()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));

            // rows is the 1-based serial number shown in column 0.
            rows++;
            model.addRow(new Object[]{
                String.valueOf(rows),
                item.getLedgerId(),
                item.getLedgerName(),
                String.valueOf(item.getInvoiceCount()),
                df.format(item.getItemTotal()),
                df.format(item.getTreadNCashDisc()),
                df.format(item.getChargedAmount()),
                df.format(item.getTaxAmount()),
                df.format(item.getGrandTotal()),});
        }

        model.fireTableDataChanged();

        // The party count is the list size, one row per party.
        l_partyCount.setText("" + list.size());
        l_invoiceCount.setText("" + invoiceCount);
        l_itemTotal.setText(Decimals.get2(itemTotal));
        l_taxTotal.setText(Decimals.get2(taxTotal));
        l_grandTotal.setText(Decimals.get2(totalAmount));

    }

    private long getSelectedId() {
        // Reads the ledger id from column 1 of the selected row. A row must be selected, because
        // getSelectedRow returns -1 otherwise.
        return (Long.parseLong(table.getValueAt(table.getSelectedRow(), 1).toString()));
    }

    public void addShortCuts() {

        // Frame-wide keys move focus to the from-date, the table or the search field; Ctrl+P
        // prints and Ctrl+E exports.
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);
        actions.setFocusOnSearch(TF_Search);

        actions.setCtrlP(() -> {
            print();
        });

        actions.setCtrlE(() -> {
            exportToXL();
        });

        // Typing in the search field filters the table rows.
        TableRowFilter filter = new TableRowFilter(table);
        filter.filterOnKeyPress(TF_Search);

        TableKeysAction tKey = new TableKeysAction(table);
        // Enter opens the detail for the selected party over the same whole-day range loadAll
        // uses. The dates are read from the pickers when the key is pressed, so the detail follows
        // a date change even before a reload.
        tKey.setENTER(() -> {
            long from = ds.getFirstMillisOfDay(dateFrom);
            long too = ds.getLastMillisOfDay(dateTo);

            new WindowOpener(frame).OpenDown(new Sale_Party_Detail(getSelectedId(), from, too));

        });
        tKey.setL(() -> {

        });

    }

    public void exportToXL() {

        String[] header = new String[]{"SL NO", "LEDGER NAME", "INVOICE", "ITEM TOTAL", "DISC+ADJST", "TAX AMOUNT", "GRAND TOTAL"};
        // Column indexes line up one for one with header; 1 (the hidden id) and 6 (charged) are
        // skipped, so the export has 7 columns for 9 table columns.
        int[] columns = new int[]{0, 2, 3, 4, 5, 7, 8};
        Table_XLSExport export = new Table_XLSExport(table, header, columns);

        new WindowOpener(frame).OpenDown(export);

    }

    /**
     * { HashMap hm = new HashMap; hm.put COMPANY NAME, ADDRESS, DATE_FROM,
     * DATE_TO, PAGE_TITTLE, hm.put TOTAL_INVOICE, TOTAl_AMOUNT, TOTAl_DISCOUNT,
     *
     * TOTAl_ADJUSTMENT, TOTAl_CHERGED, TOTAl_TAX, TOTAl_BILLED
     *
     * Print_JTable object = new Print_JTable("SALE REPORT", jasper file, hm,
     * table); new WindowOpener(frame).OpenDown(object);
     *
     * }
     */
    public void print() {
        /**
         * { HashMap hm = new HashMap; hm.put COMPANY NAME, ADDRESS, DATES,
         */
        Map hm = new HashMap();
        // Parameters for the Jasper report: company details, the picker dates, a page title and
        // totals. TOTAL_INVOICE comes from the last loadTable run, so printing before any load
        // gives 0.
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        // The dates are printed as picked, without the whole-day widening used for loading.
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));

        hm.put("PAGE_TITTLE", "SALE REPORT | PARTY SUMMARY");

        /**
         * { TOTALS hm.put TOTAL_INVOICE, TOTAl_AMOUNT, TOTAl_DISCOUNT,
         *
         * TOTAl_ADJUSTMENT, TOTAl_CHERGED, TOTAl_TAX, TOTAl_BILLED
         *
         * }
         */
        hm.put("TOTAL_INVOICE", invoiceCount + "");
        hm.put("TOTAl_AMOUNT", "");
        hm.put("TOTAl_DISCOUNT", "");
        hm.put("TOTAl_ADJUSTMENT", "");
        hm.put("TOTAl_CHERGED", "");
        hm.put("TOTAl_TAX", "");
        hm.put("TOTAl_BILLED", "");

        // maps each column header to its report field name
        for (int col = 0; col < 9; col++) {
            // The keys are the table's header texts and the values run from COLUMN_0 to COLUMN_8,
            // matching the nine columns loadTable fills.
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Party_Summary.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }
    /**
     * Turns the pickers into whole-day millis and dates into strings.
     */
    DateSetter ds = new DateSetter();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * Formats the amount cells with two fixed decimals.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    JInternalFrame frame;
    DefaultTableModel model;
    JTable table;
    TableStyle ts;

    JXDatePicker dateFrom;
    JXDatePicker dateTo;

    /**
     * Counter of finished loads, which makes loadAll choose between an immediate and a delayed
     * start.
     */
    int loadTime = 0;
    /**
     * Last fetched summary, one entry per party. It starts empty, so calling loadTable before any
     * load shows no rows.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();

    JLabel L_Invoice;
    JLabel l_itemTotal;
    JLabel l_taxTotal;
    JLabel l_grandTotal;
    JLabel l_invoiceCount;
    JLabel l_partyCount;
    JTextField TF_Search;

    /**
     * Running totals from the last loadTable; invoiceCount also feeds the printed TOTAL_INVOICE.
     */
    BigDecimal itemTotal;
    BigDecimal taxTotal;
    BigDecimal totalAmount;
    int invoiceCount;
    int partyCount;

}
