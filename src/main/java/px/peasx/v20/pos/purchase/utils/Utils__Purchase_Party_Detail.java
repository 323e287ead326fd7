/*
 * Backs a per-supplier purchase window that lists one party's purchase invoices, either all of
 * them or those within a date range, in a 15-column table. `setLedger`, `setupTable` and `setUpUI`
 * must come before any load, because `loadTable` uses the stored ledger id, model, style helper
 * and all nine total labels. `loadTable` fills rows from the shared `list` and gets the sums from
 * VchMaster_ListSum. `Print` reads the totals back from the label text, so it prints whatever the
 * last load showed. `setupUI` seeds the date pickers that `Print` shows as the report period.
 */
package px.peasx.v20.pos.purchase.utils;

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
import px.peasx.posdb.purchase.Purchase_ListLoader;
import px.peasx.v20.pos.entr.ui.Purchase;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

/**
 * The COL_ constants near the end give the model column order that loadTable fills.
 */
public class Utils__Purchase_Party_Detail {

    public Utils__Purchase_Party_Detail(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Must be called before loading or printing. Left at its default of 0, both the queries and
     * the ledger lookup in Print use party 0.
     */
    public void setLedger(long ledgerId) {
        this.ledgerId = ledgerId;
    }

    /**
     * No column is hidden here, so the id in column 0 stays visible. Only the amount columns,
     * located through the COL_ constants, are right-aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();

        ts.cellAlign(COL_ITEM_TOTAL, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_MRP_TOTAL, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_DISCOUNT, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_TAX, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_ADJUSTMENT, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_EXT_CHARGE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_G_TOTAL, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
        ts.autoResize();
    }

    /**
     * loadTable writes to all nine labels and Print reads six of them, so this must run before
     * either.
     */
    public void setUpUI(JLabel l_InvoiceCount,
            JLabel l_ItemTotal,
            JLabel l_MRP_Total,
            JLabel l_Billed,
            JLabel l_Discount,
            JLabel l_Tax,
            JLabel l_Extcharge,
            JLabel l_Adjustment,
            JLabel l_GrandTotal) {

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
     * A positive f or t is taken as explicit epoch millis. Zero or a negative value falls back to
     * the default, for example f = 0 gives the first day of the current month and t = 0 gives
     * today.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, long f, long t) {

        this.pickF = dateFrom;
        this.pickT = dateTo;

        if (f > 0L) {
            pickF.setDateInMillis(f);
        } else {
            ds.setFirstDateOfMonth(dateFrom);
        }

        if (t > 0L) {
            pickT.setDateInMillis(t);
        } else {
            ds.setDateToday(dateTo);
        }

    }

    /**
     * Ignores the pickers completely. Print still shows the picker dates as the report period even
     * though the rows span every date.
     */
    public void LoadAll() {

        list = new Purchase_ListLoader()
                .byParty(ledgerId)
                .get();
        loadTable();
    }

    /**
     * Reads the pickers passed in, not pickF and pickT, and widens them to the first and last
     * millisecond of their days. The result replaces `list`.
     */
    public void LoadDatewise(JXDatePicker dateFrom, JXDatePicker dateTo) {

        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        list = new Purchase_ListLoader()
                .byParty(ledgerId, from, to)
                .get();

        loadTable();
    }

    public void addShortCuts() {

        // Focus shortcuts go to pickF and the table, so setupUI and setupTable must already have
        // run.
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusDuration(pickF);
        actions.setFocusOnTable(table);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        WindowOpen win = new WindowOpen();
                        // The invoice id is parsed from column 0 of the selected row.
                        Purchase add = new Purchase(Long.parseLong(table.getValueAt(
                                table.getSelectedRow(), 0).toString()));
                        win.openDown(add, frame.getDesktopPane());
                    }
                });

        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(
                new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                }
        );

        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(
                new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                }
        );

    }

    public void exportToXL() {

        String[] header = {"DATE", "INVOICE NO", "SUPPL. INV NO", "SUPPL INV DATE", "ORDER NO", "ORDER DATE", "ITEM TOTAL", "MRP TOTAL",
            "BILLED AMOUNT", "DISCOUNT",
            "TAX AMOUNT", "ADJUSTMENT", "CHARGED", "GRAND TOTAL"};

        // Columns 1 to 14 match the 14 headers by position, so only the id column 0 is dropped.
        int[] columns = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

        new WindowOpener(frame).OpenDown(new Table_XLSExport(table, header, columns));

    }

    /**
     * Totals are copied from the label text, already formatted as "0.00". The ledger name and
     * address are looked up again by ledgerId each time this runs.
     */
    public void Print() {

        Map<String, String> hm = new HashMap<>();

        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());

        Ledgers ledger = new LedgerLoader().getWithAddress(ledgerId);

        hm.put("LEDGER_NAME", "" + ledger.getLedgerName());
        hm.put("LEDGER_ADDRESS", "" + ledger.getAddress());

        hm.put("DATE_FROM", "" + ds.LongToStrDate(pickF.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(pickT.getDateInMillis()));

        hm.put("PAGE_TITTLE", "PURCHASE REPORT | PARTY WISE");

        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        hm.put("TOTAl_AMOUNT", "" + l_GrandTotal.getText());
        hm.put("TOTAl_DISCOUNT", "" + l_Discount.getText());
        hm.put("TOTAl_ADJUSTMENT", "" + l_Adjustment.getText());
        hm.put("TOTAl_CHERGED", "" + l_Extcharge.getText());
        hm.put("TOTAl_TAX", "" + l_Tax.getText());
        hm.put("TOTAl_BILLED", "" + l_Billed.getText());

        // Maps the names of all 15 columns (0 to 14) to "COLUMN_n" keys for the report template.
        for (int col = 0; col < 15; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_purchase_partywise_detail.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    /**
     * An empty list clears the rows and shows zero totals.
     */
    public void loadTable() {

        // Clearing first means a repeated load replaces the rows instead of appending to them.
        ts.ClearRows();

        for (InvVoucherMaster item : list) {

            Calendar cl = Calendar.getInstance();
            cl.setTimeInMillis(item.getLongDate());

            // Order must follow the COL_ constants. Amounts are stored as "0.00" text, for example
            // 99.5 is shown as "99.50".
            model.addRow(new Object[]{item.getId(),
                datTimes.getStrDate(item.getLongDate()),
                item.getVoucherNo(),
                item.getBillNo(),
                item.getBillDate(),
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
            });
        }

        // Totals are computed from `list` by VchMaster_ListSum, not from the table cells, and are
        // then formatted with the same "0.00" pattern.
        VchMaster_ListSum ls = new VchMaster_ListSum();
        ls.sum(list);

        l_ItemTotal.setText(df.format(ls.getItemTotal().doubleValue()));
        l_MRP_Total.setText(df.format(ls.getMrpTotal().doubleValue()));
        l_Billed.setText(df.format(ls.getBilledAmount().doubleValue()));
        l_Discount.setText(df.format(ls.getTreadNCashDisc().doubleValue()));
        l_Tax.setText(df.format(ls.getTaxTotal().doubleValue()));
        l_Extcharge.setText(df.format(ls.getExtCharge().doubleValue()));
        l_Adjustment.setText(df.format(ls.getAdjustment().doubleValue()));
        l_GrandTotal.setText(df.format(ls.getGrandTotal().doubleValue()));

        // The count comes from the list size, while Print uses the table's row count.
        l_InvoiceCount.setText("" + list.size());

    }

    /**
     * Parses each cell of column `positation` as a double and rewrites TF after every row, so its
     * final text is the full sum. For example, cells "10.50" and "2.25" set "10.50" and then
     * "12.75". With zero rows TF is left unchanged, and a non-numeric cell throws
     * NumberFormatException.
     */
    public void SetCountToTextField(JTable jTable1, int positation, JTextField TF) {

        double total = 0;
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            double Amount = Double.parseDouble(jTable1.getValueAt(i, positation).toString());
            total = Amount + total;
            TF.setText(df.format(total));
        }
    }

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker pickF;
    JXDatePicker pickT;
    JLabel l_InvoiceCount;
    JLabel l_ItemTotal;
    JLabel l_MRP_Total;
    JLabel l_Billed;
    JLabel l_Discount;
    JLabel l_Tax;
    JLabel l_Extcharge;
    JLabel l_Adjustment;
    JLabel l_GrandTotal;
    TableStyle ts;
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateTimes datTimes = new DateTimes();
    DateSetter ds = new DateSetter();
    ArrayList<InvVoucherMaster> list = new ArrayList<>();
    long ledgerId = 0;

    /**
     * Model column indexes in the order loadTable adds values. setupTable aligns by them, while
     * exportToXL and Print use literal indexes that rely on this same order.
     */
    final int COL_ID = 0;
    final int COL_DATE = 1;
    final int COL_INV_NO = 2;
    final int COL_SUPPL_INV = 3;
    final int COL_SUPPL_DATE = 4;
    final int COL_ORDER_NO = 5;
    final int COL_ORDER_DATE = 6;
    final int COL_ITEM_TOTAL = 7;
    final int COL_MRP_TOTAL = 8;
    final int COL_BILLED = 9;
    final int COL_DISCOUNT = 10;
    final int COL_TAX = 11;
    final int COL_ADJUSTMENT = 12;
    final int COL_EXT_CHARGE = 13;
    final int COL_G_TOTAL = 14;

}
