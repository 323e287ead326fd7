/*
 * Shows, for one party ledger and a date range, one row per item with its quantity and its billed,
 * unbilled, discount, tax and grand-total amounts, and sums those amounts into summary labels. The
 * hosting frame passes in its table, date pickers, search panel and labels. loadByDate then
 * fetches the per-item figures and rebuilds the table and totals. Enter on a row opens the
 * item-by-party detail window with the same ledger, voucher type and range. Print and Excel export
 * read the table and label text left by the last load.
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
import pos.ui.items.Itemwise_By_Party;

import printPreview.Print_JTable;

import px.peasx.models.inv.StockFactory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.Inv_Voucher_Items_Loader;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

/**
 * setupTable, both setupUI overloads and shortcuts must run before loading, printing or exporting,
 * since those methods use the stored components without null checks.
 */
public class Item__Summary__ByParty {

    public Item__Summary__ByParty(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Hides only the item id column and right-aligns column 2 onward, which holds the quantity and
     * all the amounts.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.ClearRows();
        ts.HideColumn(0);
        for (int i = 2; i < table.getColumnCount(); i++) {
            ts.cellAlign(i, TableStyle.CELL_ALIGN_RIGHT);
        }
    }
    
    
    
    /**
     * Starts the range at the first day of the current month and ends it today.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, VchTypeLedger_Search panel) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.glass = panel;
        this.TF_Search = glass.getTF_Search();
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    /**
     * These labels receive the totals in populateTable and are read back as report parameters in
     * Print.
     */
    public void setupUI(
            JLabel L_Billed,
            JLabel L_Unbilled,
            JLabel L_Discount,
            JLabel L_Tax,
            JLabel L_TotalAmount,
            JLabel L_TotalItem,
            JLabel LedgerName
    ) {
        this.L_Billed = L_Billed;
        this.L_Unbilled = L_Unbilled;
        this.L_Discount = L_Discount;
        this.L_Tax = L_Tax;
        this.L_TotalItem = L_TotalItem;
        this.L_TotalAmount = L_TotalAmount;
        this.L_LedgerName = LedgerName;
    }

    /**
     * Does nothing if a glass pane is already visible; otherwise shows the search panel over the
     * frame and focuses its search field.
     */
    public void showGlass() {
        if (frame.getGlassPane().isVisible()) {
            return;
        }
        frame.setGlassPane(glass);
        frame.getGlassPane().setVisible(true);
        this.TF_Search.grabFocus();
    }
    
    
    /**
     * Saves ledgerId and VchType so the Enter drill-down and Print use the same party and type;
     * the range runs from the start of the From day to the last millisecond of the To day.
     */
    public void loadByDate(String VchType,String IOType,long ledgerId){
        this.ledgerId = ledgerId;
        this.VchType = VchType;
        long f = ds.getFirstMillisOfDay(dateFrom);
        long t = ds.getLastMillisOfDay(dateTo);
        
        // Unlike the detailed list, loader exceptions are not caught here and reach the caller,
        // leaving the previous rows and totals in place.
        list = new Inv_Voucher_Items_Loader().byParty(VchType,IOType, ledgerId,f,t);
        System.out.println("LIST SIZE "+list.size());
        populateTable();
    }
    
    /**
     * Clears the rows, then adds one row per loaded record while accumulating totals in
     * BigDecimal.
     */
    private void populateTable(){
        new TableStyle(table).ClearRows();
        
        BigDecimal billed = new BigDecimal("0.00");
        BigDecimal unbilled = new BigDecimal("0");
        BigDecimal discount = new BigDecimal("0");
        BigDecimal tax = new BigDecimal("0");
        BigDecimal totalamount = new BigDecimal("0");        
        
        for(InvVoucher vch:list){  
            // Amounts are rounded to two decimals before being added, so 1.236 and 1.236 total
            // 2.48 rather than 2.47.
            billed = billed.add(new BigDecimal(df.format(vch.getBilledAmount())));
            unbilled = unbilled.add(new BigDecimal(df.format(vch.getUnbilledAmount())));
            discount = discount.add(new BigDecimal(df.format(vch.getDiscAmount())));
            tax = tax.add(new BigDecimal(df.format(vch.getTaxAmount())));
            // The grand total is getTotalAmount plus the tax amount, in both the sum and the last
            // column.
            totalamount = totalamount.add(new BigDecimal(df.format(vch.getTotalAmount()+vch.getTaxAmount())));
            
            // Row layout is item id, name, quantity, billed, unbilled, discount, tax, grand total;
            // the Enter action, Print and exportToXL rely on these positions.
            model.addRow(new Object[]{
                String.valueOf(vch.getItemId()),
                vch.getItemName(),
                StockFactory.getIOQntySubUnit(vch),
                df.format(vch.getBilledAmount()),
                df.format(vch.getUnbilledAmount()),
                df.format(vch.getDiscAmount()),
                df.format(vch.getTaxAmount()),
                df.format(vch.getTotalAmount()+vch.getTaxAmount())
            });
        }
        // Tells the table that all data changed once, after the rows are added.
        model.fireTableDataChanged();
        // The count shown is the number of rows loaded.
        L_TotalItem.setText(""+list.size());
        L_Billed.setText(df.format(billed.doubleValue()));
        L_Unbilled.setText(df.format(unbilled.doubleValue()));
        L_Discount.setText(df.format(discount.doubleValue()));
        L_Tax.setText(df.format(tax.doubleValue()));
        L_TotalAmount.setText(df.format(totalamount.doubleValue()));
    }
    /**
     * F3 opens the search panel; the table and From picker are registered with the focus helper.
     */
    public void shortcuts() {

        WinKeysAction actions = new WinKeysAction(frame);

        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);
        actions.runOnKey(KeyEvent.VK_F3, "F3", this::showGlass);

