/*
 * Loads the vouchers of one group between two picked dates into a Swing table, sums their amounts,
 * and adds keyboard shortcuts, Excel export and a Jasper-based print preview. setupTable must run
 * before any load, because loadTable uses the model and style it stores. The date pickers must be
 * set through setupUI or setDate before LoadDatewise reads them. LoadDatewise fills the shared
 * list, and loadTable rebuilds the rows and the four running totals from it. LoadTotal and
 * printReport only read that state, so they show whatever the last load produced.
 */
package px.peasx.v20.pos.vchMode.view;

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
import javax.swing.Action;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.VchMaster_List;
import px.peasx.v20.pos.tax.ui.Tax_In_A_Invoice;
import px.peasx.v20.pos.vchMode.entr.VchMode_Sales;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Util__Datewise {

    String vchGroup;
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    JTextField tfSearch;
    JLabel L_Invoice;
    TableStyle ts;

    public Util__Datewise(JInternalFrame frame) {
        this.frame = frame;
    }

    public void setupTable(JTable table) {
        this.table = table;
        // The cast requires the table to be built on a DefaultTableModel; any other model throws
        // ClassCastException here.
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        // Columns 0 (voucher id) and 4 (ledger id) stay in the model but are hidden; the Ctrl+T
        // action still reads the id from column 0.
        ts.HideColumn(0);
        ts.HideColumn(4);

        // Columns 6 to 9 hold the formatted amounts, so they are right-aligned.
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);

        ts.ClearRows();
    }

    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.tfSearch = tfSearch;

        // Presets the range through DateSetter; setDate swaps the pickers without presetting them.
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    public void setDate(JXDatePicker dateFrom, JXDatePicker dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;

    }

    public void LoadDatewise(String vchGroup) {
        this.vchGroup = vchGroup;

        // Taking the first millisecond of the start day and the last millisecond of the end day
        // keeps both end days whole.
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        // Replaces the shared list, which loadTable, LoadTotal, printReport and the invoice count
        // all read.
        list = new VchMaster_List().byVchGroup(vchGroup, from, to).get();

        loadTable();

    }

    public void LoadSearch() {

    }

    public void LoadTotal(JTextField tf_itemTotal, JTextField tf_taxTotal, JTextField tf_amount,
            JLabel tf_invoice, JTextField TF_Discount) {

        // The invoice count is the size of the last loaded list. The totals stay null until
        // loadTable has run once, so call this after a load.
        tf_invoice.setText(list.size() + "");
        tf_itemTotal.setText(df.format(itemTotal.doubleValue()));
        tf_taxTotal.setText(df.format(taxTotal.doubleValue()));
        tf_amount.setText(df.format(totalAmount.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));

    }

    /**
     * Same as the other overload but without a discount field.
     */
    public void LoadTotal(JTextField tf_itemTotal, JTextField tf_taxTotal, JTextField tf_amount,
            JTextField tf_invoice) {

        tf_invoice.setText(list.size() + "");
        tf_itemTotal.setText(df.format(itemTotal.doubleValue()));
        tf_taxTotal.setText(df.format(taxTotal.doubleValue()));
        tf_amount.setText(df.format(totalAmount.doubleValue()));

    }

    public void addShortCuts() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);

        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        WindowOpener win = new WindowOpener(frame);
                        // Enter opens the sales voucher window only when the loaded group is "SALE
                        // VCH".
                        if (vchGroup.equals("SALE VCH")) {
                            win.OpenDown(new VchMode_Sales());
                        }
                        if (vchGroup.equals("")) {

                        }
                        if (vchGroup.equals("")) {

                        }

                    }
                });

        Action __ctrl_p = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

            }
        };

        // Ctrl+P is registered on both the table and the frame; the frame binding is the one that
        // calls printReport.
        new TableKeys(table)
                .setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(__ctrl_p);

        new WinKeys(frame)
                .setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        printReport();
                    }
                });

        new WinKeys(frame)
                .setKey(KeyEvent.VK_R, KeyEvent.CTRL_DOWN_MASK, "CTRL_R")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                    }
                });
        new WinKeys(frame)
                .setKey(KeyEvent.VK_T, KeyEvent.CTRL_DOWN_MASK, "CTRL_T")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Needs a selected row. With none, getSelectedRow gives -1 and getValueAt
                        // fails before parsing the hidden id.
                        new WindowOpener(frame).Open(new Tax_In_A_Invoice(
                                Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
                    }
                });
    }

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        // Exports only when the user approves the chosen directory.
        if (retValue == dc.APPROVE_OPTION) {
            String[] header = {"DATE", "INVOICE NO", "LEDGER A/C", "BILL AMOUNT",
                "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL"};

            // Each index pairs one-to-one with a header entry; the id, type and ledger id columns
            // are left out.
            int[] columns = {1, 3, 5, 6, 7, 8, 9};

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Sale_Report").setTable(table);

            toEx.export();
        }
    }

    public void loadTable() {
        // The totals are reset before the empty check, so an empty range still shows zeros instead
        // of the previous sums.
        ts.ClearRows();
        itemTotal = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        discount = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        if (list.isEmpty()) {
            return;
        }

        for (InvVoucherMaster item : list) {
            // Sums with BigDecimal. For example, two vouchers with grand totals 100.5 and 49.5
            // give a totalAmount of 150, which is shown as "150.00".
            itemTotal = itemTotal.add(new BigDecimal(item.getItemTotal()));
            taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
            totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));
            discount = discount.add(new BigDecimal(item.getDiscountAmount()));

            // The order here must match the indices used by setupTable, exportToXL and Ctrl+T.
            // Column 6 shows the billed amount, while itemTotal sums getItemTotal instead.
            model.addRow(new Object[]{
                item.getId(), //0
                ds.LongToStrDate(item.getLongDate()), //1
                item.getVchType(), //2
                item.getVoucherNo(), //3
                item.getLedgerId() + "", //4
                item.getLedgerName(), //5
                df.format(item.getTotalAmountBilled()), //6
                df.format(item.getDiscountAmount()), //7
                df.format(item.getTaxAmount()), //8
                df.format(item.getGrandTotal()) //9
            });
        }
        model.fireTableDataChanged();
    }

    public void printReport() {
        Map<String, String> hm = new HashMap<>();
        // This local DateSetter hides the field of the same name.
        DateSetter ds = new DateSetter();

        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "SALE REPORT");

        // Prints the pickers' own dates rather than the day bounds used for the query.
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("TOTAL_INVOICE", "" + list.size());
        hm.put("TOTAl_AMOUNT", "" + totalAmount);

        // Maps every header name of columns 0 to 9 to a COLUMN_i key for the report template.
        for (int i = 0; i <= 9; i++) {
            hm.put(table.getColumnName(i), "COLUMN_" + i);
        }

        String fileName = "info/print/001_datewise.jasper";

        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).Open(PT);
    }

    /**
     * df always writes two decimals; for example, 1234.5 becomes "1234.50".
     */
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();

    /**
     * Starts empty, so the invoice count reads 0 before the first load.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    BigDecimal itemTotal;
    BigDecimal discount;
    BigDecimal taxTotal;

    BigDecimal totalAmount;
}
