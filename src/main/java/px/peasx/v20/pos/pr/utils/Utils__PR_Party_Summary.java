/*
 * Lists purchase returns grouped by party for a chosen date range in a Swing table, with keys that
 * open drill-down windows, print and export. setupTable and setupUI must run before loadAll,
 * because the worker reads the date pickers and loadTable writes through model and ts.
 * addShortCuts also needs the frame, table, search field and dateFrom to be set. loadAll fetches
 * the summary into the shared list field off the event thread, then loadTable rebuilds the rows
 * and the running total from it; Print reads the same list for its invoice count. Column 0 holds a
 * hidden ledger id that the Enter and L keys parse to open other windows.
 */
package px.peasx.v20.pos.pr.utils;

import accounts.v2.account.ledger.ui.Ledger_Statement;

import app.comp.db.CompanyData;
import app.utils.xtra.Duration;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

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
import px.peasx.posdb.purchase_return.PRMaster_Loader;
import px.peasx.v20.pos.pr.ui.PR_Partywise;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__PR_Party_Summary {

    /**
     * Leaves frame null, so addShortCuts and Print, which both use frame, need the constructor
     * that takes a frame.
     */
    public Utils__PR_Party_Summary() {

    }

    public Utils__PR_Party_Summary(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * The model is cast to DefaultTableModel, so the table must be built with one. Column 0 (the
     * ledger id) is hidden, the invoice count in column 2 is centred and the amount in column 3 is
     * right-aligned.
     */
    public void setupTable(JTable table, JTextField tfSearch) {
        this.table = table;
        this.TF_Search = tfSearch;

        model = (DefaultTableModel) table.getModel();

        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(2, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }

    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        // getThisYear gives the start and end of the current year in millis, as [0] and [1], and
        // both pickers are set to that span.
        duration = new Duration().getThisYear();
        dateFrom.setDateInMillis(duration[0]);
        dateTo.setDateInMillis(duration[1]);
    }

    /**
     * The query runs off the event thread and the table is filled in done(), which Swing runs back
     * on the event thread. Each call creates a new scheduler that is shut down once its task has run.
     */
    public void loadAll() {
        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // From the start of the first day to the last millisecond of the end day, so both
                // end dates are counted in full.
                long from = ds.getFirstMillisOfDay(dateFrom);
                long to = ds.getLastMillisOfDay(dateTo);
                // Replaces the shared list rather than adding to it; loadTable and Print read
                // whatever was fetched last.
                list = new PRMaster_Loader().getPartySummary(from, to);
                return null;
            }

            @Override
            protected void done() {
                // done() does not call get(), so an exception from the query is not reported here
                // and the previous list is shown again.
                loadTable();
                // only the first load is delayed
                delay = 0;
            }

        };
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // The scheduler thread calls the worker's run(), so doInBackground runs on that thread
        // after the delay, and done() is posted to the event thread. The first call waits 800 ms;
        // after that, delay is 0.
        scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
        // shutdown() still lets the already scheduled task run, and then the thread ends.
        scheduler.shutdown();

    }

    /**
     * Clears the rows and resets the total before the empty check, so an empty result leaves an
     * empty table and a zero total. Each row holds the id, name, count and amount; for example, a
     * grand total of 1234.5 is shown as "1234.50".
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

        // Enter reads the value in column 0 of the selected row as a long ledger id and opens the
        // partywise window for it over the same whole-day range. A row must be selected, since
        // getSelectedRow returns -1 otherwise.
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(
                new AbstractAction() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        long from = ds.getFirstMillisOfDay(dateFrom);
                        long too = ds.getLastMillisOfDay(dateTo);
                        PR_Partywise add = new PR_Partywise(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()),
                        from, too);
                        new WindowOpener(frame.getDesktopPane()).OpenDown(add);
                    }
                }
        );

        // L opens the ledger statement for the same ledger id in column 0.
        new TableKeys(table).setKey(KeyEvent.VK_L, "L").setAction(
                new AbstractAction() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        Ledger_Statement ls = new Ledger_Statement(
                                Long.parseLong(
                                        table.getValueAt(
                                                table.getSelectedRow(),
                                                0
                                        ).toString()
                                )
                        );
                        new WindowOpener(frame.getDesktopPane()).OpenDown(ls);
                    }
                }
        );

        // Ctrl+P and Ctrl+E are bound on the frame, not the table, so they work whichever
        // component has focus.
        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(
                new AbstractAction() {

                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        Print();
                    }

                });

        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(
                new AbstractAction() {

                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        exportToXL();
                    }

                });
        // Filtering only changes which rows the table shows. The list is untouched, so Print still
        // counts every loaded invoice.
        new TableRowFilter(table).filterOnKeyPress(TF_Search);
    }

    public void exportToXL() {
        // The chooser starts in the user's home directory. If the user cancels, nothing is
        // exported.
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String header[] = {"LEDGER NAME", "INVOICE", "GRAND TOTAL"};
            // Columns 1 to 3 (name, count and total) are exported and the hidden id is skipped;
            // the file is placed in the chosen directory.
            int columns[] = {1, 2, 3};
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
        hm.put("PAGE_TITTLE", "PURCHASE RETURN | PARTY SUMMARY");
        // Adds up the invoice counts of every loaded party; for example, counts of 3 and 5 give
        // "8".
        hm.put("TOTAL_INVOICE", "" + list.stream().mapToInt(InvVoucherMaster::getInvoiceCount).sum());
        hm.put("TOTAl_AMOUNT", "" + "");
        hm.put("TOTAl_DISCOUNT", "" + "");
        hm.put("TOTAl_ADJUSTMENT", "" + "");
        hm.put("TOTAl_CHERGED", "" + "");
        hm.put("TOTAl_TAX", "" + "");
        hm.put("TOTAl_BILLED", "" + "");
        // Each column title is mapped to a COLUMN_n placeholder for the report template.
        for (int col = 0; col < 4; col++) {
            // If two columns share a title, the later column's placeholder replaces the earlier
            // one.
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String  fileName = "info/print/001_Party_Summary.jasper";

        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    DateSetter ds = new DateSetter();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    long duration[] = {0, 0};
    /**
     * Milliseconds to wait before the first load; done() sets it to 0.
     */
    int delay = 800;
    JInternalFrame frame;
    DefaultTableModel model;
    JTable table;
    TableStyle ts;
    JXDatePicker dateFrom, dateTo;
    /**
     * Starts empty, so loadTable and Print called before any load see no rows.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    JLabel L_Invoice;
    JTextField TF_Search;
    BigDecimal totalAmount;
}