        // Enter reads the item id from column 0 and the name from column 1 of the selected row, so
        // a row must be selected; the drill-down gets the whole-day range, the saved ledger and
        // the voucher type.
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        long f = ds.getFirstMillisOfDay(dateFrom);
                        long t = ds.getLastMillisOfDay(dateTo);
                        long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(),0).toString());
                        String name = table.getValueAt(table.getSelectedRow(),1).toString();
                        new WindowOpener().open(frame.getDesktopPane(),
                                new Itemwise_By_Party(
                                        itemId
                                        ,ledgerId
                                        ,VchType
                                        ,f
                                        ,t
                                        ,name
                                )
                        );
                    }
                });
        
        // Ctrl+P and Ctrl+E are frame-wide bindings to Print and exportToXL.
        new WinKeys(frame).setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                });

        new WinKeys(frame).setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                });
    }
    /**
     * Collects company, date, ledger and total parameters and opens a print preview of the table
     * with the summary template.
     */
    public void Print() {

        HashMap<String, String> hm = new HashMap<>();

        hm.put("HEADLINE", "SOLD ITEM TO PARTY");
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));

        
        // Reloads the ledger saved by the last loadByDate; ledgerId stays 0 until a load has run.
        ViewModel_LedgerMaster lm = new Ledger_MasterLoader().LoadLedgerBy_Id(ledgerId);
        
        hm.put("LEDGER_NAME", lm.getLedgerName());
        hm.put("L_ADDRESS", lm.getAddress());
        hm.put("PHONE_NO", lm.getPhone());
        hm.put("LEDGER_GROUP", lm.getGroupName());

        // The totals are taken from the label text, so they match the screen.
        hm.put("BILLED_AMOUNT", "" + L_Billed.getText());
        hm.put("UNBILLED_AMOUNT", "" + L_Unbilled.getText());
        hm.put("DISCOUNT_AMOUNT", "" + L_Discount.getText());
        hm.put("TAX_AMOUNT", "" + L_Tax.getText());
        hm.put("TOTAL_AMOUNT", "" + L_TotalAmount.getText());
        hm.put("ITEM_COUNT", "" + L_TotalItem.getText());

        int count = 0;

        // Maps the header names of columns 0 to 6 to COLUMN_0 through COLUMN_6 for the template.
        for (;
                count < 7;) {
            hm.put(table.getColumnName(count), "COLUMN_" + count);
            count++;
        }

        String fileName = "info/print/001_Sale_Item_ByParty_Summary.jasper";

        Print_JTable PT = new Print_JTable("SALE SUMMARY REPORT", fileName, hm, table);

        new WindowOpener( frame).OpenDown(PT);

    }

    /**
     * Runs only when the directory dialog is approved; the file is written into the chosen
     * directory under a fixed name.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = new String[]{
                    "ITEM NAME",
                    "QUANTITY",
                    "BILL AMOUNT",
                    "DISCOUNT",
                    "TAX AMOUNT",
                    "GRAND TOTAL"
            };
            // Leaves out the hidden id column 0 and the unbilled column 4, and pairs each index
            // with the header name at the same position.
            int[] columns = new int[]{1,2,3,5,6,7};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Sale_Item_Summary_By_Party")
                    .setTable(table);
            toEx.export();
        }
    }
    /**
     * Set by loadByDate and used by the Enter drill-down and Print.
     */
    long ledgerId = 0;
    String VchType = "SALE";
    JTable table;
    DefaultTableModel model;
    JInternalFrame frame;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    JLabel L_Billed;
    JLabel L_Unbilled;
    JLabel L_Fees;
    JLabel L_Discount;
    JLabel L_Tax;
    JLabel L_TotalAmount;
    JLabel L_TotalItem;
    JLabel L_LedgerName;
    VchTypeLedger_Search glass;
    JTextField TF_Search;
    /**
     * Replaced on each load; populateTable builds both the rows and the totals from it.
     */
    ArrayList<InvVoucher> list;
    DateSetter ds = new DateSetter();
    StockFactory sf = new StockFactory();
    /**
     * Two-decimal pattern used for display and for rounding each amount before it is summed.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");
    

}
