/*
 * Drives a Swing report of purchase estimates for one ledger. It styles a table, loads estimate
 * records for the ledger (all of them, or within a date range) and fills one row per record. It
 * also writes column totals and a record count into fields supplied by the caller. Call
 * setupTable, setUpUI and setupUI before any load, because loadTable, Print and the key bindings
 * read the table, total fields and date pickers they store. Print uses the ledger id saved by the
 * last load for its heading. The shortcuts open the selected estimate, print through a .jasper
 * report file, export to a spreadsheet or show a search overlay.
 */
package pos.hack.purchase_estimate;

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
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.parts.common.VchTypeLedger_Search;

import printPreview.Print_JTable;

import px.peasx.models.pos.PurchaseEstimateMaster;
import px.peasx.posdb.purchase_estimate.Loader;
import px.peasx.v20.pos.entr.ui.Purchase_Estimate;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Partywise {

    /**
     * Keeps the internal frame; its desktop pane is used to open windows and its glass pane holds
     * the search overlay.
     */
    public Partywise(JInternalFrame frame) {
        this.frame = frame;
    }

    public void setupTable(JTable table) {
        this.table = table;
        // The cast requires the table to use a DefaultTableModel; loadTable adds rows through this
        // reference.
        model = (DefaultTableModel) table.getModel();

        ts = new TableStyle(table);
        ts.changeHeader();
        // Column 0 holds the record id; it is hidden from view but still read by the Enter action
        // to open the estimate.
        ts.HideColumn(0);

        // Columns 5 to 11 hold the formatted amount and percentage values, so they are
        // right-aligned.
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(10, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(11, TableStyle.CELL_ALIGN_RIGHT);

        // Empties the table so that only loaded records appear.
        ts.ClearRows();
    }

    public void setUpUI(JTextField TF_GrandTotal, JTextField TF_Tax, JTextField TF_Charged,
            JTextField TF_Adjustment, JTextField TF_Discount, JTextField TF_Amount, JLabel L_Invoice) {

        // loadTable writes the totals into these fields and Print reads their text back, so they
        // must be set before any load.
        this.TF_GrandTotal = TF_GrandTotal;
        this.TF_Tax = TF_Tax;
        this.TF_Charged = TF_Charged;
        this.TF_Adjustment = TF_Adjustment;
        this.TF_Discount = TF_Discount;
        this.TF_Amount = TF_Amount;
        this.L_Invoice = L_Invoice;
    }

    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch, VchTypeLedger_Search panel) {

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.glass = panel;
        // The search field is taken from the panel rather than from the tfSearch argument;
        // hideLayer returns focus to it.
        this.tfSearch = panel.getTF_Search();

        // Presets both pickers through DateSetter before any load or print reads them.
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    public void LoadAll(long ledgerId) {
        // Remembered so that Print can look up this ledger's name and address.
        this.ledgerId = ledgerId;
        // Loads every estimate for the ledger, with no date limit.
        list = new Loader().loadByDateAndLedger(ledgerId);
        loadTable(list);
    }

    public void LoadDatewise(long ledgerId, JXDatePicker dateFrom, JXDatePicker dateTo) {

        this.ledgerId = ledgerId;
        // Runs from the start of the first picked day to the end of the last, so records dated on
        // either end day are included.
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        list = new Loader().loadByDateAndLedger(ledgerId, from, to);
        loadTable(list);

    }

    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);

        // Sets up focus helpers for the date picker and the table; F3 then opens the search
        // overlay.
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);

        actions.runOnKey(KeyEvent.VK_F3, "F3", this::showLayer);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads the id from hidden column 0 of the selected row and opens that estimate
                // through WindowOpener on the frame's desktop.
                new WindowOpener(frame.getDesktopPane()).OpenDown(new Purchase_Estimate(
                        Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ID).toString())
                ));
            }
        });

        // 128 is the Ctrl-down modifier mask, so this binds Ctrl+P on the frame; the next binding
        // does the same for Ctrl+E.
        new WinKeys(frame).setKey(KeyEvent.VK_P, 128, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_E, 128, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });

    }

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        // Exports only when the dialog returns 0; any other result, such as a cancel, writes
        // nothing.
        if (retValue == 0) {
            // Headers and column indexes are parallel arrays; the hidden id column 0 is left out,
            // so the sheet gets the eleven visible columns.
            String[] header = {
                "DATE", "INVOICE NO", "ORDER NO", "ORDER DATE", "BILLED AMOUNT", "DISCOUNT %", "DISCOUNT AMOUNT", "ADJUSTMENT",
                "CHARGED", "TAX AMOUNT", "GRAND TOTAL"};
            int[] columns = {
                TCOL_DATE, TCOL_VCHNO, TCOL_ORDNO, TCOL_ORDDT, TCOL_BILLED, TCOL_DISCP, TCOL_DISCOUNT,
                TCOL_ADJ, TCOL_CHARGED, TCOL_TAX, TCOL_GRAND
            };
            // The file name is the chosen directory plus a fixed base name, so every export to the
            // same directory uses the same name.
            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns).setFileName(
                    (dc.getSelectedFile() + "/" + "Purchase_Estimate_Party_Wise")).setTable(table);
            toEx.export();
        }
    }

    public void Print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());

        // Uses the ledger id from the last load; before any load it is 0.
        ViewModel_LedgerMaster ledger_master = new Ledger_MasterLoader().LoadLedgerBy_Id(ledgerId);

        hm.put("LEDGER_NAME", "" + ledger_master.getLedgerName());
        hm.put("LEDGER_ADDRESS", "" + ledger_master.getAddress());

        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "PURCHASE ESTIMATE | PARTY WISE");

        // Totals are copied from the text fields as displayed, so they match the last loadTable
        // call.
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        hm.put("TOTAl_AMOUNT", "" + TF_GrandTotal.getText());
        hm.put("TOTAl_DISCOUNT", "" + TF_Discount.getText());
        hm.put("TOTAl_ADJUSTMENT", "" + TF_Adjustment.getText());
        hm.put("TOTAl_CHERGED", "" + TF_Charged.getText());
        hm.put("TOTAl_TAX", "" + TF_Tax.getText());
        hm.put("TOTAl_BILLED", "" + TF_Amount.getText());

        // Maps the header text of columns 0 through 10 to positional keys COLUMN_0 to COLUMN_10
        // for the report file.
        for (int col = 0; col < 11; col++) {
            hm.put(table.getColumnName(col), ("COLUMN_" + col));
        }

        String fileName = "info/print/001_Party_Wise.jasper";

        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    public void loadTable(ArrayList<PurchaseEstimateMaster> list) {
        // Clears the rows and resets every running total, so each call shows only the given list.
        ts.ClearRows();

        billed = new BigDecimal("0");
        charged = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        discount = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        if (list.size() > 0) {
            for (PurchaseEstimateMaster item : list) {
                // BigDecimal add is exact, so the totals gather no rounding while summing; they
                // are rounded to two decimals only when formatted at the end.
                billed = billed.add(new BigDecimal(item.getTotalAmountBilled()));
                charged = charged.add(new BigDecimal(item.getChargedAmount()));
                adjustment = adjustment.add(new BigDecimal(item.getAdjustment()));
                discount = discount.add(new BigDecimal(item.getDiscountAmount()));
                taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
                totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));

                // The stored date is in epoch milliseconds and is shown with
                // Application.DATE_FORMAT.
                Calendar cl = Calendar.getInstance();
                cl.setTimeInMillis(item.getLongDate());

                // The row layout follows the TCOL_ constants: id, date, voucher, order number,
                // order date, then seven amounts formatted as 0.00 (for example 1234.5 shows as
                // 1234.50).
                model.addRow(new Object[]{
                    item.getId(), sdf.format(cl.getTimeInMillis()), item.getVoucherNo(), item.getOrderNo(), item.getOrderDate(),
                    df.format(item.getTotalAmountBilled()), df.format(item.getDiscountPercentage()),
                    df.format(item.getDiscountAmount()), df.format(item.getAdjustment()),
                    df.format(item.getChargedAmount()), df.format(item.getTaxAmount()), df.format(item.getGrandTotal())
                });
            }
        }

        // With an empty list the loop is skipped, so every total shows 0.00 and the count shows 0.
        TF_Amount.setText(df.format(billed.doubleValue()));
        TF_Charged.setText(df.format(charged.doubleValue()));
        TF_Adjustment.setText(df.format(adjustment.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
        TF_Tax.setText(df.format(taxTotal.doubleValue()));
        TF_GrandTotal.setText(df.format(totalAmount.doubleValue()));

        L_Invoice.setText("" + list.size());
    }

    /**
     * Parses each row's cell in the given column as a double and sums them. The field is rewritten
     * after every row, so it ends on the full total, and it is left untouched if the table has no
     * rows. Each cell must hold numeric text.
     */
    public void SetCountToTextField(JTable jTable1, int positation, JTextField TF) {

        double total = 0.00;

        for (int i = 0; i < jTable1.getRowCount(); i++) {
            double Amount = Double.parseDouble(jTable1.getValueAt(i, positation).toString());
            total = Amount + total;
            TF.setText(df.format(total));
        }
    }

    public void showLayer() {
        // Installs the search panel as the frame's glass pane, overlaying the report, and focuses
        // the panel's search field.
        frame.setGlassPane(glass);
        frame.getGlassPane().setVisible(true);

        glass.getTF_Search().grabFocus();
    }

    public void hideLayer() {
        // Hides the overlay and returns focus to tfSearch.
        frame.getGlassPane().setVisible(false);
        tfSearch.grabFocus();
    }

    VchTypeLedger_Search glass;
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;

    JTextField tfSearch;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;

    JTextField TF_GrandTotal;
    JTextField TF_Tax;
    JTextField TF_Charged;
    JTextField TF_Adjustment;
    JTextField TF_Discount;
    JTextField TF_Amount;
    JLabel L_Invoice;

    /**
     * sdf formats row dates; df gives two decimals and no grouping and is used for every amount
     * and total.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");

    DateSetter ds = new DateSetter();
    ArrayList<PurchaseEstimateMaster> list = new ArrayList<>();
    /**
     * Set by each load and read by Print.
     */
    long ledgerId = 0;
    /**
     * Running totals, rebuilt from zero on each loadTable call.
     */
    BigDecimal billed;
    BigDecimal discount;
    BigDecimal charged;
    BigDecimal adjustment;
    BigDecimal taxTotal;
    BigDecimal totalAmount;

    /**
     * Column indexes into the table model, matching the row order in loadTable and the positions
     * setupTable aligns.
     */
    private final static int TCOL_ID = 0;
    private final static int TCOL_DATE = 1;
    private final static int TCOL_VCHNO = 2;
    private final static int TCOL_ORDNO = 3;
    private final static int TCOL_ORDDT = 4;
    private final static int TCOL_BILLED = 5;
    private final static int TCOL_DISCP = 6;
    private final static int TCOL_DISCOUNT = 7;
    private final static int TCOL_ADJ = 8;
    private final static int TCOL_CHARGED = 9;
    private final static int TCOL_TAX = 10;
    private final static int TCOL_GRAND = 11;

    TableStyle ts;

}
