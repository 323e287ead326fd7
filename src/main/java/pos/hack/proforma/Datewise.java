/*
 * Drives a date-wise proforma report window: it binds a JTable, two date pickers and a search
 * field, fills the table with ProformaMaster rows from Loader, and keeps running BigDecimal totals
 * of the loaded rows. LoadDatewise and LoadSearch both replace the shared list and call loadTable,
 * which rebuilds the rows and the totals that LoadTotal and Print then read. setupTable must run
 * before any load because loadTable uses the cached model and TableStyle, and setupUI must run
 * before LoadDatewise so the pickers are set. addShortCuts binds Enter and Ctrl+T to detail
 * windows and Ctrl+P and Ctrl+E to printing and Excel export.
 */
package pos.hack.proforma;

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

import px.peasx.models.pos.ProformaMaster;
import px.peasx.posdb.proforma.Loader;
import px.peasx.v20.pos.entr.ui.Proforma;
import px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice;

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
    JXDatePicker dateFrom, dateTo;
    JTextField tfSearch;
    JLabel L_Invoice;

    TableStyle ts;

    public Datewise(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Caches the table's DefaultTableModel and styles it. Columns 0 (record id) and 4 (ledger id)
     * are hidden but still hold values, and the Enter and Ctrl+T shortcuts read the id from column
     * 0.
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
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }

    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.tfSearch = tfSearch;
        // The default range runs from the first day of the current month to today.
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

    public void LoadDatewise() {
        // Going from the first millisecond of the start day to the last millisecond of the end day
        // includes both end days in full.
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        list = new Loader().loadByDate(from, to);
        loadTable();
    }
    
    
    
    //FOR SEARCH-
    
    public void LoadSearch() {
        // The search text is uppercased before it reaches the loader, and the result replaces the
        // list, so totals and row count follow the search rather than the date range.
        list = new Loader().loadSearchResult(tfSearch.getText().toUpperCase());
        loadTable();
    }

    /**
     * Shows the totals computed by the last loadTable, so a load must run first. The invoice count
     * is list.size(), not the number of rows left visible by the row filter.
     */
    public void LoadTotal(JTextField tf_itemTotal, JTextField tf_taxTotal, JTextField tf_amount, JLabel tf_invoice, JTextField TF_Discount) {
        tf_invoice.setText("" + list.size());
        tf_itemTotal.setText(df.format(itemTotal.doubleValue()));
        tf_taxTotal.setText(df.format(taxTotal.doubleValue()));
        tf_amount.setText(df.format(totalAmount.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
    }

    /**
     * Same as the overload above, but it takes the invoice count as a text field and does not show
     * a discount.
     */
    public void LoadTotal(JTextField tf_itemTotal, JTextField tf_taxTotal, JTextField tf_amount, JTextField tf_invoice) {
        tf_invoice.setText("" + list.size());
        tf_itemTotal.setText(df.format(itemTotal.doubleValue()));
        tf_taxTotal.setText(df.format(taxTotal.doubleValue()));
        tf_amount.setText(df.format(totalAmount.doubleValue()));
    }

    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Enter opens the proforma whose id sits in column 0 of the selected row, so a row
                // must be selected and that cell must parse as a long.
                new WindowOpener(frame.getDesktopPane())
                        .OpenDown(new Proforma(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_T, KeyEvent.CTRL_MASK, "CTRL_T").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Ctrl+T opens the tax breakdown for the selected row's id, using the frame rather
                // than the desktop pane as the parent.
                new WindowOpener(frame)
                        .Open(new Tax_In_A_Invoice(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_MASK, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_MASK, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });

    }

    public void exportToXL() {

        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        // Export goes ahead only when the dialog returns 0. Any other result leaves the method
        // without writing anything.
        if (retValue == 0) {

            String[] header = new String[]{
                "DATE",
                "INVOICE NO",
                "LEDGER A/C",
                "BILL AMOUNT",
                "DISCOUNT",
                "TAX AMOUNT",
                "GRAND TOTAL",};
            // Seven table columns are picked to match the seven headers in order: date, voucher
            // no, ledger name and the four amount columns. The type column and the hidden id
            // columns are skipped.
            int[] columns = new int[]{1, 3, 5, 6, 7, 8, 9,};

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Proforma_Report")
                    .setTable(table);
            toEx.export();

        }

    }

    public void loadTable() {

        // Rows are cleared and the totals reset before the empty check, so an empty result leaves
        // an empty table and zero totals.
        ts.ClearRows();
        itemTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        discount = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        if (list.isEmpty()) {
            return;
        }

        for (var item : list) {

            // The totals are summed in BigDecimal, so long lists do not pile up floating-point
            // error. They are converted to double only for display.
            itemTotal = itemTotal.add(new BigDecimal(item.getTotalAmountBilled()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));

            // The row layout must match the column indexes used by setupTable, exportToXL and the
            // Enter and Ctrl+T shortcuts. The ledger id is stored as a string, and the amounts are
            // stored as formatted two-decimal text.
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

        model.fireTableDataChanged();

    }
    
    public void Print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "PROFORMA REPORT");
        // The invoice count comes from the table's row count, while LoadTotal uses the list size.
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        hm.put("TOTAl_ITEM_AMOUNT", "" + df.format(itemTotal.doubleValue()));
        hm.put("TOTAl_DISCOUNT", "" + df.format(discount.doubleValue()));
        hm.put("TOTAl_TAX_AMOUNT", "" + df.format(taxTotal.doubleValue()));
        hm.put("TOTAl_AMOUNT", "" + df.format(totalAmount.doubleValue()));

        // Maps the header text of columns 0 through 7 to placeholders COLUMN_0 to COLUMN_7.
        // Because the key is the header text, two columns with the same name would keep only the
        // later mapping.
        for (int col = 0; col < 8; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Datewise.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    public void setTableFilter() {

        tfSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Down arrow moves focus into the table and selects the first row, which needs at
                // least one row to exist.
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);
                } else {
                    // Every other key release re-applies the row filter to the current table using
                    // the uppercased search text.
                    new TableRowFilter(table).filter(tfSearch.getText().toUpperCase());
                }
            }
        });

    }

    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();

    /**
     * The list starts empty rather than null, so list.size() works before the first load.
     */
    ArrayList<ProformaMaster> list = new ArrayList<>();

    /**
     * These totals stay null until the first loadTable assigns them.
     */
    BigDecimal itemTotal,
            discount,
            taxTotal,
            totalAmount;

}
