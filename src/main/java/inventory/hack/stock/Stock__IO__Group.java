/*
 * Loads stock movements for a date range, groups them into one table row per stock group, and
 * totals inward and outward value. Callers set up the table and date pickers first. Load_All then
 * fetches the records, builds the group rows and fills their value cells, summing into shared
 * BigDecimal fields that setInOutSummary later writes to labels. The shortcut, filter, export and
 * print methods all use the controls stored by setupTable and setupUI, and read cells by fixed
 * column positions. Enter on a row opens a per-group detail window, Ctrl+P opens a print preview
 * and Ctrl+E exports to a spreadsheet.
 */
package inventory.hack.stock;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import inventory.ui.stock.Stock_IO_By_Group;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.invdb.stock.Stock_IO_Group_Loader;
import px.peasx.models.inv.StockFactory;
import px.peasx.models.inv.StockIO;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Stock__IO__Group {

    /**
     * Keeps the frame that the shortcut keys are bound to and that the detail and print windows
     * open from.
     */
    public Stock__IO__Group(JInternalFrame frame) {
        this.frame = frame;
    }
    
    /**
     * Must run before Load_All, because PopulateTable and calCulateIO write through the model
     * captured here. The id column stays in the model but is hidden, and the Enter shortcut reads
     * the group id from it.
     */
    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.ClearRows();
        ts.HideColumn(TCOL_ID);
        ts.cellAlign(TCOL_IN_VALUE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_OUT_VALUE, TableStyle.CELL_ALIGN_RIGHT);
        
        ts.autoResize();
    }
    
    public void setupUI(
        JXDatePicker dateFrom,
        JXDatePicker dateTo,
        JLabel LTotalItem,
        JLabel L_OutwardValue,
        JLabel L_InwardValue,
        JTextField TF_Search
    ) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.LTotalItem = LTotalItem;
        this.L_OutwardValue = L_OutwardValue;
        this.L_InwardValue = L_InwardValue;
        this.TF_Search = TF_Search;
        
        // Defaults the range to the first day of the current month through today.
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
        
    }
    
    
    /**
     * Uses the pickers passed in, not the stored fields. The range runs from the first millisecond
     * of the start day to the last millisecond of the end day, so both days are included.
     */
    public void Load_All(JXDatePicker dt_from, JXDatePicker dt_to) {
        
        long f = ds.getFirstMillisOfDay(dt_from);
        long t = ds.getLastMillisOfDay(dt_to);

        // The totals are reset on every load so that reloading does not add to the previous sums.
        inAmount = new BigDecimal("0");
        outAmount = new BigDecimal("0");
        
        sList = new Stock_IO_Group_Loader().LoadByGroup(f, t);
        // The order matters: group rows must exist before calCulateIO walks the model, or the
        // value cells and totals would be computed against the previous load's rows.
        PopulateTable();
        calCulateIO();
    }
    
    /**
     * For each table row, adds every matching IN or OUT record of that group to the running
     * totals. Each matching record also writes its amount into the row's cell, so the cell keeps
     * the last one written. It parses the hidden id cell and iterates over all model rows, so it
     * relies on rows added by PopulateTable.
     */
    private void calCulateIO(){
        for(int i = 0; i < model.getRowCount(); i++) {
            
                long cateid = Long.parseLong(model.getValueAt(i, TCOL_ID).toString());
                
                // Scans the whole loaded list for every row, so the work grows with rows times
                // records. Example: rows for groups 3 and 7 with records (3, IN, 100), (7, OUT,
                // 40) and (3, IN, 50) give inAmount 150 and outAmount 40.
                for (StockIO io : sList) {
                    if (io.getGroupId() == cateid) {

                        if (io.getInventoryIO().equals("IN")) {
                            inAmount = inAmount.add(new BigDecimal(io.getShippedAmount()));
                            model.setValueAt(df.format(io.getShippedAmount()), i, TCOL_IN_VALUE);
                        }

                        if (io.getInventoryIO().equals("OUT")) {
                            outAmount = outAmount.add(new BigDecimal(io.getShippedAmount()));
                            model.setValueAt(df.format(io.getShippedAmount()), i, TCOL_OUT_VALUE);
                        }
                    }
                }
            }
    }

    public void addShortCuts() {
        
        // Binds window-level keys that move focus to the table, the from-date picker and the
        // search field.
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnSearch(TF_Search);

        new TableKeys(table)
            .setKey(KeyEvent.VK_ENTER, "ENTER")
            .setAction(new AbstractAction() {
                public void actionPerformed(ActionEvent e) {
                    // Reads the id and name of the selected row and takes the range from the
                    // pickers as they are now. The detail window therefore uses the current dates
                    // even if the pickers changed since the last load.
                    long id = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ID).toString());
                    String name = table.getValueAt(table.getSelectedRow(), TCOL_CATEGORY).toString();
                    long from = ds.getFirstMillisOfDay(dateFrom);
                    long to = ds.getLastMillisOfDay(dateTo);

                    new WindowOpener(frame)
                        .OpenDown(new Stock_IO_By_Group(id, name, from, to));
                }
            });
        
        
             // Ctrl+P opens the print preview through Print.
             new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });
        
    //-------------------------- EXPORT SHORTCUT
        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });
    }

    public void setTableFilter() {
        // Runs on key release, so the search text already includes the typed key. Down arrow moves
        // focus into the table and selects the first row; any other key refilters the rows using
        // the upper-cased text.
        TF_Search.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                
                 if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                        table.grabFocus();
                        table.setRowSelectionAllowed(true);
                        table.setRowSelectionInterval(0, 0);
                    }
                    else
                new TableRowFilter(table).filter(TF_Search.getText().toUpperCase());
            }
        });
    }

    private void PopulateTable() {
        
        // Rows are cleared before the empty check, so an empty load leaves an empty table.
        new TableStyle(table).ClearRows();
        ArrayList<StockIO> tmpList = new ArrayList<>();
        ArrayList<StockIO> distList = new ArrayList<>();
        
        if (sList.isEmpty()) {
            return;
        }
         
        // Keeps only records whose direction is IN or OUT; records with any other direction get no
        // row.
        for(StockIO io:sList){
            
            if(io.getInventoryIO().equals("IN") || io.getInventoryIO().equals("OUT")){
                tmpList.add(io);  
            }
        }
        
        // Keeps the first record seen for each group id, so rows follow the order in which groups
        // first appear. Example: filtered groups 3, 7, 3 give rows for 3 and 7.
        for(int i = 0; i< tmpList.size(); i++){
            long cid = tmpList.get(i).getGroupId();
            
            boolean added = false;
            for(StockIO io:distList){
                if(io.getGroupId()== cid){
                    added = true;
                   break;
                }
            }
            
            if(!added){
                distList.add(tmpList.get(i));
            }
            
        }
        
        
        // The value cells start empty and are filled by calCulateIO. A group that has only IN
        // records keeps a blank OUT cell.
        for (StockIO io : distList) {
            model.addRow(
                new Object[]{
                    io.getGroupId(),
                    io.getGroupName(), "", ""
                }
            );
        }
         
    }
    
    /**
     * Needs Load_All to have run first, since the totals are null until then. Values show with two
     * decimals; for example, 1500 shows as 1500.00.
     */
    public void setInOutSummary(JLabel L_iTotal, JLabel L_oTotal){
        L_iTotal.setText(df.format(inAmount.doubleValue()));
        L_oTotal.setText(df.format(outAmount.doubleValue()));
    }
    
    
        
    public void exportToXL() {

        // The chooser opens at the user's home directory, and nothing is written unless the dialog
        // is approved.
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String header[] = {
                "GROUP NAME",
                "INWARD VALUE",
                "OUTWARD VALUE"
            };
            
            // Each header name pairs by position with a column here; the hidden id column is left
            // out.
            int columns[] = {
                TCOL_CATEGORY,
                TCOL_IN_VALUE,
                TCOL_OUT_VALUE,
                };
            
            // The file name is the chosen directory plus a fixed base name, passed to
            // Table_To_Excel without an extension.
            Table_To_Excel toEx = new Table_To_Excel()
                .setColumnNames(header)
                .setColumns(columns)
                .setFileName(dc.getSelectedFile()+"/"+ "001_In_Out_Grouped")
                .setTable(table);
            toEx.export();
        }
    }
    
    
    public void Print() {

        Map<String, String> hm = new HashMap<>();

        // The report parameters come from the company record and the pickers' current dates, not
        // from the range last loaded.
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "INWARD AND OUTWARD BY GROUP");
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        // TOTAL_ITEM is the table's row count, which is the number of group rows shown.
        hm.put("TOTAL_ITEM", "" + table.getRowCount());
        // The value totals are taken from the label text, so the report shows whatever was last
        // written into those labels.
        hm.put("INWARD_VAL", ""+L_InwardValue.getText());
        hm.put("OUTWARD_VAL", ""+L_OutwardValue.getText());
        
        // Maps the names of columns 1 to 3, leaving out the hidden id column, to COLUMN_n field
        // names for the report template.
        for (int col = 1; col < 4; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        // The report template is found by a path relative to the working directory.
        String fileName = "info/print/"+"001_In_Out_Grouped"+".jasper";

        Print_JTable PT
                = new Print_JTable("PURCHASE REPORT",
                        fileName,
                        hm, table
                );
        // The preview opens as a window from this frame.
        new WindowOpener(frame).OpenDown(PT);
    }
   

    StockFactory sf = new StockFactory();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * Formats amounts with exactly two decimals; for example, 12.5 becomes 12.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    ArrayList<StockIO> sList = new ArrayList<>();
    List<Long> itemIdList = new ArrayList<>();
    
    BigDecimal inAmount;
    BigDecimal outAmount;
    
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;

    BigDecimal inwardValue;
    BigDecimal outwardValue;
    
    JXDatePicker dateFrom;
    JXDatePicker dateTo;

    JLabel LTotalItem;
    JLabel L_OutwardValue;
    JLabel L_InwardValue;

    DateSetter ds = new DateSetter();
    JTextField TF_Search;
    
  /**
   * Column positions in the table model. PopulateTable writes each row's cells in this order, so
   * changing a position means changing the row layout too.
   */
  static final int TCOL_ID = 0;
  static final int TCOL_CATEGORY = 1;
  static final int TCOL_IN_VALUE = 2;
  static final int TCOL_OUT_VALUE = 3;
  

}
