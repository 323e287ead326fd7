/*
 * Backs a purchase report window that loads purchase invoices for a date range or a search text
 * and shows them in a table, one row per invoice. Each load replaces the shared `list` and
 * rebuilds the table through `loadTable`, which also resets and sums the BigDecimal total fields.
 * `LoadTotal`, `Print` and `printReport` only read those totals, so they depend on a load having
 * run first. `setupTable` and `setupUI` must run before any load or shortcut, because those paths
 * use the stored table, model, style helper, pickers and search field. Keyboard shortcuts open the
 * selected invoice, delete it, show its tax, print, export, or open a reconciliation for the
 * picked range.
 */
package px.peasx.v20.pos.purchase.utils;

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
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.pos.PurchaseMaster;
import px.peasx.posdb.purchase.Purchase_Master_Loader;
import px.peasx.v20.pos.entr.ui.Delete;
import px.peasx.v20.pos.entr.ui.Purchase;
import px.peasx.v20.pos.reconcile.Rec_Purchase;
import px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

/**
 * Holds the widgets passed in by the owning frame plus the last loaded invoice list and its
 * totals, so every method works on the same state.
 */
public class Utils__Datewise {

    public Utils__Datewise(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Hidden columns 0 (invoice id) and 4 (ledger id) are still filled by loadTable, and the key
     * actions read the id from column 0. Columns 7 to 10 hold the amounts and are right-aligned.
     * `model` and `ts` stay null until this runs, so it must come before loadTable.
     */
    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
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

    /**
     * Seeds the range from the first day of the current month to today, so an initial LoadDatewise
     * covers the month to date.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch) {

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.tfSearch = tfSearch;

        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);

    }

    /**
     * Only swaps the picker references and leaves their dates as they are.
     */
    public void setDate(JXDatePicker dateFrom, JXDatePicker dateTo) {

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;

    }

    /**
     * Widens the picked dates to whole days: start of the from-day and last millisecond of the
     * to-day, so invoices dated on the end day are included.
     */
    public void LoadDatewise() {

        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        list = new Purchase_Master_Loader().loadByDate(from, to);
        loadTable();
    }

    /**
     * The query text is upper-cased first. The result replaces `list`, so totals and the printed
     * invoice count then describe the search, not the date range.
     */
    public void LoadSearch() {
        list = new Purchase_Master_Loader().loadSearchResult(tfSearch.getText().toUpperCase());
        loadTable();
    }

    /**
     * Only formats values. The count comes from `list.size()`, and the BigDecimal totals stay null
     * until loadTable has run once, so call this after a load.
     */
    public void LoadTotal(JLabel l_invoiceCount,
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
     * WinKeysAction receives the current tfSearch, table and dateFrom, so setupTable and setupUI
     * must already have run.
     */
    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // The invoice id is read from hidden column 0 of the selected row.
                        WindowOpen win = new WindowOpen();
                        Purchase add = new Purchase(Long.parseLong(table.getValueAt(
                                table.getSelectedRow(), 0).toString()));
                        win.openDown(add, frame.getDesktopPane());
                    }
                });

        new TableKeys(table).setKey(KeyEvent.VK_DELETE, "DELETE").setAction(
                new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Uses getSelectedId, the same column-0 lookup as the Enter action.
                        new WindowOpener(frame).OpenUp(new Delete(getSelectedId()));
                    }
                });

        new WinKeys(frame).setKey(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK, "CTRL_T").setAction(
                new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new WindowOpener(frame).Open(new Tax_In_A_Invoice(Long.parseLong(table.getValueAt(
                                table.getSelectedRow(), 0).toString())));
                    }
                }
        );

        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(
                new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                }
        );

        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(
                new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                }
        );

        new WinKeys(frame).setKey(KeyEvent.VK_R, KeyEvent.CTRL_DOWN_MASK, "CTRL_R").setAction(
                new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // Uses the same whole-day boundaries as LoadDatewise, so the
                        // reconciliation covers exactly the listed range.
                        long from = ds.getFirstMillisOfDay(dateFrom);
                        long to = ds.getLastMillisOfDay(dateTo);

                        new WindowOpener(frame).Open(new Rec_Purchase(from, to));


                    }
                }
        );

    }

    public void exportToXL() {

        // The chooser starts in the home directory, and nothing is written unless the user
        // approves the dialog.
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = {"DATE", "INVOICE NO", "LEDGER A/C", "SUPPLYER INV. NO.", "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL"};
            // Matched to `header` by position. For example, header[2] "LEDGER A/C" takes column 5
            // (ledger name). Columns 0, 2 and 4 (id, voucher type, ledger id) are left out.
            int[] columns = {1, 3, 5, 6, 7, 8, 9, 10};

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Purchase_Report")
                    .setTable(table);

            toEx.export();
        }
    }

    /**
     * Totals come from the fields set by the last loadTable. The invoice count comes from the
     * table's row count, not from `list`.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<>();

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

        // Maps each column name of columns 0 to 9 to a "COLUMN_n" key that the report template
        // reads. Renaming a table column changes the key.
        for (int col = 0; col < 10; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Purchase_Datewise.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    /**
     * Totals are reset before the empty check, so an empty result leaves an empty table and zero
     * totals. `itemTotal` sums getItemTotal, while column 7 shows getTotalAmountBilled, so the
     * item total is not the sum of that column.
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

        for (PurchaseMaster item : list) {

            itemTotal = itemTotal.add(new BigDecimal(item.getItemTotal()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            grandTotal = grandTotal.add(new BigDecimal(item.getGrandTotal()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));
            adjustment = adjustment.add(new BigDecimal(item.getAdjustment()));

            // Order must match the indexes used by setupTable, exportToXL and the key actions.
            // Amounts are stored as "0.00" text (1234.5 becomes "1234.50"), not as numbers.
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
                df.format(item.getGrandTotal())
            });
        }

        model.fireTableDataChanged();
    }

    /**
     * Uses its own local DateSetter. It passes grandTotal unformatted, maps column names 0 to 8
     * only, and opens with Open rather than OpenDown.
     */
    public void printReport() {

        Map<String, String> hm = new HashMap<>();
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
     * Needs a selected row, and column 0 of that row must hold a number that parses as a long.
     */
    public long getSelectedId() {
        return Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
    }

    /**
     * Down arrow moves focus into the table and selects the first row, which needs at least one
     * row present. Any other released key re-filters the rows with the upper-cased search text.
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

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    JTextField tfSearch;
    JLabel L_Invoice;
    TableStyle ts;
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    ArrayList<PurchaseMaster> list = new ArrayList<>();
    /**
     * All five are null until the first loadTable. They are written only there and read by
     * LoadTotal, Print and printReport.
     */
    BigDecimal itemTotal, discount, taxTotal, grandTotal, adjustment;

}
