/*
 * Shows expiring or expired inventory batches in a Swing table. The list is fetched on a
 * SwingWorker background thread, and the rows are filled back on the event thread in done().
 * loadAll fetches all expired items, while loadByMonth fetches by the duration array, so
 * setDuration must come before it. setupTable and setupUI must run first, because the loaders
 * clear the search field and setTableItems reads the zero-stock checkbox and total label.
 * setActions binds reload, print, export, opening stock for the selected row, and row filtering as
 * the user types.
 */
package px.peasx.v20.inv.master.utils;

import app.utils.files.Table_XLSExport;
import app.utils.xtra.DateTimes;

import printPreview.Print_JTable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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

import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__All_Items_Expired {

    public static final int TCOL_INV_ID = 0;

    public static final int TCOL_BATCH_NO = 4;
    public static final int TCOL_EXP = 5;
    public static final int TCOL_PRICE = 6;
    public static final int TCOL_STOCK = 7;

    public Utils__All_Items_Expired(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Keeps a reference to the caller's array, not a copy, so later changes to it affect the next
     * loadByMonth.
     */
    public void setDuration(long[] du) {
        duration = du;
    }

    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();

        ts = new TableStyle(table);
        ts.HideColumn(TCOL_INV_ID);
        ts.changeHeader();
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

    /**
     * Clears the search text on the calling thread, then runs the query off the event thread.
     * done() runs on the event thread, so the table is touched only there.
     */
    public void loadAll() {

        tf_ItemSearch.setText("");

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
                list = new InventoryLists().getExpired();
                return null;
            }

            @Override
            protected void done() {
                setTableItems();
            }
        };
        worker.execute();
    }

    /**
     * Same flow as loadAll, but queries with the current duration array, which defaults to two
     * zeros.
     */
    public void loadByMonth() {

        tf_ItemSearch.setText("");

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {

            @Override
            protected Void doInBackground() throws Exception {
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

    public void setActions() {

        WinKeysAction act = new WinKeysAction(frame);
        TableKeysAction tKey = new TableKeysAction(table);

        act.setFocusOnTable(table);
        act.setFocusOnSearch(tf_ItemSearch);

        // F5 reloads the full expired list, even if the screen was last loaded by month.
        act.setF5(() -> {
            loadAll();
        });

        act.setCtrlP(() -> {
            Print();
        });

        act.setCtrlE(() -> {
            exportToXL();
        });

        // Enter opens the stock movement window for the id in column 0 of the selected row.
        tKey.setENTER(() -> {
            long id = ts.getLong(table.getSelectedRow(), TCOL_INV_ID);
            new WindowOpener(frame).OpenDown(new Stock_IO(id));
        });

        // Typing filters the loaded rows without a new query.
        new TableRowFilter(table).filterOnKeyPress(tf_ItemSearch);

    }

    /**
     * Clears the rows before the empty check. With an empty list the method returns early, so the
     * label keeps its previous count and no change event fires.
     */
    public void setTableItems() {

        new TableStyle(table).ClearRows();

        if (list.isEmpty())
            return;
        for (ViewInventory item : list) {
            // The expiry date is formatted for every item, before the stock check decides whether
            // to add it.
            String edate = dTimes.getStrDate(item.getExpDate());

            // Items without stock are listed only when the zero-stock box is ticked
            if (chkZeroStok.isSelected()) {
                model.addRow(new Object[] {
                        item.getItemId(),
                        item.getItemCode(),
                        item.getItemName(),
                        item.getHsnCode(),
                        item.getBatchNo(),
                        edate,
                        df.format(item.getSellingPrice()),
                        item.getStrStock()
                });
            } else {
                // With the box unticked, items whose current stock is zero or negative are
                // skipped.
                if (item.getCurrentStock() > 0)
                    model.addRow(new Object[] {
                            item.getItemId(),
                            item.getItemCode(),
                            item.getItemName(),
                            item.getHsnCode(),
                            item.getBatchNo(),
                            edate,
                            df.format(item.getSellingPrice()),
                            item.getStrStock()
                    });
            }

        }

        model.fireTableDataChanged();
        // Counts the whole fetched list, including items skipped for zero stock. For example, 10
        // fetched with 3 at zero stock and the box unticked gives 7 rows but a label of 10.
        L_TotalItems.setText(list.size() + "");

    }

    /**
     * Exports columns 1 to 7, leaving out hidden id column 0, under headers in the same order.
     */
    public void exportToXL() {
        String[] header = { "ITEM CODE", "ITEM NAME", "HSN CODE", "BATCH NO", "EXP DATE", "PRICE", "STOCK" };
        int[] columns = { 1, 2, 3, 4, 5, 6, 7 };

        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).OpenDown(export);

    }

    /**
     * Unlike the other lists, passes no company name or address, only the title, the current row
     * count and a COLUMN_n key for every column header.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<String, String>();
        hm.put("PAGE_TITTLE", "ITEM LIST | EXPIRED");
        hm.put("TOTAL_ITEM", "" + table.getRowCount());

        for (int col = 0; col < table.getColumnCount(); col++)
            hm.put(table.getColumnName(col), "COLUMN_" + col);

        String fileName = "info/print/inv_item_expired.jasper";

        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);

        new WindowOpener(frame).OpenDown(PT);
    }

    DecimalFormat df = new DecimalFormat("0.00");
    JInternalFrame frame;
    JTable table;
    TableStyle ts;
    JTextField tf_ItemSearch;
    JCheckBox chkZeroStok;
    DefaultTableModel model;
    ArrayList<ViewInventory> list = new ArrayList<>();
    boolean maintainBatch = true;
    JLabel L_TotalItems;
    JLabel l_Duration;

    DateTimes dTimes = new DateTimes();
    /**
     * Two values handed unchanged to getExpiry; zeros until setDuration is called.
     */
    long[] duration = new long[] { 0L, 0L };

}
