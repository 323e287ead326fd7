/*
 * Shows one summary row per party (ledger) of sale orders in a date range, with six money totals
 * in text fields and an invoice count in a label. setupTable and setupUI must both run before
 * LoadAll, because loadTable writes through model, ts, the total fields and L_Invoice, and LoadAll
 * reads the two date pickers. LoadAll fetches rows through Party_Summary_Loader into list, and
 * loadTable rebuilds the table and totals from that list. addShortCuts adds keys for drill-down,
 * ledger statement, printing and Excel export; printing and export read the table and total fields
 * as they stand after the last load. The no-argument constructor leaves frame unset, so
 * addShortCuts and Print need the frame constructor.
 */
package pos.hack.sale_order;

import accounts.v2.account.ledger.ui.Ledger_Statement;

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

import px.peasx.models.pos.Party_Summery_Sale_Order;
import px.peasx.posdb.so.Party_Summary_Loader;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Party__Summery {

    public Party__Summery() {
    }

    public Party__Summery(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Column 0 holds the ledger id and is hidden; the ENTER and L shortcuts still read it by model
     * index to open windows for the selected party. Column 4 (invoice count) is centred and
     * columns 5 to 10 (money) are right-aligned, matching the row layout built in loadTable.
     */
    public void setupTable(JTable table) {

        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);

        ts.cellAlign(4, ts.CELL_ALIGN_CENTER);
        ts.cellAlign(5, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(10, ts.CELL_ALIGN_RIGHT);
        ts.ClearRows();

    }

    /**
     * Keeps every field that loadTable and Print write or read, then presets the range pickers
     * through DateSetter (first date of the month, today), so the first LoadAll has a range
     * without user input.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField TF_BillAmount, JTextField TF_Tax,
            JTextField TF_Charged, JTextField TF_Discount, JTextField TF_Adjustment, JTextField TF_GrandTotal,
            JTextField TF_Search, JLabel L_Invoice) {

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.TF_BillAmount = TF_BillAmount;
        this.TF_Tax = TF_Tax;
        this.TF_Charged = TF_Charged;
        this.TF_Discount = TF_Discount;
        this.TF_Adjustment = TF_Adjustment;
        this.TF_GrandTotal = TF_GrandTotal;
        this.TF_Search = TF_Search;
        this.L_Invoice = L_Invoice;

        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);

    }

    /**
     * The range runs from the first millisecond of the start day to the last millisecond of the
     * end day, so both end days are fully included. Each call replaces list; loadTable must not
     * run before this, since list starts as null.
     */
    public void LoadAll() {

        long from = ds.getFirstMillisOfDay(dateFrom);
        long too = ds.getLastMillisOfDay(dateTo);
        list = new Party_Summary_Loader().loadAll(from, too);
        loadTable();

    }

    /**
     * The six totals are reset to zero on every call so a reload does not add onto the previous
     * sums. Each amount is wrapped in BigDecimal before adding, then turned back into a double
     * only for display, e.g. billed 100.5 and 49.5 give 150.00 in TF_BillAmount. An empty list
     * leaves no rows, every total field at 0.00 and the label at 0.
     */
    public void loadTable() {
        ts.ClearRows();

        billed = new BigDecimal("0");
        charged = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        discount = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        for (Party_Summery_Sale_Order item : list) {

            billed = billed.add(new BigDecimal(item.getBilledAmount()));
            charged = charged.add(new BigDecimal(item.getChargedAmount()));
            adjustment = adjustment.add(new BigDecimal(item.getAdjustmentAmount()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            totalAmount = totalAmount.add(new BigDecimal(item.getAmount()));

            // Row layout: hidden ledger id, party name, first and last date, invoice count, then
            // billed, discount, charged, adjustment, tax and grand total, each formatted to two
            // decimals; the export header and alignment indices rely on this order.
            model.addRow(new Object[] {
                    item.getLedgerId(),
                    item.getLedgerName(),
                    ds.LongToStrDate(item.getFromDate()),
                    ds.LongToStrDate(item.getToDate()),
                    String.valueOf(item.getInvoice()),
                    df.format(item.getBilledAmount()),
                    df.format(item.getDiscountAmount()),
                    df.format(item.getChargedAmount()),
                    df.format(item.getAdjustmentAmount()),
                    df.format(item.getTaxAmount()),
                    df.format(item.getAmount()) });
        }

        model.fireTableDataChanged();
        TF_BillAmount.setText(df.format(billed.doubleValue()));
        TF_Charged.setText(df.format(charged.doubleValue()));
        TF_Adjustment.setText(df.format(adjustment.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
        TF_Tax.setText(df.format(taxTotal.doubleValue()));
        TF_GrandTotal.setText(df.format(totalAmount.doubleValue()));

        // Shows the number of summary rows (parties), not the sum of the invoice column.
        L_Invoice.setText("" + list.size());
    }

    /**
     * Key bindings: ENTER opens the party's order list, L opens its ledger statement, and Ctrl+P
     * and Ctrl+E print and export; 128 is the Ctrl modifier mask in java.awt.event.InputEvent.
     */
    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);
        actions.setFocusOnSearch(TF_Search);

        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The range is read from the pickers at key time, not from the last load,
                        // so if the pickers were changed without reloading, the drill-down uses
                        // the new dates. A row must be selected, since the id comes from the
                        // selected row's column 0.
                        long from = ds.getFirstMillisOfDay(dateFrom);
                        long too = ds.getLastMillisOfDay(dateTo);
                        pos.ui.sale_order.Partywise add = new pos.ui.sale_order.Partywise(Long.parseLong(
                                table.getValueAt(table.getSelectedRow(), 0).toString()), from, too);
                        new WindowOpener(frame.getDesktopPane()).OpenDown(add);

                    }
                });

        new TableKeys(table)
                .setKey(KeyEvent.VK_L, "L")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Ledger_Statement ls = new Ledger_Statement(Long.parseLong(
                                table.getValueAt(table.getSelectedRow(), 0).toString()));
                        new WindowOpener(frame.getDesktopPane()).OpenDown(ls);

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
     * Exports only when the save dialog is approved; cancelling does nothing. Columns 1 to 10 skip
     * the hidden id, and the ten header names follow the same order as the row layout. The file
     * name is the chosen directory joined with a fixed base name using "/".
     */
    public void exportToXL() {

        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = {
                    "LEDGER NAME", "DATE FROM", "DATE TO",
                    "INVOICE", "BILLED AMOUNT", "DISCOUNT AMOUNT",
                    "CHARGED", "ADJUSTMENT", "TAX AMOUNT", "GRAND TOTAL"
            };
            int columns[]
                    = { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/" + "Sale_Order_Party_Summary")
                    .setTable(table);
            toEx.export();
        }

    }

    /**
     * The map keys are handed to Print_JTable unchanged, so their spelling, including the
     * mixed-case TOTAl_ prefixes, must stay as is. Totals come from the text fields filled by
     * loadTable, and TOTAL_INVOICE is the table's current row count.
     */
    public void Print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "SALE ORDER | PARTY SUMMARY");

        hm.put("TOTAL_INVOICE", "" + table.getRowCount()); // TOTAL INVOICE
        hm.put("TOTAl_AMOUNT", "" + TF_GrandTotal.getText());// TOTAL AMOUNT

        hm.put("TOTAl_DISCOUNT", "" + TF_Discount.getText()); // TOTAL DISCOUNT
        hm.put("TOTAl_ADJUSTMENT", "" + TF_Adjustment.getText());// TOTAL ADJUSTMENT

        hm.put("TOTAl_CHERGED", "" + TF_Charged.getText()); // TOTAL CHARGED
        hm.put("TOTAl_TAX", "" + TF_Tax.getText());// TOTAL TAX
        hm.put("TOTAl_BILLED", "" + TF_BillAmount.getText());// TOTAL BILLED

        // Maps the header names of columns 0 to 9 to placeholders COLUMN_0 to COLUMN_9.
        int col = 0;
        while (col < 10) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
            col++;
        }

        String fileName = "info/print/001_Party_Summary.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    DateSetter ds = new DateSetter();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    JInternalFrame frame;
    DefaultTableModel model;
    JTable table;
    TableStyle ts;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    /**
     * Null until LoadAll runs; loadTable iterates it directly.
     */
    ArrayList<Party_Summery_Sale_Order> list;

    JLabel L_Invoice;
    JTextField TF_BillAmount, TF_Tax, TF_Charged, TF_Discount,
            TF_Adjustment, TF_GrandTotal, TF_Search;

    /**
     * Running sums built in loadTable and shown in the TF_ fields.
     */
    BigDecimal billed, discount, charged, adjustment, taxTotal, totalAmount;// TOTAL VARIABLE

}
