/*
 * Lists one row per stock category with its closing value, sums those values into a label, and
 * opens a per-category detail window on Enter. setupTable keeps the table and a TableStyle that
 * the Enter handler reuses to read the selected row, so it must run before addShortCuts. loadAll
 * replaces the list from the closing summary query, and PopulateTable rebuilds the rows and total
 * from it.
 */
package px.peasx.v20.inv.stock.reports;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import java.math.BigDecimal;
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

import px.peasx.invdb.stock.Stock_ClosingSummary;
import px.peasx.models.inv.ViewInventory;

import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__ClStk_CatSummary {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JTextField tfSearch;
    JLabel L_TotalItem, L_ClosingValue;

    public Utils__ClStk_CatSummary(JInternalFrame frame) {
        this.frame = frame;
    }
    DecimalFormat df = new DecimalFormat("0.00");
    ArrayList<ViewInventory> list;
    BigDecimal closeingValue;
    /**
     * Kept from setupTable so the Enter handler reads cells through the same styler.
     */
    TableStyle ts;

    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.ts = new TableStyle(table);
        ts.changeHeader();
        // Column 0 holds the category id; it stays in the model for Enter to read but is hidden.
        ts.HideColumn(0);
        ts.cellAlign(2, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
    }

    public void setupUI(JTextField tfSeacrh, JLabel L_TotalItem, JLabel L_ClosingValue) {
        this.tfSearch = tfSeacrh;
        this.L_TotalItem = L_TotalItem;
        this.L_ClosingValue = L_ClosingValue;

        L_TotalItem.setText("0 Items");
        L_ClosingValue.setText("0.00");
    }

    public void loadAll() {
        // Each entry is one category summary, not one item.
        this.list = new Stock_ClosingSummary().getByCategory();
        PopulateTable();

    }

    public void addShortCuts() {

        // Typing in the search field filters the rows; the total label is not recalculated.
        new TableRowFilter(table).filterOnKeyPress(tfSearch);
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table);
        actions.setFocusOnSearch(tfSearch);
        actions.setF5(() -> loadAll());
        actions.setCtrlP(() -> Print());
        actions.setCtrlE(() -> exportToXL());
        TableKeysAction tKey = new TableKeysAction(table);

        tKey.setENTER(() -> {
            // Hidden column 0 gives the id and column 1 the name of the selected category, and
            // both are passed to the detail window.
            long id = ts.getLong(table.getSelectedRow(), 0);
            String name = ts.getString(table.getSelectedRow(), 1);
            new WindowOpener(frame).OpenDown(new ClStk_CatDetail(id, name));

        });

    }

    public void PopulateTable() {

        new TableStyle(table).ClearRows();
        closeingValue = new BigDecimal("0");
        if (list.size() > 0) {

            for (ViewInventory item : list) {
                // Columns are category id, name, the entry's id field as text, and the formatted
                // value.
                model.addRow(new Object[]{item.getCategoryId(), item.getCategoryName(),
                    String.valueOf(item.getId()), df.format(item.getCurrentStockValue())});
                // Summed from raw values and rounded only for display; for example, 99.5 and 0.75
                // show 100.25.
                closeingValue = closeingValue.add(new BigDecimal(item.getCurrentStockValue()));

            }
        }
        // Counts the categories in the list, not the visible rows.
        L_TotalItem.setText(list.size() + " Groups");
        L_ClosingValue.setText(df.format(closeingValue));
    }

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = {"GROUP NAME", "ITEM COUNT", "CLOSING VALUE"};
            // The hidden id column 0 is skipped; the three headers map to columns 1 to 3.
            int[] columns = {1, 2, 3};
            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns).setFileName(dc.getSelectedFile() + "/001_Closing_Stock_Group").setTable(table);
            toEx.export();
        }

    }

    public void Print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "GROUP CLOSING STOCK");

        // ~~ Add Manual Headers
        for (int col = 0; col < 3; col++) {
            // Columns 0 to 2 map to COLUMN_n placeholders, including the hidden id column; a
            // repeated header keeps only its last mapping.
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Closing_Stock_Group.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

}
