/*
 * Drives an item-wise summary screen for one voucher group. The three setupUI overloads hand in a
 * table, a search field, two date pickers and the summary labels, and this class fills them from a
 * background query. loadByDate reads the picker range and fetches per-item totals plus an invoice
 * count off the Swing thread. setTableItem then rebuilds the rows and running totals on the event
 * thread. setShortcuts wires Enter to drill into one item's vouchers and Ctrl+P / Ctrl+E to print
 * and export; it reads the stored components, so the setupUI calls must run first.
 */
package px.peasx.v20.pos.items.utils;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.Decimals;
import app.utils.xtra.Duration;

import conf.Application;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.inv.StockFactory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.inv_voucher_master.VchMaster_Counter;
import px.peasx.posdb.vchitem.InvStock_IO;
import px.peasx.v20.pos.items.ui.Itemwise;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Item_Summary {

    /**
     * vchGroup replaces the field default and is passed to both queries and to the drill-down
     * window.
     */
    public Utils__Item_Summary(JInternalFrame frame, String vchGroup) {
        this.frame = frame;
        this.vchGroup = vchGroup;
    }

    // -------- Transaction's Utils
    public void setupUI(JTable table, JTextField tfSearch) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.tfSearch = tfSearch;

        // Column 0 holds the item id read by the Enter drill-down, so it stays in the model but is
        // hidden from view; the count and amount columns are aligned through the TCOL indices.
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(TCOL_INVOICE, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(TCOL_QNTY, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TAX, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TOTAL, TableStyle.CELL_ALIGN_RIGHT);

        // Filtering follows key presses in tfSearch, so the table narrows as the user types
        // without running another query.
        TableRowFilter filter = new TableRowFilter(this.table);
        filter.filterOnKeyPress(tfSearch);

    }

    public void setupUI(JXDatePicker dt_from, JXDatePicker dt_to,
           long f, long t) {
        this.dt_from = dt_from;
        this.dt_to = dt_to;

        // A bound of zero or less means none was supplied, and each bound falls back on its own;
        // passing only a from date still gets this month's end as the to date.
        long month[] = new Duration().getThisMonth();
        dt_from.setDateInMillis(f > 0 ? f : month[0]);
        dt_to.setDateInMillis(t > 0 ? t : month[1]);
    }

    public void setupUI(JLabel l_itemCount, JLabel l_InvoiceCount, JLabel l_itemTotal, JLabel l_taxTotal, JLabel l_grandTotal) {
        this.l_itemCount = l_itemCount;
        this.l_InvoiceCount = l_InvoiceCount;
        this.l_itemTotal = l_itemTotal;
        this.l_taxTotal = l_taxTotal;
        this.l_grandTotal = l_grandTotal;
    }

    public void loadByDate() {
        // Both database reads run in doInBackground so the UI stays responsive; their results are
        // parked in fields and only touched in done(), which Swing runs on the event thread.
        SwingWorker<Void, Void> worker
                = new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() throws Exception {
                        // The range runs from the start of the from-day to the end of the to-day,
                        // so picking the same day twice still covers that whole day.
                        long f = ds.getFirstMillisOfDay(dt_from);
                        long t = ds.getLastMillisOfDay(dt_to);

                        sList = new InvStock_IO().IOSummary_byVchGroup(f, t, vchGroup);
                        invoiceCount = new VchMaster_Counter().invoiceCount(vchGroup, f, t);

                        return null;
                    }

                    @Override
                    protected void done() {
                        try {
                            get();
                            setTableItem();
                        } catch (InterruptedException | ExecutionException ex) {
                            System.err.println("Error. Task is stopped unexpectedly");
                            System.err.println(ex.toString());
                        }
                    }

                };

        // The worker is handed to a new single-thread executor instead of being started with
        // execute(); done() is still dispatched to the event thread by SwingWorker.
        Executors.newSingleThreadExecutor().execute(worker);

    }

    public void setShortcuts() {

        // These focus shortcuts target the stored search field, table and from-date picker, so the
        // setupUI overloads must have run before this call.
        WinKeysAction actions = new WinKeysAction(this.frame);
        actions.setFocusOnSearch(this.tfSearch);
        actions.setFocusOnTable(this.table);
        actions.setFocusDuration(this.dt_from);

        new TableKeys(this.table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The drill-down reuses the current picker range, so the item's detail window
                // opens on the same dates as this summary.
                long f = ds.getFirstMillisOfDay(dt_from);
                long t = ds.getLastMillisOfDay(dt_to);

                // Reads the hidden id column of the selected view row; JTable.getValueAt takes
                // view indices, so a filtered table still yields the right item.
                long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_INV_ID).toString());

                new WindowOpener(frame).OpenDown(new Itemwise(itemId, vchGroup, f, t));

            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }

                });

        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }

                });

    }

    private void setTableItem() {
        // Totals restart from zero on every load so repeated searches do not pile up.
        new TableStyle(table).ClearRows();

        itemCount = 0;
        itemTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        grandTotal = new BigDecimal("0");

        for (InvVoucher vch : sList) {

            // Sums are kept as BigDecimal while many rows are added; e.g. rows of 100.00 and 50.50
            // give itemTotal 150.50, which the label later shows as "150.50".
            itemTotal = itemTotal.add(new BigDecimal(vch.getTotalExclTax()));
            taxTotal = taxTotal.add(new BigDecimal(vch.getTaxAmount()));
            grandTotal = grandTotal.add(new BigDecimal(vch.getTotalInclTax()));

            // Cell order must match the TCOL indices, since alignment, drill-down, export and
            // print all address columns by number.
            model.addRow(new Object[]{
                vch.getItemId(),
                vch.getItemCode(),
                vch.getItemName(),
                String.valueOf(vch.getInvoiceCount()),
                StockFactory.getIOQntySubUnit(vch),
                df.format(vch.getTotalExclTax()),
                df.format(vch.getTaxAmount()),
                df.format(vch.getTotalInclTax())
            });

        }

        model.fireTableDataChanged();

        // ---- set Doc summay
        l_itemCount.setText(sList.size() + " Items");
        // The invoice label shows the separately queried invoiceCount rather than anything summed
        // from column 3.
        l_InvoiceCount.setText(String.valueOf(invoiceCount));
        l_itemTotal.setText(df.format(itemTotal.doubleValue()));
        l_taxTotal.setText(df.format(taxTotal.doubleValue()));
        l_grandTotal.setText(df.format(grandTotal.doubleValue()));

    }

    public void exportToXL() 
    {
        // The seven headers line up with model columns 1 to 7, leaving out the hidden item id at
        // 0.
        String[] headers = {"ITEM CODE", "ITEM NAME", "INVOICE", "QUANTITY", "ITEM TOTAL", "TAX AMOUNT", "GRAND TOTAL"};
        int[] columns = {1, 2, 3, 4, 5, 6, 7};

        Table_XLSExport export = new Table_XLSExport(table, headers, columns);
        new WindowOpener(frame).OpenDown(export);
    }

    public void Print() {

        Map<String, String> hm = new HashMap<>();

        // Report parameters come from the company record, the picker dates and the totals kept
        // from the last setTableItem run.
        hm.put("COMPANY_NAME",
                CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS",
                CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM",
                ds.LongToStrDate(dt_from.getDateInMillis()));
        hm.put("DATE_TO",
                ds.LongToStrDate(dt_to.getDateInMillis()));
        hm.put("PAGE_TITTLE",
                "SOLD ITEM SUMMARY");
        // TOTAL_ITEM is the table's row count at the moment of printing.
        hm.put("TOTAL_ITEM",
                table.getRowCount() + "");
        hm.put("TOTAl_ITEM_AMOUNT",
                Decimals.get2(itemTotal));
        hm.put("TOTAl_TAX_AMOUNT",
                Decimals.get2(taxTotal));
        hm.put("TOTAl_AMOUNT",
                Decimals.get2(grandTotal));

        // Maps the names of columns 0 through 7 to COLUMN_n placeholders keyed by their index.
        for (int col = 0; col < 8; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Item_Summary.jasper";

        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);

        new WindowOpener(frame).OpenDown(PT);

    }

    // -------------------  Inputs Settings
    StockFactory sf = new StockFactory();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");

    /**
     * Default group; the constructor overwrites it.
     */
    String vchGroup = "SALE";

    // ---------------- Invoices Components
    ArrayList<InvVoucher> sList = new ArrayList<>();

    List<Long> itemIdList = new ArrayList<>();
    DateSetter ds = new DateSetter();
    JInternalFrame frame;

    JTable table;
    DefaultTableModel model;
    JXDatePicker dt_from, dt_to;
    JTextField tfSearch;
    JLabel l_itemCount;
    JLabel l_InvoiceCount;
    JLabel l_itemTotal;
    JLabel l_taxTotal;
    JLabel l_grandTotal;

    /**
     * Filled by the background load and shown by setTableItem.
     */
    int invoiceCount;
    int itemCount;
    /**
     * Running totals rebuilt by setTableItem and reused by Print, so they reflect the most recent
     * load.
     */
    BigDecimal itemTotal;
    BigDecimal taxTotal;
    BigDecimal grandTotal;

    /**
     * Model column indices; they must stay in step with the row layout built in setTableItem.
     */
    short TCOL_INV_ID = 0;
    short TCOL_ITEM_CODE = 1;
    short TCOL_ITEM_NAME = 2;
    short TCOL_INVOICE = 3;
    short TCOL_QNTY = 4;
    short TCOL_BILLED = 5;
    short TCOL_TAX = 6;
    short TCOL_TOTAL = 7;
}
