/*
 * Lists the inventory items of one group id in a Swing table, with an optional batch column,
 * type-to-filter search and keyboard shortcuts for stock, item edit, batch detail, print and Excel
 * export. The caller constructs it with frame and group id, calls setupTable and setupUI, then
 * loadAll and setShortCuts. The load and shortcut code depends on the table, TableStyle, model and
 * label stored by those setup calls. All row actions read the id and batch number from table cells
 * through TableStyle rather than from the list. Print uses the group name given through setName.
 */
package px.peasx.v20.inv.master.utils;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import preference.models.Preference;

import printPreview.Print_JTable;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.inv.master.entr.Inventory_Updater;
import px.peasx.v20.inv.master.entr.Update_BatchDetail;
import px.peasx.v20.inv.stock.reports.Stock_IO;

import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__All_Items_Category {

    /**
     * Column 0 holds the item id. setupTable never hides it here; it hides only the batch column.
     */
    public static final int TCOL_INV_ID = 0;
    public static final int TCOL_BATCH_NO = 6;
    public static final int TCOL_PRICE = 7;
    public static final int TCOL_STOCK = 8;

    /**
     * Used only as the group name line of the printed report, set through setName.
     */
    private String name = "";

    public Utils__All_Items_Category(JInternalFrame frame, long groupId) {
        this.frame = frame;
        this.groupId = groupId;
    }

    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();

        // TO MAINTAIN BATCHES or NOT
        maintainBatch = Preference.getValue(3).equals("YES");

        ts = new TableStyle(table);
        ts.changeHeader();
        if (!maintainBatch)
            ts.HideColumn(TCOL_BATCH_NO);
        ts.cellAlign(TCOL_PRICE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_STOCK, TableStyle.CELL_ALIGN_RIGHT);
        ts.autoResize();

    }

    public void setupUI(JTextField tf_ItemSearch, JLabel L_Total_Items) {
        this.tf_ItemSearch = tf_ItemSearch;
        this.L_Total_Items = L_Total_Items;

    }

    /**
     * Queries by the groupId passed to the constructor and fills the table through setTableItem.
     */
    public void loadAll() {
        ts.ClearRows();
        list = new InventoryLists().getByCategory(groupId);
        setTableItem();
    }

    public void setShortCuts() {
        WinKeysAction wKey = new WinKeysAction(frame);
        wKey.setFocusOnTable(table);
        wKey.setFocusOnSearch(tf_ItemSearch);

        // F5 reloads from the database but does not clear the search box.
        wKey.setF5(() -> {
            loadAll();
        });

        wKey.setCtrlP(() -> {
            Print();
        });

        wKey.setCtrlE(() -> {
            exportToXL();
        });

        TableKeysAction tKey = new TableKeysAction(table);
        tKey.setENTER(() -> {
            long itemId = ts.getLong(table.getSelectedRow(), TCOL_INV_ID);
            new WindowOpener(frame).OpenDown(new Stock_IO(itemId));
        });

        tKey.setCtrlENTER(() -> {
            long itemId = ts.getLong(table.getSelectedRow(), TCOL_INV_ID);
            new WindowOpener(frame).OpenDown(new Inventory_Updater(itemId));
        });

        // P reads the batch number from column 6 of the selected row and opens the batch detail
        // editor with it.
        tKey.setP(() -> {
            long itemId = ts.getLong(table.getSelectedRow(), TCOL_INV_ID);
            String batchNo = ts.getString(table.getSelectedRow(), TCOL_BATCH_NO);
            new WindowOpener(frame).OpenDown(new Update_BatchDetail(itemId, batchNo, false));
        });

        // Typing in the search box filters the rows already loaded instead of querying again.
        new TableRowFilter(table).filterOnKeyPress(tf_ItemSearch);
    }

    /**
     * Builds nine-value rows in TCOL_ order. Price is formatted by df to two decimals, so 12.5
     * becomes "12.50", and stock is added as its string form. The label shows the list size, not
     * the count left visible by the search filter.
     */
    public void setTableItem() {
        ts.ClearRows();
        if (list.size() > 0)
            for (ViewInventory item : list) {
                model.addRow(new Object[] { item.getItemId(),
                        item.getItemCode(),
                        item.getItemName(),
                        item.getHsnCode(),
                        item.getGroupName(),
                        item.getCategoryName(),
                        item.getBatchNo(),
                        df.format(item.getSellingPrice()),
                        item.getStrStock() });
            }
        L_Total_Items.setText(list.size() + "");
        model.fireTableDataChanged();
    }

    /**
     * Asks for a target directory first; on cancel nothing is exported. On approve, columns 1 to 8
     * go to a file named 001_Item_List inside the chosen directory, leaving out id column 0.
     */
    public void exportToXL() {

        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = { "ITEM CODE", "ITEM NAME", "HSN CODE", "GROUP", "CATEGORY", "BATCH NO", "PRICE",
                    "STOCK" };
            int[] columns = { 1, 2, 3, 4, 5, 6, 7, 8, };

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/" + "001_Item_List")
                    .setTable(table);
            toEx.export();

        }

    }

    public void setName(String name) {
        this.name = name;
    }

    public void Print() {
        Map<String, String> hm = new HashMap<String, String>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "ITEM LIST | BY GROUP");
        hm.put("TOTAL_ITEM", "" + table.getRowCount());
        hm.put("NAME", "GROUP NAME : " + name);

        // The loop stops at 7, so only the headers of columns 0 through 7 get COLUMN_n keys.
        for (int col = 0; col < 8; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Item_List_Group.jasper";

        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);

        new WindowOpener(frame).OpenDown(PT);
    }

    DecimalFormat df = new DecimalFormat("0.00");
    JInternalFrame frame;
    JTable table;
    TableStyle ts;
    JTextField tf_ItemSearch;
    DefaultTableModel model;
    ArrayList<ViewInventory> list = new ArrayList<>();
    boolean maintainBatch = true;
    JLabel L_Total_Items;
    /**
     * Group id passed to getByCategory on every load.
     */
    long groupId;

}
