/*
 * Shows one row per company with its item count and closing stock value, plus a company count and
 * a grand total, and opens a company's detail report from the selected row. setupTable must run
 * before the first load, because setTableItem clears rows through the TableStyle it creates.
 * setupUI supplies the labels that setTableItem writes. LoadAll fetches the summary off the event
 * thread with a SwingWorker and fills the table in done(). Key bindings reload, print, export and
 * drill down, and the search field filters rows.
 */
package px.peasx.v20.inv.stock.reports;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;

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
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import printPreview.Print_JTable;

import px.peasx.invdb.stock.Stock_ClosingSummary;
import px.peasx.models.inv.ViewInventory;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__ClStk_CompanySummary {
    

    
    /**
     * Grand total of all rows, rebuilt from zero by each setTableItem.
     */
    BigDecimal closeingValue;
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    TableStyle tStyle;
    
    JTextField tfSearch;
    JLabel L_TotalItem, L_ClosingValue, L_TotalQnty;
    
        
    public Utils__ClStk_CompanySummary(JInternalFrame frame){
        this.frame = frame;
    }
    
    /**
     * Column 0 is hidden from view but stays in the model, so the Enter binding can still read the
     * company id from it. Column 2 (item count) is centered and column 3 (value) is right-aligned.
     */
    public void setupTable(JTable table){
        this.table      = table;
        this.model      = ((DefaultTableModel)table.getModel());
        this.tStyle     = new TableStyle(table);
        
        tStyle.changeHeader();
        tStyle.HideColumn(0);
        tStyle.cellAlign(2, TableStyle.CELL_ALIGN_CENTER);
        tStyle.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
        
    }
    
    public void setupUI(JTextField tfSearch, JLabel L_TotalItem, JLabel L_ClosingValue){
        
        this.tfSearch           = tfSearch;
        this.L_TotalItem        = L_TotalItem;
        this.L_ClosingValue     = L_ClosingValue;
        
        L_TotalItem.setText("0 Items");
        L_ClosingValue.setText("0.00");
        
    }
    
    /**
     * doInBackground runs on a worker thread and only assigns list. done() runs on the event
     * dispatch thread, where the table and labels may be touched, so filling them waits until the
     * fetch has finished.
     */
    public void LoadAll(){
        
        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                list = new Stock_ClosingSummary().getByCompany();
                return null;
            }

            @Override
            protected void done() {
                setTableItem();
            }
        };

    task.execute(); // Run in background

    }
    
    public void addShortCuts(){

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table);
        actions.setFocusOnSearch(tfSearch);
       
        // Takes the id from hidden column 0 and the name from column 1 of the selected row, and
        // opens the detail report for that company.
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                long id = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                String name = table.getValueAt(table.getSelectedRow(), 1).toString();
                new WindowOpener(frame).OpenDown(new ClStk_CompanyDetail(id, name));
            }
        });

        // F5 empties the search box first and then starts a new background fetch; the table is
        // only refilled when that fetch completes.
        new WinKeys(frame).setKey(KeyEvent.VK_F5, "F5").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                tfSearch.setText("");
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
     * Called from done(). Clearing first makes each reload replace the rows. With an empty list
     * the table stays empty and the labels read "0 Companies" and 0.00.
     */
    public void setTableItem(){
        tStyle.ClearRows();
        closeingValue = new BigDecimal("0");
        if(list.size()>0){
            for(var item : list){
                model.addRow(new Object[]{
                    item.getCompanyId(),
                    item.getCompanyName(),
                    String.valueOf(item.getItemCount()),
                    df.format(item.getCurrentStockValue())
                    
                });
                // Summed from unrounded values and formatted once after the loop, so the label can
                // differ from the sum of the two-decimal cells.
                closeingValue = closeingValue.add(new BigDecimal(item.getCurrentStockValue()));
            }
            
        }
        L_TotalItem.setText(list.size() +" Companies");
        L_ClosingValue.setText(df.format(closeingValue));
    }
    
    /**
     * Exports columns 1 to 3 and skips the hidden company id; the headers follow that order.
     */
    public void exportToXL() {
        String[] header = {
            "COMPANY NAME",
            "ITEM COUNT",
            "CLOSING VALUE"
        };

        int[] columns   = {1, 2, 3};
        
        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).OpenDown(export);
        
    }
        
    public void Print() {
        Map<String, String> hm = new HashMap<String, String>();

        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE",  "GROUP CLOSING STOCK");

        // Maps the headers of columns 0 to 2 to COLUMN_0 to COLUMN_2 for the template. Unlike the
        // detail reports, no closing value field is passed.
        for (int col = 0; col < 3; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Closing_Stock_Group.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);

        new WindowOpener(frame).OpenDown(PT);

    }
        
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Starts empty so setTableItem works even before any fetch has completed; each fetch replaces
     * it as a whole.
     */
    ArrayList<ViewInventory> list = new ArrayList<>();
    
}
