/*
 * Builds the closing-stock report for one item group; the group id and name fixed at construction
 * select the rows and head the printout. Once setupTable and setupUI have stored the table, model
 * and labels, LoadAll fetches the group's items through InventoryLists. PopulateTable then writes
 * one row per item and totals the value. F5, Ctrl+P and Ctrl+E reload, print and export. Export
 * first asks for a folder and writes a spreadsheet there, and the search field filters rows as
 * keys are released.
 */
package px.peasx.v20.inv.stock.reports;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import inventory.hack.kb.TableActions;
import inventory.hack.kb.WinActions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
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

public class Utils__ClStk_GroupDetail {
    
    BigDecimal closeingValue;    
    long groupId;
    String groupName;
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JTextField tfSearch;
    JLabel L_TotalItem, L_ClosingValue, L_TotalQnty;
    
    /**
     * The group id and name are kept for the whole life of the helper, so every reload queries the
     * same group.
     */
    public Utils__ClStk_GroupDetail(JInternalFrame frame, long group_id, String name){
        this.frame      = frame;
        this.groupId    = group_id;
        this.groupName  = name;
    }
    
    /**
     * Also empties any rows already in the model, so the table starts blank before the first load.
     */
    public void setupTable(JTable table){
        this.table      = table;
        this.model      = ((DefaultTableModel)table.getModel());
        TableStyle ts   = new TableStyle(table);
        ts.changeHeader();
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
        
        
    }
    
    
    
    /**
     * L_TotalQnty is only blanked here.
     */
    public void setupUI(JTextField tfSearch, JLabel L_TotalItem, JLabel L_ClosingValue, JLabel L_TotalQnty){
        
        this.tfSearch           = tfSearch;
        this.L_TotalItem        = L_TotalItem;
        this.L_ClosingValue     = L_ClosingValue;
        this.L_TotalQnty        = L_TotalQnty;
        
        L_TotalItem.setText("0 Items");
        L_ClosingValue.setText("0.00");
        L_TotalQnty.setText("");
        
        
    }
    
    /**
     * Runs on the calling thread, so the frame waits while the list loads. list is null until the
     * first call, and PopulateTable depends on it.
     */
    public void LoadAll(){
        list = new InventoryLists().getByGroup(groupId);
        PopulateTable();
    }
    
    /**
     * Column 0 holds the item id, which is why both table actions are given index 0.
     */
    public void Shortcuts(JCheckBox zeroStock){
        WinActions action = new WinActions(frame);
        action.setFocusOnSearch(tfSearch);
        action.setFocusOnTable(table);
        TableActions tact = new TableActions(table, frame);
        tact.openIO(0);
        tact.openItemEdit(0);

        new WinKeys(frame).setKey(KeyEvent.VK_F5, "F5").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                LoadAll();
            }
        }); 
        new WinKeys(frame).setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        }); 
        new WinKeys(frame).setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        }); 
    }
    
    public void setTableFilter(){
        tfSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Down arrow moves focus from the search field into the table
                if(e.getKeyCode()==40){
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);
                }else{
                    new TableRowFilter(table).filter(tfSearch.getText().toUpperCase());
                }
            }
        });
    }
    
    /**
     * Row layout is id, code, name, group, stock text, per-unit cost and value, with the last two
     * formatted to two decimals. Export and print both read from these columns.
     */
    public void PopulateTable(){
        new TableStyle(table).ClearRows();
        closeingValue = new BigDecimal("0");
        if(list.size()>0){
            for(var item : list){
                model.addRow(new Object[]{
                    item.getItemId(),
                    item.getItemCode(),
                    item.getItemName(),
                    item.getGroupName(),
                    item.getStrStock(),
                    df.format(item.getCostWithoutTax()),
                    df.format(item.getCurrentStockValue())    
                });
                // The total adds unrounded values and is formatted once after the loop, so it may
                // not equal the sum of the displayed two-decimal cells.
                closeingValue = closeingValue.add(new BigDecimal(item.getCurrentStockValue()));
            }
        }
        L_ClosingValue.setText(df.format(closeingValue));
        L_TotalItem.setText(list.size() + " Items");
    }
    
    public void exportToXL() {
        // The chooser opens at the user's home directory with a null parent, so it is not tied to
        // the frame. Nothing is exported unless the user approves a selection.
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if(retValue == JFileChooser.APPROVE_OPTION){
            // Six headers for the six exported columns, 1 to 6. How the names pair with the
            // columns is decided by Table_To_Excel.
            String[] header = {
                "ITEM CODE",
                "ITEM NAME",
                "GROUP",
                "CLOSING STOCK",
                "VALUE/UNIT",
                "CLOSING VALUE"
            };

            int[] columns = {1, 2, 3, 4, 5, 6};

            // The file name joins the chosen folder and a fixed base name, so every export into
            // the same folder uses the same name.
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/001_Closing_Stock")
                    .setTable(table);

            toEx.export();
        }
    }
    
    /**
     * The printed closing value is copied from the label, so it reflects the last PopulateTable
     * rather than a fresh load.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<String, String>();

        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "CLOSING REPORT | GROUP");
        hm.put("GROUP_NAME", groupName);
        hm.put("CLOSEING_VALUE", L_ClosingValue.getText());

        // Maps the headers of columns 0 to 5 to COLUMN_0 to COLUMN_5 for the report template.
        for (int col = 0; col < 6; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Closing_Stock_By_Group.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);

        new WindowOpener(frame).OpenDown(PT);

    }
        
    DecimalFormat df = new DecimalFormat("0.00");
    ArrayList<ViewInventory> list;
    
}
