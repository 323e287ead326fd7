/*
 * Lists the purchase orders of one ledger in a Swing table, totals their money columns into text
 * fields, and offers printing and spreadsheet export. The caller wires it up through setupTable,
 * setUpUI and setupUI, then calls LoadAll or LoadDatewise. Both loaders store the ledger id and
 * pass the loaded list to loadTable, which clears and refills the table model and rewrites the
 * totals. Print reads the stored ledger id, the date pickers and the total fields that these calls
 * leave behind, so it only shows real data after a load. addShortCuts binds F3, Enter, Ctrl+P and
 * Ctrl+E, and it uses table and dateFrom, so it belongs after setupTable and setupUI.
 */
package pos.hack.purchase_order;

import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;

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
import java.util.Calendar;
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

import pos.parts.common.VchTypeLedger_Search;

import printPreview.Print_JTable;

import px.peasx.models.pos.PurchaseOrderMaster;
import px.peasx.posdb.po.POMaster__Loader;
import px.peasx.v20.pos.entr.ui.Purchase_Order;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Partywise {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    VchTypeLedger_Search glass;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    JTextField tfSearch;
    JTextField TF_GrandTotal;
    JTextField TF_Tax;

    JTextField TF_Charged;
    JTextField TF_Adjustment;
    JTextField TF_Discount;
    JTextField TF_Amount;
    JLabel L_Invoice;
    TableStyle ts;
    

    
    public Partywise(JInternalFrame frame) {
        this.frame = frame;
    }
    /**
     * Column 0 holds the order id: it is hidden but still read by the Enter action. Columns 5 to
     * 11 hold the formatted amounts and are right aligned. Rows are cleared so the first load
     * starts from an empty model.
     */
    public void setupTable(JTable table){
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7,TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(10, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(11, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }
    /**
     * Stores the output fields that loadTable writes to on every load and that Print reads, so
     * this must run before any load.
     */
    public void setUpUI(JTextField TF_GrandTotal,JTextField TF_Tax,JTextField TF_Charged,JTextField TF_Adjustment,JTextField TF_Discount,JTextField TF_Amount,JLabel L_Invoice){
        this.TF_GrandTotal=TF_GrandTotal;
        this.TF_Tax=TF_Tax;
        this.TF_Charged=TF_Charged;
        this.TF_Adjustment=TF_Adjustment;
        this.TF_Discount=TF_Discount;
        this.TF_Amount=TF_Amount;
        this.L_Invoice=L_Invoice;
     }
  
    /**
     * The search field is taken from the panel rather than the tfSearch argument. The range
     * defaults to the first day of the current month through today.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo,JTextField tfSearch,VchTypeLedger_Search panel) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.glass = panel;
        this.tfSearch= panel.getTF_Search();
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }
    /**
     * The loader is given only the ledger id, with no date bounds.
     */
    public void LoadAll(long ledgerId){
    this.ledgerId=ledgerId;
    list = new POMaster__Loader().loadByDateAndLedger(ledgerId);
    loadTable(list);
    }
    /**
     * Spans from the first millisecond of the from-day to the last millisecond of the to-day, so
     * both end days are included. This uses the pickers passed in, while Print reads the stored
     * dateFrom and dateTo fields.
     */
    public void LoadDatewise(long ledgerId, JXDatePicker dateFrom, JXDatePicker dateTo ){
    this.ledgerId=ledgerId;
    list = new POMaster__Loader().loadByDateAndLedger(ledgerId, ds.getFirstMillisOfDay(dateFrom), ds.getLastMillisOfDay(dateTo));
    loadTable(list);
    }
    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);

        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);

        
        // F3 overlays the search panel through showLayer.
        actions.runOnKey(KeyEvent.VK_F3, "F3", this::showLayer);
        
        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // getSelectedRow and getValueAt both use view indices, so the id read from
                        // column 0 matches the highlighted row even when the view is sorted.
                        new WindowOpener(frame.getDesktopPane()).OpenDown(new Purchase_Order(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
                    }
                });
        new WinKeys(frame)
                .setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                });
               new WinKeys(frame)
                .setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                });

    
    }
    public void exportToXL() {

    
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {

         
            // Each header names one of table columns 1 to 11 in order, and the hidden id column is
            // left out. If the column layout changes, both arrays must change together.
            String[] header = { "DATE", "INVOICE NO", "ORDER NO", "ORDER DATE", "BILLED AMOUNT", "DISCOUNT %", "DISCOUNT AMOUNT","ADJUSTMENT", "CHARGED","TAX AMOUNT", "GRAND TOTAL" };
            int[] columns = { 1, 2, 3,4,5,6,7,8,9,10,11};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Purchase_Order_Party_Wise").setTable(table);
            toEx.export();

        }

    }
    public void Print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        // Uses the ledgerId stored by the last load, which is 0 before any load.
        ViewModel_LedgerMaster ledger_master = new Ledger_MasterLoader().LoadLedgerBy_Id(ledgerId);

        // String concatenation turns a null name or address into the text "null" instead of
        // throwing.
        hm.put("LEDGER_NAME", ""+ledger_master.getLedgerName());
        hm.put("LEDGER_ADDRESS", ""+ledger_master.getAddress());
        
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "PURCHASE ORDER | PARTY WISE");
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        // The totals are copied as text from the fields, so they show exactly what the last
        // loadTable wrote.
        hm.put("TOTAl_AMOUNT", "" + TF_GrandTotal.getText());
        hm.put("TOTAl_DISCOUNT","" + TF_Discount.getText());
        hm.put("TOTAl_ADJUSTMENT","" + TF_Adjustment.getText());
        hm.put("TOTAl_CHERGED","" + TF_Charged.getText());
        hm.put("TOTAl_TAX","" + TF_Tax.getText());
        hm.put("TOTAl_BILLED","" + TF_Amount.getText());

        // Maps each column header name to its COLUMN_n placeholder for indices 0 through 10. A
        // duplicate header name would overwrite the earlier entry.
        for (int col = 0; col < 11; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Party_Wise.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }
    /**
     * Resets all six totals to zero, then adds each order's amounts. new BigDecimal(double) keeps
     * each double's exact value, so rounding happens only once, in df at the end. For example,
     * grand totals 100.5 and 49.25 sum to 149.75 and show "149.75". An empty list leaves every
     * field at "0.00" and the label at "0".
     */
    public void loadTable(ArrayList<PurchaseOrderMaster>list){
    ts.ClearRows();
    billed = new BigDecimal("0");
    charged = new BigDecimal("0");
    adjustment= new BigDecimal("0");
    discount= new BigDecimal("0");
    taxTotal=new BigDecimal("0");
    totalAmount=new BigDecimal("0");
    
    if(list.size()>0){
    for(PurchaseOrderMaster item:list) {
      billed= billed.add(new BigDecimal(item.getTotalAmountBilled()));
      charged= charged.add(new BigDecimal(item.getChargedAmount()));
      adjustment=adjustment.add(new BigDecimal(item.getAdjustment()));
      discount=discount.add(new BigDecimal(item.getDiscountAmount()));
      taxTotal=taxTotal.add(new BigDecimal(item.getTaxAmount()));
      totalAmount=totalAmount.add(new BigDecimal(item.getGrandTotal()));
      
   
      // The Calendar round trip returns the same millis, so the date column is simply the order's
      // stored time formatted with sdf.
      Calendar cl = Calendar.getInstance();
        cl.setTimeInMillis(item.getLongDate());
    
         // The row order is id, date, voucher number, order number, raw order date, then seven
         // amounts. The amounts are stored as two-decimal strings, which SetCountToTextField can
         // parse back.
         model.addRow(new Object[]{item.getId(),sdf.format(cl.getTimeInMillis()), item.getVoucherNo(), item.getOrderNo(),item.getOrderDate(), df.format(item.getTotalAmountBilled()),df.format(item.getDiscountPercentage()), df.format(item.getDiscountAmount()),df.format(item.getAdjustment()) ,df.format(item.getChargedAmount()),df.format(item.getTaxAmount()),df.format(item.getGrandTotal())});
    
    
    }
    }
    
     TF_Amount.setText(df.format(billed.doubleValue()));
    TF_Charged.setText(df.format(charged.doubleValue()));
    TF_Adjustment.setText(df.format(adjustment.doubleValue()));
    TF_Discount.setText(df.format(discount.doubleValue()));
    TF_Tax.setText(df.format(taxTotal.doubleValue()));
    TF_GrandTotal.setText(df.format(totalAmount.doubleValue()));
    L_Invoice.setText(""+list.size());
    
    }
    /**
     * Parses each cell of column positation as a double and keeps a running sum. It rewrites TF
     * after every row, so the final text is the full sum. For example, cells "12.50" and "7.25"
     * give "19.75". With no rows, TF is left unchanged, and a non-numeric cell throws
     * NumberFormatException.
     */
    public void SetCountToTextField(JTable jTable1,int positation, JTextField TF){
    double total=0;
    
     for(int i = 0; i < jTable1.getRowCount(); i++){
         double Amount = Double.parseDouble(jTable1.getValueAt(i, positation).toString());
         
         total=Amount+total;
         TF.setText(df.format(total));
         
    
    
         }
    }
    /**
     * Installs the search panel as the frame's glass pane, which puts it over the whole frame, and
     * moves the keyboard focus into its field.
     */
    public void showLayer(){
         frame.setGlassPane(glass);
         frame.getGlassPane().setVisible(true);
         glass.getTF_Search().grabFocus();
        
         
     }
    /**
     * Hides the overlay and returns the focus to tfSearch.
     */
    public void hideLayer(){
        frame.getGlassPane().setVisible(false);
        tfSearch.grabFocus();
       
       
    }

    
 SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
 /**
  * Formats with two decimals and no grouping, so 1234.5 becomes "1234.50". DecimalFormat rounds
  * half-even by default.
  */
 DecimalFormat df = new DecimalFormat("0.00");
   
    DateSetter ds = new DateSetter();
    ArrayList<PurchaseOrderMaster> list = new ArrayList<>();
    long ledgerId=0;
    /**
     * The totals keep their values between loads and stay null until the first loadTable.
     */
    BigDecimal billed;
    BigDecimal discount;
    BigDecimal charged;
    BigDecimal adjustment;
    BigDecimal taxTotal;
    BigDecimal totalAmount;
    
   
    

}
