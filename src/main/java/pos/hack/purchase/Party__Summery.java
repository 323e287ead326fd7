/*
 * Builds a per-party purchase summary over a date range. setupTable and setupUI capture the Swing
 * components and preset the range to the current month so far. LoadAll fetches one
 * Party_Summery_Purchase per party through Party_Summary_Loader, and loadTable fills the table and
 * footer totals from that list. The list, the table model, the totals and the footer fields are
 * shared state, so setupTable and setupUI must run before LoadAll or loadTable. addShortCuts binds
 * Enter and L on a row to windows for its hidden ledger id, and binds Ctrl+P and Ctrl+E to Print
 * and exportToXL, which read back what loadTable rendered.
 */
package pos.hack.purchase;

import accounts.v2.account.ledger.ui.Ledger_Statement;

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

import px.peasx.models.pos.Party_Summery_Purchase;
import px.peasx.posdb.purchase.Party_Summary_Loader;
import px.peasx.v20.pos.purchase.ui.Purchase_Party_Detail;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Party__Summery {

    /**
     * frame stays null here, but the Enter and L shortcut actions call frame.getDesktopPane(), so
     * a screen that uses addShortCuts needs the frame constructor.
     */
    public Party__Summery() {
    }

    public Party__Summery(JInternalFrame frame) {
        this.frame = frame;
    }
    
    /**
     * Column 0 holds the ledger id. It is hidden from view but still read by the Enter and L
     * shortcuts. Column 4 is the invoice count, which is centred, and columns 5 to 10 are amounts,
     * which are right-aligned. These indexes must match the eleven-value rows built in loadTable.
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
     * Stores the pickers, footer fields and search field for later use by LoadAll, loadTable,
     * Print and the shortcuts. It then presets the pickers through DateSetter.
     */
    public void setupUI(
            JXDatePicker dateFrom,
            JXDatePicker dateTo,
            JTextField TF_BillAmount,
            JTextField TF_Tax,
            JTextField TF_Charged,
            JTextField TF_Discount,
            JTextField TF_Adjustment,
            JTextField TF_GrandTotal,
            JTextField TF_Search,
            JLabel L_Invoice) {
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
     * Both pickers are turned into epoch millis through DateSetter, and list is replaced before
     * loadTable runs, so the table always shows the latest query.
     */
    public void LoadAll() {
        long from = ds.getFirstMillisOfDay(dateFrom);
        long too = ds.getLastMillisOfDay(dateTo);
        list = new Party_Summary_Loader().loadAll(from, too);
        loadTable();
    }
    
    /**
     * Rebuilds rows and footer from list without querying again, so list must already be set by
     * LoadAll. Each amount goes both into its running BigDecimal total and, formatted by df, into
     * the row.
     */
    public void loadTable() {
        ts.ClearRows();
        // Totals are reset first, so an empty result shows zero totals.
        billed = new BigDecimal("0");
        charged = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        discount = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        // Row layout is: hidden ledger id, ledger name, from and to dates as text, invoice count,
        // then billed, discount, charged, adjustment, tax and total amounts. Discount sits before
        // charged in the row, which the column alignment and the export headers follow.
        for (Party_Summery_Purchase item : list) {
            // CALCULATE TOTALS
            billed       = billed.add(new BigDecimal(item.getBilledAmount()));
            charged      = charged.add(new BigDecimal(item.getChargedAmount()));
            adjustment   = adjustment.add(new BigDecimal(item.getAdjustmentAmount()));
            discount     = discount.add(new BigDecimal(item.getDiscountAmount()));
            taxTotal     = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            totalAmount  = totalAmount.add(new BigDecimal(item.getAmount()));

            // LOAD TABLE
            model.addRow(new Object[]{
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
        // Footer values are the BigDecimal totals passed to df as doubles. For example, billed
        // amounts of 100.5 and 20.25 show as 120.75.
        TF_BillAmount.setText(df.format(billed.doubleValue()));
        TF_Charged.setText(df.format(charged.doubleValue()));
        TF_Adjustment.setText(df.format(adjustment.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
        TF_Tax.setText(df.format(taxTotal.doubleValue()));
        TF_GrandTotal.setText(df.format(totalAmount.doubleValue()));
        // Shows the number of entries in list, one per summary row. It is not the sum of the
        // per-row invoice counts.
        L_Invoice.setText(""+list.size());
    }

    /**
     * Needs frame, table, dateFrom and TF_Search to be set, so call it after the frame
     * constructor, setupTable and setupUI.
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
                        // Reads the pickers at key time. The detail window therefore covers the
                        // dates now shown, which may differ from the last LoadAll if the pickers
                        // were changed since.
                        long from = ds.getFirstMillisOfDay(dateFrom);
                        long too = ds.getLastMillisOfDay(dateTo);
                        // The ledger id comes from hidden column 0 of the selected row and is
                        // parsed as a long. getSelectedRow returns -1 when no row is selected, so
                        // the action relies on a selection.
                        Purchase_Party_Detail add = new Purchase_Party_Detail(
                                Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()),
                                from, too);
                        new WindowOpener(frame.getDesktopPane()).OpenDown(add);
                    }
                });
        
        new TableKeys(table)
                .setKey(KeyEvent.VK_L, "L")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Opens the ledger statement for the same hidden id. No date range is
                        // passed.
                        Ledger_Statement ls = new Ledger_Statement(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()));
                        new WindowOpener(frame.getDesktopPane()).OpenDown(ls);
                    }
                });
        new WinKeys(frame)
                .setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                });
        new WinKeys(frame)
                .setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                });

    }
    /**
     * Export happens only when a folder is approved. The ten headers pair by position with columns
     * 1 to 10, leaving out the hidden id, and the file name is the chosen folder plus
     * Purchase_Party_Summary.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = {"LEDGER NAME", "DATE FROM","DATE TO", "INVOICE" ,"BILLED AMOUNT", "DISCOUNT AMOUNT", "CHARGED", "ADJUSTMENT", "TAX AMOUNT", "GRAND TOTAL"};
            int[] columns = {1, 2, 3 ,4, 5, 6, 7, 8, 9, 10};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Purchase_Party_Summary")
                    .setTable(table);
            toEx.export();
        }
    }
    /**
     * Report parameters come from the company record, the picker dates and the footer text, so the
     * printed totals are whatever loadTable last wrote there. TOTAL_INVOICE is the table row
     * count, which equals L_Invoice after a load.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM","" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "PURCHASE REPORT | PARTY SUMMARY");
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        hm.put("TOTAl_AMOUNT", "" + TF_GrandTotal.getText());
        hm.put("TOTAl_DISCOUNT", "" + TF_Discount.getText());
        hm.put("TOTAl_ADJUSTMENT", "" + TF_Adjustment.getText());
        hm.put("TOTAl_CHERGED", "" + TF_Charged.getText());
        hm.put("TOTAl_TAX", "" + TF_Tax.getText());
        hm.put("TOTAl_BILLED", "" + TF_BillAmount.getText());
        
        // Maps the header text of columns 0 to 9 to COLUMN_n names. The key is the visible header,
        // so renaming a table header changes the key.
        for (int col = 0; col < 10; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }
        String fileName = "info/print/001_Party_Summary.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    DateSetter ds = new DateSetter();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * The pattern gives two decimals with no grouping, so 1234.5 formats as 1234.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    JInternalFrame frame;
    DefaultTableModel model;
    JTable table;
    TableStyle ts;

    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    /**
     * Holds the result of the last LoadAll. It is null until then, and loadTable iterates over it.
     */
    ArrayList<Party_Summery_Purchase> list;

    // FOOTER
    JLabel L_Invoice;
    JTextField TF_BillAmount;
    JTextField TF_Tax;
    JTextField TF_Charged;
    JTextField TF_Discount;
    JTextField TF_Adjustment;
    JTextField TF_GrandTotal;
    JTextField TF_Search;
    
    /**
     * Running totals are rebuilt on each loadTable and feed the footer fields.
     */
    BigDecimal billed;
    BigDecimal discount;
    BigDecimal charged;
    BigDecimal adjustment;
    BigDecimal taxTotal;
    BigDecimal totalAmount;

}
