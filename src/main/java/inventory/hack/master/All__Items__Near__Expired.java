/*
 * Lists item batches whose expiry falls inside a chosen period, with the days left to expiry.
 * loadExpiry fetches the list on a SwingWorker background thread, then rebuilds the table in done.
 * The zero-stock checkbox decides whether items with no stock get rows. Ctrl+M opens a month
 * picker whose range replaces duration, updates the period label and reloads. Typing in the search
 * field filters the rows, and Enter opens the stock-movement window for the selected row.
 */
package inventory.hack.master;

import app.utils.files.Table_XLSExport;
import app.utils.xtra.DateTimes;

import printPreview.Print_JTable;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.inv.stock.reports.Stock_IO;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.glass.ui.MonthSelector;
import uistyle.glass.util.MonthSelectr;
import uistyle.table.style.TableStyle;

public class All__Items__Near__Expired {

    public All__Items__Near__Expired(JInternalFrame frame) {
        this.frame = frame;
    }
    
    /**
     * duration holds two epoch-millisecond values: index 0 is the start and index 1 is the end.
     * Until it is set, {0,0} is passed to getExpiry.
     */
    public void setDuration(long[] period) {
        this.duration = period;
    }

    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        TableStyle ts = new TableStyle(table);
        // The id column is hidden from view, but the Enter action still reads it through
        // TCOL_INV_ID.
        ts.HideColumn(TCOL_INV_ID);
        ts.changeHeader();
        ts.cellAlign(TCOL_DAYS, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(TCOL_PRICE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_STOCK, TableStyle.CELL_ALIGN_RIGHT);
        ts.autoResize();
    }

    public void setupUI(JTextField tf_ItemSearch, JCheckBox chkZeroStok, JLabel L_TotalItems, JLabel l_Duration) {
        this.tf_ItemSearch = tf_ItemSearch;
        this.chkZeroStok = chkZeroStok;
        this.L_TotalItems = L_TotalItems;
        this.l_Duration = l_Duration;
    }
    
    public void loadExpiry() {
        tf_ItemSearch.setText("");
        // doInBackground runs getExpiry off the event thread, and done runs on the event thread
        // where the table is updated. done does not call get, so if getExpiry throws, list keeps
        // its old contents and the table is rebuilt from them.
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // This runs on a worker thread and replaces list; the Enter action reads the item
                // id from the table row, not from list.
                list = new InventoryLists().getExpiry(duration);
                return null;
            }

            @Override
            protected void done() {
                setTableItems();
            }
        };
        worker.execute();
    }

    public void setShortCuts() {

        // F5 reloads, Ctrl+E exports, Ctrl+P prints and Ctrl+M opens the month picker.
        WinKeysAction act = new WinKeysAction(frame);
        act.setFocusOnTable(table);
        act.setFocusOnSearch(tf_ItemSearch);
        act.setF5(() -> loadExpiry());
        act.setCtrlE(()->exportToXL());
        act.setCtrlP(()->Print());
        act.setCtrlM(()-> openMonthSelector());

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The row's own item id (column 0); rows left out or filtered do not shift it.
                var id = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_INV_ID).toString());
                new WindowOpener(frame).OpenDown(new Stock_IO(id));
            }
        });

        new TableRowFilter(table).filterOnKeyPress(tf_ItemSearch);
    }

    public void setTableItems() {
        new TableStyle(table).ClearRows();
        // When list is empty the method returns right after clearing, so the count label keeps its
        // previous value.
        if (list.isEmpty()) {
            return;
        }
        for (ViewInventory item : list) {
            String edate = new DateTimes().getStrDate(item.getExpDate());
            // Whole days left, with division truncating toward zero. Expiry 36 hours ahead gives 1
            // ("1 Day"), 12 hours past gives 0 ("0 Days"), and 36 hours past gives -1 ("-1 Days").
            long dayMilis = item.getExpDate() - System.currentTimeMillis();
            long days = dayMilis / 86400000;
            // When checked, every item gets a row; otherwise only items with current stock above
            // zero do.
            if (chkZeroStok.isSelected()) {
                model.addRow(new Object[]{
                    item.getItemId(),
                    item.getItemCode(),
                    item.getItemName(),
                    item.getHsnCode(),
                    item.getBatchNo(),
                    edate,
                    (days == 1) ? days + " Day" : days + " Days",
                    df.format(item.getSellingPrice()),
                    item.getStrStock(),});
            } else {
                if (item.getCurrentStock() > 0) {
                    model.addRow(new Object[]{
                        item.getItemId(),
                        item.getItemCode(),
                        item.getItemName(),
                        item.getHsnCode(),
                        item.getBatchNo(),
                        edate,
                        (days == 1) ? days + " Day" : days + " Days",
                        df.format(item.getSellingPrice()),
                        item.getStrStock(),});
                }
            }

        }
        model.fireTableDataChanged();
        // The count is list.size(), not the row count. With 10 items loaded and 3 at zero stock
        // unchecked, the table shows 7 rows but the label reads 10.
        L_TotalItems.setText(list.size() + "");
    }

    private void openMonthSelector() {
        new WindowOpener(frame).OpenDown(new MonthSelector(new MonthSelectr() {
            @Override
            public void onMonthSelect(long[] range) {
                // The chosen range becomes the new query period and the label shows both ends as
                // dates before reloading.
                duration = range;
                l_Duration.setText("From: "+dTimes.getStrDate(duration[0])+" To: "+ dTimes.getStrDate(duration[1]));
                loadExpiry();
            }
        }));
    }

    public void exportToXL() {
        String[] header = {"ITEM CODE", "ITEM NAME", "HSN CODE", "BATCH NO", "EXP DATE", "EXPIRY IN", "PRICE", "STOCK"};
        // Columns 1 to 8 are exported, leaving out the hidden id column.
        int[] columns = {1, 2, 3, 4, 5, 6, 7, 8};
        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).OpenDown(export);
    }

    public void Print() {
        Map<String, String> hm = new HashMap<String, String>();
        hm.put("PAGE_TITLE", "ITEM LIST :: NEAR EXPIRY");
        hm.put("TOTAL_ITEM", table.getRowCount() + "");
        // Maps all nine header names, columns 0 to 8, to "COLUMN_0" through "COLUMN_8".
        for (int col = 0; col < 9; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }
        String fileName = "info/print/inv_item_near_expiry.jasper";
        Print_JTable PT = new Print_JTable("ITEM LIST", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    DecimalFormat df = new DecimalFormat("0.00");
    JInternalFrame frame;
    JTable table;
    JTextField tf_ItemSearch;
    JCheckBox chkZeroStok;
    DefaultTableModel model;
    ArrayList<ViewInventory> list = new ArrayList<>();
    boolean maintainBatch = true;
    JLabel L_TotalItems;
    JLabel l_Duration;
    DateTimes dTimes = new DateTimes();
    long day = 86400000 * 30;
    long[] duration = {0,0};

    /**
     * These indexes must match the order setTableItems writes in addRow.
     */
    public static final int TCOL_INV_ID = 0;
    public static final int TCOL_BATCH_NO = 4;
    public static final int TCOL_EXP = 5;
    public static final int TCOL_DAYS = 6;
    public static final int TCOL_PRICE = 7;
    public static final int TCOL_STOCK = 8;
}
