/*
 * Shows an item-wise sales summary for one stock group over a date range in a Swing table, along
 * with summed amounts. The frame supplies the table, search field, date pickers and total fields
 * through the setupUI overloads. Load_by_Date fetches rows for the picked dates, voucher type and
 * group from InvStock_IO, and populateTable fills the table and the totals. Print and exportToXL
 * reuse the loaded table, and Print also reads the total fields, which stay null until a load has
 * run. setShortcuts binds Print and exportToXL to Ctrl+P and Ctrl+E.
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

public class Sale__Item__Summary__Group {
    
    /**
     * Only the frame is stored, for shortcut binding and for opening the print preview. The
     * setupUI overloads must be called before loading.
     */
    public Sale__Item__Summary__Group(JInternalFrame frame) {
        this.frame = frame;
    }
    /**
     * The cast requires the table to use a DefaultTableModel. Hidden column 0 keeps the item id in
     * the model without displaying it. Typing in the search field filters the visible rows.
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
     * The pickers first default to the start of the current month and to today. A positive
     * millisecond value then overrides either end, while 0 leaves the default in place.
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
     * These targets receive the totals after each load. The fourth parameter is a text field
     * despite its label-like name, and it is stored as TF_Total.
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
      * This value is sent to the report under the ITEM_NAME key in Print.
      */
     public void setGroupName(String groupName){
        this.GROUP_NAME = groupName;
    } 
     
     /**
      * Both picked dates are included, because the range spans from the first millisecond of the
      * start day to the last millisecond of the end day. sList is replaced on every call, and the
      * table is rebuilt from it.
      */
     public void Load_by_Date(Long groupId){
        long f = ds.getFirstMillisOfDay(dt_from);
        long t = ds.getLastMillisOfDay(dt_to); 
         sList = new InvStock_IO().IOSummary_byVchTypeAndGroup(f, t, VCH_TYPE,groupId);
         populateTable();
    }
    /**
     * The table and dt_from are handed to the focus actions and key bindings here, so the setupUI
     * overloads must already have run.
     */
    public void setShortcuts(){ 
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table); 
        actions.setFocusDuration(dt_from);  
         
        new TableKeys(table). setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent ae) {
                long f = ds.getFirstMillisOfDay(dt_from);
                long t = ds.getLastMillisOfDay(dt_to);
                Long vchId =  Long.parseLong( table.getValueAt(table.getSelectedRow() , TCOL_INV_ID).toString());
                String ledgerName =  table.getValueAt(table.getSelectedRow() , TCOL_ITEM_NAME).toString(); 
            } 
        });
              
        new WinKeys(this.frame)
                .setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK , "CTRL_P")
                .setAction(new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent ae) { 
                Print(); 
            } 
        }); 
        
        new WinKeys(this.frame)
                .setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK , "CTRL_E")
                .setAction(new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent ae) {  
              exportToXL();  
            } 
        });
        
    }
    
    /**
     * Export continues only when the dialog returns 0. Model columns 1 through 9 are written under
     * the nine headers in the same order, which leaves out hidden column 0. The current time in
     * the file name keeps each export's name distinct.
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
                "/Sale_Item_Summary_By_Group"+System.currentTimeMillis())
                .setTable(this.table);
             
            toEx.export(); 
        }
    }
    
    /**
     * Fills the report parameter map and opens the preview of the compiled layout through
     * WindowOpener. Because billed, tax, disc and total are null before the first populateTable,
     * this must follow Load_by_Date.
     */
    public void Print(){ 
        Map<String,String> hm = new HashMap(); 
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", ""+ds.LongToStrDate(dt_from.getDateInMillis()));
        hm.put("DATE_TO", ""+ds.LongToStrDate(dt_to.getDateInMillis()));
        hm.put("ITEM_NAME", GROUP_NAME);
        hm.put("PAGE_TITTLE", VCH_TYPE+" ITEM DETAILS | GROUP");
        hm.put("TOTAL_ITEM", ""+table.getRowCount());
        hm.put("TOTAl_ITEM_AMOUNT", ""+df.format(billed.doubleValue()));
        hm.put("TOTAl_TAX_AMOUNT", ""+df.format(tax.doubleValue()));
        hm.put("TOTAl_DISCOUNT_AMOUNT", ""+df.format(disc.doubleValue()));
        hm.put("TOTAl_AMOUNT", ""+df.format(total.doubleValue()));
        
        // Sends each of the first nine column headers to the report, paired with a COLUMN_n name.
        for(int col = 0 ; col < 9 ; col++){
            hm.put(table.getColumnName(col) , "COLUMN_"+col);        
        }

        String fileName = "info/print/001_Itemwise_By_Category.jasper"; 
        Print_JTable PT = new Print_JTable("SALE REPORT" , fileName , hm , table) ;
        new WindowOpener(frame).OpenDown(PT);
    }
    
    /**
     * The rows are cleared and all sums are reset to zero before the loop, so a second load does
     * not add onto the first. Each row array follows the TCOL order, with the item id in hidden
     * column 0.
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
             // The discount for a row is the billed amount less the amount after discount. For
             // example, billed 250.00 and after-discount 225.00 add 25.00, and 225.00 is shown as
             // the taxable value.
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
         // The total fields are updated once, after all rows are in. With the 0.00 pattern, a sum
         // of 99.5 displays as 99.50.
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
     * Pattern used for every amount shown in rows, totals and report parameters.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");
    /**
     * Defaults used until setVoucherType or setGroupName replaces them. VCH_TYPE also filters the
     * query and forms part of the print title.
     */
    String VCH_TYPE = "SALE";
    String GROUP_NAME= "GROUP NAME";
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
     * Column indexes in the model. These must match the row array order in populateTable and the
     * export column list.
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
     * Sums recomputed by populateTable on every load. They are null before the first load.
     */
    BigDecimal billed, disc, tax, total, invoice;
}
