/*
 * Summarises purchase estimates per party over a date range, one row per ledger. Each row shows
 * the party's date span, invoice count and its billed, discount, charged, adjustment, tax and
 * grand amounts. After setupTable and setupUI, LoadAll fetches the rows from Party_Summary_Loader,
 * and loadTable rebuilds the table and writes the column totals into the text fields. Print reads
 * those fields back, so it reflects the last load. Hidden column 0 carries the ledger id used by
 * the Enter and L shortcuts.
 */
package pos.hack.purchase_estimate;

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

import pos.ui.purchase_estimate.Partywise;

import printPreview.Print_JTable;

import px.peasx.models.pos.Party_Summery_Purchase_Estimate;
import px.peasx.posdb.purchase_estimate.Party_Summary_Loader;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Party__Summery {

    /**
     * Leaves frame null, so addShortCuts and Print need the frame constructor instead.
     */
    public Party__Summery() {

    }

    JInternalFrame frame;

    public Party__Summery(JInternalFrame frame) {
        this.frame = frame;
    }

    DefaultTableModel model;
    JTable table;
    TableStyle ts;
    JXDatePicker dateFrom, dateTo;
    /**
     * Stays null until LoadAll, so loadTable must not run before it.
     */
    ArrayList<Party_Summery_Purchase_Estimate> list;
    JLabel L_Invoice;
    JTextField TF_BillAmount, TF_Tax, TF_Charged, TF_Discount, TF_Adjustment, TF_GrandTotal, TF_Search;

    /**
     * Must run before loading, since it sets model and ts. Column 0 (ledger id) is hidden, the
     * invoice count in column 4 is centred, and the amount columns 5 to 10 are right-aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(10, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }

    /**
     * Stores every output widget that loadTable and Print write to or read from, then presets the
     * pickers through DateSetter.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField TF_BillAmount, JTextField TF_Tax, JTextField TF_Charged, JTextField TF_Discount, JTextField TF_Adjustment, JTextField TF_GrandTotal, JTextField TF_Search, JLabel L_Invoice) {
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

    public void LoadAll() {
        long from = ds.getFirstMillisOfDay(dateFrom);
        // Both pickers become millisecond bounds through DateSetter, and the result replaces the
        // list.
        long too = ds.getLastMillisOfDay(dateTo);
        list = new Party_Summary_Loader().loadAll(from, too);
        loadTable();
    }

    /**
     * Totals are reset first, so an empty result shows zero totals.
     */
    public void loadTable() {
        ts.ClearRows();
        billed = new BigDecimal("0");
        charged = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        discount = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        totalAmount = new BigDecimal("0");
        for (Party_Summery_Purchase_Estimate item : list) {
            // Each total adds the raw amounts, not the formatted cell strings.
            billed = billed.add(new BigDecimal(item.getBilledAmount()));
            charged = charged.add(new BigDecimal(item.getChargedAmount()));
            adjustment = adjustment.add(new BigDecimal(item.getAdjustmentAmount()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            totalAmount = totalAmount.add(new BigDecimal(item.getAmount()));

            // The cells run: ledger id, name, first and last dates, invoice count as text, then
            // billed, discount, charged, adjustment, tax and grand amounts. Each amount is
            // formatted with "0.00", so 80 shows as "80.00".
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
                df.format(item.getAmount())
            });
        }
        model.fireTableDataChanged();
        // The fields are filled after the rows. L_Invoice gets list.size(), which is the number of
        // party rows, not the sum of the invoice column.
        TF_BillAmount.setText(df.format(billed.doubleValue()));
        TF_Charged.setText(df.format(charged.doubleValue()));
        TF_Adjustment.setText(df.format(adjustment.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
        TF_Tax.setText(df.format(taxTotal.doubleValue()));
        TF_GrandTotal.setText(df.format(totalAmount.doubleValue()));
        L_Invoice.setText(list.size() + "");
    }

    /**
     * Enter and L act on the selected row's ledger id in column 0, so a row must be selected.
     * Ctrl+P prints and Ctrl+E exports.
     */
    public void addShortCuts() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);
        actions.setFocusOnSearch(TF_Search);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The range is read from the pickers again when the key is pressed, so Partywise
                // gets their current dates even if they have changed since the last LoadAll.
                long from = ds.getFirstMillisOfDay(dateFrom);
                long too = ds.getLastMillisOfDay(dateTo);
               Partywise add = new Partywise(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()), from, too);
                new WindowOpener(frame.getDesktopPane()).OpenDown(add);
            }
        });

        new TableKeys(table).setKey(KeyEvent.VK_L, "L").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The L key takes no modifier and is bound on the table, so it fires only while
                // the table has focus.
                Ledger_Statement ls = new Ledger_Statement(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()));
                new WindowOpener(frame.getDesktopPane()).OpenDown(ls);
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

    /**
     * Runs only on approve. It writes every column except the hidden ledger id, 1 to 10, with
     * headers in the same order, to Purchase_Estimate_Party_Summary in the chosen folder.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(javax.swing.filechooser.FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String header[] = {"LEDGER NAME", "DATE FROM", "DATE TO", "INVOICE", "BILLED AMOUNT", "DISCOUNT AMOUNT", "CHARGED", "ADJUSTMENT", "TAX AMOUNT", "GRAND TOTAL"};
            int columns[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns).setFileName(dc.getSelectedFile() + "/Purchase_Estimate_Party_Summary").setTable(table);
            toEx.export();
        }
    }

    /**
     * Totals come as text from the fields, so they match the last loadTable. TOTAL_INVOICE is the
     * table's row count, one per party, and follows any row filter.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<String, String>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", ds.LongToStrDate(dateFrom.getDateInMillis()) + "");
        hm.put("DATE_TO", ds.LongToStrDate(dateTo.getDateInMillis()) + "");
        hm.put("PAGE_TITTLE", "PURCHASE ESTIMATE | PARTY SUMMARY");
        hm.put("TOTAL_INVOICE", table.getRowCount() + "");
        hm.put("TOTAl_AMOUNT", TF_GrandTotal.getText() + "");
        hm.put("TOTAl_DISCOUNT", TF_Discount.getText() + "");
        hm.put("TOTAl_ADJUSTMENT", TF_Adjustment.getText() + "");
        hm.put("TOTAl_CHERGED", TF_Charged.getText() + "");
        hm.put("TOTAl_TAX", TF_Tax.getText() + "");
        hm.put("TOTAl_BILLED", TF_BillAmount.getText() + "");

        // Maps the names of columns 0 to 9 to the placeholders COLUMN_0 to COLUMN_9 for the
        // 001_Party_Summary template.
        for (int col = 0; col < 10; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Party_Summary.jasper";

        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);

        new WindowOpener(frame).OpenDown(PT);
    }
    DateSetter ds = new DateSetter();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * These stay null until the first loadTable, which resets them to zero before summing.
     */
    BigDecimal billed, discount, charged, adjustment, taxTotal, totalAmount;
}
