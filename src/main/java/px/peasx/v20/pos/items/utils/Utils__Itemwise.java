/*
 * Backs a detail screen that lists every voucher line of one item for one voucher type over a date
 * range. Components arrive through setupTable and the setupUI overloads, and the type arrives
 * through setVoucherType. loadBy_Date fetches the lines and the item's inventory record in a
 * SwingWorker. Back on the event thread, loadTable rebuilds the rows and totals before the summary
 * and headline labels are filled. setActions maps Enter to opening the source voucher in its entry
 * window, and Ctrl+P / Ctrl+E to Print and exportToXL. VCH_TYPE is shared by the query, the
 * drill-down choice and the print title, so it should be set before loading.
 */
package px.peasx.v20.pos.items.utils;

import app.comp.db.CompanyData;
import app.utils.xtra.Decimals;
import app.utils.xtra.Duration;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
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
import px.peasx.v20.pos.entr.ui.Purchase;
import px.peasx.v20.pos.entr.ui.Purchase_Order;
import px.peasx.v20.pos.entr.ui.Purchase_Return;
import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.entr.ui.Sale_Order;
import px.peasx.v20.pos.entr.ui.Sale_Return;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__Itemwise {

    /**
     * The item id stays fixed for this helper and feeds the line query and the inventory lookup.
     */
    public Utils__Itemwise(JInternalFrame frame, long itemId) {
        this.frame = frame;
        this.itemId = itemId;
    }

    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();

        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        // Both id columns stay in the model for the drill-down and for counting column positions,
        // but are hidden from view.
        ts.HideColumn(TCOL_ID);
        ts.HideColumn(TCOL_MASTER_ID);
        ts.cellAlign(TCOL_QNTY, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_PRICE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_DISC, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TAX, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TOTAL, TableStyle.CELL_ALIGN_RIGHT);

    }

    public void setupUI(JXDatePicker dt_from, JXDatePicker dt_to, long from, long to) {
        this.dt_from = dt_from;
        this.dt_to = dt_to;

        // Each bound of zero or less falls back to the start or end of the current month on its
        // own.
        long month[] = new Duration().getThisMonth();
        dt_from.setDateInMillis(from > 0 ? from : month[0]);
        dt_to.setDateInMillis(to > 0 ? to : month[1]);
    }

    public void setupUI(JLabel l_headLine, JLabel l_ClosingStock) {
        this.l_headLine = l_headLine;
        this.l_ClosingStock = l_ClosingStock;
    }

    public void setVoucherType(String vchType) {
        // Expected to be one of the six type strings tested in setActions; any other value still
        // loads lines, but Enter then opens nothing.
        this.VCH_TYPE = vchType;
    }

    public void setupUI(JLabel l_InvoiceCount, JLabel l_totalQnty, JLabel l_itemTotal, JLabel l_discountTotal, JLabel l_TaxTotal, JLabel l_grandTotal) {
        this.l_InvoiceCount = l_InvoiceCount;
        this.l_totalQnty = l_totalQnty;
        this.l_itemTotal = l_itemTotal;
        this.l_discountTotal = l_discountTotal;
        this.l_TaxTotal = l_TaxTotal;
        this.l_grandTotal = l_grandTotal;
    }

    public void setActions() {

        WinKeysAction actions = new WinKeysAction(this.frame);
        // Reads the stored table and dt_from, so setupTable and setupUI must be called before
        // this.
        actions.setFocusOnTable(this.table);
        actions.setFocusDuration(this.dt_from);

        new TableKeys(this.table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The master id from hidden column 1 names the whole voucher rather than the line,
                // and it is what each entry window is opened with.
                long masterId = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_MASTER_ID).toString());

                // At most one branch matches a given type; the matching entry window opens on the
                // same desktop pane as this frame.
                if (VCH_TYPE.equals("SALE")) {
                    new WindowOpener().open(frame.getDesktopPane(), new Sale(masterId));
                }

                if (VCH_TYPE.equals("SALE RETURN")) {
                    new WindowOpener().open(frame.getDesktopPane(), new Sale_Return(masterId));
                }

                if (VCH_TYPE.equals("PURCHASE")) {
                    new WindowOpener().open(frame.getDesktopPane(), new Purchase(masterId));
                }

                if (VCH_TYPE.equals("PURCHASE RETURN")) {
                    new WindowOpener().open(frame.getDesktopPane(), new Purchase_Return(masterId));
                }

                if (VCH_TYPE.equals("SALE ORDER")) {

                    new WindowOpener().open(frame.getDesktopPane(), new Sale_Order(masterId));

                }

                if (VCH_TYPE.equals("PURCHASE ORDER")) {

                    new WindowOpener().open(frame.getDesktopPane(), new Purchase_Order(masterId));

                }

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

    public void loadBy_Date() {

        SwingWorker<Void, Void> worker
                = new SwingWorker<Void, Void>() {
                    @Override
                    protected Void doInBackground() throws Exception {
                        // Whole-day bounds: from the start of the from-day through the end of the
                        // to-day.
                        long f = ds.getFirstMillisOfDay(dt_from);
                        long t = ds.getLastMillisOfDay(dt_to);

                        sList = new InvStock_IO().ItemInVoucher(itemId, VCH_TYPE, f, t);
                        // The inventory record supplies the item name for the headline, the
                        // closing stock text and the context for formatting the total quantity.
                        inventory = new InventoryLoader().getInventory(itemId);
                        return null;
                    }

                    @Override
                    protected void done() {
                        try {
                            get();
                        } catch (InterruptedException | ExecutionException ex) {
                            System.err.println("Error. Task is stopped unexpectedly");
                            System.err.println(ex.toString());
                            // On failure done() returns early, so the table and every label keep
                            // their previous contents.
                            return;
                        }
                        // loadTable must run before the labels are set because it recomputes the
                        // totals they show.
                        loadTable();

                        // Shows the number of voucher lines, which is the list size.
                        l_InvoiceCount.setText(sList.size() + "");
                        l_itemTotal.setText(Decimals.get2(itemTotal.doubleValue()));
                        l_discountTotal.setText(Decimals.get2(discountTotal.doubleValue()));
                        l_TaxTotal.setText(Decimals.get2(taxTotal.doubleValue()));
                        l_grandTotal.setText(Decimals.get2(grandTotal.doubleValue()));
                        // qnty is summed in sub units, and getStock formats it against the loaded
                        // inventory record.
                        l_totalQnty.setText(StockFactory.getStock(qnty, inventory));

                        l_headLine.setText(VCH_TYPE + " DETAILS | " + inventory.getItemName());
                        l_ClosingStock.setText(inventory.getStrStock());
                    }

                };

        worker.execute();

    }

    private void loadTable() {
        new TableStyle(table).ClearRows();

        itemTotal = new BigDecimal("0");
        discountTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        grandTotal = new BigDecimal("0");
        // The totals are reset before the empty check, so an empty result shows zero totals
        // instead of those from the previous load.
        invoiceCount = 0;
        qnty = 0;

        if (sList.isEmpty()) {
            return;
        }

        for (InvVoucher item : sList) {
            // Example: two lines each with 200.00 excluding tax and 18.00 tax give itemTotal
            // 400.00, taxTotal 36.00 and grandTotal 436.00 if each line's inclusive total is
            // 218.00.
            itemTotal = itemTotal.add(new BigDecimal(item.getTotalExclTax()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            grandTotal = grandTotal.add(new BigDecimal(item.getTotalInclTax()));
            // The discount total is built from getTreadDiscAmount.
            discountTotal = discountTotal.add(new BigDecimal(item.getTreadDiscAmount()));
            // The quantity total uses the sub-unit figure, while the row cell shows the billed
            // quantity followed by its unit text.
            qnty += item.getIO_QntySubUnit();

            // Cells follow the model's column order: the two ids, date, voucher number, ledger,
            // quantity, rate, bill amount, discount, tax and grand total.
            model.addRow(new Object[]{
                item.getId(),
                item.getMasterId(),
                ds.LongToStrDate(item.getLongdate()),
                item.getVchNo(),
                item.getLedgerName(),
                item.getQntyBilledd() + " " + item.getUnit(),
                df.format(item.getPriceExclTax()),
                df.format(item.getTotalExclTax()),
                df.format(item.getDiscAmount()),
                df.format(item.getTaxAmount()),
                df.format(item.getTotalInclTax())
            });

        }

        model.fireTableDataChanged();
    }

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView
                .getFileSystemView().getHomeDirectory());

        int retValue = dc.showSaveDialog(null);

        // Nothing is exported unless the user approves the directory dialog.
        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = new String[]{
                "DATE",
                "INVOICE NO",
                "LEDGER NAME",
                "QNTY",
                "RATE",
                "BILL AMOUNT",
                "DISCOUNT",
                "TAX AMOUNT",
                "GRAND TOTAL"
            };

            // Columns 2 to 10 skip both hidden id columns and match the nine headers one for one.
            int[] columns = new int[]{2, 3, 4, 5, 6, 7, 8, 9, 10};

            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Sale_Itemwise_" + System.currentTimeMillis())
                    .setTable(table);

            toEx.export();

        }

    }

    public void Print() {

        Map<String, String> hm = new HashMap<>();

        // Only the company, dates, title and row count carry values; ITEM_NAME and the total
        // parameters are sent as empty strings.
        hm.put("COMPANY_NAME",
                CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS",
                CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM",
                "" + ds.LongToStrDate(dt_from.getDateInMillis()));
        hm.put("DATE_TO",
                "" + ds.LongToStrDate(dt_to.getDateInMillis()));
        hm.put("ITEM_NAME",
                "");
        // The page title follows the current voucher type, e.g. "SALE RETURN ITEM DETAILS".
        hm.put("PAGE_TITTLE",
                VCH_TYPE + " ITEM DETAILS");
        hm.put("TOTAL_ITEM",
                table.getRowCount() + "");
        hm.put("TOTAl_ITEM_AMOUNT",
                "");
        hm.put("TOTAl_TAX_AMOUNT",
                "");
        hm.put("TOTAl_DISCOUNT_AMOUNT",
                "");
        hm.put("TOTAl_AMOUNT",
                "");

        // Maps the names of columns 0 to 9 to COLUMN_n placeholders keyed by index.
        for (int col = 0; col < 10; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Itemwise.jasper";

        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);

        new WindowOpener(frame).OpenDown(PT);

    }

    /**
     * Default type used when setVoucherType is never called.
     */
    String VCH_TYPE = "SALE";
    long itemId = 0;

    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dt_from, dt_to;

    ArrayList<InvVoucher> sList = new ArrayList<>();
    /**
     * Set by the background load and read in done() for the headline, closing stock and quantity
     * format.
     */
    ViewInventory inventory;

    int invoiceCount;
    /**
     * Running sub-unit quantity total from loadTable, read by the label update in done().
     */
    double qnty;
    BigDecimal itemTotal, discountTotal, taxTotal, grandTotal;

    JLabel l_headLine, l_ClosingStock;
    JLabel l_InvoiceCount, l_totalQnty, l_itemTotal, l_discountTotal, l_TaxTotal, l_grandTotal;

    /**
     * Model column indices used for hiding, alignment and drill-down; they must track the row
     * layout built in loadTable.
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
    short TCOL_DISC = 9;
    short TCOL_TOTAL = 10;
}
