/*
 * Builds an item-wise sales summary for one stock group over a date range and shows it in a Swing
 * table with running totals. The owning frame passes in its table, search field, date pickers and
 * total fields through the three setupUI overloads. Load_by_Date then queries InvStock_IO for the
 * chosen dates, voucher type, group and category, and populateTable fills the table and the
 * totals. Print and exportToXL read the filled table back, and Print also reads the BigDecimal
 * total fields, which stay null until the first load. setShortcuts binds Print and exportToXL to
 * Ctrl+P and Ctrl+E.
 */
package pos.hack.items;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.inv.StockFactory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.InvStock_IO;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Sale__Item__Summary__Category {
    
    /**
     * Only the frame is kept here, for key bindings and for opening the print preview. The setupUI
     * calls must follow before any load or shortcut setup.
     */
    public Sale__Item__Summary__Category(JInternalFrame frame) {
        this.frame = frame;
    }
    /**
     * The model is cast to DefaultTableModel, so the table must be built on that model type or the
     * cast fails. Column 0 holds the item id; it is hidden but stays in the model so it can be
     * read back. The search field filters the visible rows as the user types.
     */
    public void setupUI(JTable table, JTextField tfSearch){
        this.table = table;
        this.model = (DefaultTableModel) table.getModel(); 
        this.tfSearch = tfSearch; 
        
        TableStyle ts = new TableStyle(table);
        ts.changeHeader(); 
        ts.HideColumn(0);  
        ts.cellAlign(TCOL_INVOICE , TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(TCOL_QNTY, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_BILLED, TableStyle.CELL_ALIGN_RIGHT); 
        ts.cellAlign(TCOL_DISC , TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TAXABLE , TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TAX, TableStyle.CELL_ALIGN_RIGHT); 
        ts.cellAlign(TCOL_TOTAL, TableStyle.CELL_ALIGN_RIGHT);  
        
        new TableRowFilter(this.table).filterOnKeyPress(tfSearch); 
    }
    
    /**
     * The range defaults to the first day of the current month through today. Either end is
     * replaced only when a positive millisecond value is given, so passing 0 keeps the default.
     */
    public void setupUI(JXDatePicker dt_from, JXDatePicker dt_to,
            long from, long to){
        this.dt_from = dt_from;
        this.dt_to = dt_to;
        ds.setFirstDateOfMonth(dt_from); 
        ds.setDateToday(dt_to); 
        if(from > 0) dt_from.setDateInMillis(from);
        if(to > 0) dt_to.setDateInMillis(to); 
    } 
    
    /**
     * These fields receive the summed totals after each load. The fourth parameter is a text field
     * even though it is named like a label, and it becomes TF_Total.
     */
    public void setupUI(JTextField tf_billed, JTextField tf_disc, JTextField tf_tax, 
            JTextField L_Total, JLabel L_Invoice){
        this.tf_billed = tf_billed;
        this.tf_disc = tf_disc;
        this.tf_tax = tf_tax;
        this.TF_Total = L_Total;
        this.L_Invoice = L_Invoice;
    } 
    
    public void setVoucherType(String vchType){
        this.VCH_TYPE = vchType;
    } 
    
    /**
     * Despite its parameter name, this sets the category name that Print sends as ITEM_NAME.
     */
    public void setCategoryName(String vchType){
        this.CATEGORY_NAME = vchType;
    } 
    
    /**
     * The range runs from the first millisecond of the start day to the last millisecond of the
     * end day, so both picked dates are included. Each call replaces sList and redraws the table,
     * so the totals always reflect the latest query.
     */
    public void Load_by_Date(Long categoryId, Long groupId){
        long f = ds.getFirstMillisOfDay(dt_from);
        long t = ds.getLastMillisOfDay(dt_to); 
         sList = new InvStock_IO().IOSummary_byVchTypeAndCategory(f, t, VCH_TYPE,groupId, categoryId);
         populateTable();
    }
    /**
     * The table and dt_from are passed to the focus actions and key bindings here, so the setupUI
     * overloads must run first.
     */
    public void setShortcuts(){ 
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table); 
        actions.setFocusDuration(dt_from);  
         
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent ae) {
                long f = ds.getFirstMillisOfDay(dt_from);
                long t = ds.getLastMillisOfDay(dt_to);
                Long vchId =  Long.parseLong( table.getValueAt(table.getSelectedRow() , TCOL_INV_ID).toString());
                String ledgerName =  table.getValueAt(table.getSelectedRow() , TCOL_ITEM_NAME).toString();
                 
            } 
        }); 
              
        new WinKeys(this.frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK , "CTRL_P").setAction(new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent ae) { 
                Print(); 
            } 
        });   
        
        new WinKeys(this.frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK , "CTRL_E").setAction(new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent ae) { 
                
                exportToXL();
                
            } 
        });
    } 
    
    /**
     * Only a dialog result of 0 goes on to export; any other result writes nothing. Columns 1 to 9
     * skip the hidden id column and line up, in order, with the nine header names. Appending the
     * current time to the file name gives repeated exports distinct names.
     */
    public void exportToXL(){
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if(retValue == 0){
            String[] header = {   
                "ITEM CODE","ITEM NAME", "INVOICE", "QUANTITY", "BILL AMOUNT",
                "DISCOUNT", "TAXABLE VALUE", "TAX AMOUNT", "GRAND TOTAL"
            }; 
            int[] columns = {1,2,3,4,5,6,7,8,9}; 

            Table_To_Excel toEx = new Table_To_Excel()
                .setColumnNames(header)
                .setColumns(columns)
                .setFileName(dc.getSelectedFile()+
                "/Sale_Item_Summary_By_Category"+System.currentTimeMillis())
                .setTable(this.table);
             
            toEx.export();
            
        }
    }
    
    /**
     * Collects the report parameters for the Jasper layout and opens the preview through
     * WindowOpener. The totals are read from the fields that populateTable fills, so this throws
     * if no load has run yet.
     */
    public void Print(){ 
        Map<String,String> hm = new HashMap(); 
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", ""+ds.LongToStrDate(dt_from.getDateInMillis()));
        hm.put("DATE_TO", ""+ds.LongToStrDate(dt_to.getDateInMillis()));
        hm.put("ITEM_NAME", CATEGORY_NAME);
        hm.put("PAGE_TITTLE", VCH_TYPE+" ITEM DETAILS | CATEGORY");
        hm.put("TOTAL_ITEM", ""+table.getRowCount());
        hm.put("TOTAl_ITEM_AMOUNT", ""+df.format(billed.doubleValue()));
        hm.put("TOTAl_TAX_AMOUNT", ""+df.format(tax.doubleValue()));
        hm.put("TOTAl_DISCOUNT_AMOUNT", ""+df.format(disc.doubleValue()));
        hm.put("TOTAl_AMOUNT", ""+df.format(total.doubleValue()));
        
        // Pairs the header text of each of the first nine columns with a COLUMN_n name in the
        // report parameters.
        for(int col = 0 ; col < 9 ; col++){
            hm.put(table.getColumnName(col) , "COLUMN_"+col);        
        }

        String fileName = "info/print/001_Itemwise_By_Category.jasper"; 
        Print_JTable PT = new Print_JTable("SALE REPORT" , fileName , hm , table) ;
        new WindowOpener(frame).OpenDown(PT);
    }
    
    
    /**
     * Clears the old rows and resets every running total to zero first, so reloading does not add
     * onto the previous query. Each voucher adds one row, and the order of its values must match
     * the TCOL indexes.
     */
    private void populateTable(){
        new TableStyle(table).ClearRows();
        billed = new BigDecimal("0");
        disc = new BigDecimal("0");
        tax = new BigDecimal("0");
        total = new BigDecimal("0");
        invoice = new BigDecimal("0");
        
         for(InvVoucher vch: sList){ 
             billed = billed.add(new BigDecimal(vch.getBilledAmount()));
             // Discount is the billed amount less the amount after discount. For billed 100.00 and
             // after-discount 90.00, this adds 10.00, and the row shows 90.00 as the taxable
             // value.
             disc = disc.add(new BigDecimal(vch.getBilledAmount() - vch.getAmountAfterDiscount()));
             tax = tax.add(new BigDecimal(vch.getTaxAmount()));
             total = total.add(new BigDecimal(vch.getTotalAmount()));
             invoice = invoice.add(new BigDecimal(vch.getId()));
             model.addRow(new Object[]{
                  vch.getItemId(),
                  vch.getItemCode(), 
                  vch.getItemName(), 
                  vch.getId(),
                  StockFactory.getStrStock(vch.getIO_QntySubUnit(),
                          vch.getUnitValue(),
                          vch.getItemUnitScale(),
                          vch.getItemUnit(),
                          vch.getItemSubUnit()),
                  df.format(vch.getBilledAmount()),
                  df.format(vch.getBilledAmount() - vch.getAmountAfterDiscount()),
                  df.format(vch.getAmountAfterDiscount()),
                  df.format(vch.getTaxAmount()),
                  df.format(vch.getTotalAmount()) 
              }); 
         } 
         // The totals are written to the fields only after every row has been added. df prints
         // them with two decimals and no grouping, so 1234.5 shows as 1234.50.
         model.fireTableDataChanged();
         tf_billed.setText(df.format(billed.doubleValue()));
         tf_disc.setText(df.format(disc.doubleValue()));
         tf_tax.setText(df.format(tax.doubleValue()));
         TF_Total.setText(df.format(total.doubleValue()));
         L_Invoice.setText(Integer.parseInt(invoice+"")+"");
    } 
     
    StockFactory sf = new StockFactory(); 
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * Two-decimal format used for every amount in the rows, the total fields and the print
     * parameters.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");
    /**
     * These defaults hold until setVoucherType or setCategoryName replaces them. VCH_TYPE filters
     * the query, and both values feed the print title.
     */
    String VCH_TYPE = "SALE";
    String CATEGORY_NAME= "SALE";
    ArrayList<InvVoucher> sList = new ArrayList<>();
    List<Long> itemIdList = new ArrayList<>();
    DateSetter ds = new DateSetter();
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dt_from , dt_to;
    JTextField tfSearch;
    JTextField tf_billed, tf_disc, tf_tax, TF_Total;
    JLabel L_Invoice;
    
    /**
     * Model column indexes. They must stay in step with the row array built in populateTable and
     * with the column list in exportToXL.
     */
    short 
        TCOL_INV_ID = 0,
        TCOL_ITEM_CODE = 1,
        TCOL_ITEM_NAME = 2,
        TCOL_INVOICE = 3,
        TCOL_QNTY = 4,
        TCOL_BILLED = 5,
        TCOL_DISC = 6,
        TCOL_TAXABLE = 7,
        TCOL_TAX = 8,
        TCOL_TOTAL = 9;
    
    /**
     * Running sums rebuilt by each populateTable. They are null until the first load.
     */
    BigDecimal billed, disc, tax, total, invoice;

}
