/*
 * Shows, for one party ledger and a date range, each invoiced item line with its quantities,
 * amounts, discount and tax, and sums those amounts into summary labels. The hosting frame hands
 * over its table, date pickers, search panel and labels. A load call then fetches the voucher
 * items and rebuilds the table and totals. Print and Excel export read the table and label text as
 * the last load left them. Keyboard bindings tie the search panel, a drill-down into the sale
 * voucher, printing and export to the frame.
 */
package pos.hack.sale;

import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;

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

import px.peasx.models.inv.StockFactory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.Inv_Voucher_Items_Loader;
import px.peasx.v20.pos.entr.ui.Sale;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

/**
 * Holds the frame's components in fields, so setupTable, both setupUI overloads and then shortcuts
 * must run before loadByDateWithInvoiceNo, showGlass, Print or exportToXL, which read those fields
 * without null checks.
 */
public class Item__List__ByParty {

    public Item__List__ByParty(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Keeps the table and its DefaultTableModel; the cast fails if the table was built with
     * another model type.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.ClearRows();
        // Columns 0 and 1 carry the item id and the voucher master id, which stay in the model for
        // lookups such as the I-key drill-down.
        ts.HideColumn(0);
        ts.HideColumn(1);

    // Right-aligns column 4 onward, which covers the date and every quantity, amount and
    // percentage column filled by PopulateTableWithInvoice.
    for (int i = 4; i < table.getColumnCount(); i++) {
        ts.cellAlign(i, TableStyle.CELL_ALIGN_RIGHT);
    }
        
    }
    
    /**
     * Defaults the range to the first day of the current month through today, so a load without
     * user changes covers the month so far.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo,VchTypeLedger_Search panel){
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.glass = panel;
        this.TF_Search = glass.getTF_Search();
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }
    
    /**
     * The labels are written by PopulateTableWithInvoice and read back by Print, so they must be
     * set before either runs.
     */
    public void setupUI(
            JLabel L_Billed,
            JLabel L_Unbilled,
            JLabel L_Discount,
            JLabel L_Tax,
            JLabel L_TotalAmount,
            JLabel L_TotalItem,
            JLabel LedgerName
    ){
        this.L_Billed = L_Billed;
        this.L_Unbilled = L_Unbilled;
        this.L_Discount = L_Discount;
        this.L_Tax = L_Tax;
        this.L_TotalAmount = L_TotalAmount;
        this.L_TotalItem = L_TotalItem;
        this.L_LedgerName = LedgerName;
    }
    
    /**
     * Returns early when a glass pane is already showing, so a repeated F3 neither replaces the
     * pane nor steals focus again; otherwise installs the search panel and focuses its text field.
     */
    public void showGlass(){
        if(frame.getGlassPane().isVisible()){
            return;
        }
        frame.setGlassPane(glass);
        frame.getGlassPane().setVisible(true);
        this.TF_Search.grabFocus();
    }
    
    /**
     * Stores ledgerId for Print, loads the party's voucher items for the type and direction, and
     * rebuilds the table.
     */
    public void loadByDateWithInvoiceNo(String VchType,String IOType,long ledgerId){
        this.ledgerId = ledgerId;
        
        // Widens the picked days to whole days: start of the From day through the last millisecond
        // of the To day, so vouchers dated late on the To day are included.
        long f = ds.getFirstMillisOfDay(dateFrom);
        long t = ds.getLastMillisOfDay(dateTo);
        
        try{
        list = new Inv_Voucher_Items_Loader()
                .byPartyAllItems(VchType,IOType,ledgerId, f,t);        
        PopulateTableWithInvoice();        
        }catch(Exception e){
            System.out.println(e.toString());
            list = new ArrayList<>();
            PopulateTableWithInvoice();
        }
        
    }
    
