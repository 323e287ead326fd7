/*
 * Drives a sale-order list window: it loads orders for a date range or a search text on a
 * background worker and shows them in a table with a hidden id column and a grand-total label.
 * setupTable and both setupUI overloads store the widgets the other methods read, so all three
 * must run before loadDatewise, loadSearch or setActions. Each loader replaces the shared list;
 * its done step then runs setTableItems, which rebuilds the rows and the grandTotal sum, and
 * setTotal, which shows that sum. Shortcuts open the selected order, print through a report
 * template or export to a spreadsheet.
 */
package px.peasx.v20.pos.so.utils;

import app.utils.xtra.DateTimes;
import app.utils.xtra.Decimals;
import app.utils.xtra.Duration;

import printPreview.Print_JTable;

import exporter.Table_To_Excel;

import java.math.BigDecimal;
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

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.so.SOMaster__Loader;
import px.peasx.v20.pos.entr.ui.Sale_Order;

import uiAction.table.TableKeysAction;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.dtPiker.DatePkrs;
import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__SODatewise {
    
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker pkrFrom;
    JXDatePicker pkrTo;
    JTextField tfSearch;
    JLabel l_GrandTotal;
    DateTimes ds = new DateTimes();
    TableStyle ts;
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    /**
     * Sum of the loaded orders' grand totals, recomputed by setTableItems and shown by setTotal.
     */
    BigDecimal grandTotal = BigDecimal.ZERO;

    public Utils__SODatewise(JInternalFrame frame) {
        this.frame = frame;
    }
    
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        
        this.ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        // Column 4 holds the grand total built in setTableItems.
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }
    
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch) {
        this.pkrFrom = dateFrom;
        this.pkrTo = dateTo;
        this.tfSearch = tfSearch;
        // Index 0 of the returned period sets the from-picker and index 1 the to-picker.
        long[] period = Duration.getAppDuration();
        pkrFrom.setDateInMillis(period[0]);
        pkrTo.setDateInMillis(period[1]);
    }
    
    public void setupUI(JLabel l_GrandTotal) {
        this.l_GrandTotal = l_GrandTotal;
    }
    
    public void loadDatewise() {
        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // From the first millisecond of the from-day to the last millisecond of the to-day.
                long f = DatePkrs.getFirstMillis(pkrFrom);
                // 86,399,999 is 24 × 60 × 60 × 1000 − 1, so a to-day starting at millisecond T
                // ends at T + 86,399,999, the last millisecond of that day.
                long t = DatePkrs.getFirstMillis(pkrTo) + 86399999L;
                list = new SOMaster__Loader().loadByDate(f, t);
                return null;
            }
            
            @Override
            protected void done() {
                // done does not call get(), so if the loader throws, list keeps its previous
                // contents and the table and total are rebuilt from them.
                setTableItems();
                setTotal();
            }
        };
        
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
        // Zero delay means the worker runs at once on the scheduler thread; shutdown after
        // scheduling still lets it run.
        executor.schedule(task, 0, TimeUnit.MILLISECONDS);
        executor.shutdown();
    }
    
    public void loadSearch() {
        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // The search text is upper-cased before it reaches the loader.
                list = new SOMaster__Loader().loadSearchResult(tfSearch.getText().toUpperCase());
                return null;
            }
            
            @Override
            protected void done() {
                setTableItems();
                setTotal();
            }
        };
        
        // Unlike loadDatewise, this runs on SwingWorker's own executor.
        task.execute();
    }
    
    public void setTotal() {
        // The label must have been supplied through setupUI(JLabel) before any load finishes,
        // since done calls this method.
        l_GrandTotal.setText(Decimals.get2(grandTotal));
    }

    public void setActions() {
        WinKeysAction actions = new WinKeysAction(frame);
        TableKeysAction tKey = new TableKeysAction(table);

        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(pkrFrom);

        actions.setCtrlP(() -> print());
        actions.setCtrlE(() -> exportToXL());       

        tKey.setENTER(() -> {           
            // Column 0 holds the order id that setTableItems stored as text; ts reads it back as a
            // long for the order window.
            long id = ts.getLong(table.getSelectedRow(), 0);
            new WindowOpener(frame).OpenDown(new Sale_Order(id));
            
        });
    }

    public void exportToXL() {        
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if(retValue == dc.APPROVE_OPTION) {
            String[] header = { "DATE", "ORDER NO", "LEDGER A/C", "GRAND TOTAL" };
            // Columns 1 to 4 skip the hidden id, matching the four header names.
            int[] columns = {1, 2, 3, 4};
            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Sale_order_Report").setTable(table);
            toEx.export();
        }        
    }

    public void setTableItems() {
        ts.ClearRows();
        // The total restarts at zero on every rebuild; with an empty list the rows stay cleared
        // and the label later shows zero.
        grandTotal = new BigDecimal("0");
        if (list.isEmpty()) {
            return;
        }
        
        for (InvVoucherMaster item : list) {
            grandTotal = grandTotal.add(new BigDecimal(item.getGrandTotal()));
            // Row layout: id as text for the hidden column, formatted date, order number, ledger
            // name and grand total.
            model.addRow(new Object[]{
                String.valueOf(item.getId()),
                ds.getStrDate(item.getLongDate()),
                item.getVoucherNo(),
                item.getLedgerName(),
                Decimals.get2(item.getGrandTotal())
            });
        }
        model.fireTableDataChanged();
    }
    
    public void print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("DATE_FROM", DatePkrs.getStrDate(pkrFrom));
        hm.put("DATE_TO", DatePkrs.getStrDate(pkrTo));
        hm.put("PAGE_TITTLE", "SALE ORDER REPORT");

        // Every column, hidden column 0 included, gets a COLUMN_n entry for the report template.
        for (int col = 0; col < table.getColumnCount(); col++) {
            hm.put((table.getColumnName(col)), "COLUMN_" + col);
        }
        
        String fileName = "info/print/pos_so_datewise.jasper";
        Print_JTable PT = new Print_JTable("SALE ORDER", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

}
