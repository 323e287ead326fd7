/*
 * Shows a per-ledger challan summary for a date range. LoadAll fetches the records, and loadTable
 * writes one row for each while summing the billed, discount, charged, adjustment, tax and grand
 * total amounts into text fields and putting the record count in a label. setupTable and setupUI
 * must run first, since loading writes through the model, table style and controls they store.
 * Keys bound in addShortCuts open the party-wise challan view or the ledger statement for the
 * selected ledger, open a print preview, or export to a spreadsheet. Print and export read back
 * from the table and the total fields, so they reflect the last load.
 */
package pos.hack.challan;

import accounts.v2.account.ledger.ui.Ledger_Statement;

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

import px.peasx.models.pos.Party_Summery_Challan;
import px.peasx.posdb.challan.Party_Summary_Loader;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Party__Summery {
    /**
     * Leaves frame null, so addShortCuts and Print need the other constructor.
     */
    public Party__Summery() {
    }

    public Party__Summery(JInternalFrame frame) {
        this.frame = frame;
    }
    
    /**
     * Must run before LoadAll: loadTable reuses the model and the TableStyle kept here to clear
     * and add rows.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.ts = new TableStyle(table);
        this.ts.changeHeader();
        this.ts.HideColumn(TCOL_ID);
        this.ts.cellAlign(TCOL_INV, TableStyle.CELL_ALIGN_CENTER);
        this.ts.cellAlign(TCOL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        this.ts.cellAlign(TCOL_DISCOUNT, TableStyle.CELL_ALIGN_RIGHT);
        this.ts.cellAlign(TCOL_CHARGED, TableStyle.CELL_ALIGN_RIGHT);
        this.ts.cellAlign(TCOL_ADJUST, TableStyle.CELL_ALIGN_RIGHT);
        this.ts.cellAlign(TCOL_TAX, TableStyle.CELL_ALIGN_RIGHT);
        this.ts.cellAlign(TCOL_AMOUNT, TableStyle.CELL_ALIGN_RIGHT);
        this.ts.ClearRows();
    }
    
    public void setupUI(
        JXDatePicker dateFrom, JXDatePicker dateTo, 
        JTextField TF_BillAmount, JTextField TF_Tax, JTextField TF_Charged, 
        JTextField TF_Discount, JTextField TF_Adjustment ,
        JTextField TF_GrandTotal, JTextField TF_Search, JLabel L_Invoice){
        
       this.dateFrom = dateFrom;
       this.dateTo = dateTo;
       this.TF_BillAmount = TF_BillAmount;
       this.TF_Tax = TF_Tax;
       this.TF_Charged = TF_Charged;
       this.TF_Discount = TF_Discount;
       this.TF_Adjustment = TF_Adjustment;
       this.TF_GrandTotal = TF_GrandTotal;
       this.TF_Search = TF_Search;
       this.L_Invoice = L_Invoice;
       
       // Defaults the range to the first of the current month through today.
       ds.setFirstDateOfMonth(dateFrom);
       ds.setDateToday(dateTo);
    }
    
    /**
     * Reads the range from the stored pickers, from the start of the first day to the end of the
     * last, and replaces the list before redrawing.
     */
    public void LoadAll(){
       long from = ds.getFirstMillisOfDay(dateFrom);
       long too = ds.getLastMillisOfDay(dateTo);
       list = new Party_Summary_Loader().loadAll(from, too);
       loadTable();
    }
    
    
    /**
     * Can be called again on the current list without reloading. It clears the rows and restarts
     * every total at zero, so repeated calls give the same figures.
     */
    public void loadTable(){
        
        ts.ClearRows();
        billed = new BigDecimal("0");
        charged = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        discount = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        totalAmount = new BigDecimal("0");
        
        // Each record adds its six amounts to the totals and becomes one row of preformatted
        // strings. Example: billed amounts 100.5 and 200 give a billed total of 300.5, shown as
        // 300.50.
        for(Party_Summery_Challan item: list){
            billed          =  billed.add(new BigDecimal(item.getBilledAmount()));
            charged         =  charged.add(new BigDecimal(item.getChargedAmount()));
            adjustment      =  adjustment.add(new BigDecimal(item.getAdjustmentAmount()));
            discount        =  discount.add(new BigDecimal(item.getDiscountAmount()));
            taxTotal        =  taxTotal.add(new BigDecimal(item.getTaxAmount()));
            totalAmount     =  totalAmount.add(new BigDecimal(item.getAmount()));
            
            // The cell order here must match the TCOL constants, which the export, print and
            // shortcut code use to read cells back.
            model.addRow(
                new Object[]{
                    item.getLedgerId(),
                    item.getLedgerName(),
                    ds.LongToStrDate(item.getFromDate()),
                    ds.LongToStrDate(item.getToDate()),
                    String.valueOf(item.getInvoice()),
                    df.format(item.getBilledAmount()),
                    df.format(item.getDiscountAmount()),
                    df.format(item.getChargedAmount()),
                    df.format(item.getAdjustmentAmount()),
                    df.format(item.getTaxAmount()),
                    df.format(item.getAmount())
                }
            );
        
        }
        
        model.fireTableDataChanged();
        
        TF_BillAmount.setText(df.format(billed.doubleValue()));
        TF_Charged.setText(df.format(charged.doubleValue()));
        TF_Adjustment.setText(df.format(adjustment.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
        TF_Tax.setText(df.format(taxTotal.doubleValue()));
        TF_GrandTotal.setText(df.format(totalAmount.doubleValue()));
        
        // Shows the number of loaded records, one per row, not the sum of the invoice column.
        L_Invoice.setText(""+list.size());
    }
    
    public void addShortCuts(){

        // Binds window-level keys that move focus to the from-date picker, the table and the
        // search field.
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);
        actions.setFocusOnSearch(TF_Search);

        // Enter opens the party-wise challan window for the selected ledger id, using the pickers'
        // current range.
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                long from = ds.getFirstMillisOfDay(dateFrom);
                long too = ds.getLastMillisOfDay(dateTo);
                pos.ui.challan.Partywise add = new pos.ui.challan.Partywise(Long.parseLong(table.getValueAt(table.getSelectedRow(),TCOL_ID).toString()),from,too);
                // Detail windows open on the frame's desktop pane, while the print preview opens
                // from the frame itself.
                new WindowOpener(frame.getDesktopPane()).OpenDown(add);
            }
        });

        // L opens the ledger statement for the same selected ledger id, with no date range.
        new TableKeys(table).setKey(KeyEvent.VK_L, "L").setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Ledger_Statement ls = new Ledger_Statement(Long.parseLong(table.getValueAt(table.getSelectedRow(),TCOL_ID).toString()));
                new WindowOpener(frame.getDesktopPane()).OpenDown(ls);
            }
        });
        
        //PRINT SHORTCUT
        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });
        
        //EXPORT SHORTCUT
        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                 exportToXL();
            }
        });
         
    }
    
    public void exportToXL() {

        // The chooser opens at the user's home directory, and nothing is written unless the dialog
        // is approved.
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            //------------------------------------------------- SELECT HEADER HERE
            String header[] = {
                "LEDGER NAME",      //1
                "DATE FROM",        //2
                "DATE TO",          //3
                "INVOICE",          //4
                "BILLED AMOUNT",    //5
                "DISCOUNT AMOUNT",  //6
                "CHARGED",          //7
                "ADJUSTMENT",       //8
                "TAX AMOUNT",       //9
                "GRAND TOTAL"       //10
            };
            
            //------------------------------------------------- TABLE COLUMNS TO EXPORT
            int columns[] = {
                TCOL_LEDGER,
                TCOL_FROM,
                TCOL_TO,
                TCOL_INV,
                TCOL_BILLED,
                TCOL_DISCOUNT,
                TCOL_CHARGED,
                TCOL_ADJUST,
                TCOL_TAX,
                TCOL_AMOUNT,
                };
            
            // Headers pair by position with the columns above, so the id column is left out and
            // ten columns are written, named after the chosen directory plus a fixed base name.
            Table_To_Excel toEx = new Table_To_Excel()
                .setColumnNames(header)
                .setColumns(columns)
                .setFileName(dc.getSelectedFile()+"/"+ "Challan_Party_Summary")
                .setTable(table);
            toEx.export();
        }
    }
    
    public void Print(){
        
        Map<String, String> hm = new HashMap<>();
        //---------------------------------- PARAMETERS
        
        hm.put("COMPANY_NAME",  CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS",       CompanyData.getCompany().getAddress());
        // The dates come from the pickers as they are now, not from the range last loaded.
        hm.put("DATE_FROM",     ""+ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO",     ""+ds.LongToStrDate(dateTo.getDateInMillis()));
        
        hm.put("PAGE_TITTLE",   "CHALLAN REPORT | PARTY SUMMARY");
        // TOTAL_INVOICE is the table's row count, so it counts ledger rows.
        hm.put("TOTAL_INVOICE", ""+table.getRowCount());
        // The totals are read back from the text fields that loadTable filled. The keys are passed
        // exactly as written, so their spelling is what the report receives.
        hm.put("TOTAl_AMOUNT",  ""+TF_GrandTotal.getText());
        hm.put("TOTAl_DISCOUNT",  ""+TF_Discount.getText());
        hm.put("TOTAl_ADJUSTMENT",  ""+TF_Adjustment.getText());
        hm.put("TOTAl_CHERGED",  ""+TF_Charged.getText());
        hm.put("TOTAl_TAX",  ""+TF_Tax.getText());
        hm.put("TOTAl_BILLED",  ""+TF_BillAmount.getText());
        
        
        //---------------------------------- HEADERS NAME AS FIELD NAME
        for (int col = 0; col <= TCOL_AMOUNT; col++) {
            // Maps the names of columns 0 to 10 to COLUMN_n field names. This includes the hidden
            // id column at 0 and the grand total at 10.
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }
        
        //---------------------------------- INITIATE THE PRINT
        String fileName = "info/print/"+"001_Party_Summary"+".jasper";
               
        // The template is found by a path relative to the working directory, and the preview opens
        // from this frame.
        Print_JTable PT
                = new Print_JTable("SALE REPORT",
                           fileName,
                           hm, table
                );
        
        //---------------------------------- OPEN PRINT PREVIEW
        new WindowOpener(frame).OpenDown(PT);
    }
    
    DateSetter ds = new DateSetter();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * Formats amounts with exactly two decimals; for example, 7 becomes 7.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");
                
    JInternalFrame frame;
    DefaultTableModel model;
    JTable table;
    TableStyle ts;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    /**
     * Set by LoadAll and null until then, so loadTable needs LoadAll to have run.
     */
    ArrayList<Party_Summery_Challan> list;
    JLabel L_Invoice;
            
    JTextField TF_BillAmount;
    JTextField TF_Tax ;
    JTextField TF_Charged;
    JTextField TF_Discount;
    JTextField TF_Adjustment;
    JTextField TF_GrandTotal;
    JTextField TF_Search;
    
    /**
     * Running totals, rebuilt from zero by each loadTable call.
     */
    BigDecimal billed;
    BigDecimal discount;
    BigDecimal charged;
    BigDecimal adjustment;
    
    BigDecimal taxTotal;
    BigDecimal totalAmount;
    
    
    
    /**
     * Column positions in the table model; loadTable writes each row's cells in this order.
     */
    static final int TCOL_ID = 0;
    static final int TCOL_LEDGER = 1;
    static final int TCOL_FROM = 2;
    static final int TCOL_TO = 3;
    static final int TCOL_INV = 4;
    static final int TCOL_BILLED = 5;
    static final int TCOL_DISCOUNT = 6;
    static final int TCOL_CHARGED = 7;
    static final int TCOL_ADJUST = 8;
    static final int TCOL_TAX = 9;
    static final int TCOL_AMOUNT = 10;
}
