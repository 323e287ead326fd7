/*
 * Shows inventory items in a JTable, loaded either by category or by a search string, and adds
 * keyboard shortcuts over it. setupTable and setupUI must come first, because the loaders and
 * PopulateTable use the table, model and count label they store. Both loaders replace list through
 * Loader_All and then rebuild every row. Each row shortcut reads the item id from column 0 of the
 * selected row and opens a stock, updater or batch window beside the frame. F5 reloads the last
 * category, and Ctrl+P and Ctrl+E print or export the rows currently shown.
 */
package inventory.hack.master;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import inventory.ui.stock.Stock_By_InvId;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import inventory.hack.kb.WinActions;

import preference.models.Preference;

import printPreview.Print_JTable;

import px.peasx.invdb.master.Loader_All;
import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.inv.master.entr.Inventory_Updater;
import px.peasx.v20.inv.master.entr.Update_BatchDetail;
import px.peasx.v20.inv.stock.reports.Stock_IO;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class All__Items__Category {

    public All__Items__Category(JInternalFrame frame) {
        this.frame = frame;
    }

    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        // Only an exact "YES" from preference 3 keeps the batch column (index 6) visible; any
        // other value hides it.
        this.maintainBatch = Preference.getValue(3).equals("YES") ? true : false;
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        if (!maintainBatch) {
            ts.HideColumn(TCOL_BATCH_NO);
        }
        ts.cellAlign(TCOL_PRICE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_STOCK, TableStyle.CELL_ALIGN_RIGHT);
        ts.autoResize();
    }

    public void setupUI(JTextField tf_ItemSearch, JLabel L_Total_Items) {
        this.tf_ItemSearch = tf_ItemSearch;
        this.L_Total_Items = L_Total_Items;
    }

    /**
     * A search leaves cat unchanged, so F5 afterwards returns to the last category loaded.
     */
    public void LoadSearch(String search) {
        this.list = new Loader_All().LoadSearch(search);
        PopulateTable();
    }

    /**
     * cat is stored so the F5 action can reload the same category later.
     */
    public void LoadByCategory(long cat) {
        this.cat = cat;
        this.list = new Loader_All().LoadAllByCategory(cat);
        PopulateTable();
    }

    public void setShortCuts() {

        // Hands the table and search field to WinActions for its focus-switching keys.
        WinActions act = new WinActions(frame);
        act.setFocusOnTable(table);
        act.setFocusOnSearch(tf_ItemSearch);

        // Enter opens the stock-movement window for the selected row's id. It needs a selected
        // row, because getSelectedRow returns -1 when none is selected.
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new WindowOpener(frame).OpenDown(new Stock_IO(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
            }
        });

        // Ctrl+Enter opens the item updater for the same id.
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK, "CTRL_ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new WindowOpener(frame).OpenDown(new Inventory_Updater(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
            }
        });

        // P opens the batch-detail window with the id, the text at TCOL_BATCH_NO and false.
        new TableKeys(table).setKey(KeyEvent.VK_P, "P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                var id = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                var batch = table.getValueAt(table.getSelectedRow(), TCOL_BATCH_NO).toString();
                new WindowOpener(frame).OpenDown(new Update_BatchDetail(id, batch, false));
            }
        });

        new TableKeys(table).setKey(KeyEvent.VK_S, "S").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                var id = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                new WindowOpener(frame).OpenDown(new Stock_By_InvId(id));
            }
        });

        // B opens exactly the same batch-detail window as P.
        new TableKeys(table).setKey(KeyEvent.VK_B, "B").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                var id = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                var batch = table.getValueAt(table.getSelectedRow(), TCOL_BATCH_NO).toString();
                new WindowOpener(frame).OpenDown(new Update_BatchDetail(id, batch, false));
            }
        });

        // Clears the search text, then reloads cat. If no category was ever loaded, cat is 0.
        new WinKeys(frame).setKey(KeyEvent.VK_F5, "F5").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                tf_ItemSearch.setText("");
                LoadByCategory(cat);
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
     * Each item becomes one row whose order must match the TCOL_ constants: id 0, code, name, HSN,
     * group, category, batch 6, price 7, stock 8. The price passes through df, so 12.5 shows as
     * "12.50". An empty list leaves the table cleared and the label at "0".
     */
    public void PopulateTable() {
        new TableStyle(table).ClearRows();
        if (list.size() > 0) {
            for (ViewInventory item : list) {
                model.addRow(new Object[]{
                    item.getItemId(),
                    item.getItemCode(),
                    item.getItemName(),
                    item.getHsnCode(),
                    item.getGroupName(),
                    item.getCategoryName(),
                    item.getBatchNo(),
                    df.format(item.getSellingPrice()),
                    item.getStrStock(),});
            }
        }
        // The label shows list.size(), which always equals the number of rows added above.
        L_Total_Items.setText(list.size() + "");
        model.fireTableDataChanged();

    }

    /**
     * The chooser opens at the home directory. Cancelling writes nothing, and the file base name
     * is the chosen directory plus "/001_Item_List".
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = {"ITEM CODE", "ITEM NAME", "HSN CODE", "GROUP", "CATEGORY", "BATCH NO", "PRICE", "STOCK"};
            // Columns 1 to 8 are exported, leaving out the item id in column 0.
            int[] columns = {1, 2, 3, 4, 5, 6, 7, 8};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/001_Item_List")
                    .setTable(table);
            toEx.export();
        }
    }

    public void Print() {
        Map<String, String> hm = new HashMap<String, String>();
        // Company name and address come from CompanyData and are passed as report parameters.
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "ITEM LIST | BY CATEGORY");
        hm.put("TOTAL_ITEM", table.getRowCount() + "");
        // name comes from setName; without that call it stays empty, giving "CATEGORY NAME : ".
        hm.put("NAME", "CATEGORY NAME : " + name);
        // Maps each header name of columns 0 to 7 to "COLUMN_0" through "COLUMN_7"; the stock
        // column, index 8, is not mapped.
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
    JTextField tf_ItemSearch;
    DefaultTableModel model;
    ArrayList<ViewInventory> list = new ArrayList<>();
    boolean maintainBatch = true;
    JLabel L_Total_Items;
    /**
     * The last category id passed to LoadByCategory, reused by F5.
     */
    long cat;

    private String name = "";

    public void setName(String name) {
        this.name = name;
    }

    /**
     * These indexes must match the column order PopulateTable writes in addRow.
     */
    public static final int TCOL_INV_ID = 0;
    public static final int TCOL_BATCH_NO = 6;
    public static final int TCOL_PRICE = 7;
    public static final int TCOL_STOCK = 8;
}
