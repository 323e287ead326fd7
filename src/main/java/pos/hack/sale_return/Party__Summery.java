/*
 * Builds a per-party summary of sale returns for a date range and shows it in a Swing table with
 * footer totals. Call setupTable and setupUI first, because they capture the table, its model, the
 * date pickers and the footer fields that every later method uses. LoadAll then fetches summary
 * rows for the chosen days, and loadTable rebuilds the rows and the six totals. addShortCuts binds
 * keys that read the hidden ledger id in column 0 to open a party's return detail or ledger
 * statement, and binds Ctrl+P and Ctrl+E to print or export the rows on screen.
 */
package pos.hack.sale_return;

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

import px.peasx.models.pos.Party_Summery_Sale_Return;
import px.peasx.posdb.sale_return.Party_Summary_Loader;
import px.peasx.v20.pos.salertrn.ui.SR_Partywise;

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
     * Caches the model and the style helper, so loadTable fails if this has not run first. Column
     * 0 holds the ledger id; it is hidden from view but the ENTER and L key actions read it back.
     * Column 4 is the invoice count and columns 5–10 are amounts, which explains the center and
     * right alignment.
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
     * Stores the pickers, the footer fields and the search field for later loads, shortcuts and
     * printing.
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

        // The default range runs from the first day of the current month to today, so the first
        // LoadAll covers month-to-date.
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);

    }

    public void LoadAll() {

        // The range runs from the first millisecond of the from-day to the last millisecond of the
        // to-day, so both end days are fully included.
        long from = ds.getFirstMillisOfDay(dateFrom);
        long too = ds.getLastMillisOfDay(dateTo);

        // Replaces the cached list on each call, and loadTable iterates that list, so loadTable
        // called before any LoadAll has no list to read.
        list = new Party_Summary_Loader().loadAll(from, too);
        System.out.println("LIST SIZE " + list.size());
        System.out.println("DATE FROM " + from);
        System.out.println("DATE TOO " + too);
        loadTable();

    }

    public void loadTable() {
        ts.ClearRows();

        // All six footer totals are reset first, so an empty result shows zero totals.
        billed = new BigDecimal("0");
        charged = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        discount = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        // Each row adds its six amounts to the running BigDecimal totals and then appends one
        // table row built from the same item.
        for (Party_Summery_Sale_Return item : list) {

            billed = billed.add(new BigDecimal(item.getBilledAmount()));
            charged = charged.add(new BigDecimal(item.getChargedAmount()));
            adjustment = adjustment.add(new BigDecimal(item.getAdjustmentAmount()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            totalAmount = totalAmount.add(new BigDecimal(item.getAmount()));

            // Cell order here must match the alignment indexes in setupTable and the column
            // indexes in exportToXL, and the id must stay at index 0 for the key actions.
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

        // Totals are shown with two decimals through df, for example 1234.5 becomes "1234.50".
        // Print later copies these texts as they stand.
        TF_BillAmount.setText(df.format(billed.doubleValue()));
        TF_Charged.setText(df.format(charged.doubleValue()));
        TF_Adjustment.setText(df.format(adjustment.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
        TF_Tax.setText(df.format(taxTotal.doubleValue()));
        TF_GrandTotal.setText(df.format(totalAmount.doubleValue()));
        // Shows the number of summary rows loaded, one per returned item of the list.
        L_Invoice.setText("" + list.size());

    }

    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);
        actions.setFocusOnSearch(TF_Search);

        // ENTER opens the party's sale-return detail for the ledger id in column 0 of the selected
        // row, so a row must be selected.
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The range is read from the pickers when the key is pressed, so it follows any
                // picker change made after the last load.
                long from = ds.getFirstMillisOfDay(dateFrom);
                long too = ds.getLastMillisOfDay(dateTo);

                new WindowOpener(frame.getDesktopPane())
                        .OpenDown(new SR_Partywise(
                                Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()),
                                from,
                                too));
            }
        });

        // L opens the ledger statement for the selected row's ledger id.
        new TableKeys(table).setKey(KeyEvent.VK_L, "L").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                Ledger_Statement ls = new Ledger_Statement(
                        Long.parseLong(
                                table.getValueAt(table.getSelectedRow(), 0).toString()));

                new WindowOpener(frame.getDesktopPane())
                        .OpenDown(ls);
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
     * The save dialog picks a directory, and the workbook is written there under a fixed base
     * name.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = {
                "LEDGER NAME",
                "DATE FROM",
                "DATE TO",
                "INVOICE",
                "BILLED AMOUNT",
                "DISCOUNT AMOUNT",
                "CHARGED",
                "ADJUSTMENT",
                "TAX AMOUNT",
                "GRAND TOTAL"
            };

            // Exports columns 1–10 and skips the hidden id. Each index pairs by position with the
            // header entry above it, so both arrays must change together.
            int[] columns = {
                1,
                2,
                3,
                4,
                5,
                6,
                7,
                8,
                9,
                10
            };

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Sale_Return_Party_Summary")
                    .setTable(table);
            toEx.export();

        }
    }

    /**
     * Fills the template parameters from company data, the picker dates and the current footer
     * texts, so the printout shows the totals of the last load.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<>();

        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "SALE RETURN | PARTY SUMMARY");
        // The invoice total is the number of table rows, which is the same figure loadTable puts
        // in L_Invoice.
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        hm.put("TOTAl_AMOUNT", "" + TF_GrandTotal.getText());
        hm.put("TOTAl_DISCOUNT", "" + TF_Discount.getText());
        hm.put("TOTAl_ADJUSTMENT", "" + TF_Adjustment.getText());
        hm.put("TOTAl_CHERGED", "" + TF_Charged.getText());
        hm.put("TOTAl_TAX", "" + TF_Tax.getText());
        hm.put("TOTAl_BILLED", "" + TF_BillAmount.getText());

        // Maps the header text of columns 0–9 to placeholder keys "COLUMN_0" to "COLUMN_9" for the
        // report template.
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
     * Every amount in rows and footers goes through this two-decimal pattern.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    JInternalFrame frame;
    DefaultTableModel model;
    JTable table;
    TableStyle ts;

    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    /**
     * Remains null until LoadAll runs.
     */
    ArrayList<Party_Summery_Sale_Return> list;

    //UI CONTROLLder
    JLabel L_Invoice;
    JTextField TF_BillAmount,
            TF_Tax,
            TF_Charged,
            TF_Discount,
            TF_Adjustment,
            TF_GrandTotal,
            TF_Search;

    //FOOTER VALUES
    BigDecimal billed, discount, charged, adjustment, taxTotal, totalAmount;

}
