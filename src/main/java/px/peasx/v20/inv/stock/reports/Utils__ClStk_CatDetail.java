/*
 * Shows closing stock for one category, fixed at construction by id and name, in the same
 * seven-column layout as the all-items report. setupTable and setupUI store the table and labels,
 * LoadAll fetches the category's items into list, and PopulateTable rebuilds the rows and the
 * total from it. setTableFilter narrows the visible rows as the user types, without touching the
 * list. Print sends the category name and the shown total to a group template.
 */
package px.peasx.v20.inv.stock.reports;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import inventory.hack.kb.TableActions;
import inventory.hack.kb.WinActions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import printPreview.Print_JTable;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.models.inv.ViewInventory;

import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__ClStk_CatDetail {

    /**
     * Category whose items LoadAll fetches and whose name Print shows; both stay fixed for the
     * object's life.
     */
    long catId;
    String catName;
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JTextField tfSearch;
    JLabel L_TotalItem, L_ClosingValue, L_TotalQnty;

    public Utils__ClStk_CatDetail(JInternalFrame frame, long catId, String catName) {
        this.frame = frame;
        this.catId = catId;
        this.catName = catName;
    }

    public void setupTable(JTable table) {
        this.table = table;
        // Requires a DefaultTableModel, which PopulateTable adds rows to.
        this.model = (DefaultTableModel) table.getModel();
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        // Cleared here so the table starts empty before the first load.
        ts.ClearRows();
    }

    public void setupUI(JTextField tfSeacrh, JLabel L_TotalItem, JLabel L_ClosingValue, JLabel L_TotalQnty) {
        this.tfSearch = tfSeacrh;
        this.L_TotalItem = L_TotalItem;
        this.L_ClosingValue = L_ClosingValue;
        this.L_TotalQnty = L_TotalQnty;

        L_TotalItem.setText("0 Items");
        L_ClosingValue.setText("0.00");
        L_TotalQnty.setText("");

    }

    public void LoadAll() {
        // Replaces the list with the category's items; list is null until this runs, so
        // PopulateTable must not be called earlier.
        list = new InventoryLists().getByCategory(catId);
        PopulateTable();

    }

    public void Shortcuts(JCheckBox zeroStock) {
        // Seacrh Focus Action
        WinActions action = new WinActions(frame);
        action.setFocusOnSearch(tfSearch);
        action.setFocusOnTable(table);

        TableActions tact = new TableActions(table, frame);
        // Column 0, the item id, is the column these table actions are given.
        tact.openIO(0);
        tact.openItemEdit(0);
        new WinKeys(frame).setKey(KeyEvent.VK_F5, "F5").setAction(new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // F5 refetches from the data source, so stock changed elsewhere shows up.
                LoadAll();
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

    public void setTableFilter() {
        // Listens on key release, so the field text already includes the key just typed.
        tfSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // The Down arrow hands focus to the table and selects its first row.
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);
                } else {
                    // Any other key re-filters the rows by the upper-cased text; the list and the
                    // labels stay as loaded.
                    new TableRowFilter(table).filter(tfSearch.getText().toUpperCase());
                }

            }
        });
    }

    /**
     * Two decimals with no grouping, so 1234.5 prints as 1234.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Reset to zero on each PopulateTable and summed per item.
     */
    BigDecimal closeingValue;
    ArrayList<ViewInventory> list;

    public void PopulateTable() {

        new TableStyle(table).ClearRows();
        closeingValue = new BigDecimal("0");
        if (list.size() > 0) {

            for (ViewInventory item : list) {
                model.addRow(new Object[]{item.getItemId(), item.getItemCode(),
                    item.getItemName(), item.getGroupName(), item.getStrStock(),
                    df.format(item.getCostWithoutTax()), df.format(item.getCurrentStockValue())});
                // Summed from raw values and rounded only for display; for example, 3.333 and
                // 1.111 total 4.444, shown as 4.44.
                closeingValue = closeingValue.add(new BigDecimal(item.getCurrentStockValue()));

            }
        }
        L_ClosingValue.setText(df.format(closeingValue));
        // Counts fetched items, not the rows still visible after filtering.
        L_TotalItem.setText(list.size() + " Items");
    }

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            // Six headers for the six exported columns, 1 to 6.
            String[] header = {"ITEM CODE", "ITEM NAME", "GROUP", "CLOSING STOCK", "VALUE/UNIT", "CLOSING VALUE"};
            int[] columns = {1, 2, 3, 4, 5, 6};
            // The path is the chosen directory plus a fixed base name.
            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns).setFileName(dc.getSelectedFile() + "/001_Closing_Stock").setTable(table);
            toEx.export();
        }

    }

    public void Print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "CLOSING REPORT | GROUP");
        hm.put("GROUP_NAME", catName);
        // Taken from the label, so the printed total is whatever the last PopulateTable showed.
        hm.put("CLOSEING_VALUE", L_ClosingValue.getText());

        // ~~ Add Manual Headers
        for (int col = 0; col < 6; col++) {
            // Headers of columns 0 to 5 map to COLUMN_n placeholders; a repeated header keeps only
            // its last mapping.
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Closing_Stock_By_Group.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

}
