/*
 * Lists inventory items with their vendors in a Swing table and offers reload, search, print,
 * Excel export and a bulk vendor-detection pass. A caller first gives a table to setupTable, and
 * every later method reads or fills that table. Load_All and Load_Search fetch rows from
 * InventoryLists, keep them in the list field and hand them to PopulateTable. detectAndUpdate
 * writes a vendor for each item from its last supplier, then reloads. frameShortCuts and print
 * also use the frame given to the constructor.
 */
package px.peasx.v20.inv.master.utils;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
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

import printPreview.Print_JTable;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.invdb.master.Inventory_Counter;
import px.peasx.invdb.save.InventoryUpdater;
import px.peasx.models.inv.StockFactory;
import px.peasx.models.inv.ViewInventory;
import px.peasx.posdb.vchitem.VchItem_CustomLoader;

import uiAction.table.OnTableKey;
import uiAction.table.TableKeysAction;
import uiAction.win.OnWinKey;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__Items_ByVendor {

    JInternalFrame frame;
    /**
     * Set only by setupTable, so setupTable must run before any load, print, export or shortcut
     * method that touches the table.
     */
    JTable table;

    public Utils__Items_ByVendor() {
    }

    /**
     * The frame is used only for window shortcuts and for opening the print preview; the
     * no-argument constructor leaves it null.
     */
    public Utils__Items_ByVendor(JInternalFrame frame) {
        this.frame = frame;

    }

    /**
     * Two fixed decimals, so an MRP of 12.5 shows as "12.50" and 7 shows as "7.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    StockFactory sf = new StockFactory();

    // table
    final static int TCOL_ID = 0;
    /**
     * These indexes must match the column order of the row array built in PopulateTable.
     */
    final static int TCOL_ITEM_CODE = 1;
    final static int TCOL_ITEM_NAME = 2;
    final static int TCOL_VENDOR = 3;
    final static int TCOL_MRP = 4;
    final static int TCOL_PRICE = 5;
    final static int TCOL_STOCK = 6;

    /**
     * Right-aligns only the numeric columns (MRP, price, stock) and styles the header before
     * sizing columns to fit.
     */
    public void setupTable(JTable table) {

        this.table = table;

        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.cellAlign(TCOL_PRICE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_MRP, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_STOCK, TableStyle.CELL_ALIGN_RIGHT);
        ts.autoResize();

    }

    public void Load_All() {
        list = new InventoryLists().getItemsByVendor();
        PopulateTable(list);
    }

    public void Load_Search(String str) {
        list = new InventoryLists().getItemsByVendor(str);
        PopulateTable(list);
    }

    /**
     * Makes one supplier lookup and one vendor write per inventory item, then refreshes the table
     * so the new vendor names show.
     */
    public void detectAndUpdate() {
        ArrayList<ViewInventory> invList = new InventoryLists().getAll();
        for (ViewInventory inv : invList) {
            long party = getParty(inv.getItemId());
            new InventoryUpdater().updateVendor(inv.getItemId(), party);
        }
        Load_All();
    }

    /**
     * A result of 0 means no last supplier was found and is mapped to party 1, so every item gets
     * a non-zero vendor id written.
     */
    private long getParty(long invId) {
        long partyId = new VchItem_CustomLoader().getLastSupplier(invId);
        return (partyId == 0) ? 1 : partyId;

    }

    /**
     * Binds F5 to a full reload and wires the focus keys between the table and the search field.
     */
    public void frameShortCuts(JTextField tf_ItemSearch) {
        WinKeysAction act = new WinKeysAction(frame);
        act.setFocusOnTable(table);
        act.setFocusOnSearch(tf_ItemSearch);
        act.setF5(new OnWinKey() {
            @Override
            public void run() {
                Load_All();
            }
        });
    }

    public void TableShortcuts() {
        WindowOpener wOpener = new WindowOpener();
        TableKeysAction tKey = new TableKeysAction(table);
        tKey.runOnKey(KeyEvent.VK_ENTER, new OnTableKey() {
            @Override
            public void run() {

            }
        });

        tKey.runOnKey(KeyEvent.VK_ENTER, InputEvent.CTRL_DOWN_MASK, new OnTableKey() {
            @Override
            public void run() {

            }
        });
    }

    public void InventoryCount(JLabel L_TotalCount) {
        Inventory_Counter counter = new Inventory_Counter();
        L_TotalCount.setText("" + counter.getTotalItems());
    }

    /**
     * Rows are cleared before the empty check, so an empty list leaves the table blank rather than
     * showing old rows.
     */
    public void PopulateTable(ArrayList<ViewInventory> list) {
        new TableStyle(table).ClearRows();
        DefaultTableModel model = (DefaultTableModel) table.getModel();

        if (list.isEmpty()) {
            return;
        }

        for (ViewInventory item : list) {

            // Values are added in TCOL_ order: id, code, name, vendor, MRP, price, stock.
            model.addRow(new Object[]{
                item.getId(),
                item.getItemCode(),
                item.getItemName(),
                item.getVendorName(),
                df.format(item.getMRP()),
                df.format(item.getSellingPrice()),
                item.getStrStock()
            });

        }

        model.fireTableDataChanged();

    }

    /**
     * The map carries the company name, address and page title, plus one entry per column mapping
     * its header to "COLUMN_0", "COLUMN_1" and so on for the report template.
     */
    public void print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "LIST OF ITEMS");
        // Maps the header name of every table column to its report key COLUMN_0, COLUMN_1, ...
        for (int col = 0; col < table.getColumnCount(); col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }
        String fileName = "info/print/001_item_list.jasper";
        Print_JTable PT = new Print_JTable("LIST OF ITEMS", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    public void exportToXL() {

        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        if (retValue == JFileChooser.APPROVE_OPTION) {
            // Seven header names for the seven column indexes; "CODE" differs from the table's own
            // "ITEM CODE" header.
            String[] header = {"ID", "CODE", "ITEM NAME", "VENDOR", "MRP", "PRICE", "STOCK"};
            int[] columns = {0, 1, 2, 3, 4, 5, 6};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Item_List")
                    .setTable(table);
            toEx.export();
        }

    }

    /**
     * Reads the id in column 0 of the selected row, and returns 0 when the table has no rows.
     */
    private long getColumn__Id() {
        return (table.getRowCount() == 0)
                ? 0
                : Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
    }

    /**
     * Holds the rows from the most recent Load_All or Load_Search; each call replaces it.
     */
    ArrayList<ViewInventory> list = new ArrayList<>();

}
