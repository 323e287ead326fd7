/*
 * Drives a goods-receipt list window. It loads receipt masters for a date range or a party search,
 * fills a Swing table with one row per receipt and keeps running totals for the summary labels,
 * printing and export. setupTable and setupUI must run before any load, because they store the
 * table, model, style helper and pickers that the loaders use. Each load replaces list and calls
 * loadTable, which clears the rows and recomputes the totals that LoadTotal, Print and printReport
 * read later. Keyboard shortcuts open, delete or show tax for the selected receipt, or print or
 * export, and each one is keyed on the id in column 0.
 */
package px.peasx.v20.pos.grnote.utils;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;
import globals.WindowOpen;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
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

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.grnote.GRNote_Master_Loader;
import px.peasx.v20.pos.entr.ui.Delete;
import px.peasx.v20.pos.entr.ui.GRNote;
import px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__GRN_Datewise {

    
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dateFrom, dateTo;
    JTextField tfSearch;
    JLabel L_Invoice;
    TableStyle ts;
    
    public Utils__GRN_Datewise(JInternalFrame frame) {
        this.frame = frame;
    }
    
    /**
     * loadTable fills the columns in this order: 0 id, 1 date, 2 voucher type, 3 voucher number, 4
     * ledger id, 5 ledger name, 6 supplier bill number, 7 billed amount, 8 discount, 9 tax, 10
     * grand total. Both id columns are hidden and the four amount columns are right-aligned.
     */
    public void setupTable(JTable table){
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.HideColumn(4);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(10, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }
    
    public void setupUI(
            JXDatePicker dateFrom, 
            JXDatePicker dateTo, 
            JTextField tfSearch){
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.tfSearch = tfSearch;
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }
    /**
     * Stores the pickers but, unlike setupUI, leaves their dates unchanged.
     */
    public void setDate(
            JXDatePicker dateFrom, 
            JXDatePicker dateTo){
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public void LoadDatewise() {
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);
        // Replaces list with the query result, and loadTable then rebuilds the rows and totals
        // from it.
        list = new GRNote_Master_Loader().byDate(from, to).get();
        loadTable();
    }

    public void LoadSearch() {
        // The party text is upper-cased before the query; unlike setTableFilter, this fetches from
        // the database rather than filtering rows already shown.
        list = new GRNote_Master_Loader().searchParty(tfSearch.getText().toUpperCase()).get();
        loadTable();
    }

    /**
     * Needs a prior load, because the totals stay null until loadTable runs. Values show two
     * decimals, so a total of 1234.5 appears as 1234.50.
     */
    public void LoadTotal(
            JLabel l_invoiceCount,
            JLabel l_itemTotal,
            JLabel l_tax,
            JLabel l_grandTotal,
            JLabel l_discount,
            JLabel l_adjustment) {
        l_invoiceCount.setText("" + list.size());
        l_itemTotal.setText(df.format(itemTotal.doubleValue()));
        l_tax.setText(df.format(taxTotal.doubleValue()));
        l_grandTotal.setText(df.format(grandTotal.doubleValue()));
        l_discount.setText(df.format(discount.doubleValue()));
        l_adjustment.setText(df.format(adjustment.doubleValue()));

    }

    /**
     * The Enter, Delete and Ctrl+T actions take their id from column 0 of the selected row. With
     * no selection, getSelectedRow returns -1 and the lookup throws.
     */
    public void addShortCuts() {
        
        WinKeysAction actions  = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);
        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        WindowOpen win = new WindowOpen();
                        GRNote add = new GRNote(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()));
                        win.openDown(add, frame.getDesktopPane());

                    }
                });
        new TableKeys(table)
                .setKey(KeyEvent.VK_DELETE, "DELETE")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new WindowOpener(frame).OpenUp(new Delete(getSelectedId()));

                    }
                });
        
        new WinKeys(frame)
                .setKey(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK,"CTRL_T")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new WindowOpener(frame).Open(new Tax_In_A_Invoice(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
                    }
                });
        new WinKeys(frame)
                .setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK,"CTRL_P")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                });
        new WinKeys(frame)
                .setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK,"CTRL_E")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                });
        
    }
    
    public void exportToXL() {

        DirectoryChooser jFile = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = jFile.showSaveDialog(null);
        // Nothing is written unless the user approves the dialog. Each header name pairs with the
        // column at the same index, so DATE comes from column 1 and GRAND TOTAL from column 10.
        // The file is named Goods_Receipt inside the chosen directory.
        if (retValue == jFile.APPROVE_OPTION) {
            String[] header = {"DATE", "INVOICE NO","LEDGER A/C","SUPPLYER INV. NO.","BILL AMOUNT", "DISCOUNT","TAX AMOUNT", "GRAND TOTAL"};
            int[] columns = {1,3,5,6,7,8, 9, 10};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(jFile.getSelectedFile() + "/Goods_Receipt")
                    .setTable(table);
            toEx.export();
        }

    }
    

    /**
     * The invoice count comes from the table's current row count, while the money totals come from
     * the last loadTable.
     */
    public void Print() {
        Map<String, String> hm = new HashMap();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "PURCHASE REPORT");
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        hm.put("TOTAl_ITEM_AMOUNT", "" + df.format(itemTotal.doubleValue()));
        hm.put("TOTAl_DISCOUNT", "" + df.format(discount.doubleValue()));
        hm.put("TOTAl_TAX_AMOUNT", "" + df.format(taxTotal.doubleValue()));
        hm.put("TOTAl_AMOUNT", "" + df.format(grandTotal.doubleValue()));

        // Maps each header name of columns 0 to 9 to a COLUMN_n value; for example, the header of
        // column 1 maps to COLUMN_1.
        for (int col = 0; col < 10; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Purchase_Datewise.jasper";
        Print_JTable PT = new Print_JTable("GOODS RECEIPT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }
    
    /**
     * The totals are reset before the empty check, so an empty result leaves zeros rather than the
     * previous load's sums and an already cleared table. Note that itemTotal sums getItemTotal,
     * while column 7 shows getTotalAmountBilled.
     */
    public void loadTable() {
        ts.ClearRows();
        itemTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        discount = new BigDecimal("0");
        grandTotal = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        if (list.isEmpty()) {
            return;
        }
        for (InvVoucherMaster item : list) {
            itemTotal = itemTotal.add(new BigDecimal(item.getItemTotal()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            grandTotal = grandTotal.add(new BigDecimal(item.getGrandTotal()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));
            adjustment = adjustment.add(new BigDecimal(item.getAdjustment()));
            model.addRow(new Object[]{
                item.getId(),
                ds.LongToStrDate(item.getLongDate()),
                item.getVchType(),
                item.getVoucherNo(),
                String.valueOf(item.getLedgerId()),
                item.getLedgerName(),
                item.getBillNo(),
                df.format(item.getTotalAmountBilled()),
                df.format(item.getDiscountAmount()),
                df.format(item.getTaxAmount()),
                df.format(item.getGrandTotal()),});

        }
        model.fireTableDataChanged();
    }

    /**
     * This is a separate print path with its own template and title. It sends the invoice count
     * from list and the grand total unformatted, maps columns 0 to 8 and opens with Open rather
     * than OpenDown.
     */
    public void printReport() {
        Map<String, String> hm = new HashMap();
        DateSetter ds = new DateSetter();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "PURCHASE REPORT");
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("TOTAL_INVOICE", "" + list.size());
        hm.put("TOTAl_AMOUNT", "" + grandTotal);

        for (int i = 0; i < 9; i++) {
            hm.put(table.getColumnName(i), "COLUMN_" + i);
        }

        String fileName = "info/print/001_datewise.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).Open(PT);
    }
    

    /**
     * Parses the id held in column 0 of the selected row. It throws if no row is selected or the
     * cell is not a number.
     */
    public long getSelectedId() {

        return Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
    }

    /**
     * Every key release except Down re-filters the loaded rows by the upper-cased search text.
     * Down instead moves focus into the table and selects its first row.
     */
    public void setTableFilter() {

        tfSearch.addKeyListener(new KeyAdapter() {

            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);
                } else {
                    new TableRowFilter(table).filter(tfSearch.getText().toUpperCase());
                }
            }

        });

    }
    
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * Two-decimal pattern without grouping: 1234.5 becomes 1234.50 and 0 becomes 0.00.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    /**
     * Holds the receipts of the last load. It starts empty, so LoadTotal can report a count of 0
     * before any query.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    /**
     * These totals are set by loadTable and stay null until it first runs.
     */
    BigDecimal itemTotal;
    BigDecimal discount;
    BigDecimal taxTotal;
    BigDecimal grandTotal;
    BigDecimal adjustment;
}