    /**
     * Clears the rows, then adds one row per voucher item and accumulates the five totals in
     * BigDecimal.
     */
    private void PopulateTableWithInvoice(){
        
        new TableStyle(table).ClearRows();
        
        BigDecimal billed = new BigDecimal("0");
        BigDecimal unbilled = new BigDecimal("0");
        BigDecimal discount = new BigDecimal("0");
        BigDecimal tax = new BigDecimal("0");
        BigDecimal totalAmount = new BigDecimal("0");
        
        for(InvVoucher vch:list){     
                // Each amount is rounded to two decimals before it is summed, so totals add
                // displayed values: two lines of 1.236 add as 1.24 + 1.24 = 2.48, not 2.472
                // rounded to 2.47.
                billed = billed.add(new BigDecimal(df.format(vch.getBilledAmount())));
                unbilled = unbilled.add(new BigDecimal(df.format(vch.getUnbilledAmount())));
                discount = discount.add(new BigDecimal(df.format(vch.getDiscAmount())));
                tax = tax.add(new BigDecimal(df.format(vch.getTaxAmount())));
                // The grand total adds the tax amount to getTotalAmount, both in the running sum
                // and in the last table column.
                totalAmount = totalAmount.add(new BigDecimal(df.format(vch.getTotalAmount()+vch.getTaxAmount())));
            model.addRow(new Object[]{
                String.valueOf(vch.getItemId())
                ,vch.getMasterId()
                ,vch.getItemName()
                ,vch.getVchNo()
                ,ds.LongToStrDate(vch.getLongdate())
                ,StockFactory.getQntyBilled(vch)
                ,df.format(vch.getBilledAmount())
                ,StockFactory.getQntyUnbilled(vch)
                ,df.format(vch.getUnbilledAmount())
                ,df.format(vch.getDiscPercentage())
                ,df.format(vch.getDiscAmount())
                ,df.format(vch.getTaxPercentage())
                ,df.format(vch.getTaxAmount())
                ,df.format(vch.getTotalAmount()+vch.getTaxAmount())
            });                
        }
        // The item count is the number of voucher item rows, not of distinct items.
        L_TotalItem.setText(""+list.size());
        L_Billed.setText(df.format(billed.doubleValue()));
        L_Unbilled.setText(df.format(unbilled.doubleValue()));
        L_Discount.setText(df.format(discount.doubleValue()));
        L_Tax.setText(df.format(tax.doubleValue()));
        L_TotalAmount.setText(df.format(totalAmount.doubleValue()));
    }
    
/**
 * Builds the report parameter map from company details, the picked dates, the ledger and the
 * summary labels, then opens a print preview of the table.
 */
public void Print() {

    HashMap<String, String> hm = new HashMap<>();

    hm.put("HEADLINE", "SOLD ITEM DETAILS BY PARTY ");
    hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
    hm.put("ADDRESS", CompanyData.getCompany().getAddress());
    // Uses the raw picker dates, not the day-widened millis used for loading.
    hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
    hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));

    // Looks up the ledger saved by the last load; ledgerId is 0 until a load has run.
    ViewModel_LedgerMaster lm = new Ledger_MasterLoader().LoadLedgerBy_Id(ledgerId);

    hm.put("LEDGER_NAME", lm.getLedgerName());
    hm.put("L_ADDRESS", lm.getAddress());
    hm.put("PHONE_NO", lm.getPhone());
    hm.put("LEDGER_GROUP", lm.getGroupName());
    // Totals come from the label text, so the printout matches what is on screen after the last
    // load.
    hm.put("BILLED_AMOUNT", "" + L_Billed.getText());
    hm.put("UNBILLED_AMOUNT", "" + L_Unbilled.getText());
    hm.put("DISCOUNT_AMOUNT", "" + L_Discount.getText());
    hm.put("TAX_AMOUNT", "" + L_Tax.getText());
    hm.put("TOTAL_AMOUNT", "" + L_TotalAmount.getText());
    hm.put("ITEM_COUNT", "" + L_TotalItem.getText());

    int count = 0;

    // Maps each of the first 13 column header names to a COLUMN_n key for the report template.
    for (;
            count < 13;) {
        hm.put(table.getColumnName(count), "COLUMN_" + count);
        count++;
    }

    String fileName = "info/print/001_Sale_Item_ByParty.jasper";

    Print_JTable PT = new Print_JTable("SALE SUMMARY REPORT", fileName, hm, table);

    new WindowOpener(frame).OpenDown(PT);

}

/**
 * Asks for a directory starting at the home folder and does nothing unless the user approves.
 */
public void exportToXL() {
    DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
    int retValue = dc.showSaveDialog(null);
    if (retValue == JFileChooser.APPROVE_OPTION) {

        String[] header = new String[]{
             "ITEM NAME",
             "INVOICE NO",
             "DATE",
             "QNTY",
             "BILLED AMOUNT",
             "DISCOUNT (%)",
             "DISCOUNT AMOUNT",
             "TAX (%)",
             "TAX AMOUNT",
             "GRAND TOTAL"
        };
        // Exports visible columns only: the two hidden id columns and the unbilled quantity and
        // amount columns 7 and 8 are left out, and each index pairs with the header name at the
        // same position.
        int[] columns = new int[]{2,3,4,5,6,9,10,11,12,13};
                
        Table_To_Excel toEx = new Table_To_Excel()
            .setColumnNames(header)
            .setColumns(columns)
            .setFileName(dc.getSelectedFile()+ "/Sale_Item_By_Party")
            .setTable(table);
        toEx.export();
    }
}
    
    public void setVoucherType(String vchType){
        this.VCH_TYPE = vchType;
    }
    
    /**
     * Needs table and dateFrom already set, since both are handed to the key helpers here.
     */
    public void shortcuts(){
        
        WinKeysAction actions = new WinKeysAction(frame);

        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);
        actions.runOnKey(KeyEvent.VK_F3,  "F3",this::showGlass);
        
        
        new TableKeys(table).setKey(KeyEvent.VK_I, "I")
            .setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new WindowOpener(frame.getDesktopPane()).OpenDown(
                        new Sale(Long.parseLong(table.getValueAt(table.getSelectedRow(),1).toString()))
                );
            }
        });
        
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
            .setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                
                String name = table.getValueAt(table.getSelectedRow(),1).toString();
                long f = ds.getFirstMillisOfDay(dateFrom);
                long t = ds.getLastMillisOfDay(dateTo);

            }
        });

        
        // Ctrl+P and Ctrl+E are bound on the whole frame, not just the table.
        new WinKeys(frame).setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK,"CTRL_P")
            .setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });
        
        new WinKeys(frame).setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK,"CTRL_E")
            .setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });
        
        
    }
    
    
    JTable table;
    DefaultTableModel model;
    JInternalFrame frame;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    JLabel L_Billed; JLabel L_Unbilled; JLabel L_Discount; JLabel L_Tax; 
    JLabel L_TotalAmount;JLabel L_TotalItem; JLabel L_LedgerName;
    VchTypeLedger_Search glass;
    JTextField TF_Search;
    /**
     * Replaced on every load and reused by PopulateTableWithInvoice for rows, totals and the item
     * count.
     */
    ArrayList<InvVoucher> list;
    
    DateSetter ds = new DateSetter();
    StockFactory sf = new StockFactory();
    /**
     * Two-decimal pattern used both for display and to round each amount before it enters a
     * BigDecimal total.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");
    /**
     * Set by loadByDateWithInvoiceNo and read by Print for the ledger header.
     */
    long ledgerId = 0;
    String VCH_TYPE = "SALE";
}
