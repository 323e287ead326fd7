/*
 * Builds a date-range report of consumption vouchers inside an internal frame. setupTable and
 * setupUI bind the table, model, date pickers and search field. LoadDatewise then loads vouchers
 * of type "CONSUMPTION" for the chosen days, and loadTable turns them into rows while summing four
 * BigDecimal totals. LoadTotal, Print and exportToXL read those shared totals and the table, so
 * they reflect the last load. The shortcuts and search filter use the table, frame, search field
 * and start date, so they need setupTable and setupUI to have run first.
 */
package pos.hack.consumption;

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
import px.peasx.v20.pos.entr.ui.Consumption;
import px.peasx.v20.pos.entr.ui.Delete;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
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
    JLabel L_Invoice;
    TableStyle ts;

    public Datewise(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * The model is cast to DefaultTableModel, so the table must be built with one. Columns 0
     * (voucher id) and 4 (ledger id) are hidden but stay in the model, and the Enter and Delete
     * actions still read the id from column 0. Columns 6 to 9 hold formatted amounts, so they are
     * right-aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.HideColumn(4);

        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }

    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.tfSearch = tfSearch;
        // Defaults the range to the current month so far: the first of the month to today.
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    public void setDate(JXDatePicker dateFrom, JXDatePicker dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    public void LoadDatewise() {
        // Widens the picked dates to whole days, so vouchers from any time on the end date are
        // included.
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);
        list = new Vch_Master_Loader().loadVoucherList_By_VoucherType("CONSUMPTION", from, to);
        loadTable();
    }

    public void LoadTotal(JTextField tf_itemTotal, JTextField tf_taxTotal, JTextField tf_amount, JLabel tf_invoice, JTextField TF_Discount) {
        // The invoice count is the size of the loaded list, not the number of rows the search
        // filter leaves visible.
        tf_invoice.setText("" + list.size());
        tf_itemTotal.setText(df.format(itemTotal.doubleValue()));
        tf_taxTotal.setText(df.format(taxTotal.doubleValue()));
        tf_amount.setText(df.format(totalAmount.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
    }

    /**
     * Sets up the keys: focus keys for the search field, table and start date; Enter opens the
     * selected voucher; Ctrl+P prints; Ctrl+E exports; Delete opens the delete window.
     */
    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);

        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Reads the voucher id from hidden column 0 of the selected row and opens
                        // that consumption voucher in a child window.
                        new WindowOpener(frame)
                                .OpenDown(new Consumption(Long.parseLong
                                (table.getValueAt(table.getSelectedRow(), 0).toString())));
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

        new WinKeys(frame)
                .setKey(KeyEvent.VK_DELETE, "DELETE")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Passes the selected voucher's id to the Delete window. The table here is
                        // not reloaded by this action.
                        long vchId = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                        Delete add = new Delete(vchId);
                        new WindowOpener(frame).OpenDown(add);
                    }
                });
    }

    public void exportToXL() {

        // The dialog starts in the user's home directory. The export only runs when the dialog
        // returns 0.
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == 0) {

            String[] header = {"DATE", "INVOICE NO", "LEDGER A/C", "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL"};
            // Maps each header to a model column: 1 date, 3 voucher number, 5 ledger name, 6
            // billed amount, 7 discount, 8 tax, 9 grand total. The id, type and ledger-id columns
            // are left out.
            int[] columns = {1, 3, 5, 6, 7, 8, 9};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Consumption_Report")
                    .setTable(table);
            toEx.export();
        }
    }

    /**
     * Fills the report parameters with company details, the date range and the totals from the
     * last loadTable. The totals are null until a load has run.
     */
    public void Print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "CONSUMPTION REPORT");
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        hm.put("TOTAl_ITEM_AMOUNT", "" + df.format(itemTotal.doubleValue()));
        hm.put("TOTAl_DISCOUNT", "" + df.format(discount.doubleValue()));
        hm.put("TOTAl_TAX_AMOUNT", "" + df.format(taxTotal.doubleValue()));
        hm.put("TOTAl_AMOUNT", "" + df.format(totalAmount.doubleValue()));
        // Maps the names of columns 0 to 7 to placeholders COLUMN_0 to COLUMN_7 for the report
        // template.
        for (int col = 0; col < 8; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Datewise.jasper";

        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    /**
     * Clears the rows and resets all four totals to zero before the empty-list return, so an empty
     * range still shows zeros rather than the previous load's sums.
     */
    public void loadTable() {
        ts.ClearRows();
        this.itemTotal = new BigDecimal("0");
        this.taxTotal = new BigDecimal("0");
        this.discount = new BigDecimal("0");
        this.totalAmount = new BigDecimal("0");

        if (list.isEmpty()) {
            return;
        }

        for (InvVoucherMaster item : list) {
            // Each total is built from a double through new BigDecimal(double), which keeps the
            // exact binary value. Display goes through df, so two vouchers with grand totals 100.5
            // and 49.5 show "150.00".
            itemTotal = itemTotal.add(new BigDecimal(item.getItemTotal()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));

            model.addRow(new Object[]{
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
        // Tells listeners the whole model changed once all rows have been added.
        model.fireTableDataChanged();
    }

    /**
     * The search field's key handler runs on every key release. Down arrow moves focus into the
     * table and selects its first row. Any other key re-filters the table with the field's text in
     * upper case.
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
     * Formats every amount with exactly two decimals, for example 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    /**
     * Running sums shared by loadTable, LoadTotal and Print. They are null until loadTable first
     * runs.
     */
    BigDecimal itemTotal, discount, taxTotal, totalAmount;
}
