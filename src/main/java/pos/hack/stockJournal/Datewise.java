/*
 * Lists stock journal vouchers for a date range and totals them. It loads "STK_JRNL" vouchers from
 * Vch_Master_Loader, either by date range or by search text, and writes one row per voucher into
 * the given table while summing running totals. setupTable and setupUI must run before any load,
 * since loading uses the model, the style helper and the date pickers. Each load replaces the
 * shared list and totals, which LoadTotal, printReport and the shortcuts then read. Shortcuts open
 * the selected voucher or its tax view, and printReport and exportToXL turn the current rows into
 * a report or a spreadsheet.
 */
package pos.hack.stockJournal;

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
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.ui.stockJournal.Stock_Transfar;

import printPreview.Print_JTable;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Datewise {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;

    JTextField tfSearch;

    TableStyle ts;

    public Datewise(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * The table's model must be a DefaultTableModel, or the cast throws. Column 0 holds the
     * voucher id and column 4 the ledger id; both are hidden but stay in the model, where the
     * shortcuts read column 0. Columns 6 to 8 hold amounts and are right aligned.
     */
    public void setupTable(JTable table) {

        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.HideColumn(4);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }

    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.tfSearch = tfSearch;
        // Defaults the range to the first of the current month through today, so a first
        // LoadDatewise call shows month-to-date stock journals.
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    public void setDate(JXDatePicker dateFrom, JXDatePicker dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    /**
     * The start is the first millisecond of the from day and the end is the last millisecond of
     * the to day, so vouchers on both end days are included; a range from the 1st to the 1st
     * covers that whole day.
     */
    public void LoadDatewise() {
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);
        list = new Vch_Master_Loader().loadVoucherList_By_VoucherType("STK_JRNL", from, to);
        loadTable();

    }

    /**
     * The search text is upper-cased before the lookup, and the date pickers play no part here.
     */
    public void LoadSearch() {
        list = new Vch_Master_Loader().loadSearchResult("STK_JRNL", tfSearch.getText().toUpperCase());
        loadTable();
    }

    /**
     * Needs loadTable to have run first, because the totals stay null until then. With an empty
     * result every amount shows 0.00 and the count shows 0.
     */
    public void LoadTotal(JTextField tf_itemTotal, JTextField tf_taxTotal, JTextField tf_amount,
            JLabel tf_invoice, JTextField TF_Discount) {
        tf_invoice.setText("" + list.size());
        tf_itemTotal.setText(df.format(itemTotal.doubleValue()));
        tf_taxTotal.setText(df.format(taxTotal.doubleValue()));
        tf_amount.setText(df.format(totalAmount.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
    }

    /**
     * Works like the other overload but has no discount field; only the label receives the count.
     */
    public void LoadTotal(JTextField tf_itemTotal,
            JTextField tf_taxTotal,
            JTextField tf_amount,
            JTextField tf_invoice,
            JLabel L_Invoice) {
        L_Invoice.setText("" + list.size());
        tf_itemTotal.setText(df.format(itemTotal.doubleValue()));
        tf_taxTotal.setText(df.format(taxTotal.doubleValue()));
        tf_amount.setText(df.format(totalAmount.doubleValue()));
    }

    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);

        // Enter opens the voucher whose id sits in hidden column 0 of the selected row. A row must
        // be selected, since getValueAt throws for row -1.
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new WindowOpener(frame).OpenDown(
                                new Stock_Transfar(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
                    }
                });

        Action __ctrl_p = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };
        new TableKeys(table).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(__ctrl_p);
        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        printReport();
                    }
                });

        new WinKeys(frame).setKey(KeyEvent.VK_R, KeyEvent.CTRL_DOWN_MASK, "CTRL_R")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                    }
                });

        // Ctrl+T opens the tax view for the selected row's voucher id and, like Enter, needs a
        // selected row.
        new WinKeys(frame).setKey(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK, "CTRL_T")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new WindowOpener(frame).Open(
                                new Tax_In_A_Invoice(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
                    }
                });

    }

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = {"DATE", "VOUCHER TYPE", "INVOICE NO", "LEDGER A/C", "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL"};
            // Takes every visible column in model order and skips the hidden id (0) and ledger id
            // (4), so the eight headers match one to one: column 1 is DATE, 5 is LEDGER A/C and 9
            // is GRAND TOTAL.
            int[] columns = {1, 2, 3, 5, 6, 7, 8, 9};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Sale_Report")
                    .setTable(table);
            toEx.export();
        }
    }

    public void loadTable() {
        // Rows and totals are reset on every load, so a smaller result never keeps rows or sums
        // from the previous one.
        ts.ClearRows();

        itemTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        discount = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        // An empty result leaves all totals at zero and returns before fireTableDataChanged.
        if (list.isEmpty()) {
            return;
        }

        for (InvVoucherMaster item : list) {
            // Each amount passes through BigDecimal.valueOf, so totals are summed exactly instead of
            // piling up double rounding. For example, 0.1 + 0.2 sums to 0.3 and is not rounded
            // afterwards.
            itemTotal = itemTotal.add(BigDecimal.valueOf(item.getItemTotal()));
            taxTotal = taxTotal.add(BigDecimal.valueOf(item.getTaxAmount()));
            totalAmount = totalAmount.add(BigDecimal.valueOf(item.getGrandTotal()));
            discount = discount.add(BigDecimal.valueOf(item.getDiscountAmount()));

            // Columns in order: voucher id, date, voucher type, voucher number, ledger id as text,
            // ledger name, then billed, discount, tax and grand total. The four amounts are
            // formatted with two decimals, so 1234.5 shows as 1234.50.
            model.addRow(
                    new Object[]{
                        item.getId(),
                        ds.LongToStrDate(item.getLongDate()),
                        item.getVchType(),
                        item.getVoucherNo(),
                        String.valueOf(item.getLedgerId()),
                        item.getLedgerName(),
                        df.format(item.getTotalAmountBilled()),
                        df.format(item.getDiscountAmount()),
                        df.format(item.getTaxAmount()),
                        df.format(item.getGrandTotal())
                    });
        }
        model.fireTableDataChanged();
    }

    public void printReport() {

        // Builds the report parameters: company name and address, a title, the picker dates, the
        // voucher count and the total amount as BigDecimal text. It needs a prior load, since
        // totalAmount is null before loadTable.
        Map<String, String> hm = new HashMap<>();
        DateSetter ds = new DateSetter();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "STOCK JOURNAL REPORT");
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("TOTAL_INVOICE", "" + list.size());
        hm.put("TOTAl_AMOUNT", "" + totalAmount);

        // Each header of columns 0 through 8 is keyed to COLUMN_ plus its index, so the header of
        // column 3 maps to COLUMN_3.
        for (int i = 0; i < 9; i++) {
            hm.put(table.getColumnName(i), "COLUMN_" + i);
        }

        String fileName = "info/print/001_datewise.jasper";

        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).Open(PT);
    }

    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    /**
     * Replaced by each load; it starts empty, so the count reads 0 before any load.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();

    /**
     * These totals are set only in loadTable and stay null until the first load.
     */
    BigDecimal itemTotal;
    BigDecimal discount;
    BigDecimal taxTotal;
    BigDecimal totalAmount;

}
