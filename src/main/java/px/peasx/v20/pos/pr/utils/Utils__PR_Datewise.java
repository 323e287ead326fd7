/*
 * Backs a purchase-return register window: vouchers for a date range or a search text are loaded
 * off the event thread, listed in a JTable with a hidden id column and summed into totalAmount.
 * The frame comes through the constructor. setupTable and both setupUI overloads must run before
 * loading or wiring keys, because loadByDate, loadTotal and the key handlers read the table,
 * pickers, search field and labels they store. After each load, done() calls loadTable to rebuild
 * the rows and totalAmount. loadTotal, print and the shortcuts from setActions then work on that
 * shared list, total and table.
 */
package px.peasx.v20.pos.pr.utils;

import app.comp.db.CompanyData;
import app.utils.xtra.DateTimes;
import app.utils.xtra.Decimals;
import app.utils.xtra.Duration;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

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

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.purchase_return.PRMaster_Loader;
import px.peasx.v20.pos.entr.ui.Purchase_Return;
import px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice;

import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__PR_Datewise {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker pickF;
    JXDatePicker pickT;
    JTextField tfSearch;
    JLabel l_invoiceCount;
    JLabel l_grandTotal;
    TableStyle ts;

    public Utils__PR_Datewise(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * The model has six columns: id (hidden), date, voucher type, number, ledger and grand total.
     * The grand total sits at index 5 and is right-aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();

    }

    /**
     * A zero in duration[0] or duration[1] is replaced by the matching bound from
     * Duration.getThisMonth(); nonzero values are used as given.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, long[] duration) {
        this.pickF = dateFrom;
        this.pickT = dateTo;

        long[] month = new Duration().getThisMonth();

        pickF.setDateInMillis(duration[0] == 0
                ? month[0]
                : duration[0]);
        pickT.setDateInMillis(duration[1] == 0
                ? month[1]
                : duration[1]);

    }

    /**
     * Must be called before setActions, setTableFilter and any load, since those read these
     * fields.
     */
    public void setupUI(JTextField tfSearch, JLabel l_invoiceCount, JLabel l_grandTotal) {
        this.tfSearch = tfSearch;
        this.l_invoiceCount = l_invoiceCount;
        this.l_grandTotal = l_grandTotal;
    }

    /**
     * The worker runs as a Runnable on a single-thread scheduler after delay milliseconds, so the
     * first load waits 800 ms; done() then sets delay to 0 for later calls. done() runs on the
     * event thread and rebuilds the rows before the labels, so loadTotal reads the fresh
     * totalAmount.
     */
    public void loadByDate() {
        SwingWorker<Void, Void> task = new SwingWorker<>() {
            @Override
            protected Void doInBackground() throws Exception {
                long from = ds.getFirstMillisOfDay(pickF);
                long to = ds.getLastMillisOfDay(pickT);
                list = new PRMaster_Loader().getByDate(from, to);
                return null;
            }

            @Override
            protected void done() {
                loadTable();
                loadTotal();
                delay = 0;
            }
        };
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        executor.schedule(task, delay, TimeUnit.MILLISECONDS);
        executor.shutdown();
    }

    /**
     * Refills only the table: loadTable recomputes totalAmount, but the count and total labels
     * keep their earlier text.
     */
    public void loadSearch() {
        SwingWorker<Void, Void> task = new SwingWorker<>() {
            @Override
            protected Void doInBackground() throws Exception {
                list = new PRMaster_Loader().loadSearch(tfSearch.getText().toUpperCase());
                return null;
            }

            @Override
            protected void done() {
                loadTable();
            }
        };
        task.execute();
    }

    public void loadTotal() {
        l_invoiceCount.setText(String.valueOf(list.size()));
        l_grandTotal.setText(Decimals.get2(totalAmount));
    }

    /**
     * Enter opens the selected return and T opens its tax view; both use the id from getId.
     */
    public void setActions() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(pickF);
        actions.setCtrlE(() -> exportToXL());
        actions.setCtrlP(() -> print());

        TableKeysAction tKey = new TableKeysAction(table);
        tKey.setENTER(() -> new WindowOpener(frame).Open(new Purchase_Return(getId())));
        tKey.setT(() -> new WindowOpener(frame).Open(new Tax_In_A_Invoice(getId())));

    }

    /**
     * Reads the hidden id in column 0 of the selected row and parses it as a long.
     */
    public long getId() {
        return Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
    }

    /**
     * Only a dialog return value of 0 proceeds. The workbook is written into the chosen directory
     * as Purchase_Return_Report, with view columns 1 to 5 and without the id column.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == 0) {
            String[] header = {"DATE", "VOUCHER TYPE", "INVOICE NO", "LEDGER A/C", "GRAND TOTAL"};
            int[] columns = {1, 2, 3, 4, 5};
            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns).setFileName(dc.getSelectedFile() + "/Purchase_Return_Report").setTable(table);
            toEx.export();
        }
    }

    /**
     * The invoice count comes from list, not from the rows still visible after filtering. The item
     * amount, discount and tax parameters are fixed at 0.00, and only the grand total carries
     * totalAmount. Column names 0 to 5, the hidden id included, map to COLUMN_n placeholders.
     */
    public void print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(pickF.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(pickT.getDateInMillis()));
        hm.put("PAGE_TITTLE", "PURCHASE RETURN REPORT");
        hm.put("TOTAL_INVOICE", "" + list.size());
        hm.put("TOTAl_ITEM_AMOUNT", "" + df.format(0));
        hm.put("TOTAl_DISCOUNT", "" + df.format(0));
        hm.put("TOTAl_TAX_AMOUNT", "" + df.format(0));
        hm.put("TOTAl_AMOUNT", "" + df.format(totalAmount.doubleValue()));
        for (int col = 0; col < 6; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);

        }
        String fileName = "info/print/001_Purchase_Return_Datewise.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    /**
     * Example: returns of 50 and 25.25 give a totalAmount of 75.25, and the last column shows
     * 50.00 and 25.25. An empty list leaves the table cleared and the total at zero.
     */
    public void loadTable() {
        ts.ClearRows();
        totalAmount = new BigDecimal("0");

        if (list.isEmpty()) {
            return;
        }

        for (InvVoucherMaster item : list) {
            totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));
            model.addRow(new Object[]{
                item.getId(),
                ds.LongToStrDate(item.getLongDate()),
                item.getVchType(),
                item.getVoucherNo(),
                item.getLedgerName(),
                Decimals.get2(item.getGrandTotal()),});
        }
        model.fireTableDataChanged();
    }

    /**
     * Down arrow jumps to the table's first row; other keys filter the loaded rows locally by the
     * upper-cased search text.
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
    DateTimes dTimes = new DateTimes();
    DateSetter ds = new DateSetter();
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    BigDecimal totalAmount;
    /**
     * Initial wait before the first date load; loadByDate's done() resets it to 0.
     */
    int delay = 800;

}
