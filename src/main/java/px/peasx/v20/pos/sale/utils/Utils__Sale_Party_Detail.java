/*
 * Shows every sale invoice of one ledger in a table, with footer labels for the totals, and lets
 * the user open, print or export them. The host screen first calls setupTable, setUpUI, setupUI
 * and setLedger. It then calls LoadAll or LoadDatewise. Either one fetches a list of
 * InvVoucherMaster rows through Sale_ListLoader and hands it to loadTable. loadTable rebuilds the
 * rows and the footer labels. Print and exportToXL later read the table, the labels and the date
 * pickers, so they reflect the most recent load.
 */
package px.peasx.v20.pos.sale.utils;

import accounts.db.ledger.LedgerLoader;
import accounts.models.Ledgers;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.DateTimes;

import conf.Application;

import globals.DateSetter;
import globals.WindowOpen;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.VchMaster_ListSum;
import px.peasx.posdb.sale.Sale_ListLoader;
import px.peasx.v20.pos.entr.ui.Sale;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Sale_Party_Detail {

    /**
     * Host window: key bindings are registered on it, and the invoice, print preview and export
     * windows are opened from it.
     */
    JInternalFrame frame;

    public Utils__Sale_Party_Detail(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Set before LoadAll, LoadDatewise or Print, because all three query by ledgerId; the default
     * 0 is passed to the loaders unchanged.
     */
    public void setLedger(long ledgerId) {
        this.ledgerId = ledgerId;
    }

    /**
     * The model is cast to DefaultTableModel, so the table must be built with one; this must run
     * before loadTable, which clears through ts and adds rows to model. The amount columns 6 to 13
     * are right aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();

        ts.cellAlign(COL_ITEM_TOTAL, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_MRP_TOTAL, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_DISCOUNT, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_ADJUSTMENT, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_EXT_CHARGE, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_G_TOTAL, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_BILLED, ts.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_TAX, ts.CELL_ALIGN_RIGHT);

        ts.ClearRows();
        ts.autoResize();
    }

    /**
     * loadTable writes the totals into these labels and Print reads them back, so they must be set
     * before either call.
     */
    public void setUpUI(
            JLabel l_InvoiceCount,
            JLabel l_ItemTotal,
            JLabel l_MRP_Total,
            JLabel l_Billed,
            JLabel l_Discount,
            JLabel l_Tax,
            JLabel l_Extcharge,
            JLabel l_Adjustment,
            JLabel l_GrandTotal
    ) {
        this.l_InvoiceCount = l_InvoiceCount;
        this.l_ItemTotal = l_ItemTotal;
        this.l_MRP_Total = l_MRP_Total;
        this.l_Billed = l_Billed;
        this.l_Discount = l_Discount;
        this.l_Tax = l_Tax;
        this.l_Extcharge = l_Extcharge;
        this.l_Adjustment = l_Adjustment;
        this.l_GrandTotal = l_GrandTotal;
    }

    /**
     * A positive f or t is used as a millisecond date for its picker; zero or less falls back, so
     * f = 0 puts the first date of the current month in the from-picker and t = 0 puts today in
     * the to-picker.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, long f, long t) {
        this.pickF = dateFrom;
        this.pickT = dateTo;

        if (f > 0) {
            pickF.setDateInMillis(f);
        } else {
            ds.setFirstDateOfMonth(dateFrom);
        }

        if (t > 0) {
            pickT.setDateInMillis(t);
        } else {
            ds.setDateToday(dateTo);
        }
    }

    /**
     * Loads every sale of the ledger, ignoring the date pickers.
     */
    public void LoadAll() {
        this.list = new Sale_ListLoader().byParty(ledgerId).get();
        loadTable();
    }

    public void LoadDatewise(JXDatePicker dateFrom, JXDatePicker dateTo) {

        // The range runs from the start of the from-date to the end of the to-date, so sales made
        // late on the to-date are still included.
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        this.list = new Sale_ListLoader().byParty(ledgerId, from, to).get();
        loadTable();
    }

    public void addShortCuts() {
        // The from-picker and the table are handed to WinKeysAction as focus targets, so setupUI
        // and setupTable must run before addShortCuts.
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusDuration(pickF);
        actions.setFocusOnTable(table);

        // Enter parses column 0 of the selected row, which loadTable fills with item.getId(), back
        // to a long and opens that sale. A row must be selected, since getSelectedRow returns -1
        // otherwise.
        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        WindowOpen win = new WindowOpen();
                        Sale add = new Sale(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()));
                        win.openDown(add, frame.getDesktopPane());
                    }
                });

        // Ctrl+P and Ctrl+E are bound on the whole frame, so they work wherever focus is inside
        // it.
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

    public void exportToXL() {
        String header[] = {"DATE", "INVOICE NO", "SHIPPED TO", "ORDER NO", "ORDER DATE", "ITEM TOTAL", "MRP TOTAL", "BILLED AMOUNT", "DISCOUNT", "TAX AMOUNT", "ADJUSTMENT", "CHARGED", "GRAND TOTAL"};
        // Headers pair with these indexes by position; starting at 1 leaves the id in column 0 out
        // of the sheet.
        int columns[] = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13};
        new WindowOpener(frame).OpenDown(new Table_XLSExport(table, header, columns));
    }

    public void Print() {

        // The figures come from the labels and the pickers, not from the list, so loadTable must
        // have run for them to match the printed rows.
        Map<String, String> hm = new HashMap<String, String>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        // The ledger is fetched again together with its address; the "" + prefix turns a null name
        // or address into the text "null" rather than storing null in the map.
        Ledgers ledger = new LedgerLoader().getWithAddress(ledgerId);
        hm.put("LEDGER_NAME", "" + ledger.getLedgerName());
        hm.put("LEDGER_ADDRESS", "" + ledger.getAddress());

        hm.put("DATE_FROM", "" + ds.LongToStrDate(pickF.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(pickT.getDateInMillis()));
        hm.put("PAGE_TITTLE", "SALE REPORT | PARTY WISE");

        // After loadTable this equals list.size().
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        hm.put("TOTAl_AMOUNT", "" + l_GrandTotal.getText());
        hm.put("TOTAl_DISCOUNT", "" + l_Discount.getText());
        hm.put("TOTAl_ADJUSTMENT", "" + l_Adjustment.getText());
        hm.put("TOTAl_CHERGED", "" + l_Extcharge.getText());
        hm.put("TOTAl_TAX", "" + l_Tax.getText());

        hm.put("TOTAl_BILLED", "" + l_Billed.getText());

        // Each of the 14 column headers maps to a COLUMN_n placeholder, so the header of column 2
        // maps to "COLUMN_2".
        for (int col = 0; col < 14; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        final String fileName = "info/print/001_sale_partywise_detail.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    /**
     * Replaces the rows with the current list; an empty list shows zero totals.
     */
    public void loadTable() {
        // Clearing first makes a repeated load replace the rows instead of appending to them.
        ts.ClearRows();
        for (InvVoucherMaster item : list) {
            Calendar cl = Calendar.getInstance();
            cl.setTimeInMillis(item.getLongDate());
            // Cell order must follow the COL_ constants: the id at 0, the date at 1, the text
            // fields at 2 to 5, then amounts formatted to two decimals, so 1234.5 is shown as
            // "1234.50".
            model.addRow(
                    new Object[]{
                        item.getId(),
                        datTimes.getStrDate(item.getLongDate()),
                        item.getVoucherNo(),
                        item.getName(),
                        item.getOrderNo(),
                        item.getOrderDate(),
                        df.format(item.getItemTotal()),
                        df.format(item.getSumOfMrpTotal()),
                        df.format(item.getTotalAmountBilled()),
                        df.format(item.getTreadNCashDisc()),
                        df.format(item.getTaxAmount()),
                        df.format(item.getAdjustment()),
                        df.format(item.getChargedAmount()),
                        df.format(item.getGrandTotal())
                    }
            );
        }

        // The footer totals are summed by VchMaster_ListSum from the list values, not parsed back
        // from the two-decimal cell text.
        VchMaster_ListSum ls = new VchMaster_ListSum();
        ls.sum(this.list);
        l_ItemTotal.setText(df.format(ls.getItemTotal().doubleValue()));
        l_MRP_Total.setText(df.format(ls.getMrpTotal().doubleValue()));
        l_Billed.setText(df.format(ls.getBilledAmount().doubleValue()));
        l_Discount.setText(df.format(ls.getTreadNCashDisc().doubleValue()));
        l_Tax.setText(df.format(ls.getTaxTotal().doubleValue()));
        l_Extcharge.setText(df.format(ls.getExtCharge().doubleValue()));
        l_Adjustment.setText(df.format(ls.getAdjustment().doubleValue()));
        l_GrandTotal.setText(df.format(ls.getGrandTotal().doubleValue()));
        l_InvoiceCount.setText("" + list.size());

    }

    /**
     * Sums column positation by parsing each cell's text as a double and rewrites the field after
     * every row, so it ends with the full sum: "10.00" and "2.50" give "12.50". With no rows the
     * field is left unchanged, and a non-numeric cell throws NumberFormatException.
     */
    public void SetCountToTextField(JTable jTable1, int positation, JTextField TF) {
        Double total = 0D;
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            Double Amount = Double.parseDouble(jTable1.getValueAt(i, positation).toString());
            total = (Double) Amount + total;
            TF.setText(df.format(total));
        }
    }

    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * Two fixed decimals with no grouping separator, so 1234.5 becomes "1234.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DateTimes datTimes = new DateTimes();
    DateSetter ds = new DateSetter();

    /**
     * Replaced by each load; loadTable builds the rows and the totals from it.
     */
    ArrayList<InvVoucherMaster> list = new ArrayList<InvVoucherMaster>();
    long ledgerId = 0l;

    JXDatePicker pickF, pickT;

    TableStyle ts;
    JTable table;
    DefaultTableModel model;
    JLabel l_InvoiceCount;
    JLabel l_ItemTotal;
    JLabel l_MRP_Total;
    JLabel l_Billed;
    JLabel l_Discount;
    JLabel l_Tax;
    JLabel l_Extcharge;
    JLabel l_Adjustment;
    JLabel l_GrandTotal;

    /**
     * The indexes must match the model's column order and the cell order of the row array in
     * loadTable.
     */
    final int COL_ID = 0;
    final int COL_DATE = 1;
    final int COL_INV_NO = 2;
    final int COL_SHIIPED_TO = 3;
    final int COL_ORDER_NO = 4;
    final int COL_ORDER_DATE = 5;
    final int COL_ITEM_TOTAL = 6;
    final int COL_MRP_TOTAL = 7;
    final int COL_BILLED = 8;
    final int COL_DISCOUNT = 9;
    final int COL_TAX = 10;
    final int COL_ADJUSTMENT = 11;
    final int COL_EXT_CHARGE = 12;
    final int COL_G_TOTAL = 13;

}
