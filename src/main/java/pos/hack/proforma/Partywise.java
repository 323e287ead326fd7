/*
 * Shows one party's proforma invoices in a table, with summed amounts in text fields, and offers
 * printing, Excel export and keyboard shortcuts. The caller builds it with the frame, then calls
 * setupTable, setUpUI and setupUI. LoadAll or LoadDatewise fetches ProformaMaster records through
 * Loader and passes them to loadTable. loadTable refills the table model and writes the totals
 * into the fields. Print and exportToXL read back the table and those fields, so they reflect the
 * last load. Print also uses the ledgerId stored by that load.
 */
package pos.hack.proforma;

import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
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

import px.peasx.models.pos.ProformaMaster;
import px.peasx.posdb.proforma.Loader;
import px.peasx.v20.pos.entr.ui.Proforma;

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
     * Must run before any load, because it sets model and ts, which loadTable uses. Column 0 holds
     * the invoice id and is hidden but still readable. Columns 5 to 11 hold the money values and
     * are right-aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(10, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(11, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();

    }

    /**
     * Stores the summary fields that loadTable writes and Print reads back. It must be called
     * before any load, because loadTable sets their text without a null check.
     */
    public void setUpUI(JTextField TF_GrandTotal,
            JTextField TF_Tax, JTextField TF_Charged, JTextField TF_Adjustment,
            JTextField TF_Discount, JTextField TF_Amount, JLabel L_Invoice) {

        this.TF_GrandTotal = TF_GrandTotal;
        this.TF_Tax = TF_Tax;
        this.TF_Charged = TF_Charged;
        this.TF_Adjustment = TF_Adjustment;
        this.TF_Discount = TF_Discount;
        this.TF_Amount = TF_Amount;
        this.L_Invoice = L_Invoice;
    }

    /**
     * The search field is taken from the panel, so showLayer and hideLayer both focus the panel's
     * own field. The pickers are preset through DateSetter to the first day of the month and
     * today.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo,
            JTextField tfSearch, VchTypeLedger_Search panel) {

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.glass = panel;
        this.tfSearch = panel.getTF_Search();

        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);

    }

    /**
     * Loads by ledger with no date bounds. ledgerId is kept so that Print can look up the party
     * later.
     */
    public void LoadAll(long ledgerId) {
        this.ledgerId = ledgerId;
        list = new Loader().loadByDateAndLedger(ledgerId);
        loadTable(list);
    }

    /**
     * The range covers whole days, from the first millisecond of the start day to the last
     * millisecond of the end day. Print shows the dates of the pickers stored by setupUI.
     */
    public void LoadDatewise(long ledgerId, JXDatePicker dateFrom, JXDatePicker dateTo) {
        this.ledgerId = ledgerId;
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);
        list = new Loader().loadByDateAndLedger(ledgerId, from, to);
        loadTable(list);
    }

    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);
        // F3 opens the search layer over the frame.
        actions.runOnKey(KeyEvent.VK_F3, "F3", this::showLayer);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reads the hidden id in column 0 of the selected row and opens that proforma. A
                // row must be selected, because getSelectedRow returns -1 otherwise.
                new WindowOpener(frame.getDesktopPane()).OpenDown(new Proforma(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });

    }

    /**
     * Nothing is written unless the user approves a directory. The file is named
     * Proforma_Party_Wise inside that directory.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        if (retValue == JFileChooser.APPROVE_OPTION) {

            String header[] = new String[]{
                "DATE",
                "INVOICE NO",
                "ORDER NO",
                "ORDER DATE",
                "BILLED AMOUNT",
                "DISCOUNT %",
                "DISCOUNT AMOUNT",
                "ADJUSTMENT",
                "CHARGED",
                "TAX AMOUNT",
                "GRAND TOTAL"
            };
            // Indices 1 to 11 skip the hidden id column and line up one to one with the eleven
            // header names.
            int[] columns = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/" + "Proforma_Party_Wise")
                    .setTable(table);

            toEx.export();
        }
    }

    /**
     * Gathers report parameters. The totals come from the text fields as loadTable last formatted
     * them, and the row count comes from the table.
     */
    public void Print() {
        //-------------MAIN REPORT----
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        // Uses the ledgerId of the last load. It stays 0 if nothing has been loaded yet.
        ViewModel_LedgerMaster ledger_master = new Ledger_MasterLoader().LoadLedgerBy_Id(ledgerId);
        hm.put("LEDGER_NAME", ledger_master.getLedgerName() + "");
        hm.put("LEDGER_ADDRESS", ledger_master.getAddress() + "");
        hm.put("DATE_FROM", ds.LongToStrDate(dateFrom.getDateInMillis()) + "");
        hm.put("DATE_TO", ds.LongToStrDate(dateTo.getDateInMillis()) + "");
        hm.put("PAGE_TITTLE", "PROFORMA | PARTY WISE");

        hm.put("TOTAL_INVOICE", table.getRowCount() + "");
        hm.put("TOTAl_AMOUNT", TF_GrandTotal.getText() + "");
        hm.put("TOTAl_DISCOUNT", TF_Discount.getText() + "");
        hm.put("TOTAl_ADJUSTMENT", TF_Adjustment.getText() + "");
        hm.put("TOTAl_CHERGED", TF_Charged.getText() + "");
        hm.put("TOTAl_TAX", TF_Tax.getText() + "");
        hm.put("TOTAl_BILLED", TF_Amount.getText() + "");

        //Map table column headers to report column keys
        for (int col = 0; col < 11; col++) {
                hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Party_Wise.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(this.frame).OpenDown(PT);
    }

    /**
     * The totals are reset first, so an empty list shows zero totals.
     */
    public void loadTable(ArrayList<ProformaMaster> list) {
        // Clearing the rows and resetting the totals first keeps repeated loads from adding onto
        // the previous results.
        ts.ClearRows();
        billed = new BigDecimal("0");
        charged = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        discount = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        if (list.size() > 0) {

            for (ProformaMaster item : list) {

                //Running totals kept in fields
                billed = billed.add(new BigDecimal(item.getTotalAmountBilled()));
                // Each amount is summed as a BigDecimal. Rounding to two places happens only when
                // the totals are shown, through df.
                charged = charged.add(new BigDecimal(item.getChargedAmount()));
                adjustment = adjustment.add(new BigDecimal(item.getAdjustment()));
                discount = discount.add(new BigDecimal(item.getDiscountAmount()));
                taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
                totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));

                Calendar cl = Calendar.getInstance();
                // The Calendar only carries the record's millisecond date. sdf formats that number
                // in Application.DATE_FORMAT.
                cl.setTimeInMillis(item.getLongDate());

                // The row order must match setupTable: hidden id, date, voucher number, order
                // number and order date, then the seven money columns 5 to 11. df shows every
                // number with two decimals, so 12.5 appears as 12.50 and 3 as 3.00.
                model.addRow(new Object[]{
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

        //Update Summary
        TF_Amount.setText(df.format(billed.doubleValue()));
        // The totals go through doubleValue for display, so 1234.5 is shown as 1234.50.
        TF_Charged.setText(df.format(charged.doubleValue()));
        TF_Adjustment.setText(df.format(adjustment.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
        TF_Tax.setText(df.format(taxTotal.doubleValue()));
        TF_GrandTotal.setText(df.format(totalAmount.doubleValue()));

        //Set Invoice Count
        L_Invoice.setText(list.size() + "");
    }

    //Layer
    public void showLayer() {
        // Installs the search panel as the glass pane on every call, then shows it and puts focus
        // in its search field.
        frame.setGlassPane(glass);
        frame.getGlassPane().setVisible(true);
        glass.getTF_Search().grabFocus();
    }

    public void hideLayer() {
        // Hides whatever glass pane is installed and returns focus to the stored search field.
        frame.getGlassPane().setVisible(false);
        tfSearch.grabFocus();
    }

    //--------UI Components
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    VchTypeLedger_Search glass;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    JTextField tfSearch;

    JTextField TF_GrandTotal, TF_Tax, TF_Charged, TF_Adjustment, TF_Discount, TF_Amount;
    JLabel L_Invoice;

    /**
     * Date pattern shared with the rest of the application through Application.DATE_FORMAT.
     */
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    TableStyle ts;

    DateSetter ds = new DateSetter();
    /**
     * Starts empty and is replaced by each load.
     */
    ArrayList<ProformaMaster> list = new ArrayList<>();
    long ledgerId = 0;

    /**
     * These totals are null until the first loadTable call, which resets them to zero.
     */
    BigDecimal billed;
    BigDecimal discount;
    BigDecimal charged;
    BigDecimal adjustment;
    BigDecimal taxTotal;
    BigDecimal totalAmount;

}
