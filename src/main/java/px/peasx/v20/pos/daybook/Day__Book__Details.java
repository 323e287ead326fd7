/*
 * Drives a day book screen that lists vouchers between two dates, totals their amounts, and opens,
 * prints or exports them. The caller passes in the widgets. setupTable and setupUI must run before
 * LoadDatewise, because loading reads the pickers and writes through the table style and model.
 * LoadDatewise replaces the shared voucher list and calls loadTable, which rebuilds the rows and
 * recomputes every total in one pass. The Enter action, Print and the getters all read from that
 * list and those totals, so they reflect the most recent load.
 */
package px.peasx.v20.pos.daybook;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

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
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.ui.Challan;
import px.peasx.v20.pos.entr.ui.Purchase;
import px.peasx.v20.pos.entr.ui.Purchase_Return;
import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.entr.ui.Sale_Return;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

/**
 * Does not build a window itself; it keeps references to the frame and widgets handed to it and
 * attaches data, styles and key actions to them.
 */
public class Day__Book__Details {

    /**
     * Owner for window-level key bindings, and parent for every window opened from this screen.
     */
    JInternalFrame frame;
    JTable table;
    JTextField TF_Search;
    /**
     * The cast requires the table to have been built with a DefaultTableModel; any other model
     * type fails here with a ClassCastException.
     */
    DefaultTableModel model;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    JLabel L_Invoice;

