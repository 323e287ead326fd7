/*
 * Builds the sale-return item summary. For the chosen date range, a SwingWorker fetches one
 * aggregated row per item from InvStock_IO and the sale-return invoice count from
 * VchMaster_Counter. setTableItem then fills the table and the summary labels on the event
 * dispatch thread. The three setupUI overloads bind the table with its search filter, the date
 * pickers and the labels, and all of them must run before loadByDate or setShortcuts. Enter drills
 * from a row into the per-item window for the same range, while Ctrl+P prints and Ctrl+E exports
 * the current table.
 */
package px.peasx.v20.pos.salertrn.utils;

import app.comp.db.CompanyData;
import app.utils.xtra.Duration;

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
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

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

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__SR_Item_Summary {

    StockFactory sf = new StockFactory();

    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * Amounts in the table and labels are shown with two decimals.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");

    /**
     * Serves as the prefix of the export file name.
     */
    String VCH_TYPE = "SALE";

    /**
     * Replaced whole by each load; setTableItem reads it on the event dispatch thread after the
     * worker finishes.
     */
    ArrayList<InvVoucher> sList = new ArrayList<>();

    List<Long> itemIdList = new ArrayList<>();

    DateSetter ds = new DateSetter();

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dt_from, dt_to;
    JTextField tfSearch;
    JLabel l_itemCount, l_InvoiceCount, l_itemTotal, l_taxTotal, l_grandTotal;

    /**
     * Written by the worker and shown by setTableItem; it comes from a separate count query, so it
     * need not match the number of item rows.
     */
    int invoiceCount;
    int itemCount;
    BigDecimal itemTotal;
    BigDecimal taxTotal;
    BigDecimal grandTotal;

    public Utils__SR_Item_Summary(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * The model must be a DefaultTableModel because setTableItem appends rows straight to it.
     */
    public void setupUI(JTable table, JTextField tfSearch) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.tfSearch = tfSearch;

        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(TCOL_INV_ID);
        ts.cellAlign(TCOL_INVOICE, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(TCOL_QNTY, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TAX, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TOTAL, TableStyle.CELL_ALIGN_RIGHT);

        // Attaches live filtering to the search field, so typing narrows the visible rows without
        // reloading.
        new TableRowFilter(this.table).filterOnKeyPress(tfSearch);
    }

    /**
     * A positive f or t is used as given; zero or less falls back to the current month's start or
     * end from Duration.
     */
    public void setupUI(JXDatePicker dt_from, JXDatePicker dt_to, long f, long t) {
        this.dt_from = dt_from;
        this.dt_to = dt_to;
        long[] month = new Duration().getThisMonth();
        this.dt_from.setDateInMillis(f > 0 ? f : month[0]);
        this.dt_to.setDateInMillis(t > 0 ? t : month[1]);
    }

    public void setupUI(
            JLabel l_itemCount,
            JLabel l_InvoiceCount,
            JLabel l_itemTotal,
            JLabel l_taxTotal,
            JLabel l_grandTotal) {
        this.l_itemCount = l_itemCount;
        this.l_InvoiceCount = l_InvoiceCount;
        this.l_itemTotal = l_itemTotal;
        this.l_taxTotal = l_taxTotal;
        this.l_grandTotal = l_grandTotal;
    }

    public void loadByDate() {

        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {

                // Covers whole days: the from day starts at its first millisecond and the to day
                // ends at its last.
                long f = ds.getFirstMillisOfDay(dt_from);
                long t = ds.getLastMillisOfDay(dt_to);

                sList = new InvStock_IO().IOSummary_SR(f, t);

                invoiceCount = new VchMaster_Counter().invoiceCount_SaleReturn(f, t);

                return null;
            }

            @Override
            protected void done() {
                setTableItem();
            }
        };
        // The worker is handed to a newly created single-thread executor instead of execute();
        // SwingWorker still delivers done() on the event dispatch thread.
        Executors.newSingleThreadExecutor().execute(worker);
    }

    public void setShortcuts() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dt_from);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The range is read from the pickers when Enter is pressed, so if they changed
                // after the last load, the drill-down uses the new dates rather than those behind
                // the table.
                long f = ds.getFirstMillisOfDay(dt_from);
                long t = ds.getLastMillisOfDay(dt_to);

                // The item id comes from hidden column TCOL_INV_ID of the selected view row, so a
                // row must be selected.
                long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_INV_ID).toString());

                new WindowOpener(frame).OpenDown(new Itemwise(
                        itemId,
                        "SALE RETURN",
                        f,
                        t));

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

    private void setTableItem() {

        // Totals are reset before summing so each load starts from zero, and an empty list leaves
        // zeros in the labels.
        new TableStyle(table).ClearRows();
        itemCount = 0;
        itemTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        grandTotal = new BigDecimal("0");

        // Each summary row adds its taxable value, tax and total to the BigDecimal sums; rows with
        // totals 118.00 and 59.00 give a grand total label of 177.00.
        for (InvVoucher vch : sList) {
            /*
             * NOTE: here Item Total : As Total Excl Tax
             */
            itemTotal = itemTotal.add(new BigDecimal(vch.getTotalExclTax()));
            taxTotal = taxTotal.add(new BigDecimal(vch.getTaxAmount()));
            grandTotal = grandTotal.add(new BigDecimal(vch.getTotalInclTax()));

            // Values follow the TCOL_ constants 0 to 7, and the quantity text comes from
            // StockFactory.getIOQntySubUnit.
            model.addRow(new Object[] {
                    vch.getItemId(),
                    vch.getItemCode(),
                    vch.getItemName(),
                    String.valueOf(vch.getInvoiceCount()),
                    StockFactory.getIOQntySubUnit(vch),
                    df.format(vch.getTotalExclTax()),
                    df.format(vch.getTaxAmount()),
                    df.format(vch.getTotalInclTax()),

            });
        }

        model.fireTableDataChanged();

        // The item count label is the list size followed by the word Items.
        l_itemCount.setText(sList.size() + " Items");
        l_InvoiceCount.setText(String.valueOf(invoiceCount));
        l_itemTotal.setText(df.format(itemTotal.doubleValue()));
        l_taxTotal.setText(df.format(taxTotal.doubleValue()));
        l_grandTotal.setText(df.format(grandTotal.doubleValue()));

    }

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        if (retValue == DirectoryChooser.APPROVE_OPTION) {
            // Set column name here
            String[] header = new String[] { "ITEM CODE", "ITEM NAME", "INVOICE", "QUANTITY", "TAXABLE VALUE",
                    "TAX AMOUNT", "GRAND TOTAL" };
            // write column to read here
            int[] columns = new int[] { 1, 2, 3, 4, 5, 6, 7 };

            // Headers map onto columns 1 to 7, leaving out the hidden item id. The file name ends
            // with the current epoch milliseconds, so exports made in different milliseconds get
            // different names.
            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns)
                    .setFileName(
                            dc.getSelectedFile() + "/" + VCH_TYPE + "_Item_Summary" + System.currentTimeMillis())
                    .setTable(this.table);
            toEx.export();
        }
    }

    public void Print() {

        // Report parameters: the amount totals are passed as empty strings, and TOTAL_ITEM is the
        // view row count after any filter.
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dt_from.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dt_to.getDateInMillis()));

        hm.put("PAGE_TITTLE", "SALE RETURN");

        hm.put("TOTAL_ITEM", "" + table.getRowCount());
        hm.put("TOTAl_ITEM_AMOUNT", "");
        hm.put("TOTAl_TAX_AMOUNT", "");
        hm.put("TOTAl_DISCOUNT_AMOUNT", "");
        hm.put("TOTAl_AMOUNT", "");

        // Maps the header text of columns 0 to 7 to COLUMN_0 through COLUMN_7.
        for (int col = 0; col < 8; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Item_Summary.jasper";

        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);

        new WindowOpener(frame).OpenDown(PT);

    }

    /**
     * Column positions of the rows built in setTableItem; the hiding, alignment, Enter lookup,
     * export columns and print loop all depend on this order.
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
