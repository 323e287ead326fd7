/*
 * Backs a purchase-order register window: it fills a JTable with purchase-order vouchers for a
 * date range or a search text, sums their grand totals and wires keyboard shortcuts for opening,
 * printing and exporting. The frame comes through the constructor. Before any load, the owner must
 * hand over the table (setupTable), the pickers and search field (setupUI) and the labels (setUI),
 * because the loaders and handlers read those fields. Each load runs its query off the event
 * thread, then in done() rebuilds the rows through loadTable, which also recomputes grandTotal.
 * loadTotal and Print read that shared list and total afterwards.
 */
package px.peasx.v20.pos.po.utils;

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
import px.peasx.posdb.po.POMaster__Loader;
import px.peasx.v20.pos.entr.ui.Purchase_Order;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__PO_Datewise {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    JTextField tfSearch;
    JLabel l_invoiceCount;
    JLabel l_grandTotal;
    TableStyle ts;

    public Utils__PO_Datewise(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Column 0 holds the voucher id and is hidden, yet the Enter handler reads it to open the
     * order; column 4 carries the formatted grand total and is right-aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }

    /**
     * duration holds a from and a to value in milliseconds; a zero in either slot falls back to
     * the matching bound from Duration.getThisMonth(), so {0, 0} gives both month bounds and {t1,
     * 0} starts at t1.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch, long[] duration) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.tfSearch = tfSearch;
        long[] today = new Duration().getThisMonth();
        this.dateFrom.setDateInMillis(duration[0] == 0
                ? today[0]
                : duration[0]);
        this.dateTo.setDateInMillis(duration[1] == 0
                ? today[1]
                : duration[1]);

    }

    public void setUI(JLabel l_invoiceCount, JLabel l_grandTotal) {
        this.l_invoiceCount = l_invoiceCount;
        this.l_grandTotal = l_grandTotal;
    }

    public void setDate(JXDatePicker dateFrom, JXDatePicker dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    /**
     * The SwingWorker is scheduled as a Runnable, so doInBackground runs on the scheduler thread
     * after loadDelay and done() runs on the event thread, where the table and labels may be
     * touched. The first call waits 800 ms; done() then sets loadDelay to 0 so later reloads start
     * at once. shutdown() right after scheduling still lets the pending task run before the thread
     * ends.
     */
    public void LoadDatewise() {
        SwingWorker<Void, Void> task = new SwingWorker<>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Covers whole days, from the first millisecond of the start date to the last
                // millisecond of the end date.
                long from = ds.getFirstMillisOfDay(dateFrom);
                long to = ds.getLastMillisOfDay(dateTo);
                list = new POMaster__Loader().loadByDate(from, to);
                return null;
            }

            @Override
            protected void done() {
                loadDelay = 0;
                loadTable();
                loadTotal();
            }
        };

        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.schedule(task, loadDelay, TimeUnit.MILLISECONDS);
        scheduler.shutdown();
    }

    /**
     * Only the table is rebuilt; loadTable recomputes grandTotal from the search result, but the
     * count and total labels keep their previous text.
     */
    public void LoadSearch() {
        SwingWorker<Void, Void> task = new SwingWorker<>() {
            @Override
            protected Void doInBackground() throws Exception {
                list = new POMaster__Loader().loadSearchResult(tfSearch.getText().toUpperCase());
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
     * Needs setUI for the labels and a prior loadTable, since grandTotal stays null until then.
     */
    public void loadTotal() {
        l_invoiceCount.setText("" + list.size());
        l_grandTotal.setText(df.format(grandTotal.doubleValue()));

    }

    public void addShortCuts() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);

        // Enter opens the selected order, parsing its id from hidden column 0 as a long.
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        WindowOpen win = new WindowOpen();
                        Purchase_Order add = new Purchase_Order(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()));
                        win.openDown(add, frame.getDesktopPane());
                    }
                });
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
     * Exports view columns 1 to 4 under these headers, leaving out the hidden id column.
     */
    public void exportToXL() {
        String[] header = {"DATE", "INVOICE NO", "LEDGER A/C", "GRAND TOTAL"};
        int[] columns = {1, 2, 3, 4};
        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).OpenDown(export);

    }

    /**
     * The parameters come from the company record, the picker dates, the visible row count and
     * grandTotal with two decimals.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "PURCHASE ORDER REPORT");
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        hm.put("TOTAl_AMOUNT", "" + df.format(grandTotal.doubleValue()));
        // Every column name is mapped to its "COLUMN_n" placeholder in the report.
        for (int col = 0; col < 5; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }
        String fileName = "info/print/001_Datewise.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    /**
     * Rows and the running total are rebuilt from list on each call. For vouchers of 100.5 and
     * 200, grandTotal ends at 300.5 and the total column shows 100.50 and 200.00. An empty list
     * leaves a cleared table and a total of zero.
     */
    public void loadTable() {
        ts.ClearRows();
        grandTotal = new BigDecimal("0");
        if (list.isEmpty()) {
            return;
        }
        for (InvVoucherMaster item : list) {
            grandTotal = grandTotal.add(new BigDecimal(item.getGrandTotal()));
            model.addRow(new Object[]{item.getId(), ds.LongToStrDate(item.getLongDate()), item.getVoucherNo(), item.getLedgerName(), df.format(item.getGrandTotal())});
        }
        model.fireTableDataChanged();
    }

    /**
     * Down arrow moves focus to the table and selects its first row; any other released key
     * filters the loaded rows by the upper-cased search text, without a new query.
     */
    public void setTableFilter() {
        tfSearch.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(java.awt.event.KeyEvent e) {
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
     * Shared by the background load and the event-thread methods; each load replaces the whole
     * list.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    BigDecimal grandTotal;
    long loadDelay = (800);

}