    public Day__Book__Details(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Created only in setupTable, so loadTable cannot run before setupTable has been called.
     */
    TableStyle ts;

    /**
     * The hidden and right-aligned columns follow the row layout that loadTable writes. Index 0
     * holds the voucher id, index 4 the ledger id, and indexes 6 to 11 the six formatted amounts.
     */
    public void setupTable(JTable Table) {
        this.table = Table;
        this.model = (DefaultTableModel) table.getModel();

        ts = new TableStyle(table);
        ts.changeHeader();
        // Column 0 carries the voucher id and column 4 the ledger id; both stay in the model but
        // are not shown.
        ts.HideColumn(0);
        ts.HideColumn(4);
        // Columns 6 to 11 are billed, adjustment, discount, charged, tax and grand total, in the
        // order loadTable adds them.
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(10, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(11, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();

    }

    /**
     * The pickers are preset through DateSetter here and read again by LoadDatewise and Print, so
     * this must run before either.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField TF_Search) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.TF_Search = TF_Search;
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    /**
     * Turns the two pickers into millisecond bounds through DateSetter and fetches the vouchers in
     * that range. It then rebuilds the table from them.
     */
    public void LoadDatewise() {

        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        // Replaces the list instead of appending to it, so rows and totals from an earlier range
        // never carry over.
        list = new Vch_Master_Loader().loadForDayBook(from, to);

        loadTable();

    }

    /**
     * Reads table, dateFrom and TF_Search, so setupTable and setupUI must already have stored
     * them.
     */
    public void addShortCuts() {

        // Registers the focus targets for the frame's window shortcuts: the table, the start-date
        // picker and the search field.
        WinKeysAction actions = new WinKeysAction(frame);

        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnSearch(TF_Search);

        // Enter opens the selected voucher in its entry window
        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // A negative index means no row is selected, so Enter does nothing.
                        int row = table.getSelectedRow();
                        if (row < 0) {
                            return;
                        }
                        // The view index can differ from the model index once setTableFilter hides
                        // rows. Without this conversion, a filtered view would open the wrong
                        // voucher.
                        row = table.convertRowIndexToModel(row);
                        // The model row indexes list, which holds the vouchers in the order
                        // loadTable added them as rows.
                        long id = list.get(row).getId();
                        // The window is chosen by the voucher group, not by the voucher type shown
                        // in column 2. A group matching none of the five strings below opens
                        // nothing.
                        String vchTYpe = list.get(row).getVchGroup();

                        // The five strings are distinct, so at most one of these branches opens a
                        // window for a given row.
                        if (vchTYpe.equals("SALE")) {
                            new WindowOpener(frame).OpenDown(new Sale(id));
                        }

                        if (vchTYpe.equals("SALE RETURN")) {
                            new WindowOpener(frame).OpenDown(new Sale_Return(id));
                        }

                        if (vchTYpe.equals("PURCHASE")) {
                            new WindowOpener(frame).OpenDown(new Purchase(id));
                        }

                        if (vchTYpe.equals("PURCHASE RETURN")) {
                            new WindowOpener(frame).OpenDown(new Purchase_Return(id));
                        }

                        if (vchTYpe.equals("CHALLAN")) {
                            new WindowOpener(frame).OpenDown(new Challan(id));
                        }

                    }
                });

        // ctrl+p for print
        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }

                });

        // ctrl+e for export to xl
        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }

                });

    }

    /**
     * Exports only when the chooser returns 0; any other return value leaves the method without
     * writing a file.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());

        int retValue = dc.showSaveDialog(null);

        if (retValue == 0) {
            // Header names pair by position with the model columns below, so DATE goes with 1 and
            // GRAND TOTAL with 11. Both arrays must keep the same length and order.
            String[] header = {"DATE", "VOUCHER TYPE", "INVOICE NO", "LEDGER A/C", "BILL AMOUNT", "ADJUSTMENT", "DISCOUNT", "CHARGED", "TAX AMOUNT", "GRAND TOTAL"};
            // Columns 0 and 4, the id and ledger id, are left out, matching the columns hidden in
            // setupTable.
            int[] columns = new int[]{1, 2, 3, 5, 6, 7, 8, 9, 10, 11};

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/DayBook_Details")
                    .setTable(table);

            toEx.export();

        }

    }

    /**
     * Fills the placeholder map for the report template and opens the preview in a child window.
     * The totals come from the last loadTable over the whole list, so rows hidden by the search
     * filter are still counted.
     */
    public void Print() {

        Map<String, String> hm = new HashMap<>();
        // Company name and address are read fresh from CompanyData each time a print runs.
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        // Dates are read from the pickers at print time, not from the last load. If the pickers
        // change after loading, the header shows the new range beside the old totals.
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "DAY BOOK | DETAILS");
        // The counts are ints but still go through the two-decimal format, so a count of 12 prints
        // as "12.00".
        hm.put("TOTAL_INVOICE", "" + df.format(getTotalInvoice()));
        hm.put("TOTAL_BILLED", "" + df.format(getTotalBilled()));
        hm.put("TOTAL_DISCOUNT", "" + df.format(getTotalDiscount()));
        hm.put("TOTAL_AJUSTMENT", "" + df.format(getTotalAjustment()));
        hm.put("TOTAL_CHARGED", "" + df.format(getTotalCharged()));
        hm.put("TOTAL_TAX", "" + df.format(getTotalTax()));
        hm.put("TOTAL_GRAND", "" + df.format(getTotalGrand()));
        
        hm.put("TOTAL_SALE_INVOICE", "" + df.format(getSaleInvoice()));
        hm.put("TOTAL_SALE_BILLED", "" + df.format(getSaleBilled()));
        hm.put("TOTAL_SALE_DISCOUNT", "" + df.format(getSaleDiscount()));
        hm.put("TOTAL_SALE_AJUSTMENT", "" + df.format(getSaleAjustment()));
        hm.put("TOTAL_SALE_CHARGED", "" + df.format(getSaleCharged()));
        hm.put("TOTAL_SALE_TAX", "" + df.format(getSaleTax()));
        hm.put("TOTAL_SALE_GRAND", "" + df.format(getSaleGrand()));
        
        hm.put("TOTAL_PURCHASE_INVOICE", "" + df.format(getPurchaseInvoice()));
        hm.put("TOTAL_PURCHASE_BILLED", "" + df.format(getPurchaseBilled()));
        hm.put("TOTAL_PURCHASE_DISCOUNT", "" + df.format(getPurchaseDiscount()));
        hm.put("TOTAL_PURCHASE_AJUSTMENT", "" + df.format(getPurchaseAjustment()));
        hm.put("TOTAL_PURCHASE_CHARGED", "" + df.format(getPurchaseCharged()));
        hm.put("TOTAL_PURCHASE_TAX", "" + df.format(getPurchaseTax()));
        hm.put("TOTAL_PURCHASE_GRAND", "" + df.format(getPurchaseGrand()));
        
        hm.put("TOTAL_PURCHASE_RETURN_INVOICE", "" + df.format(getPurchaseReturnInvoice()));
        hm.put("TOTAL_PURCHASE_RETURN_BILLED", "" + df.format(getPurchaseReturnBilled()));
        hm.put("TOTAL_PURCHASE_RETURN_DISCOUNT", "" + df.format(getPurchaseReturnDiscount()));
        hm.put("TOTAL_PURCHASE_RETURN_AJUSTMENT", "" + df.format(getPurchaseReturnAjustment()));
        hm.put("TOTAL_PURCHASE_RETURN_CHARGED", "" + df.format(getPurchaseReturnCharged()));
        hm.put("TOTAL_PURCHASE_RETURN_TAX", "" + df.format(getPurchaseReturnTax()));
        hm.put("TOTAL_PURCHASE_RETURN_GRAND", "" + df.format(getPurchaseReturnGrand()));
        
        hm.put("TOTAL_SALE_RETURN_INVOICE", "" + df.format(getSaleReturnInvoice()));
        hm.put("TOTAL_SALE_RETURN_BILLED", "" + df.format(getSaleReturnBilled()));
        hm.put("TOTAL_SALE_RETURN_DISCOUNT", "" + df.format(getSaleReturnDiscount()));
        hm.put("TOTAL_SALE_RETURN_AJUSTMENT", "" + df.format(getSaleReturnAjustment()));
        hm.put("TOTAL_SALE_RETURN_CHARGED", "" + df.format(getSaleReturnCharged()));
        hm.put("TOTAL_SALE_RETURN_TAX", "" + df.format(getSaleReturnTax()));
        hm.put("TOTAL_SALE_RETURN_GRAND", "" + df.format(getSaleReturnGrand()));
        
        hm.put("TOTAL_CHALLAN_INVOICE", "" + df.format(getChallanInvoice()));
        hm.put("TOTAL_CHALLAN_BILLED", "" + df.format(getChallanBilled()));
        hm.put("TOTAL_CHALLAN_DISCOUNT", "" + df.format(getChallanDiscount()));
        hm.put("TOTAL_CHALLAN_AJUSTMENT", "" + df.format(getChallanAjustment()));
        hm.put("TOTAL_CHALLAN_CHARGED", "" + df.format(getChallanCharged()));
        hm.put("TOTAL_CHALLAN_TAX", "" + df.format(getChallanTax()));
        hm.put("TOTAL_CHALLAN_GRAND", "" + df.format(getChallanGrand()));

        // Maps the names of model columns 0 through 10 to "COLUMN_0" through "COLUMN_10", so a
        // column named INVOICE NO at index 3 maps to "COLUMN_3".
        for (int col = 0; col < 11; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        // The template is given as a relative path.
        String fileName = "info/print/001_Daybook_POS_Details.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);

        new WindowOpener(frame).OpenDown(PT);
    }

    /**
     * Must be called once after setupUI. Each call adds another listener, so repeated calls would
     * filter more than once per key.
     */
    public void setTableFilter() {

        TF_Search.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Down arrow moves focus from the search field into the table and selects the
                // first row, so Enter can follow straight away.
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);
                } else {
                    // Every other key re-filters on the full current text. Because it is
                    // upper-cased first, typing "abc" or "ABC" applies the same filter.
                    new TableRowFilter(table).filter(TF_Search.getText().toUpperCase());
                }
            }
        });
    }

    /**
     * Resets every total before the empty check, so a range with no vouchers leaves zeros rather
     * than the previous range's figures. It then adds one row per voucher in list order, which
     * keeps model row i equal to list index i for the Enter action.
     */
    public void loadTable() {
        // Old rows must go first, because rows are only ever appended below.
        ts.ClearRows();

        totalBilled = new BigDecimal("0");
        totalDiscount = new BigDecimal("0");
        totalCharged = new BigDecimal("0");
        totalAjustment = new BigDecimal("0");
        totalTax = new BigDecimal("0");
        totalGrand = new BigDecimal("0");
        
        saleBilled = new BigDecimal("0");
        saleDiscount = new BigDecimal("0");
        saleCharged = new BigDecimal("0");
        saleAjustment = new BigDecimal("0");
        saleTax = new BigDecimal("0");
        saleGrand = new BigDecimal("0");
        
        saleReturnBilled = new BigDecimal("0");
        saleReturnDiscount = new BigDecimal("0");
        saleReturnCharged = new BigDecimal("0");
        saleReturnAjustment = new BigDecimal("0");
        saleReturnTax = new BigDecimal("0");
        saleReturnGrand = new BigDecimal("0");
        
        purchaseBilled = new BigDecimal("0");
        purchaseDiscount = new BigDecimal("0");
        purchaseCharged = new BigDecimal("0");
        purchaseAjustment = new BigDecimal("0");
        purchaseTax = new BigDecimal("0");
        purchaseGrand = new BigDecimal("0");
        
        purchaseReturnBilled = new BigDecimal("0");
        purchaseReturnDiscount = new BigDecimal("0");
        purchaseReturnCharged = new BigDecimal("0");
        purchaseReturnAjustment = new BigDecimal("0");
        purchaseReturnTax = new BigDecimal("0");
        purchaseReturnGrand = new BigDecimal("0");
        
        challanBilled = new BigDecimal("0");
        challanDiscount = new BigDecimal("0");
        challanCharged = new BigDecimal("0");
        challanAjustment = new BigDecimal("0");
        challanTax = new BigDecimal("0");
        challanGrand = new BigDecimal("0");
        
        

        // Counts reset alongside the amounts, so they always describe the same list as the totals.
        totalInvoice = 0;
        saleInvoice = 0;
        saleReturnInvoice = 0;
        purchaseInvoice = 0;
        purchaseReturnInvoice = 0;
        challanInvoice = 0;
        
        

        // With no vouchers there is nothing to add or sum, and every total stays at zero.
        if (list.isEmpty()) {
            return;
        }

        // Each voucher adds to the overall totals, then to at most one group chosen by its exact
        // group string. For example, a SALE with grand total 100.50 and a CHALLAN with 20.00 give
        // totalGrand 120.50, saleGrand 100.50, challanGrand 20.00 and totalInvoice 2.
        for (InvVoucherMaster item : list) {
            
            totalBilled = totalBilled.add(new BigDecimal(item.getTotalAmountBilled()));
            totalDiscount = totalDiscount.add(new BigDecimal(item.getDiscountAmount()));
            totalCharged = totalCharged.add(new BigDecimal(item.getChargedAmount()));
            totalAjustment = totalAjustment.add(new BigDecimal(item.getAdjustment()));
            totalTax = totalTax.add(new BigDecimal(item.getTaxAmount()));
            totalGrand = totalGrand.add(new BigDecimal(item.getGrandTotal()));
            
            // Increments once per voucher, so after the loop totalInvoice equals the list size.
            totalInvoice++;
            
            // Matching is exact and case-sensitive. A voucher whose group is "Sale" adds only to
            // the overall totals.
            if(item.getVchGroup().equals("SALE")){
                saleBilled = saleBilled.add(new BigDecimal(item.getTotalAmountBilled()));
                saleDiscount = saleDiscount.add(new BigDecimal(item.getDiscountAmount()));
                saleCharged = saleCharged.add(new BigDecimal(item.getChargedAmount()));
                saleAjustment = saleAjustment.add(new BigDecimal(item.getAdjustment()));
                saleTax= saleTax.add(new BigDecimal(item.getTaxAmount()));
                saleGrand = saleGrand.add(new BigDecimal(item.getGrandTotal()));
                saleInvoice++;
                
            }
            
            if(item.getVchGroup().equals("SALE RETURN")){
                saleReturnBilled = saleReturnBilled.add(new BigDecimal(item.getTotalAmountBilled()));
                saleReturnDiscount = saleReturnDiscount.add(new BigDecimal(item.getDiscountAmount()));
                saleReturnCharged = saleReturnCharged.add(new BigDecimal(item.getChargedAmount()));
                saleReturnAjustment = saleReturnAjustment.add(new BigDecimal(item.getAdjustment()));
                saleReturnTax= saleReturnTax.add(new BigDecimal(item.getTaxAmount()));
                saleReturnGrand = saleReturnGrand.add(new BigDecimal(item.getGrandTotal()));
                saleReturnInvoice++;
                
            }
            
            if(item.getVchGroup().equals("PURCHASE")){
                purchaseBilled = purchaseBilled.add(new BigDecimal(item.getTotalAmountBilled()));
                purchaseDiscount = purchaseDiscount.add(new BigDecimal(item.getDiscountAmount()));
                purchaseCharged = purchaseCharged.add(new BigDecimal(item.getChargedAmount()));
                purchaseAjustment = purchaseAjustment.add(new BigDecimal(item.getAdjustment()));
                purchaseTax = purchaseTax.add(new BigDecimal(item.getTaxAmount()));
                purchaseGrand = purchaseGrand.add(new BigDecimal(item.getGrandTotal()));
                purchaseInvoice++;
                
            }
            
            if(item.getVchGroup().equals("PURCHASE RETURN")){
                purchaseReturnBilled = purchaseReturnBilled.add(new BigDecimal(item.getTotalAmountBilled()));
                purchaseReturnDiscount = purchaseReturnDiscount.add(new BigDecimal(item.getDiscountAmount()));
                purchaseReturnCharged = purchaseReturnCharged.add(new BigDecimal(item.getChargedAmount()));
                purchaseReturnAjustment = purchaseReturnAjustment.add(new BigDecimal(item.getAdjustment()));
                purchaseReturnTax = purchaseReturnTax.add(new BigDecimal(item.getTaxAmount()));
                purchaseReturnGrand = purchaseReturnGrand.add(new BigDecimal(item.getGrandTotal()));
                purchaseReturnInvoice++;
                
            }
            
            if(item.getVchGroup().equals("CHALLAN")){
                challanBilled = challanBilled.add(new BigDecimal(item.getTotalAmountBilled()));
                challanDiscount = challanDiscount.add(new BigDecimal(item.getDiscountAmount()));
                challanCharged = challanCharged.add(new BigDecimal(item.getChargedAmount()));
                challanAjustment = challanAjustment.add(new BigDecimal(item.getAdjustment()));
                challanTax = challanTax.add(new BigDecimal(item.getTaxAmount()));
                challanGrand = challanGrand.add(new BigDecimal(item.getGrandTotal()));
                challanInvoice++;
                
            }
            
            

            // Cell order must match the hidden and aligned column indexes in setupTable and the
            // export column map. The amounts are stored as formatted strings, not numbers.
            model.addRow(new Object[]{item.getId(),
                ds.LongToStrDate(item.getLongDate()),
                item.getVchType(),
                item.getVoucherNo(),
                String.valueOf(item.getLedgerId()),
                item.getLedgerName(),
                df.format(item.getTotalAmountBilled()),
                df.format(item.getAdjustment()),
                df.format(item.getDiscountAmount()),
                df.format(item.getChargedAmount()),
                df.format(item.getTaxAmount()),
                df.format(item.getGrandTotal())
            });

        }

        // Signals the model change once, after all rows are added, instead of once per row.
        model.fireTableDataChanged();

    }

    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * Always two decimals with no grouping, so 1234.5 displays as "1234.50". It is shared by the
     * table cells and the printed totals.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Shared date helper for picker bounds, row dates and the printed date range.
     */
    DateSetter ds = new DateSetter();

    /**
     * Starts empty and is replaced on each LoadDatewise. The Enter action indexes into it by model
     * row.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    
    /**
     * Each group keeps six running amounts that stay null until the first loadTable, which sets
     * them all to zero and then sums them.
     */
    private BigDecimal totalBilled;
    private BigDecimal totalAjustment;
    private BigDecimal totalDiscount;
    private BigDecimal totalCharged;
    private BigDecimal totalTax;
    private BigDecimal totalGrand;
    private BigDecimal saleBilled;
    private BigDecimal saleAjustment;
    private BigDecimal saleDiscount;
    private BigDecimal saleCharged;
    private BigDecimal saleTax;
    private BigDecimal saleGrand;
    private BigDecimal purchaseBilled;
    private BigDecimal purchaseAjustment;
    private BigDecimal purchaseDiscount;
    private BigDecimal purchaseCharged;
    private BigDecimal purchaseTax;
    private BigDecimal purchaseGrand;
    private BigDecimal challanBilled;
    private BigDecimal challanAjustment;
    private BigDecimal challanDiscount;
    private BigDecimal challanCharged;
    private BigDecimal challanTax;
    private BigDecimal challanGrand;
    private BigDecimal saleReturnBilled;
    private BigDecimal saleReturnAjustment;
    private BigDecimal saleReturnDiscount;
    private BigDecimal saleReturnCharged;
    private BigDecimal saleReturnTax;
    private BigDecimal saleReturnGrand;
    private BigDecimal purchaseReturnBilled;
    private BigDecimal purchaseReturnAjustment;
    private BigDecimal purchaseReturnDiscount;
    private BigDecimal purchaseReturnCharged;
    private BigDecimal purchaseReturnTax;
    private BigDecimal purchaseReturnGrand;
    
    
    /**
     * One count per voucher group plus an overall count, reset and recomputed with the amounts.
     */
    private int totalInvoice;
    private int saleInvoice;
    private int saleReturnInvoice;
    private int challanInvoice;
    private int purchaseInvoice;
    private int purchaseReturnInvoice;
    
    
    // Getters

    public BigDecimal getTotalBilled() {
        // Like every BigDecimal getter here, returns the value from the last loadTable, or null if
        // no load has run yet.
        return totalBilled;
    }

    public BigDecimal getTotalAjustment() {
        return totalAjustment;
    }

    public BigDecimal getTotalDiscount() {
        return totalDiscount;
    }

    public BigDecimal getTotalCharged() {
        return totalCharged;
    }

    public BigDecimal getTotalTax() {
        return totalTax;
    }

    public BigDecimal getTotalGrand() {
        return totalGrand;
    }

    public BigDecimal getSaleBilled() {
        return saleBilled;
    }

    public BigDecimal getSaleAjustment() {
        return saleAjustment;
    }

    public BigDecimal getSaleDiscount() {
        return saleDiscount;
    }

    public BigDecimal getSaleCharged() {
        return saleCharged;
    }

    public BigDecimal getSaleTax() {
        return saleTax;
    }

    public BigDecimal getSaleGrand() {
        return saleGrand;
    }

    public BigDecimal getPurchaseBilled() {
        return purchaseBilled;
    }

    public BigDecimal getPurchaseAjustment() {
        return purchaseAjustment;
    }

    public BigDecimal getPurchaseDiscount() {
        return purchaseDiscount;
    }

    public BigDecimal getPurchaseCharged() {
        return purchaseCharged;
    }

    public BigDecimal getPurchaseTax() {
        return purchaseTax;
    }

    public BigDecimal getPurchaseGrand() {
        return purchaseGrand;
    }

    public BigDecimal getChallanBilled() {
        return challanBilled;
    }

    public BigDecimal getChallanAjustment() {
        return challanAjustment;
    }

    public BigDecimal getChallanDiscount() {
        return challanDiscount;
    }

    public BigDecimal getChallanCharged() {
        return challanCharged;
    }

    public BigDecimal getChallanTax() {
        return challanTax;
    }

    public BigDecimal getChallanGrand() {
        return challanGrand;
    }

    public BigDecimal getSaleReturnBilled() {
        return saleReturnBilled;
    }

    public BigDecimal getSaleReturnAjustment() {
        return saleReturnAjustment;
    }

    public BigDecimal getSaleReturnDiscount() {
        return saleReturnDiscount;
    }

    public BigDecimal getSaleReturnCharged() {
        return saleReturnCharged;
    }

    public BigDecimal getSaleReturnTax() {
        return saleReturnTax;
    }

    public BigDecimal getSaleReturnGrand() {
        return saleReturnGrand;
    }

    public BigDecimal getPurchaseReturnBilled() {
        return purchaseReturnBilled;
    }

    public BigDecimal getPurchaseReturnAjustment() {
        return purchaseReturnAjustment;
    }

    public BigDecimal getPurchaseReturnDiscount() {
        return purchaseReturnDiscount;
    }

    public BigDecimal getPurchaseReturnCharged() {
        return purchaseReturnCharged;
    }

    public BigDecimal getPurchaseReturnTax() {
        return purchaseReturnTax;
    }

    public BigDecimal getPurchaseReturnGrand() {
        return purchaseReturnGrand;
    }

    public int getTotalInvoice() {
        // Counts every voucher loaded, including any whose group matches none of the five named
        // groups.
        return totalInvoice;
    }

    public int getSaleInvoice() {
        return saleInvoice;
    }

    public int getSaleReturnInvoice() {
        return saleReturnInvoice;
    }

    public int getChallanInvoice() {
        return challanInvoice;
    }

    public int getPurchaseInvoice() {
        return purchaseInvoice;
    }

    public int getPurchaseReturnInvoice() {
        // Counts only vouchers whose group is exactly "PURCHASE RETURN"; it is zero until a load
        // finds one.
        return purchaseReturnInvoice;
    }
    
}
