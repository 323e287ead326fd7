/*
 * Lists purchase estimates in a Swing table, either for a date range or for a search text, and
 * keeps running totals of billed, discount, tax and grand amounts. The caller first calls
 * setupTable and setupUI. LoadDatewise or LoadSearch then replaces the shared list and calls
 * loadTable, which rebuilds the rows and the four BigDecimal totals. LoadTotal, Print and
 * exportToXL read that state afterwards. Hidden column 0 holds the record id that the Enter and
 * Ctrl+T shortcuts pass on.
 */
package pos.hack.purchase_estimate;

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
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.pos.PurchaseEstimateMaster;
import px.peasx.posdb.purchase_estimate.Loader;
import px.peasx.v20.pos.entr.ui.Purchase_Estimate;
import px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

/**
 * Keeps references to widgets supplied by the caller, together with the loaded list and its
 * totals; it builds no components of its own.
 */
public class Datewise {
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dateFrom, dateTo;
    JTextField tfSearch;
    JLabel L_Invoice;

    /**
     * The frame is the target for key bindings and the parent used when opening print and tax
     * windows.
     */
    public Datewise(JInternalFrame frame) {
        this.frame = frame;
    }

    TableStyle ts;

    /**
     * Must run before any load, because loadTable needs ts and model; the cast means the table
     * must use a DefaultTableModel. Column 0 (record id) and column 4 (ledger id) are hidden, and
     * the four amount columns 6 to 9 are right-aligned.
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

    /**
     * Stores the widgets and presets the pickers through DateSetter's setFirstDateOfMonth and
     * setDateToday.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.tfSearch = tfSearch;
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    /**
     * Replaces only the picker references and leaves their dates untouched, unlike setupUI.
     */
    public void setDate(JXDatePicker dateFrom, JXDatePicker dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    /**
     * DateSetter turns both pickers into millisecond bounds, and the list is then replaced by
     * Loader's result for that span.
     */
    public void LoadDatewise() {
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);
        list = new Loader().loadByDate(from, to);
        loadTable();
    }

    public void LoadSearch() {
        // The text is upper-cased before it reaches Loader, and the result replaces the list, so
        // the totals describe the search hits.
        list = new Loader().loadSearchResult(tfSearch.getText().toUpperCase());
        loadTable();
    }

    /**
     * Needs a prior loadTable, because the totals stay null until then. The invoice count is the
     * list size, so a row filter on the table does not change it.
     */
    public void LoadTotal(JTextField tf_itemTotal, JTextField tf_taxTotal, JTextField tf_amount, JLabel tf_invoice, JTextField TF_Discount) {
        tf_invoice.setText("" + list.size());
        tf_itemTotal.setText(df.format(itemTotal.doubleValue()));
        tf_taxTotal.setText(df.format(taxTotal.doubleValue()));
        tf_amount.setText(df.format(totalAmount.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
    }

    /**
     * Same as the other overload without the discount, and the count goes to a text field instead
     * of a label.
     */
    public void LoadTotal(JTextField tf_itemTotal, JTextField tf_taxTotal, JTextField tf_amount, JTextField tf_invoice) {
        tf_invoice.setText("" + list.size());
        tf_itemTotal.setText(df.format(itemTotal.doubleValue()));
        tf_taxTotal.setText(df.format(taxTotal.doubleValue()));
        tf_amount.setText(df.format(totalAmount.doubleValue()));
    }

    /**
     * Enter on the table and Ctrl+T both read column 0 of the selected row as the estimate id, so
     * a row must be selected. Ctrl+P prints and Ctrl+E exports.
     */
    public void addShortCuts() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                new WindowOpener(frame.getDesktopPane()).OpenDown(new Purchase_Estimate(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_R, KeyEvent.CTRL_DOWN_MASK, "CTRL_R").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK, "CTRL_T").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Opens through a WindowOpener on the frame itself, whereas Enter opens on the
                // desktop pane.
                new WindowOpener(frame).Open(new Tax_In_A_Invoice(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });
    }

    /**
     * Only the approve choice exports; cancelling does nothing. Seven visible columns are written,
     * skipping id, voucher type and ledger id, with headers matching {1,3,5,6,7,8,9} in order, to
     * Purchase_Estimate_Report inside the chosen folder.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(javax.swing.filechooser.FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String header[] = {"DATE", "INVOICE NO", "LEDGER A/C", "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL"};
            int columns[] = {1, 3, 5, 6, 7, 8, 9};
            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns).setFileName(dc.getSelectedFile() + "/Purchase_Estimate_Report").setTable(table);
            toEx.export();
        }
    }

    public void loadTable() {
        // Rows and totals are reset before the empty check, so an empty list leaves a blank table
        // and zero totals.
        ts.ClearRows();
        itemTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        discount = new BigDecimal("0");
        totalAmount = new BigDecimal("0");
        if (list.isEmpty()) {
            return;
        }
        for (PurchaseEstimateMaster item : list) {
            // Sums use the raw getter values, not the rounded cell text, so the totals avoid
            // rounding each row first.
            itemTotal = itemTotal.add(new BigDecimal(item.getTotalAmountBilled()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));
            // The cell order must match the column indices used by setupTable, exportToXL and the
            // key actions. Amounts are formatted with "0.00", so 1234.5 shows as "1234.50".
            model.addRow(new Object[] {
                item.getId(),
                ds.LongToStrDate(item.getLongDate()),
                item.getVchType(),
                item.getVoucherNo(),
                item.getLedgerId() + "",
                item.getLedgerName(),
                df.format(item.getTotalAmountBilled()),
                df.format(item.getDiscountAmount()),
                df.format(item.getTaxAmount()),
                df.format(item.getGrandTotal())
            });
        }
        model.fireTableDataChanged();
    }

    /**
     * Fills the parameters for the 001_Datewise template: company details, the picker dates, and
     * the totals formatted to two decimals. TOTAL_INVOICE uses the table's row count, which
     * follows any active row filter, while the amount totals cover the whole loaded list.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<String, String>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", ds.LongToStrDate(dateFrom.getDateInMillis()) + "");
        hm.put("DATE_TO", ds.LongToStrDate(dateTo.getDateInMillis()) + "");
        hm.put("PAGE_TITTLE", "PURCHASE ESTIMATE REPORT");
        hm.put("TOTAL_INVOICE", table.getRowCount() + "");
        hm.put("TOTAl_ITEM_AMOUNT", df.format(itemTotal.doubleValue()) + "");
        hm.put("TOTAl_DISCOUNT", df.format(discount.doubleValue()) + "");
        hm.put("TOTAl_TAX_AMOUNT", df.format(taxTotal.doubleValue()) + "");
        hm.put("TOTAl_AMOUNT", df.format(totalAmount.doubleValue()) + "");

        // Maps the names of columns 0 to 7 to the placeholders COLUMN_0 to COLUMN_7.
        for (int col = 0; col < 8; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Datewise.jasper";

        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);

        new WindowOpener(frame).OpenDown(PT);
    }

    /**
     * A Down key release moves focus to the table and selects row 0, which needs at least one row.
     * Any other key release filters the view on the upper-cased text; the list and totals stay as
     * loaded.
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
     * df rounds every shown amount to two decimals. list starts empty so that LoadTotal can report
     * a size before any load.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    ArrayList<PurchaseEstimateMaster> list = new ArrayList<>();
    BigDecimal itemTotal, discount, taxTotal, totalAmount;
}
