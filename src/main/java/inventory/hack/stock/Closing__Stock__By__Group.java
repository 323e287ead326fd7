/*
 * Shows a closing-stock report for one inventory group in a Swing internal frame. The caller wires
 * the table and labels through setupTable and setupUI, and chooses the group with setGroup_id and
 * setName. LoadAll fetches that group's items into the shared list, and PopulateTable turns it
 * into rows plus totals. Print and exportToXL then work from the filled table and labels.
 * Shortcuts ties F5, Ctrl+P and Ctrl+E to those three actions, and setTableFilter filters the
 * shown rows as the user types in the search box.
 */
package inventory.hack.stock;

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

import px.peasx.invdb.master.Loader_All;
import px.peasx.models.inv.ViewInventory;

import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Closing__Stock__By__Group {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JTextField tfSearch;
    JLabel L_TotalItem, L_ClosingValue, L_TotalQnty;

    public Closing__Stock__By__Group(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Formats every money cell and the total with two fixed decimals, for example 7 as "7.00".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    ArrayList<ViewInventory> list;
    /**
     * Sum of current stock values, rebuilt from zero on each PopulateTable call.
     */
    BigDecimal closeingValue;

    /**
     * Must be called before any load, since PopulateTable adds rows through this model; unlike the
     * category screen, it also clears any rows left in the table.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();

        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.cellAlign(4, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, ts.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }

    /**
     * Sets the labels to their empty-report values; later loads overwrite the count and value
     * labels.
     */
    public void setupUI(JTextField tfSearch, JLabel L_TotalItem, JLabel L_ClosingValue, JLabel L_TotalQnty) {
        this.tfSearch = tfSearch;
        this.L_TotalItem = L_TotalItem;
        this.L_ClosingValue = L_ClosingValue;
        this.L_TotalQnty = L_TotalQnty;

        L_TotalItem.setText("0 Items");
        L_ClosingValue.setText("0.00");
        L_TotalQnty.setText("");
    }

    public void LoadAll() {

        // Loads items for the id given to setGroup_id, which is 0 if none was set; F5 calls this
        // again to refresh.
        list = new Loader_All().LoadAllByGroup( this.group_id);
        PopulateTable();
    }

    public void Shortcuts(JCheckBox zeroStock) {

        WinActions action = new WinActions(frame);
        action.setFocusOnSearch(tfSearch);
        action.setFocusOnTable(table);
        TableActions tact = new TableActions(table, frame);
        tact.openIO(0);
        tact.openItemEdit(0);

        // refresh
        new WinKeys(frame).setKey(KeyEvent.VK_F5, "F5").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                LoadAll();
            }
        });

        // print
        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });

        // export to excel
        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                 exportToXL();
            }
        });

    }

  

    public void setTableFilter() {
        tfSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {

                // Down arrow in the search box moves into the table and selects row 0; this needs
                // at least one visible row, or Swing throws IllegalArgumentException.
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {

                    // if down arrow click in search
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);

                } else {
                    // Filters the current rows by the upper-cased text without reloading from the
                    // database.
                    new TableRowFilter(table).filter(tfSearch.getText().toUpperCase());
                }
            }
        });
    }

    /**
     * Clears all rows, then adds one row of seven cells per item and accumulates the value; for
     * example, items worth 100 and 50.5 give "150.50" and "2 Items".
     */
    public void PopulateTable() {
        new TableStyle(table).ClearRows();
        closeingValue = new BigDecimal("0");
        if (list.size() > 0) {
            for (ViewInventory item : list) {

                model.addRow(new Object[]{
                    item.getItemId(),
                    item.getItemCode(),
                    item.getItemName(),
                    item.getGroupName(),
                    item.getStrStock(),
                    df.format(item.getCostWithoutTax()),
                    df.format(item.getCurrentStockValue())
                 
                });

                // Each item's stock value is converted to BigDecimal and added to the running
                // total.
                closeingValue = closeingValue.add(new BigDecimal(item.getCurrentStockValue()));
            }
        }

        L_ClosingValue.setText(df.format(closeingValue));
        L_TotalItem.setText(list.size()+" Items");
    }

    public void exportToXL() {

        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = new String[]{
                "ITEM CODE", "ITEM NAME","GROUP", "CLOSING STOCK", "VALUE/UNIT", "CLOSING VALUE"
            };

            // Skips model column 0 (item id), so the six export columns line up with the six
            // header titles.
            int columns[] = new int[]{1, 2, 3, 4, 5, 6};

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/001_Closing_Stock")
                    .setTable(table);

            toEx.export();

        }

    }

    public void Print() {

        // report parameters
        Map<String, String> hm = new HashMap();

        // put in the values in keys        
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "CLOSING REPORT | GROUP");
        // Group name from setName, empty by default.
        hm.put("GROUP_NAME", name);
        // Read back from the label written by PopulateTable, so load before printing.
        hm.put("CLOSEING_VALUE", L_ClosingValue.getText());

        // map column names to report columns
        for (int col = 0; col < 6; col++) {
            // Pairs the titles of table columns 0 to 5 with report fields COLUMN_0 to COLUMN_5.
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        // path of the report
        String fileName = "info/print/001_Closing_Stock_By_Group.jasper";

        // open report
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    /**
     * Group id used by LoadAll; 0 until set.
     */
    private long group_id;

    // set group id  
    public void setGroup_id(long group_id) {
        this.group_id = group_id;
    }

    private String name = "";

    // set group name 
    public void setName(String name) {
        this.name = name;
    }

}
