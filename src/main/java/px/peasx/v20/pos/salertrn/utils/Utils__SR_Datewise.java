/*
 * Builds the sale-return datewise register. Vouchers for a date range, or for a search text, are
 * loaded on a SwingWorker background thread into the shared list. On the event dispatch thread,
 * loadTable then turns each voucher into one table row while summing running totals, and loadTotal
 * copies those totals to the summary labels. The frame hands in its table, search field, labels
 * and date pickers through setupUI and setPikr, and these calls must come before loading,
 * shortcuts, printing or export. Print and exportToXL reuse the filled table and the totals left
 * by the latest loadTable.
 */
package px.peasx.v20.pos.salertrn.utils;

import app.comp.db.CompanyData;
import app.utils.xtra.Duration;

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
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.sale_return.SRMasterLoader;
import px.peasx.v20.pos.entr.ui.Delete;
import px.peasx.v20.pos.entr.ui.Sale_Return;
import px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice;

import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__SR_Datewise {

    /**
     * Host window; its key bindings carry the Ctrl shortcuts, and its desktop pane receives the
     * windows opened from the table keys.
     */
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dateFrom, dateTo;
    JTextField tfSearch;
    JLabel L_Invoice;
    TableStyle ts;

    public Utils__SR_Datewise(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * The model is cast to DefaultTableModel, so the table must have been built with one, because
     * loadTable appends rows straight to it.
     */
    public void setupUI(JTable table, JTextField tfSearch) {

        this.table = table;
        this.tfSearch = tfSearch;
        this.model = (DefaultTableModel) table.getModel();

        ts = new TableStyle(table);
        ts.changeHeader();
        // Column 0 holds the voucher id and column 4 the ledger id as text; both stay in the model
        // but are hidden, and column 0 is read back by the Enter, Delete and Ctrl+T shortcuts.
        ts.HideColumn(COL_MASTER_ID);
        ts.HideColumn(4);
        // Columns 8 to 10 are discount, tax and grand total in the row layout built by loadTable.
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(10, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();

    }

    /**
     * These labels are written by loadTotal, so this overload must run before the first loadByDate
     * finishes.
     */
    public void setupUI(JLabel l_invoiceCount, JLabel l_itemTotal, JLabel l_tax, JLabel l_grandTotal,
            JLabel l_discount, JLabel l_adjustment) {
        this.l_invoiceCount = l_invoiceCount;
        this.l_itemTotal = l_itemTotal;
        this.l_tax = l_tax;
        this.l_grandTotal = l_grandTotal;
        this.l_discount = l_discount;
        this.l_adjustment = l_adjustment;
    }

    /**
     * A positive f or t is used as given; zero or a negative value falls back to the matching
     * bound of the current month from Duration, index 0 for the start and index 1 for the end, so
     * setPikr(a, b, 0, 0) opens on this month.
     */
    public void setPikr(JXDatePicker dateFrom, JXDatePicker dateTo, long f, long t) {

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        long[] month = new Duration().getThisMonth();
        this.dateFrom.setDateInMillis(f > 0 ? f : month[0]);
        this.dateTo.setDateInMillis(t > 0 ? t : month[1]);

    }

    public void loadByDate() {

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {

                // The pickers are read on the worker thread; the from day is widened to its first
                // millisecond and the to day to its last, so both end days are fully included.
                long from = ds.getFirstMillisOfDay(dateFrom);
                long to = ds.getLastMillisOfDay(dateTo);

                // The shared list reference is replaced whole, and done() reads the finished
                // result on the event dispatch thread.
                list = new SRMasterLoader().loadByDate(from, to);

                return null;
            }

            @Override
            protected void done() {

                // Order matters here: loadTable recomputes the BigDecimal totals that loadTotal
                // then shows.
                loadTable();
                loadTotal();

            }
        };

        worker.execute();

    }

    public void LoadSearch() {

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {

                // The search text is upper-cased before it reaches the loader.
                String str = tfSearch.getText().toUpperCase();

                list = new SRMasterLoader().loadSearchResult(str);

                return null;
            }

            @Override
            protected void done() {

                // Only the table is rebuilt here; loadTable still recomputes the totals, so Print
                // uses the search result's totals, while the summary labels keep the text from the
                // last date load.
                loadTable();

            }
        };

        worker.execute();

    }

    /**
     * Needs setupUI and setPikr first, since the table, search field and from-picker are bound to
     * the focus keys.
     */
    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);
        TableKeysAction tKey = new TableKeysAction(table);

        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);

        tKey.setENTER(() -> {

            WindowOpen win = new WindowOpen();
            // Reads the voucher id from column 0 of the selected view row, so a row must be
            // selected when Enter is pressed.
            Sale_Return add = new Sale_Return(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()));
            win.openDown(add, frame.getDesktopPane());

        });

        tKey.setDELETE(() -> {

            WindowOpen win = new WindowOpen();
            // Uses the same id lookup as Enter, but opens the delete window for that voucher.
            Delete add = new Delete(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()));
            win.openDown(add, frame.getDesktopPane());

        });

        new WinKeys(frame).setKey(KeyEvent.VK_R, KeyEvent.CTRL_DOWN_MASK, "CTRL_R").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK, "CTRL_T").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // COL_MASTER_ID is column 0, so this reads the same voucher id as Enter.
                new WindowOpener(frame).Open(new Tax_In_A_Invoice(
                        Long.parseLong(table.getValueAt(table.getSelectedRow(), COL_MASTER_ID).toString())));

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

    public void exportToXL() {
        // The chooser starts at the user's home directory, and only an approved choice leads to an
        // export.
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        if (retValue == DirectoryChooser.APPROVE_OPTION) {
            // Set column name here
            String[] header = new String[] { "DATE", "VOUCHER TYPE", "INVOICE NO", "LEDGER A/C", "SALE INVOICE NO",
                    "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL" };
            // write column to read here
            int[] columns = new int[] { 1, 2, 3, 5, 6, 7, 8, 9, 10 };

            // Each header pairs with the model column at the same position in columns: DATE with
            // 1, VOUCHER TYPE with 2, and so on up to GRAND TOTAL with 10. Columns 0 and 4, the
            // hidden ids, are skipped. The file name is always Sale_Return_Report inside the
            // chosen directory.
            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/" + "Sale_Return_Report")
                    .setTable(this.table);
            toEx.export();
        }

    }

    public void loadTable() {

        ts.ClearRows();
        // Totals are reset before the empty check, so an empty result leaves every total at zero
        // rather than at the previous figures.
        itemTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        discount = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        if (list.isEmpty()) {
            return;
        }

        for (InvVoucherMaster item : list) {

            // The item total sums getItemTotal, while the BILL AMOUNT column shows
            // getTotalAmountBilled; adjustment is summed but has no column of its own.
            itemTotal = itemTotal.add(new BigDecimal(item.getItemTotal()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));
            adjustment = adjustment.add(new BigDecimal(item.getAdjustment()));

            // Row layout: 0 id, 1 date, 2 voucher type, 3 voucher number, 4 ledger id, 5 ledger
            // name, 6 bill number, 7 billed, 8 discount, 9 tax, 10 grand total. The hidden
            // columns, alignments, export map and shortcuts all rely on these positions.
            model.addRow(new Object[] {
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
                    df.format(item.getGrandTotal()),
            });

        }

        model.fireTableDataChanged();

    }

    private void loadTotal() {

        // The invoice count is the list size, not the visible row count. For two vouchers with
        // grand totals 100.50 and 49.50, l_grandTotal shows 150.00.
        l_invoiceCount.setText("" + list.size());
        l_itemTotal.setText(df.format(itemTotal.doubleValue()));
        l_tax.setText(df.format(taxTotal.doubleValue()));
        l_grandTotal.setText(df.format(totalAmount.doubleValue()));
        l_discount.setText(df.format(discount.doubleValue()));
        l_adjustment.setText(df.format(adjustment.doubleValue()));

    }

    public void Print() {

        // Builds the parameters for the Jasper report; the totals must already exist, which means
        // loadTable has run at least once.
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());

        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));

        hm.put("PAGE_TITTLE", "SALE RETURN REPORT");

        // getRowCount counts view rows, so a filter from setTableFilter lowers this figure while
        // the totals still cover the whole list.
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        hm.put("TOTAl_ITEM_AMOUNT", "" + df.format(itemTotal.doubleValue()));
        hm.put("TOTAl_DISCOUNT", "" + df.format(discount.doubleValue()));
        hm.put("TOTAl_TAX_AMOUNT", "" + df.format(taxTotal.doubleValue()));
        hm.put("TOTAl_AMOUNT", "" + df.format(totalAmount.doubleValue()));

        // Maps the header text of columns 0 through 9 to COLUMN_0 through COLUMN_9 for the report.
        for (int col = 0; col < 10; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Sale_Return_Datewise.jasper";

        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);

        new WindowOpener(frame).OpenDown(PT);

    }

    public void setTableFilter() {
        // Filtering runs on key release, so getText already includes the typed character.
        tfSearch.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {

                if (e.getKeyCode() == KeyEvent.VK_DOWN) {

                    // The Down arrow hands focus to the table and selects its first row instead of
                    // filtering.
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);

                } else {
                    new TableRowFilter(table).filter(tfSearch.getText().toUpperCase());
                }

            }
        });

    }

    ////////////////////////// VARIABLES ////////////////////////////

    short COL_MASTER_ID = 0;

    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * Every shown amount gets two decimal places, so 1234.5 becomes 1234.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    DateSetter ds = new DateSetter();
    /**
     * Starts empty so loadTable can run before any load; each load replaces it.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();

    JLabel l_invoiceCount, l_itemTotal, l_tax, l_grandTotal, l_discount, l_adjustment;
    /**
     * These stay null until loadTable first runs and are rebuilt on every table load.
     */
    BigDecimal itemTotal, discount, taxTotal, totalAmount, adjustment;

}
