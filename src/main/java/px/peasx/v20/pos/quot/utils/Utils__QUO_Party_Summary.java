/*
 * Lists quotation totals per party for a date range taken from two JXDatePickers, one row per
 * party. The hidden column 0 carries the ledger id used to open drill-down windows. The expected
 * order is setupTable, setupUI (which defaults the range to this year), addShortCuts, then
 * loadAll. loadAll runs the query off the event thread after a delay; done then calls loadTable to
 * rebuild the rows from the shared list. Print and exportToXL read that same list and table.
 */
package px.peasx.v20.pos.quot.utils;

import accounts.v2.account.ledger.ui.Ledger_Statement;

import app.comp.db.CompanyData;
import app.utils.xtra.Duration;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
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
import javax.swing.JFileChooser;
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
import px.peasx.posdb.quotation.QuotationList;
import px.peasx.v20.pos.quot.ui.QUO_Partywise;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__QUO_Party_Summary {

    public Utils__QUO_Party_Summary() {

    }

    public Utils__QUO_Party_Summary(JInternalFrame frame) {
        this.frame = frame;
    }

    public void setupTable(JTable table, JTextField tfSearch) {
        this.table = table;
        this.TF_Search = tfSearch;
        // The cast requires the table to use a DefaultTableModel; loadTable adds rows through it.
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);

        ts.changeHeader();
        // Column 0 holds the ledger id; it stays in the model for the key handlers but is hidden
        // from view.
        ts.HideColumn(0);
        ts.cellAlign(2, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);

        ts.ClearRows();

    }

    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;

        // duration[0] and duration[1] are this year's start and end in milliseconds.
        duration = new Duration().getThisYear();
        dateFrom.setDateInMillis(duration[0]);
        dateTo.setDateInMillis(duration[1]);
    }

    public void loadAll() {

        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {

                // Widens the picked dates to whole days, from the first millisecond of the start
                // day to the last millisecond of the end day.
                long from = ds.getFirstMillisOfDay(dateFrom);
                long to = ds.getLastMillisOfDay(dateTo);
                list = new QuotationList().getPartySummary(from, to);

                return null;
            }

            @Override
            protected void done() {
                // done runs on the event thread, so table updates happen there. If doInBackground
                // threw, list keeps its old value.
                loadTable();
                // Only the first load waits 800 ms; after that, later calls are scheduled with no
                // wait.
                delay = 0;
            }
        };

        // Each call creates a new single-thread executor, shut down once its task has run.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // The scheduler calls the worker's run method, so doInBackground runs on this scheduler's
        // thread rather than on SwingWorker's own pool.
        scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
        scheduler.shutdown();

    }

    public void loadTable() {

        // Rows are cleared before the empty check, so an empty result leaves an empty table.
        ts.ClearRows();
        totalAmount = new BigDecimal("0");

        if (list.isEmpty()) {
            return;
        }

        for (InvVoucherMaster item : list) {
            // Sums every party's grand total into totalAmount; this class does not display it.
            totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));

            model.addRow(new Object[] {
                    item.getLedgerId(),
                    item.getLedgerName(),
                    String.valueOf(item.getInvoiceCount()),
                    df.format(item.getGrandTotal())
            });

        }

        model.fireTableDataChanged();
    }

    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);
        actions.setFocusOnSearch(TF_Search);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Uses the same whole-day bounds as loadAll, so the drill-down covers the same
                // period as the summary row.
                long from = ds.getFirstMillisOfDay(dateFrom);
                long too = ds.getLastMillisOfDay(dateTo);
                QUO_Partywise add = new QUO_Partywise(
                        Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()),
                        from,
                        too);
                new WindowOpener(frame.getDesktopPane()).OpenDown(add);

            }
        });

        // L opens the ledger statement for the selected row's ledger id.
        new TableKeys(table).setKey(KeyEvent.VK_L, "L").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Ledger_Statement ls = new Ledger_Statement(
                        Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()));

                new WindowOpener(frame.getDesktopPane()).OpenDown(ls);
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });
        // Typing in the search field filters the table's rows as keys are pressed.
        new TableRowFilter(table).filterOnKeyPress(TF_Search);

    }

    public void exportToXL() {

        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        // Writes nothing unless the user approves a directory; the file name is that directory
        // plus a fixed base name.
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = { "LEDGER NAME", "INVOICE", "GRAND TOTAL" };

            // Skips the hidden id column and exports name, invoice count and grand total under the
            // headers at the same positions.
            int[] columns = { 1, 2, 3 };

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Purchase Return_Party_Summary")
                    .setTable(table);

            toEx.export();
        }
    }

    public void Print() {

        Map<String, String> hm = new HashMap<String, String>();

        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "QUOTATION | PARTY SUMMARY");
        // Totals the counts from the full loaded list, not the filtered rows; counts 3 and 4 give
        // "7".
        hm.put("TOTAL_INVOICE", "" + list.stream().mapToInt(InvVoucherMaster::getInvoiceCount).sum());
        hm.put("TOTAl_AMOUNT", "");
        hm.put("TOTAl_DISCOUNT", "");
        hm.put("TOTAl_ADJUSTMENT", "");
        hm.put("TOTAl_CHERGED", "");
        hm.put("TOTAl_TAX", "");
        hm.put("TOTAl_BILLED", "");

        // Maps all four column headers, the hidden id column included, to COLUMN_0 to COLUMN_3 by
        // position.
        for (int col = 0; col < 4; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Party_Summary.jasper";

        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    DateSetter ds = new DateSetter();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    long duration[] = { 0L, 0L };
    /**
     * Milliseconds before the query starts.
     */
    int delay = 800;

    JInternalFrame frame;
    DefaultTableModel model;
    JTable table;
    TableStyle ts;
    JXDatePicker dateFrom, dateTo;
    /**
     * Starts empty so that Print and loadTable work before the first load has finished.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    JLabel L_Invoice;
    JTextField TF_Search;
    BigDecimal totalAmount;

}
