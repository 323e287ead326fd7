/*
 * Builds a per-company closing-stock report in a Swing internal frame: one table row per item,
 * with the total closing value and the item count shown in labels. The caller wires it up in a
 * fixed order. setupTable and setupUI store the table, model, search field and labels that LoadAll
 * and PopulateTable later write to, so both must run before the first load. LoadAll fetches rows
 * for companyId through Stock_ClosingDetail and hands them to PopulateTable. F5, Ctrl+P and Ctrl+E
 * reload, print and export the same table, and the search field filters rows as the user types.
 */
package px.peasx.v20.inv.stock.reports;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;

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
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import printPreview.Print_JTable;

import px.peasx.invdb.stock.Stock_ClosingDetail;
import px.peasx.models.inv.ViewInventory;

import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__ClStk_CompanyDetail {
    
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JTextField tfSearch;
    JLabel L_TotalItem, L_ClosingValue, L_TotalQnty;
    
    /**
     * Only stores the frame; key bindings and the print and export windows are attached to it
     * later.
     */
    public Utils__ClStk_CompanyDetail(JInternalFrame frame){
        this.frame = frame;
    }
    DecimalFormat df = new DecimalFormat("0.00");
    ArrayList<ViewInventory> list;
    
    
    /**
     * Columns 4 to 6 are right-aligned because PopulateTable writes the stock, per-unit cost and
     * stock value there. The model is cast to DefaultTableModel, so the table must be built with
     * one.
     */
    public void setupTable(JTable table){
        this.table      = table;
        this.model      = ((DefaultTableModel)table.getModel());
        TableStyle ts   = new TableStyle(table);
        ts.changeHeader();
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        
    }
    
       
    
    /**
     * The labels are reset to a zero state so the frame shows sensible text before the first load.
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
     * companyId is read at call time, so setCompanyId must run first for any company other than
     * the default 1. list stays null until this runs, and PopulateTable relies on it.
     */
    public void LoadAll(){
        list = new Stock_ClosingDetail()
                .getByCompany(companyId);
        PopulateTable();
    }
    
    /**
     * Both table actions are given column 0 because PopulateTable puts the item id there.
     */
    public void Shortcuts(JCheckBox zeroStock){
        WinActions action = new WinActions(frame);
        action.setFocusOnSearch(tfSearch);
        action.setFocusOnTable(table);
        TableActions tact = new TableActions(table, frame);
        tact.openIO(0);
        tact.openItemEdit(0);

        // F5 reloads from the store but leaves the text in the search field as it is.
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
     * Rows are cleared and closingValue restarts at zero, so a repeated load replaces the table
     * rather than appending to it.
     */
    public void PopulateTable(){
        new TableStyle(table).ClearRows();
        closingValue = BigDecimal.ZERO;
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
                // The total sums unrounded values and is formatted only once. It can therefore
                // differ from the sum of the shown cells: two items worth 0.125 each show 0.12
                // apiece under DecimalFormat's default half-even rounding, yet the label shows
                // 0.25.
                closingValue = closingValue.add(new BigDecimal(item.getCurrentStockValue()));
            }
        }
        L_ClosingValue.setText(df.format(closingValue));
        L_TotalItem.setText(list.size() + " Items");
    }
    
    /**
     * Exports columns 1 to 6 and leaves out the item id in column 0; the six headers follow the
     * same order.
     */
    public void exportToXL() {
        String[] header = {
            "ITEM CODE",
            "ITEM NAME",
            "GROUP",
            "CLOSING STOCK",
            "VALUE/UNIT",
            "CLOSING VALUE"
        };

        int[] columns   = {1, 2, 3, 4, 5, 6};
        
        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).OpenDown(export);
        
    }
    
    /**
     * The printed closing value is copied from the label, so it is whatever the last PopulateTable
     * wrote.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<String, String>();
        
        hm.put("COMPANY_NAME",  CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS",       CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE",   "CLOSING REPORT | CATEGORY");
        hm.put("GROUP_NAME",    companyName);
        hm.put("CLOSEING_VALUE",L_ClosingValue.getText());
        
        // Maps the headers of columns 0 to 5 to the placeholder names COLUMN_0 to COLUMN_5 for the
        // report template.
        for (int col = 0; col < 6; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }
        
        String fileName = "info/print/001_Closing_Stock_By_Category.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }
    
    BigDecimal closingValue = BigDecimal.ZERO;
    private long companyId = 1;
    /**
     * Used only as the GROUP_NAME field of the printout.
     */
    private String companyName = "";
    
    public void setCompanyId(long companyId){
        this.companyId = companyId;
    }
    
    public void setCompanyName(String companyName){
        this.companyName = companyName;
    }
    
}
