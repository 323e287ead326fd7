/*
 * Shows, item by item, how much discount was given on vouchers of one type within a date range.
 * After both setupUI overloads run, Load_by_Date fetches a per-item summary for the picker range
 * and VCH_TYPE into sList and fills the table from it. LoadSummary totals the billed and discount
 * amounts of that same list, and Print reads those totals, so LoadSummary must run after a load
 * and before Print. Typing in the search field filters the visible rows. The Ctrl+P and Ctrl+E
 * shortcuts print and export the table.
 */
package pos.hack.sale;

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
import java.util.List;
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

import px.peasx.models.inv.StockFactory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.InvStock_IO;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Discount__Items {

    public Discount__Items(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Alignment is keyed by the TCOL_ constants. The row filter hides rows that do not match the
     * text typed into tfSearch.
     */
    public void setupUI(JTable table, JTextField tfSearch) {

        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.tfSearch = tfSearch;
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.cellAlign(TCOL_QNTY, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_DISC_P, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(TCOL_DISC, TableStyle.CELL_ALIGN_RIGHT);

        new TableRowFilter(this.table).filterOnKeyPress(tfSearch);

    }

    /**
     * The range defaults to the first day of the current month through today.
     */
    public void setupUI(JXDatePicker dt_from, JXDatePicker dt_to) {
        this.dt_from = dt_from;
        this.dt_to = dt_to;

        ds.setFirstDateOfMonth(dt_from);
        ds.setDateToday(dt_to);

    }

    /**
     * The value is passed as the voucher-group filter in Load_by_Date, so it must be set before
     * loading. It defaults to "SALE".
     */
    public void setVoucherType(String vchType) {
        this.VCH_TYPE = vchType;
    }

    /**
     * The range runs from the start of the from-day to the end of the to-day, so both end days are
     * included.
     */
    public void Load_by_Date() {
        long f = ds.getFirstMillisOfDay(dt_from);
        long t = ds.getLastMillisOfDay(dt_to);
        sList = new InvStock_IO().IOSummary_byVchGroup(f, t, VCH_TYPE);
        populateTable();
    }

    public void setShortcuts() {
        WinKeysAction aSetter = new WinKeysAction(frame);
        aSetter.setFocusOnSearch(tfSearch);
        aSetter.setFocusOnTable(table);
        aSetter.setFocusDuration(dt_from);

        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        long f = ds.getFirstMillisOfDay(dt_from);
                        long t = ds.getLastMillisOfDay(dt_to);
                        long id = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_INV_ID).toString());
                        String itemName = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();
                    }
                });

        new WinKeys(frame)
                .setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                });
        new WinKeys(frame)
                .setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                });

    }

    /**
     * totalItem counts every entry in sList, including any that the search filter hides. Each
     * item's discount is its billed amount minus its amount after discount. For example, 200
     * billed with 180 after discount gives 20. An empty list shows "0", "0.00" and "0.00".
     */
    public void LoadSummary(JTextField totalItem, JTextField tf_billed, JLabel L_Discount) {

        totalItem.setText(sList.size() + "");
        billed = new BigDecimal("0");
        disc = new BigDecimal("0");

        for (InvVoucher vch : sList) {
            billed = billed.add(new BigDecimal(vch.getBilledAmount()));
            disc = disc.add(new BigDecimal(vch.getBilledAmount() - vch.getAmountAfterDiscount()));
        }

        tf_billed.setText(df.format(billed.doubleValue()));
        L_Discount.setText(df.format(disc.doubleValue()));
    }

    private void populateTable() {

        new TableStyle(table).ClearRows();
        for (InvVoucher vch : sList) {

            // For example, billed 200 and 20 discount give 10.00 percent.
            double discount = vch.getBilledAmount() - vch.getAmountAfterDiscount();
            double discountp = (discount / vch.getBilledAmount()) * 100;

            // Any percentage not above zero is shown as 0. This includes NaN from 0/0 when both
            // amounts are zero, and negative values when the amount after discount exceeds the
            // billed amount.
            discountp = discountp > 0 ? (discount / vch.getBilledAmount()) * 100 : 0;

            // The row array follows the TCOL_ order: item id, code, name, quantity text, billed,
            // percent, discount.
            model.addRow(new Object[]{
                vch.getItemId(), vch.getItemCode(), vch.getItemName(),
                StockFactory.getIOQntySubUnit(vch),
                df.format(vch.getBilledAmount()),
                df.format(discountp),
                df.format(discount)
            });

        }

        // Notifies the listeners once more, after the per-row inserts, so the whole view redraws.
        model.fireTableDataChanged();
    }

    public void exportToXL() {

        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {

            // The six headers map onto columns 1 to 6, leaving out the item id column.
            String[] header = {"CODE", "ITEM NAME", "QNTY", "BILL AMOUNT", "DISCOUNT (%)", "DISCOUNT AMOUNT"};
            int[] columns = {1, 2, 3, 4, 5, 6};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Sale_Discount_Items").setTable(table);
            toEx.export();

        }

    }

    public void Print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dt_from.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dt_to.getDateInMillis()));
        hm.put("PAGE_TITTLE", "SOLD ITEM DISCOUNT SUMMARY");
        hm.put("TOTAL_ITEM", "" + table.getRowCount());
        // billed and disc are the values from the last LoadSummary call. TOTAl_AMOUNT also
        // receives the discount total.
        hm.put("TOTAl_ITEM_AMOUNT", "" + df.format(billed.doubleValue()));
        hm.put("TOTAl_DISCOUNT_AMOUNT", "" + df.format(disc.doubleValue()));
        hm.put("TOTAl_AMOUNT", "" + df.format(disc.doubleValue()));

        // Maps the header names of columns 0 through 5 to their COLUMN_n placeholders.
        for (int col = 0; col < 6; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Item_Discount_Summary.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    StockFactory sf = new StockFactory();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");
    String VCH_TYPE = "SALE";
    ArrayList<InvVoucher> sList = new ArrayList<>();
    List<Long> itemIdList = new ArrayList<>();
    DateSetter ds = new DateSetter();
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dt_from;
    JXDatePicker dt_to;
    JTextField tfSearch;
    BigDecimal billed;
    BigDecimal disc;

    /**
     * These indices must match the model's column order and the row array built in populateTable.
     */
    short TCOL_INV_ID = 0;
    short TCOL_ITEM_CODE = 1;
    short TCOL_ITEM_NAME = 2;
    short TCOL_QNTY = 3;
    short TCOL_BILLED = 4;
    short TCOL_DISC_P = 5;
    short TCOL_DISC = 6;

}
