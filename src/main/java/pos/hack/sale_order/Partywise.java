/*
 * Lists the sale orders of one ledger in a table, with six money totals in text fields and an
 * order count in a label, and lets the user open an order, print, export to Excel or show a search
 * layer. setupTable, setUpUI (total fields) and setupUI (pickers and search panel) must all run
 * before a load, because loadTable writes to the model, the total fields and the label. LoadAll
 * loads every order of the ledger and LoadDatewise limits them to a date range; both store
 * ledgerId, which Print later uses to fetch the ledger's name and address. showLayer and hideLayer
 * switch the frame's glass pane, which holds the search panel.
 */
package pos.hack.sale_order;

import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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

import pos.parts.common.VchTypeLedger_Search;

import printPreview.Print_JTable;

import px.peasx.models.pos.SaleOrderMaster;
import px.peasx.posdb.so.SaleOrderMaster__Loader;
import px.peasx.v20.pos.entr.ui.Sale_Order;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Partywise {

    public Partywise(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Column 0 holds the order id and is hidden; ENTER reads it to open that order. Columns 5 to
     * 11 hold money and percentage values and are right-aligned, matching the row layout in
     * loadTable.
     */
    public void setupTable(JTable table) {

        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);

        ts.cellAlign(5, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(10, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(11, ts.CELL_ALIGN_RIGHT);
        ts.ClearRows();

    }

    /**
     * Differs from setupUI only by letter case; both must be called, this one for the fields that
     * loadTable and Print use for totals.
     */
    public void setUpUI(
            JTextField TF_GrandTotal,
            JTextField TF_Tax,
            JTextField TF_Charged,
            JTextField TF_Adjustment,
            JTextField TF_Discount,
            JTextField TF_Amount,
            JLabel L_Invoice) {

        this.TF_GrandTotal = TF_GrandTotal;
        this.TF_Tax = TF_Tax;
        this.TF_Charged = TF_Charged;
        this.TF_Adjustment = TF_Adjustment;
        this.TF_Discount = TF_Discount;
        this.TF_Amount = TF_Amount;
        this.L_Invoice = L_Invoice;

    }

    /**
     * The search field kept is the panel's own field, the same one showLayer focuses. The pickers
     * stored here are the ones addShortCuts and Print use, so Print shows their dates even after a
     * LoadDatewise call with other pickers.
     */
    public void setupUI(JXDatePicker dateFrom,
            JXDatePicker dateTo,
            JTextField tfSearch,
            VchTypeLedger_Search panel) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.glass = panel;
        this.tfSearch = panel.getTF_Search();
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    /**
     * Loads the ledger's orders with no date limit and replaces list before rebuilding the table.
     */
    public void LoadAll(long ledgerId) {
        this.ledgerId = ledgerId;
        list = new SaleOrderMaster__Loader()
                .loadByDateAndLedger(ledgerId);
        loadTable(list);
    }

    /**
     * Uses the pickers passed in, not the stored fields, from the first millisecond of the start
     * day to the last of the end day, so both end days are included.
     */
    public void LoadDatewise(long ledgerId, JXDatePicker dateFrom, JXDatePicker dateTo) {

        this.ledgerId = ledgerId;

        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        list = new SaleOrderMaster__Loader()
                .loadByDateAndLedger(ledgerId, from, to);
        loadTable(list);
    }

    /**
     * F3 shows the search layer, ENTER opens the selected order by its hidden id, and Ctrl+P and
     * Ctrl+E print and export (128 is the Ctrl modifier mask). A row must be selected for ENTER.
     */
    public void addShortCuts() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);

        actions.runOnKey(KeyEvent.VK_F3, "F3", () -> {
            showLayer();
        });

        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Sale_Order ob = new Sale_Order(Long.parseLong(
                                table.getValueAt(table.getSelectedRow(), 0).toString()));
                        new WindowOpener(frame.getDesktopPane()).OpenDown(ob);

                    }
                });

        new WinKeys(frame)
                .setKey(KeyEvent.VK_P, 128, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                });

        new WinKeys(frame)
                .setKey(KeyEvent.VK_E, 128, "CTRL_E")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                });

    }

    /**
     * Exports only when the save dialog is approved. Columns 1 to 11 skip the hidden id, and the
     * eleven header names follow the row layout in loadTable.
     */
    public void exportToXL() {

        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = {
                    "DATE", "INVOICE NO",
                    "ORDER NO", "ORDER DATE",
                    "BILLED AMOUNT", "DISCOUNT %",
                    "DISCOUNT AMOUNT", "ADJUSTMENT",
                    "CHARGED", "TAX AMOUNT", "GRAND TOTAL"
            };
            int columns[]
                    = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/" + "Sale_Order_Party_Wise")
                    .setTable(table);
            toEx.export();
        }
    }

    /**
     * Looks up the ledger by the ledgerId of the last load, so Print belongs after LoadAll or
     * LoadDatewise; before any load ledgerId is still 0. TOTAl_BILLED takes TF_Amount, which holds
     * the billed total, and key spelling must stay as it is because the map goes unchanged to
     * Print_JTable.
     */
    public void Print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());

        ViewModel_LedgerMaster ledger_master = new Ledger_MasterLoader()
                .LoadLedgerBy_Id(ledgerId);
        hm.put("LEDGER_NAME", "" + ledger_master.getLedgerName());
        hm.put("LEDGER_ADDRESS", "" + ledger_master.getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "SALE ORDER | PARTY WISE");

        hm.put("TOTAL_INVOICE", "" + table.getRowCount()); // TOTAL INVOICE
        hm.put("TOTAl_AMOUNT", "" + TF_GrandTotal.getText());// TOTAL AMOUNT

        hm.put("TOTAl_DISCOUNT", "" + TF_Discount.getText()); // TOTAL DISCOUNT
        hm.put("TOTAl_ADJUSTMENT", "" + TF_Adjustment.getText());// TOTAL ADJUSTMENT

        hm.put("TOTAl_CHERGED", "" + TF_Charged.getText()); // TOTAL CHARGED
        hm.put("TOTAl_TAX", "" + TF_Tax.getText());// TOTAL TAX
        hm.put("TOTAl_BILLED", "" + TF_Amount.getText());// TOTAL BILLED

        // Maps the header names of columns 0 to 10 to placeholders COLUMN_0 to COLUMN_10.
        int col = 0;
        while (col < 11) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
            col++;
        }

        String fileName = "info/print/001_Party_Wise.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    /**
     * Totals restart at zero on each call. Each amount goes through BigDecimal for summing and
     * back to double only for display, e.g. grand totals 200.25 and 99.75 show 300.00. With an
     * empty list the table stays empty, every total shows 0.00 and the label shows 0.
     */
    public void loadTable(ArrayList<SaleOrderMaster> list) {
        ts.ClearRows();

        billed = new BigDecimal("0");
        charged = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        discount = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        if (list.size() > 0) {

            for (SaleOrderMaster item : list) {

                billed = billed.add(new BigDecimal(item.getTotalAmountBilled()));
                charged = charged.add(new BigDecimal(item.getChargedAmount()));
                adjustment = adjustment.add(new BigDecimal(item.getAdjustment()));
                discount = discount.add(new BigDecimal(item.getDiscountAmount()));
                taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
                totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));

                // The order's stored millisecond date is formatted with Application.DATE_FORMAT
                // for the date cell.
                Calendar cl = Calendar.getInstance();
                cl.setTimeInMillis(item.getLongDate());

                // Row layout: hidden order id, date, voucher number, order number, order date,
                // billed, discount percent, discount amount, adjustment, charged, tax and grand
                // total.
                model.addRow(new Object[] {
                        item.getId(),
                        sdf.format(cl.getTimeInMillis()),
                        item.getVoucherNo(),
                        item.getOrderNo(),
                        item.getOrderDate(),
                        df.format(item.getTotalAmountBilled()),
                        df.format(item.getDiscountPercentage()),
                        df.format(item.getDiscountAmount()),
                        df.format(item.getAdjustment()),
                        df.format(item.getChargedAmount()),
                        df.format(item.getTaxAmount()),
                        df.format(item.getGrandTotal())
                });
            }
        }

        TF_Amount.setText(df.format(billed.doubleValue()));
        TF_Charged.setText(df.format(charged.doubleValue()));
        TF_Adjustment.setText(df.format(adjustment.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
        TF_Tax.setText(df.format(taxTotal.doubleValue()));
        TF_GrandTotal.setText(df.format(totalAmount.doubleValue()));

        // The label shows the number of orders loaded.
        L_Invoice.setText("" + list.size());

    }

    /**
     * Adds up column positation of every row by parsing each cell as a double, which works because
     * loadTable stores two-decimal strings, e.g. "10.00" and "2.50" give "12.50". The field is
     * rewritten after each row, so with no rows it keeps its previous text.
     */
    public void SetCountToTextField(JTable jTable1, int positation, JTextField TF) {
        double total = 0;
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            double Amount = Double.parseDouble(jTable1.getValueAt(i, positation).toString());
            total = Amount + total;
            TF.setText(df.format(total));
        }
    }

    /**
     * Installs the search panel as the frame's glass pane, shows it and moves focus into its
     * search field.
     */
    public void showLayer() {
        frame.setGlassPane(glass);
        frame.getGlassPane().setVisible(true);
        glass.getTF_Search().grabFocus();
    }

    /**
     * Hides the glass pane; tfSearch was taken from the same panel in setupUI.
     */
    public void hideLayer() {
        frame.getGlassPane().setVisible(false);
        tfSearch.grabFocus();
    }

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    TableStyle ts;
    VchTypeLedger_Search glass;
    JXDatePicker dateFrom, dateTo;
    JTextField tfSearch;
    JTextField TF_GrandTotal, TF_Tax, TF_Charged, TF_Adjustment, TF_Discount, TF_Amount;
    JLabel L_Invoice;
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    /**
     * Starts empty rather than null.
     */
    ArrayList<SaleOrderMaster> list = new ArrayList<>();
    /**
     * Set by each load and read by Print.
     */
    long ledgerId = 0L;
    BigDecimal billed, discount, charged, adjustment, taxTotal, totalAmount;// TOTAL VARIABLE

}
