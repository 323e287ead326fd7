/*
 * Backs a date-range sales report window. The caller hands over the frame, the table, the date
 * pickers, the search field and the total labels; this class loads sale vouchers in the
 * background, fills the table and shows the sums. LoadDatewise reads the picked range and loads on
 * a worker, then done() refills the table through loadTable and the labels through loadTotal;
 * LoadSearch loads by the typed text instead. The list and the BigDecimal sums are state that
 * loadTable writes and that loadTotal and Print read. setupTable and setUI must run before the
 * first load finishes, since done() uses the model, the style helper and the labels.
 */
package px.peasx.v20.pos.sale.utils;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.Duration;

import conf.Application;

import globals.DateSetter;
import globals.WindowOpen;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.sale.SaleMaster__Loader;
import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.reconcile.Rec_Sales;
import px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Datewise {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dateFrom, dateTo;
    JTextField tfSearch;
    JLabel l_invoiceCount, l_itemTotal, l_tax, l_grandTotal, l_discount, l_adjustment;
    TableStyle ts;

    public Utils__Datewise(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Column layout written by loadTable: 0 id, 1 date, 2 voucher type, 3 voucher no, 4 ledger id,
     * 5 name, then 6 to 9 item total, discount, tax and grand total; the id and ledger id are
     * hidden and the four amount columns right-aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.HideColumn(4);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }

    /**
     * A zero in either slot of duration falls back to the matching slot of Duration.today(); e.g.
     * {0, 0} takes both bounds from today, while a non-zero start with a zero end runs from that
     * start to today[1].
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch, long[] duration) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.tfSearch = tfSearch;
        long[] today = Duration.today();
        this.dateFrom.setDateInMillis(duration[0] == 0 ? today[0] : duration[0]);
        this.dateTo.setDateInMillis(duration[1] == 0 ? today[1] : duration[1]);
    }

    /**
     * loadTotal writes these labels and done() in LoadDatewise calls loadTotal, so this must run
     * before the first load completes.
     */
    public void setUI(JLabel l_invoiceCount, JLabel l_itemTotal, JLabel l_tax, JLabel l_grandTotal, JLabel l_discount, JLabel l_adjustment) {
        this.l_invoiceCount = l_invoiceCount;
        this.l_itemTotal = l_itemTotal;
        this.l_tax = l_tax;
        this.l_grandTotal = l_grandTotal;
        this.l_discount = l_discount;
        this.l_adjustment = l_adjustment;
    }

    /**
     * Only swaps the picker references; their dates stay as they are and nothing reloads until
     * LoadDatewise is called.
     */
    public void setDate(JXDatePicker dateFrom, JXDatePicker dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public void LoadDatewise() {
        // the first load is delayed, later loads run at once
        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // The range runs from the first millisecond of the from-day to the last of the
                // to-day, so equal dates still cover that whole day.
                long from = ds.getFirstMillisOfDay(dateFrom);
                long to = ds.getLastMillisOfDay(dateTo);
                // Because the scheduler runs the worker instead of execute(), this runs on the
                // scheduler's thread; the list is replaced whole, and done() reads it afterwards
                // on the event thread.
                list = new SaleMaster__Loader().loadByDate(from, to);
                return null;
            }

            @Override
            protected void done() {
                // Zeroing the delay here is what lets every later LoadDatewise call start without
                // waiting.
                loadDelay = 0;
                loadTable();
                loadTotal();
            }
        };

        // A new single-thread scheduler is created on each call and shut down once its task has run;
        // the worker itself only starts once the delay has passed.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // schedule accepts the worker because SwingWorker is a Runnable, and shutdown still lets
        // this already scheduled delayed task run; on the first call the wait is the initial 800
        // ms.
        scheduler.schedule(task, loadDelay, TimeUnit.MILLISECONDS);
        scheduler.shutdown();

    }

    /**
     * Queries with the upper-cased search text and replaces list, but done() only calls loadTable:
     * the sums are recomputed while the total labels keep their previous text.
     */
    public void LoadSearch() {
        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                list = new SaleMaster__Loader().loadSearchResult(tfSearch.getText().toUpperCase());
                return null;
            }

            @Override
            protected void done() {
                loadTable();
            }
        };
        task.execute();
    }

    /**
     * The invoice count is the list size, and each sum is shown with two decimals through df, e.g.
     * 1234.5 becomes 1234.50; the sums are null until loadTable has run once, so a load must
     * finish first.
     */
    public void loadTotal() {
        l_invoiceCount.setText("" + list.size());
        l_itemTotal.setText(df.format(itemTotal.doubleValue()));
        l_tax.setText(df.format(taxTotal.doubleValue()));
        l_grandTotal.setText(df.format(grandTotal.doubleValue()));
        l_discount.setText(df.format(discount.doubleValue()));
        l_adjustment.setText(df.format(adjustment.doubleValue()));
    }

    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);

        // Enter
        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        WindowOpen win = new WindowOpen();
                        // Parses the value at column 0 of the selected row as a long and opens a
                        // Sale for it with openDown on the frame's desktop pane; getSelectedRow
                        // returns -1 when no row is selected.
                        Sale add
                                = new Sale(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()));
                        win.openDown(add, frame.getDesktopPane());
                    }
                });

        // Ctrl + R - reconcile sales
        new WinKeys(frame)
                .setKey(KeyEvent.VK_R, KeyEvent.CTRL_DOWN_MASK, "CTRL_R")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Reconciliation uses the same day-bounded range as LoadDatewise, read
                        // from the pickers when the key is pressed rather than taken from the last
                        // load.
                        long from = ds.getFirstMillisOfDay(dateFrom);
                        long to = ds.getLastMillisOfDay(dateTo);
                        new WindowOpener(frame).Open(new Rec_Sales(from, to));
                    }
                });

        // Ctrl + T
        new WinKeys(frame)
                .setKey(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK, "CTRL_T")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // Takes the id from column 0 of the selected row, as the Enter action
                        // does.
                        new WindowOpener(frame).Open(new Tax_In_A_Invoice(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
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
        // Each header pairs by position with an entry in columns, so DATE is column 1 and GRAND
        // TOTAL column 9; the voucher type, id and ledger id columns are left out.
        String[] header = {"DATE", "INVOICE NO", "LEDGER A/C", "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL"};
        int[] columns = {1, 3, 5, 6, 7, 8, 9};
        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).OpenDown(export);
    }

    public void Print() {
        // Print
        Map<String, String> hm = new HashMap<>();

        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        // The dates are read from the pickers at print time, while the totals below are the sums
        // from the last loadTable, so the printed range can differ from the range that was loaded.
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));

        hm.put("PAGE_TITTLE", "SALE REPORT");
        // The invoice count here is the table's row count at print time, not list.size().
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        hm.put("TOTAl_ITEM_AMOUNT", "" + df.format(itemTotal.doubleValue()));
        hm.put("TOTAl_DISCOUNT", "" + df.format(discount.doubleValue()));
        hm.put("TOTAl_TAX_AMOUNT", "" + df.format(taxTotal.doubleValue()));
        hm.put("TOTAl_AMOUNT", "" + df.format(grandTotal.doubleValue()));

        // Column names 0 to 7 are mapped to COLUMN_n keys for the template; columns 8 and 9, tax
        // and grand total, get no entry.
        for (int col = 0; col < 8; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Datewise.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    public void loadTable() {
        // Rows and all five sums restart from zero on each call, so the sums match only the
        // current list; an empty list leaves the table empty and every sum at zero.
        ts.ClearRows();

        itemTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        discount = new BigDecimal("0");
        grandTotal = new BigDecimal("0");
        adjustment = new BigDecimal("0");

        if (list.isEmpty()) {
            return;
        }

        for (InvVoucherMaster  item : list) {
            // Each voucher adds to the running sums, e.g. item totals 100 and 50.5 give an
            // itemTotal of 150.5.
            itemTotal = itemTotal.add(new BigDecimal(item.getItemTotal()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            grandTotal = grandTotal.add(new BigDecimal(item.getGrandTotal()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));
            adjustment = adjustment.add(new BigDecimal(item.getAdjustment()));

            // Amounts are shown with two decimals, and the name column falls back to the ledger
            // name when the voucher's own name is empty.
            model.addRow(new Object[]{
                item.getId(),
                ds.LongToStrDate(item.getLongDate()),
                item.getVchType(),
                item.getVoucherNo(),
                String.valueOf(item.getLedgerId()),
                item.getName().isEmpty() ? item.getLedgerName() : item.getName(),
                df.format(item.getItemTotal()),
                df.format(item.getDiscountAmount()),
                df.format(item.getTaxAmount()),
                df.format(item.getGrandTotal())
            });
        }

        model.fireTableDataChanged();
    }

    public void setTableFilter() {
        // Table Filter
        tfSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Down arrow moves focus into the table and selects its first row; any other
                // released key filters the rows again by the upper-cased search text, without a
                // reload.
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);
                } else {
                    new TableRowFilter(table).filter(tfSearch.getText().toUpperCase());
                }
            }
        });
    }

    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    /**
     * Starts empty, so list.size() reads 0 before a load; LoadDatewise and LoadSearch each replace
     * it.
     */
    ArrayList<InvVoucherMaster > list = new ArrayList<>();

    /**
     * Null until the first loadTable, which rebuilds all five on each refill.
     */
    BigDecimal itemTotal, discount, taxTotal, grandTotal, adjustment;
    /**
     * Milliseconds LoadDatewise waits before loading: 800 on the first call, then 0 once done()
     * has run.
     */
    long loadDelay = 800;

}
