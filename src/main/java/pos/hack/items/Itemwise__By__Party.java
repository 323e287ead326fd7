/*
 * Lists the records of one voucher type for one item and one ledger within a date range, with
 * quantity, rate, amounts and tax on each row, and writes totals into the supplied text fields.
 * The constructor fixes the item and ledger ids. setupTable and setupUI must both run before
 * loadBy_Date, because loadTable writes to the model and to the fields that setupUI stores.
 * VCH_TYPE, set through setVoucherType, drives the query, the window that Enter opens and the
 * print title. Ctrl+P prints through a report file, taking its totals back from the fields, and
 * Ctrl+E exports model columns 2 to 10.
 */
package pos.hack.items;

import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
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

import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.InvStock_IO;
import px.peasx.v20.pos.entr.ui.Purchase;
import px.peasx.v20.pos.entr.ui.Purchase_Return;
import px.peasx.v20.pos.entr.ui.Sale;
import px.peasx.v20.pos.entr.ui.Sale_Return;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Itemwise__By__Party {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dt_from, dt_to;

    /**
     * Both ids go unchanged to the stock query, and ledgerId also goes to the party lookup when
     * printing.
     */
    public Itemwise__By__Party(JInternalFrame frame, long itemId, long ledgerId) {
        this.frame = frame;
        this.itemId = itemId;
        this.ledgerId = ledgerId;
    }

    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        // The row id and master id stay in the model even though they are hidden; the Enter action
        // reads the master id from this table.
        ts.HideColumn(TCOL_ID);
        ts.HideColumn(TCOL_MASTER_ID);
        ts.cellAlign(TCOL_QNTY, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_PRICE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_DISC, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TAX, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TOTAL, TableStyle.CELL_ALIGN_RIGHT);
    }
    
    /**
     * The match is case-sensitive: Enter opens a window only for SALE, SALE RETURN, PURCHASE or
     * PURCHASE RETURN, and any other value makes Enter do nothing.
     */
    public void setVoucherType(String vchType){
        VCH_TYPE = vchType;
    }

    public void setupUI(JXDatePicker dt_from, JXDatePicker dt_to,
            long from, long to,
            JTextField TF_TotalInvoice,
            JTextField TF_Discount,
            JTextField TF_Total_Amount,
            JTextField TF_Tax,
            JTextField TF_BilledQnty,
            JTextField TF_ShippedQnty,
            JLabel L_OpeningStock,
            JLabel L_Invoice
    ) {
        this.dt_from = dt_from;
        this.dt_to = dt_to;
        this.TF_TotalInvoice = TF_TotalInvoice;
        this.TF_Discount = TF_Discount;
        this.TF_Total_Amount = TF_Total_Amount;
        this.TF_Tax = TF_Tax;
        this.TF_BilledQnty = TF_BilledQnty;
        this.TF_ShippedQnty = TF_ShippedQnty;
        this.L_Invoice = L_Invoice;
        // The defaults are set first, and the passed millis override them only when positive: from
        // = 0 keeps the first day of the current month, and to = 0 keeps today.
        ds.setFirstDateOfMonth(dt_from);
        ds.setDateToday(dt_to);
        if (from > 0) {
            dt_from.setDateInMillis(from);
        }
        if (to > 0) {
            dt_to.setDateInMillis(to);
        }

    }

    public void shortCut() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dt_from);

        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The master id in column 1 of the selected row identifies the voucher,
                        // and VCH_TYPE decides which entry window opens it in the frame's desktop
                        // pane.
                        long masterId = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_MASTER_ID).toString());
                        // These are separate ifs on exact strings; since the four strings differ,
                        // at most one window opens.
                        if (VCH_TYPE.equals("SALE")) {
                            new WindowOpener().open(frame.getDesktopPane(), new Sale(masterId));
                        }
                        if (VCH_TYPE.equals("SALE RETURN")) {
                            new WindowOpener().open(frame.getDesktopPane(), new Sale_Return(masterId));
                        }
                        if (VCH_TYPE.equals("PURCHASE")) {
                            new WindowOpener().open(frame.getDesktopPane(), new Purchase(masterId));
                        }
                        if (VCH_TYPE.equals("PURCHASE RETURN")) {
                            new WindowOpener().open(frame.getDesktopPane(), new Purchase_Return(masterId));
                        }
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
    
    public void loadBy_Date() {
    // The range covers whole days, from the start of the from-date through the end of the to-date.
    long f = ds.getFirstMillisOfDay(dt_from);
    long t = ds.getLastMillisOfDay(dt_to);
    // Item, ledger and voucher type all narrow the query, so a change to any of them shows only
    // after another call to this method.
    sList = new InvStock_IO().ItemInVoucher(itemId, ledgerId, VCH_TYPE, f, t);
    loadTable();
}

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = {"DATE", "INVOICE NO", "LEDGER NAME", "QNTY", "RATE", "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL"};
            // Indexes 2 to 10 skip the two hidden id columns; the header order follows the model
            // order, where discount sits before tax at 8 and 9.
            int[] columns = {2, 3, 4, 5, 6, 7, 8, 9, 10};
            // The millisecond timestamp in the name keeps repeated exports from overwriting one
            // another.
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Sale_Itemwise_By_Party_" + System.currentTimeMillis())
                    .setTable(table);
            toEx.export();
        }
    }

    public void Print() {
        Map<String, String> hm = new HashMap<>();
        // The company name and address come from the current company record.
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dt_from.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dt_to.getDateInMillis()));

        // The party name is looked up by ledgerId at print time, not read from the rows.
        ViewModel_LedgerMaster lm
                = new Ledger_MasterLoader().LoadLedgerBy_Id(ledgerId);

        // ItemName is empty unless setItemName was called before printing.
        hm.put("ITEM_NAME", ItemName);
        hm.put("PARTY_NAME", lm.getLedgerName());
        hm.put("PAGE_TITTLE", "" + VCH_TYPE + " DETAILS BY ITEM AND PARTY");
        // This counts table rows, which is one per loaded record.
        hm.put("TOTAL_ITEM", "" + table.getRowCount());
        // The totals are the text that loadTable last wrote to the fields, so printing before any
        // load sends whatever the fields held.
        hm.put("TOTAl_ITEM_AMOUNT", "" + TF_TotalInvoice.getText());
        hm.put("TOTAl_TAX_AMOUNT", "" + TF_Tax.getText());
        hm.put("TOTAl_DISCOUNT_AMOUNT", "" + TF_Discount.getText());
        hm.put("TOTAl_AMOUNT", "" + TF_Total_Amount.getText());

        // The names of columns 0 to 9 each map to a COLUMN_n placeholder for the report.
        for (int col = 0; col < 10; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Itemwise_By_Item_By_Party.jasper";
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    /**
     * Defaults to SALE, so a caller that never calls setVoucherType gets sale records and Enter
     * opens the Sale window.
     */
    String VCH_TYPE = "SALE";
    long itemId = 0;
    long ledgerId = 0;
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    ArrayList<InvVoucher> sList = new ArrayList<>();

    private void loadTable() {
        new TableStyle(table).ClearRows();

        // Each double is turned into a BigDecimal before it is added, so summing many rows adds no
        // floating-point rounding; the sums are cut to two decimals only for display.
        BigDecimal billed = new BigDecimal("0"),
                disc = new BigDecimal("0"),
                tax = new BigDecimal("0"),
                total = new BigDecimal("0");
        
        double qntyBilled = 0;
        // Holds the sub unit of the last record and labels the quantity total; with no records it
        // stays empty and the field shows "0.0 ".
        String subUnit = "";

        // An empty result leaves the rows cleared and the totals and invoice count at zero.
        for (InvVoucher item : sList) {
            subUnit = item.getItemSubUnit();
            billed = billed.add(new BigDecimal(item.getBilledAmount()));
            disc = disc.add(new BigDecimal(item.getDiscAmount()));
            tax = tax.add(new BigDecimal(item.getTaxAmount()));
            // Each record's grand total is its total amount plus tax: a total of 100 with tax of
            // 18 gives 118, both in this sum and as 118.00 in the row's last cell.
            total = total.add(new BigDecimal(item.getTotalAmount() + item.getTaxAmount()));
            // The total adds sub-unit quantities, while each row shows the billed quantity in its
            // own unit; rows with sub-unit quantities of 2 and 3 give 5.0 followed by the last
            // record's sub unit.
            qntyBilled += item.getIO_QntySubUnit();

            // The cells follow the model's column order, with the two ids first in the hidden
            // columns and the date formatted from the record's millis.
            model.addRow(new Object[]{
                item.getId(),
                item.getMasterId(),
                ds.LongToStrDate(item.getLongdate()),
                item.getVchNo(),
                item.getLedgerName(),
                (item.getQntyBilledd() + " " + item.getUnit()),
                df.format(item.getPrice()),
                df.format(item.getBilledAmount()),
                df.format(item.getDiscAmount()),
                df.format(item.getTaxAmount()),
                df.format(item.getTotalAmount() + item.getTaxAmount())
            });

        }
        model.fireTableDataChanged();
        // Every load overwrites these fields, so they describe the rows now shown.
        TF_TotalInvoice.setText(df.format(billed.doubleValue()));
        TF_Discount.setText(df.format(disc.doubleValue()));
        TF_Tax.setText(df.format(tax.doubleValue()));
        TF_BilledQnty.setText((qntyBilled + " " + subUnit));
        TF_Total_Amount.setText(df.format(total.doubleValue()));
        // The count is the size of sList, which equals the number of rows added.
        L_Invoice.setText((sList.size()) + "");
    }

    /**
     * Model column positions used for hiding and alignment; the row array and the export indexes
     * rely on the model's own order.
     */
    short TCOL_ID = 0;
    short TCOL_MASTER_ID = 1;
    short TCOL_DATE = 2;
    short TCOL_INV_NO = 3;
    short TCOL_LEDGER_NAME = 4;
    short TCOL_QNTY = 5;
    short TCOL_PRICE = 6;
    short TCOL_BILLED = 7;
    short TCOL_TAX = 8;
    short TCOL_DISC = 9;
    short TCOL_TOTAL = 10;

    private String ItemName = "";
    JTextField TF_TotalInvoice;
    JTextField TF_Discount;
    JTextField TF_Total_Amount;
    JTextField TF_Tax;
    JTextField TF_BilledQnty;
    JTextField TF_ShippedQnty;
    JLabel L_OpeningStock;
    JLabel L_CloseingStock;
    JLabel L_Invoice;

    /**
     * ItemName is read only by Print, as the ITEM_NAME parameter.
     */
    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }

}
