/*
 * Lists the purchase-return vouchers for one item over a date range, with totals shown in labels,
 * and supports print, Excel export and opening a voucher on Enter. The constructor fixes the frame
 * and item. setupTable and both setupUI overloads must supply the table, date pickers and labels
 * before setActions or loadBy_Date run, because those methods read these fields directly.
 * loadBy_Date fetches the vouchers and the item's inventory record on a SwingWorker thread. Its
 * done step then calls loadTable to rebuild the rows and the running totals, and the labels are
 * filled from those totals.
 */
package px.peasx.v20.pos.pr.utils;

import app.comp.db.CompanyData;
import app.utils.xtra.Decimals;
import app.utils.xtra.Duration;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.models.inv.StockFactory;
import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.InvStock_IO;
import px.peasx.v20.pos.entr.ui.Purchase_Return;

import uiAction.table.TableKeysAction;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__PR_Item_Details {

    /**
     * Only the frame and item id are stored here. The table, pickers and labels all arrive later
     * through the setup methods.
     */
    public Utils__PR_Item_Details(JInternalFrame frame, long itemId) {
        this.frame = frame;
        this.itemId = itemId;
    }

    /**
     * The model is cast to DefaultTableModel, so the table must use one. Columns TCOL_ID and
     * TCOL_MASTER_ID are hidden but still hold the ids that the Enter action reads.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.tStyle = new TableStyle(table);
        tStyle.changeHeader();
        tStyle.HideColumn(TCOL_ID);
        tStyle.HideColumn(TCOL_MASTER_ID);
        tStyle.cellAlign(TCOL_QNTY, TableStyle.CELL_ALIGN_RIGHT);
        tStyle.cellAlign(TCOL_PRICE, TableStyle.CELL_ALIGN_RIGHT);
        tStyle.cellAlign(TCOL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        tStyle.cellAlign(TCOL_TAX, TableStyle.CELL_ALIGN_RIGHT);
        tStyle.cellAlign(TCOL_TOTAL, TableStyle.CELL_ALIGN_RIGHT);
    }

    /**
     * Each bound falls back to the current month independently. For example, from=0 with a
     * positive to gives the month start and that given end.
     */
    public void setupUI(JXDatePicker dt_from, JXDatePicker dt_to, long from, long to) {
        this.dt_from = dt_from;
        this.dt_to = dt_to;

        long month[] = new Duration().getThisMonth();
        dt_from.setDateInMillis(from > 0 ? from : month[0]);
        dt_to.setDateInMillis(to > 0 ? to : month[1]);
    }

    public void setupUI(JLabel l_InvoiceCount, JLabel l_totalQnty, JLabel l_itemTotal, JLabel l_TaxTotal, JLabel l_grandTotal) {
        this.l_InvoiceCount = l_InvoiceCount;
        this.l_totalQnty = l_totalQnty;
        this.l_itemTotal = l_itemTotal;
        this.l_TaxTotal = l_TaxTotal;
        this.l_grandTotal = l_grandTotal;
    }

    /**
     * This needs table, tStyle and dt_from to be set already, so it must run after setupTable and
     * the picker setupUI.
     */
    public void setActions() {
        WinKeysAction wKey = new WinKeysAction(frame);
        wKey.setFocusOnTable(table);
        wKey.setFocusDuration(dt_from);
        wKey.setCtrlP(() -> Print());
        wKey.setCtrlE(() -> exportToXL());

        TableKeysAction tKey = new TableKeysAction(table);
        tKey.setENTER(() -> {
            // Reads the hidden master id of the selected row through TableStyle and opens that
            // voucher's Purchase_Return window in the same desktop pane.
            long masterId = tStyle.getLong(table.getSelectedRow(), TCOL_MASTER_ID);
            new WindowOpener().open(frame.getDesktopPane(), new Purchase_Return(masterId));
        });
    }

    public void loadBy_Date() {
        SwingWorker worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Widens the picked dates to whole days so that vouchers dated late on the last
                // day are included.
                long f = ds.getFirstMillisOfDay(dt_from);
                long t = ds.getLastMillisOfDay(dt_to);

                // sList and inventory are written on the worker thread and read in done, which
                // SwingWorker runs after doInBackground returns.
                sList = new InvStock_IO().ItemInVoucher(itemId, "PURCHASE RETURN", f, t);
                inventory = new InventoryLoader().getInventory(itemId);
                
                return null;
            }

            @Override
            protected void done() {
                // done runs on the event dispatch thread. loadTable must come first because it
                // recomputes the totals that the labels below read.
                loadTable();
                l_InvoiceCount.setText("" + sList.size());
                l_itemTotal.setText(Decimals.get2(itemTotal.doubleValue()));
                l_TaxTotal.setText(Decimals.get2(taxTotal.doubleValue()));
                l_grandTotal.setText(Decimals.get2(grandTotal.doubleValue()));
                // The summed sub-unit quantity is turned into display text using the item's
                // inventory record loaded in the background step.
                l_totalQnty.setText(StockFactory.getStock(qnty, inventory));
            }
        };
        worker.execute();
    }

    /**
     * All totals are reset before summing so that repeated loads do not accumulate. An empty list
     * leaves a cleared table and zero totals.
     */
    private void loadTable() {
        new TableStyle(table).ClearRows();
        itemTotal = new BigDecimal("0");
        discountTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        grandTotal = new BigDecimal("0");
        invoiceCount = 0;
        qnty = 0d;

        if (sList.isEmpty()) {
            return;
        }

        for (InvVoucher item : sList) {
            // Amounts accumulate as BigDecimal. They are rounded to two decimals only when shown
            // in the labels.
            itemTotal = itemTotal.add(new BigDecimal(item.getTotalExclTax()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            grandTotal = grandTotal.add(new BigDecimal(item.getTotalInclTax()));
            discountTotal = discountTotal.add(new BigDecimal(item.getTreadDiscAmount()));
            qnty += item.getIO_QntySubUnit();

            // The row order must match the TCOL_* indices: the two ids first, then date, voucher
            // number, ledger, billed quantity with unit, price, bill amount, tax and total.
            model.addRow(new Object[]{
                item.getId(),
                item.getMasterId(),
                ds.LongToStrDate(item.getLongdate()),
                item.getVchNo(),
                item.getLedgerName(),
                item.getQntyBilledd() + " " + item.getUnit(),
                df.format(item.getPriceExclTax()),
                df.format(item.getTotalExclTax()),
                df.format(item.getTaxAmount()),
                df.format(item.getTotalInclTax()),});
        }
        model.fireTableDataChanged();
    }

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        // Only a dialog result of 0 exports. Any other result returns without doing anything.
        if (retValue == 0) {
            String[] header = {"DATE", "INVOICE NO", "LEDGER NAME", "QNTY", "RATE", "BILL AMOUNT", "TAX AMOUNT", "GRAND TOTAL"};
            // Model columns 2 onward, after the hidden id and master id.
            int[] columns = {2, 3, 4, 5, 6, 7, 8, 9};

            // The millisecond suffix gives each export in the same folder a distinct file name.
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Sale_Itemwise_" + System.currentTimeMillis())
                    .setTable(table);
            toEx.export();
        }
    }

    /**
     * Fills the report parameters with company, period and title values, leaves the total fields
     * as empty strings, and maps each column header to a COLUMN_n placeholder for the template.
     */
    public void Print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dt_from.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dt_to.getDateInMillis()));
        hm.put("ITEM_NAME", "");
        hm.put("PAGE_TITTLE", VCH_TYPE + " ITEM DETAILS");
        hm.put("TOTAL_ITEM", "" + table.getRowCount());
        hm.put("TOTAl_ITEM_AMOUNT", "");
        hm.put("TOTAl_TAX_AMOUNT", "");
        hm.put("TOTAl_DISCOUNT_AMOUNT", "");
        hm.put("TOTAl_AMOUNT", "");

        // The bound 10 equals the table's column count, TCOL_ID through TCOL_TOTAL.
        for (int col = 0; col < 10; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Itemwise.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dt_from;
    JXDatePicker dt_to;
    /**
     * This value is used only in the print title; the voucher query passes its own literal.
     */
    String VCH_TYPE = "PURCHASE RETURN";
    long itemId = 0;
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    ArrayList<InvVoucher> sList = new ArrayList<>();
    ViewInventory inventory;
    TableStyle tStyle;

    /**
     * These running totals are rebuilt on every loadTable call.
     */
    int invoiceCount;
    double qnty;
    BigDecimal itemTotal;
    BigDecimal discountTotal;
    BigDecimal taxTotal;
    BigDecimal grandTotal;
    JLabel l_InvoiceCount;
    JLabel l_totalQnty;
    JLabel l_itemTotal;
    JLabel l_TaxTotal;
    JLabel l_grandTotal;
    /**
     * These are model column indices. They must stay in step with the row array in loadTable and
     * the columns hidden in setupTable.
     */
    short TCOL_ID = 0;
    short TCOL_MASTER_ID = 1;
    short TCOL_DATE = 2;
    short TCOL_INV_NO = 3;
    short TCOL_LEDGER_NAME = 4;
    short TCOL_QNTY = 5;
    short TCOL_PRICE = 6;
    short TCOL_BILLED = 7;
    short TCOL_TAX = 8;
    short TCOL_TOTAL = 9;
}
