/*
 * Shows proforma vouchers for a date range, or for a search text, in a Swing table with totals
 * shown in labels, and binds keys to open, delete, print and export. Both setupUI calls and
 * setupLabels must run before LoadDatewise and addShortCuts. Both load paths replace the shared
 * list field on a background thread and then rebuild the table through loadTable, which also
 * recomputes the BigDecimal totals read by loadTotal and Print. Only the date load refreshes the
 * labels. Column 0 holds the hidden voucher id that Enter and Delete use.
 */
package px.peasx.v20.pos.prof.utils;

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
import px.peasx.posdb.proforma.ProformaList;
import px.peasx.v20.pos.entr.ui.Delete;
import px.peasx.v20.pos.entr.ui.Proforma;

import uiAction.table.TableKeysAction;
import uiAction.tfield.TFieldKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__ProfDatewise {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker pkrFrom, pkrTo;
    JTextField tfSearch;
    JLabel L_Invoice;
    TableStyle ts;

    public Utils__ProfDatewise(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * The model cast needs a DefaultTableModel. Column 0 (the id) is hidden and the three amount
     * columns, 4 to 6, are right-aligned.
     */
    public void setupUI(JTable table, JTextField tfSearch) {
        this.table = table;
        this.tfSearch = tfSearch;
        model = (DefaultTableModel) table.getModel();

        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }

    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, long[] duration) {
        pkrFrom = dateFrom;
        pkrTo = dateTo;
        // For example, a duration of {0, x} sets From to the start of the current month and To to
        // x.
        long curTime[] = new Duration().getThisMonth();
        // a zero bound falls back to the current month
        pkrFrom.setDateInMillis(duration[0] == 0 ? curTime[0] : duration[0]);
        pkrTo.setDateInMillis(duration[1] == 0 ? curTime[1] : duration[1]);
    }

    public void setupLabels(JLabel l_ItemTotal, JLabel l_TaxTotal, JLabel l_GrandTotal, JLabel l_InvoiceCount) {
        this.l_ItemTotal = l_ItemTotal;
        this.l_TaxTotal = l_TaxTotal;
        this.l_GrandTotal = l_GrandTotal;
        this.l_InvoiceCount = l_InvoiceCount;
    }

    /**
     * Fetches on a background thread after the delay, then fills the table and the labels on the
     * event thread. Each call starts a new scheduler that is shut down once its task has run.
     */
    public void LoadDatewise() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Covers whole days, from the first millisecond of the From date to the last
                // millisecond of the To date.
                long from = ds.getFirstMillisOfDay(pkrFrom);
                long to = ds.getLastMillisOfDay(pkrTo);
                list = new ProformaList().getByDate(from, to);
                return null;
            }

            @Override
            protected void done() {
                // loadTable runs first because it computes the totals that loadTotal displays.
                loadTable();
                loadTotal();
            }
        };
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // The scheduler thread runs doInBackground itself. Since delay is never changed, every
        // date load waits one second.
        scheduler.schedule(worker, delay, TimeUnit.MILLISECONDS);
        scheduler.shutdown();
    }

    /**
     * Runs at once on the SwingWorker pool with the upper-cased search text. It rebuilds the table
     * and the totals but does not update the labels.
     */
    private void search() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                list = new ProformaList().getSearch(tfSearch.getText().toUpperCase());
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
     * loadTable must have run before this, since the totals stay null until then. The count comes
     * from the list size.
     */
    public void loadTotal() {
        l_InvoiceCount.setText("" + list.size());
        l_ItemTotal.setText(df.format(itemTotal.doubleValue()));
        l_TaxTotal.setText(df.format(taxTotal.doubleValue()));
        l_GrandTotal.setText(df.format(totalAmount.doubleValue()));
    }

    public void addShortCuts() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(pkrFrom);
        actions.setCtrlP(() -> {
            Print();
        });
        actions.setCtrlE(() -> {
            exportToXL();
        });
        // Enter opens the voucher, and Delete opens the delete window, for the long id read from
        // column 0 of the selected row.
        TableKeysAction tKey = new TableKeysAction(table);
        tKey.setENTER(() -> {
            long __id = ts.getLong(table.getSelectedRow(), 0);
            new WindowOpener(frame.getDesktopPane()).OpenDown(new Proforma(__id));
        });
        tKey.setDELETE(() -> {
            long __id = ts.getLong(table.getSelectedRow(), 0);
            new WindowOpener(frame.getDesktopPane()).OpenDown(new Delete(__id));
        });

        // Every key release starts a new search; overlapping searches each replace the list when
        // they finish.
        new TFieldKeys(tfSearch).onKeyRelease(() -> {
            search();
        });
    }

    public void exportToXL() {
        String header[] = {"DATE", "INVOICE NO", "LEDGER A/C",
            "BILL AMOUNT", "TAX AMOUNT", "GRAND TOTAL"};
        // Exports columns 1 to 6 under these headers, leaving out the hidden id.
        int columns[] = {1, 2, 3, 4, 5, 6};
        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).OpenDown(export);
    }

    /**
     * The totals are reset before the empty check, so an empty list leaves zero totals. For
     * example, grand totals of 100 and 50.25 give 150.25. The discount is summed for Print only,
     * and the bill column shows getTotalAmountBilled, not the item total.
     */
    public void loadTable() {
        ts.ClearRows();

        itemTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        discount = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        if (list.isEmpty()) {
            return;
        }

        for (InvVoucherMaster item : list) {
            itemTotal = itemTotal.add(new BigDecimal(item.getItemTotal()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));
            totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));
            model.addRow(new Object[]{
                item.getId(),
                ds.LongToStrDate(item.getLongDate()),
                item.getVoucherNo(),
                item.getLedgerName(),
                df.format(item.getTotalAmountBilled()),
                df.format(item.getTaxAmount()),
                df.format(item.getGrandTotal()),}
            );
        }
        model.fireTableDataChanged();
    }

    public void Print() {
        Map<String, String> hm = new HashMap<String, String>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(pkrFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(pkrTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "PROFORMA REPORT");
        // Uses the table's row count, which after loadTable equals the number of vouchers loaded.
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        // These totals come from the most recent loadTable and are formatted to two decimals.
        hm.put("TOTAl_ITEM_AMOUNT", "" + df.format(itemTotal.doubleValue()));
        hm.put("TOTAl_DISCOUNT", "" + df.format(discount.doubleValue()));
        hm.put("TOTAl_TAX_AMOUNT", "" + df.format(taxTotal.doubleValue()));
        hm.put("TOTAl_AMOUNT", "" + df.format(totalAmount.doubleValue()));
        // Maps column titles to COLUMN_n placeholders for the template.
        for (int col = 0; col < 7; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Datewise.jasper";

        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    long duration[] = {0, 0};
    /**
     * Milliseconds to wait before each date load.
     */
    long delay = 1000;
    /**
     * Null until the first loadTable, which sets all four.
     */
    BigDecimal itemTotal, discount, taxTotal, totalAmount;
    JLabel l_ItemTotal, l_TaxTotal, l_GrandTotal, l_InvoiceCount;
}
