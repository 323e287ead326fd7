/*
 * Builds a per-item purchase-return summary for a date range: one row per item with its code,
 * name, invoice count, quantity and amounts. A search field filters the rows, labels show the
 * totals, and shortcuts cover print, export and a detail window. After construction, the three
 * setupUI overloads supply the table, search field, pickers and labels, and setShortcuts binds the
 * keys. loadByDate then queries the item summary and the invoice count on a SwingWorker. Its done
 * step calls setTableItem, which rebuilds the rows and totals and writes the labels.
 */
package px.peasx.v20.pos.pr.utils;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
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
import java.util.concurrent.ExecutorService;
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
import px.peasx.v20.pos.pr.ui.PR_Item_Detail;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__PR_Item_Summary {

    /**
     * Only the frame is stored here. Every other field comes from the setupUI overloads.
     */
    public Utils__PR_Item_Summary(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Column 0 holds the item id, which is hidden but read by the Enter action. The row filter
     * reacts to key presses in tfSearch.
     */
    public void setupUI(JTable table, JTextField tfSearch) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.tfSearch = tfSearch;

        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(TCOL_INVOICE, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(TCOL_QNTY, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TAX, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TOTAL, TableStyle.CELL_ALIGN_RIGHT);

        new TableRowFilter(this.table).filterOnKeyPress(tfSearch);
    }

    /**
     * Each bound independently falls back to the current month when it is zero or negative.
     */
    public void setupUI(JXDatePicker dt_from, JXDatePicker dt_to, long f, long t) {
        this.dt_from = dt_from;
        this.dt_to = dt_to;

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

    /**
     * Both queries use the same whole-day range. The summary rows and the separately counted
     * invoice total land in fields that done reads.
     */
    public void loadByDate() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                long f = ds.getFirstMillisOfDay(dt_from);
                long t = ds.getLastMillisOfDay(dt_to);

                sList = new InvStock_IO().IOSummary_PR(f, t);
                invoiceCount = new VchMaster_Counter().invoiceCount_PurchaseReturn(f, t);

                return null;
            }

            @Override
            protected void done() {
                setTableItem();
            }
        };
        // The worker runs on a newly created single-thread executor instead of through
        // worker.execute.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(worker);

    }

    public void setShortcuts() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dt_from);

        // Enter opens PR_Item_Detail for the selected row's item and passes the current whole-day
        // range, so the detail window opens on the same period.
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                long f = ds.getFirstMillisOfDay(dt_from);
                long t = ds.getLastMillisOfDay(dt_to);

                // The item id is parsed from the text of column 0 of the selected row.
                long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_INV_ID).toString());
                new WindowOpener(frame).OpenDown(new PR_Item_Detail(itemId, f, t));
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

    StockFactory sf = new StockFactory();
    /**
     * Clears the table and resets the totals before summing, so a reload replaces the earlier
     * figures rather than adding to them.
     */
    private void setTableItem() {

        new TableStyle(table).ClearRows();
        itemCount = 0;
        itemTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        grandTotal = new BigDecimal("0");

        for (InvVoucher vch : sList) {
            itemTotal = itemTotal.add(new BigDecimal(vch.getTotalExclTax()));
            taxTotal = taxTotal.add(new BigDecimal(vch.getTaxAmount()));
            grandTotal = grandTotal.add(new BigDecimal(vch.getTotalInclTax()));

            // Cell order must follow the TCOL_* indices, from TCOL_INV_ID through TCOL_TOTAL.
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
        // The item label counts summary rows, so 12 rows shows "12 Items". The invoice label comes
        // from the separate counter query.
        l_itemCount.setText(sList.size() + " Items");
        l_InvoiceCount.setText(String.valueOf(invoiceCount));
        l_itemTotal.setText(df.format(itemTotal.doubleValue()));
        l_taxTotal.setText(df.format(taxTotal.doubleValue()));
        l_grandTotal.setText(df.format(grandTotal.doubleValue()));
    }

    /**
     * Exports model columns 1 to 7 under these headers, leaving out the hidden item id. The export
     * runs in its own window opened from the frame.
     */
    public void exportToXL() {

        String[] header = {"ITEM CODE", "ITEM NAME", "INVOICE", "QUANTITY", "ITEM TOTAL", "TAX AMOUNT", "GRAND TOTAL"};
        int[] columns = {1, 2, 3, 4, 5, 6, 7};

        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).OpenDown(export);
    }

    public void Print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dt_from.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dt_to.getDateInMillis()));
        hm.put("PAGE_TITTLE", "PURCHASE RETURN");
        hm.put("TOTAL_ITEM", "" + table.getRowCount());
        hm.put("TOTAl_ITEM_AMOUNT", "");
        hm.put("TOTAl_TAX_AMOUNT", "");
        hm.put("TOTAl_DISCOUNT_AMOUNT", "");
        hm.put("TOTAl_AMOUNT", "");

        // The bound 8 covers columns 0 through 7, matching TCOL_INV_ID through TCOL_TOTAL.
        for (int col = 0; col < 8; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Item_Summary.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dt_from;
    JXDatePicker dt_to;
    JTextField tfSearch;
    ArrayList<InvVoucher> sList = new ArrayList<>();
    List<Long> itemIdList = new ArrayList<>();
    DateSetter ds = new DateSetter();
    JLabel l_itemCount;
    JLabel l_InvoiceCount;
    JLabel l_itemTotal;
    JLabel l_taxTotal;
    JLabel l_grandTotal;
    int invoiceCount;
    int itemCount;
    BigDecimal itemTotal;
    BigDecimal taxTotal;
    BigDecimal grandTotal;
    String VCH_TYPE = "SALE";

    /**
     * These model column indices must match the cell order in setTableItem and the hidden column
     * in setupUI.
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
