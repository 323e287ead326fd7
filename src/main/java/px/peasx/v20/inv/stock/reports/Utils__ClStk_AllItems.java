/*
 * Fills a seven-column closing stock table with every inventory item or with the items matching a
 * search, sums the closing value into a label, and wires keys for reload, print and Excel export.
 * setupTable and setupUI must run first, because they store the table, model and labels that
 * LoadAll, Search and setTableItem write to. The loaded list is shared state: LoadAll or Search
 * replaces it, and setTableItem then rebuilds every row and the total from it.
 */
package px.peasx.v20.inv.stock.reports;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import inventory.hack.kb.TableActions;
import inventory.hack.kb.WinActions;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import px.peasx.models.inv.StockFactory;
import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.inv.utils.CellHighlighter;

import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__ClStk_AllItems {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JTextField tfSearch;
    /**
     * Set by setupUI; L_TotalQnty is only blanked there.
     */
    JLabel L_TotalItem, L_ClosingValue, L_TotalQnty;

    public Utils__ClStk_AllItems(JInternalFrame frame) {
        this.frame = frame;
    }
    /**
     * Two fixed decimals with no grouping, so 1234.5 shows as 1234.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Starts empty so setTableItem works before the first load; LoadAll and Search replace it
     * rather than adding to it.
     */
    ArrayList<ViewInventory> list = new ArrayList<>();
    /**
     * Running total of current stock value, reset to zero at the start of each setTableItem.
     */
    BigDecimal closeingValue;

    public void setupTable(JTable table) {
        this.table = table;
        // The cast means the table must be built on a DefaultTableModel; later rows are added
        // through this model.
        this.model = (DefaultTableModel) table.getModel();
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        // Columns 4 to 6 hold stock, cost and value, so they are right-aligned.
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
    }

    public void setupUI(JTextField tfSeacrh, JLabel L_TotalItem, JLabel L_ClosingValue, JLabel L_TotalQnty) {
        this.tfSearch = tfSeacrh;
        this.L_TotalItem = L_TotalItem;
        this.L_ClosingValue = L_ClosingValue;
        this.L_TotalQnty = L_TotalQnty;

        // Starting texts, kept until the first load overwrites them with the count and total.
        L_TotalItem.setText("0 Items");
        L_ClosingValue.setText("0.00");
        L_TotalQnty.setText("");

    }

    public void LoadAll(JCheckBox zeroStock) {
        // Replaces the whole list, rebuilds the rows and total, then runs the unit check over the
        // same list.
        list = new InventoryLists().getAll();
        setTableItem();
        LoadTotalValues();

        // Highlighting is applied to the stock column 4 and the value column 6 after the rows
        // exist.
        new CellHighlighter(table).showNegative(4);
        new CellHighlighter(table).showNegative(6);
    }

    public void Search() {
        // The query text is upper-cased before lookup, and the results replace the list and the
        // table.
        list = new InventoryLists().getSearch(tfSearch.getText().toUpperCase());
        setTableItem();

    }

    public void LoadTotalValues() {
        int totalStock = 0;
        List<Integer> unitValueList = new ArrayList<>();
        List<String> unitList = new ArrayList<>();
        List<String> subUnitList = new ArrayList<>();
        // Gathers each item's unit and sub-unit, both upper-cased so 'kg' and 'KG' count as one,
        // plus its sub-unit value.
        for (int i = 0; i < list.size(); i++) {
            unitList.add(list.get(i).getUnit().toUpperCase());
            subUnitList.add(list.get(i).getSubUnit().toUpperCase());
            unitValueList.add(list.get(i).getSubUnitValue());

        }

        // Passing through HashSets drops duplicates, so each list ends with distinct values in no
        // set order.
        Set<Integer> unitValueSet = new HashSet<Integer>(unitValueList);
        Set<String> unitSet = new HashSet<String>(unitList);
        Set<String> subUnitSet = new HashSet<String>(subUnitList);
        unitValueList = new ArrayList<>(unitValueSet);
        unitList = new ArrayList<>(unitSet);
        subUnitList = new ArrayList<>(subUnitSet);

        // True when the items use more than one distinct sub-unit value or more than one distinct
        // unit; for example, values 1, 12 and 12 give two distinct values.
        if (unitValueList.size() > 1 || unitList.size() > 1) {

            

        } else {
            StockFactory sf = new StockFactory();

        }

    }

    public void Shortcuts(JCheckBox zeroStock) {
        // Seacrh Focus Action
        WinActions action = new WinActions(frame);
        action.setFocusOnSearch(tfSearch);
        action.setFocusOnTable(table);

        TableActions tact = new TableActions(table, frame);
        // Both actions are given column 0, which holds the item id.
        tact.openIO(0);
        tact.openItemEdit(0);
        // F5 reloads the full list, passing the same checkbox that was given to Shortcuts.
        new WinKeys(frame).setKey(KeyEvent.VK_F5, "F5").setAction(new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                LoadAll(zeroStock);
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

    public void setTableItem() {

        // Rows are cleared first so a reload or search never appends to the previous result.
        new TableStyle(table).ClearRows();
        closeingValue = new BigDecimal("0");
        if (list.size() > 0) {

            for (ViewInventory item : list) {
                // Row order is id, code, name, group, stock text, cost without tax and stock
                // value; the last two are formatted strings.
                model.addRow(new Object[]{item.getItemId(), item.getItemCode(),
                    item.getItemName(), item.getGroupName(), item.getStrStock(), df.format(item.getCostWithoutTax()), df.format(item.getCurrentStockValue())});
                // The total is summed from the raw values, not the formatted cells, and is rounded
                // only when shown; for example, 10.5 and 2.25 give 12.75.
                closeingValue = closeingValue.add(new BigDecimal(item.getCurrentStockValue()));

            }
        }
        L_ClosingValue.setText(df.format(closeingValue));
        // Read after the rows are added, so it equals the list size.
        L_TotalItem.setText("Item Count : " + String.valueOf(table.getRowCount()));
    }

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = {"ITEM CODE", "ITEM NAME", "GROUP", "CLOSING STOCK", "PRICE", "CLOSING VALUE"};
            // Column 0, the id, is left out; the six headers map in order to columns 1 to 6.
            int[] columns = {1, 2, 3, 4, 5, 6};
            // The chosen directory plus a fixed base name gives the output path, so every export
            // to the same folder uses the same name.
            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns).setFileName(dc.getSelectedFile() + "/001_Closing_Stock").setTable(table);
            toEx.export();
        }

    }

    public void Print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "CLOSING REPORT");

        // ~~ Add Manual Headers
        for (int col = 0; col < 6; col++) {
            // Each of the first six column headers is mapped to a COLUMN_n placeholder; two
            // columns with the same header would keep only the later mapping.
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Closing_Stock.jasper";
        // The report is built from the map, the jasper template path and the live table, then
        // opened inside the frame.
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

}
