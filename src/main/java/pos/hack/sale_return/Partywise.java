/*
 * Lists the sale-return vouchers of one ledger in a Swing table with footer totals. Call
 * setupTable, setUpUI (footer fields) and setupUI (date pickers and search panel) first. A caller
 * then loads rows with LoadAll, for the ledger alone, or with LoadDatewise, for the ledger and a
 * day range. Both remember the ledger id and pass their list to loadTable, and Print later uses
 * that id to look up the ledger name and address. addShortCuts binds F3 to the search glass pane,
 * Enter to open the selected voucher by the hidden id in column 0, and Ctrl+P and Ctrl+E to print
 * or export.
 */
package pos.hack.sale_return;

import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;
import globals.WindowOpen;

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

import px.peasx.models.pos.SaleReturnMaster;
import px.peasx.posdb.sale_return.SRMasterLoader;
import px.peasx.v20.pos.entr.ui.Sale_Return;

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
     * Column 0 holds the voucher id, which is hidden but read by the Enter action. Columns 5–11
     * are amounts and are right aligned.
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
     * This method differs from setupUI below only in letter case. It takes the footer fields,
     * which loadTable and Print write and read, so it must run before either of them.
     */
    public void setUpUI(
            JTextField TF_GrandTotal,
            JTextField TF_Tax,
            JTextField TF_Charged,
            JTextField TF_Adjustment,
            JTextField TF_Discount,
            JTextField TF_Amount,
            JLabel L_Invoice) {

        this.TF_GrandTotal = TF_GrandTotal;
        this.TF_Tax = TF_Tax;
        this.TF_Charged = TF_Charged;
        this.TF_Adjustment = TF_Adjustment;
        this.TF_Discount = TF_Discount;
        this.TF_Amount = TF_Amount;
        this.L_Invoice = L_Invoice;

    }

    /**
     * The tfSearch argument is not stored. The field is taken from the panel instead, so hideLayer
     * returns focus to the panel's own search field.
     */
    public void setupUI(
            JXDatePicker dateFrom,
            JXDatePicker dateTo,
            JTextField tfSearch,
            VchTypeLedger_Search panel) {

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.glass = panel;
        this.tfSearch = panel.getTF_Search();

        // The range defaults to the first day of the current month through today.
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    /**
     * Loads the ledger's vouchers without a date filter and records ledgerId for Print.
     */
    public void LoadAll(long ledgerId) {
        this.ledgerId = ledgerId;
        list = new SRMasterLoader().loadByDateAndLedger(ledgerId);
        loadTable(list);
    }

    public void LoadDatewise(long ledgerId, JXDatePicker dateFrom, JXDatePicker dateTo) {

        this.ledgerId = ledgerId;

        // Uses the pickers passed in, not the stored ones, bounded from the first millisecond of
        // the from-day to the last millisecond of the to-day.
        list = new SRMasterLoader().loadByDateAndLedger(ledgerId, ds.getFirstMillisOfDay(dateFrom), ds.getLastMillisOfDay(dateTo));
        loadTable(list);

    }

    public void addShortCuts() {

        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);
        // F3 shows the ledger search panel as the frame's glass pane.
        actions.runOnKey(KeyEvent.VK_F3, "F3", () -> {
            showLayer();
        });

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                WindowOpen win = new WindowOpen();
                // Opens the sale-return voucher whose id is in column 0 of the selected row, so a
                // row must be selected.
                win.openDown(new Sale_Return(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())), frame.getDesktopPane());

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

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = {
                "DATE",
                "INVOICE NO",
                "SALE INVOICE NO",
                "SALE INVOICE DATE",
                "BILLED AMOUNT",
                "DISCOUNT %",
                "DISCOUNT AMOUNT",
                "ADJUSTMENT",
                "CHARGED",
                "TAX AMOUNT",
                "GRAND TOTAL"
            };

            // Columns 1–11 are exported and the hidden id is skipped. The eleven headers pair with
            // these indexes by position.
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
                10,
                11
            };

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Sale_Return_Party_Wise")
                    .setTable(table);
            toEx.export();

        }
    }

    /**
     * Rows are cleared even when the list is empty, so a load with no vouchers leaves an empty
     * table and all footers at "0.00".
     */
    public void loadTable(ArrayList<SaleReturnMaster> list) {

        ts.ClearRows();

        // Totals are reset first, so an empty list leaves them at zero.
        billed = new BigDecimal("0");
        charged = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        discount = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        if (list.size() > 0) {

            for (SaleReturnMaster item : list) {

                billed = billed.add(new BigDecimal(item.getTotalAmountBilled()));
                charged = charged.add(new BigDecimal(item.getChargedAmount()));
                adjustment = adjustment.add(new BigDecimal(item.getAdjustment()));
                discount = discount.add(new BigDecimal(item.getDiscountAmount()));
                taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
                totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));

                //SET CALENDER TIME
                Calendar cl = Calendar.getInstance();
                cl.setTimeInMillis(item.getLongDate());

                // Twelve cells per row. This order must match the alignments in setupTable, the
                // export indexes and the count of 11 in the Print column loop.
                model.addRow(new Object[]{
                    item.getId(),
                    sdf.format(cl.getTimeInMillis()),
                    item.getVoucherNo(),
                    item.getBillNo(),
                    item.getBillDate(),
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

        // The billed total goes to TF_Amount here, and Print reads that same field for the billed
        // parameter.
        TF_Amount.setText(df.format(billed.doubleValue()));
        TF_Charged.setText(df.format(charged.doubleValue()));
        TF_Adjustment.setText(df.format(adjustment.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
        TF_Tax.setText(df.format(taxTotal.doubleValue()));
        TF_GrandTotal.setText(df.format(totalAmount.doubleValue()));
        // Shows the number of vouchers loaded.
        L_Invoice.setText("" + list.size());
    }

    public void Print() {
        Map<String, String> hm = new HashMap<>();

        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());

        // Looks up the ledger by the id remembered from the last load, which is 0 if no load has
        // run yet.
        ViewModel_LedgerMaster ledger_master = new Ledger_MasterLoader().LoadLedgerBy_Id(ledgerId);

        hm.put("LEDGER_NAME", "" + ledger_master.getLedgerName());
        hm.put("LEDGER_ADDRESS", "" + ledger_master.getAddress());

        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "SALE RETURN | PARTY WISE");
        // The invoice total is the row count, the same number as list.size() after loadTable.
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        hm.put("TOTAl_AMOUNT", "" + TF_GrandTotal.getText());
        hm.put("TOTAl_DISCOUNT", "" + TF_Discount.getText());
        hm.put("TOTAl_ADJUSTMENT", "" + TF_Adjustment.getText());
        hm.put("TOTAl_CHERGED", "" + TF_Charged.getText());
        hm.put("TOTAl_TAX", "" + TF_Tax.getText());
        hm.put("TOTAl_BILLED", "" + TF_Amount.getText());

        // Maps the header text of columns 0–10 to the placeholder keys "COLUMN_0" to "COLUMN_10"
        // used by the template.
        for (int col = 0; col < 11; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Party_Wise.jasper";

        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    /**
     * Sums a column by parsing each cell's text as a double, so every cell must hold a number such
     * as the "0.00" strings written by loadTable. The field is rewritten after every row, for
     * example "10.50" then "12.75" for cells 10.50 and 2.25. An empty table leaves the field
     * unchanged.
     */
    public void SetCountToTextField(JTable jTable1, int positation, JTextField TF) {
        double total = 0;
        //LOOP FOR COUNT TO FOOTER FIELD
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            double Amount = Double.parseDouble(jTable1.getValueAt(i, positation).toString());
            total = Amount + total;
            TF.setText(df.format(total));
        }
    }

    /**
     * Installs the search panel as the frame's glass pane and focuses its search field, so typing
     * goes straight to the ledger search.
     */
    public void showLayer() {
        frame.setGlassPane(glass);
        frame.getGlassPane().setVisible(true);
        glass.getTF_Search().grabFocus();
    }

    /**
     * Hides whatever glass pane is installed and returns focus to the panel's search field
     * captured in setupUI.
     */
    public void hideLayer() {
        frame.getGlassPane().setVisible(false);
        tfSearch.grabFocus();
    }

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    VchTypeLedger_Search glass;

    JXDatePicker dateFrom;
    JXDatePicker dateTo;

    TableStyle ts;
    JTextField tfSearch;

    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();

    /**
     * Starts empty with ledgerId 0, so loadTable and Print can run before any load without a null
     * list.
     */
    ArrayList<SaleReturnMaster> list = new ArrayList<>();
    long ledgerId = 0;

    //UI CONTROLLder
    JTextField TF_GrandTotal,
            TF_Tax,
            TF_Charged,
            TF_Adjustment,
            TF_Discount,
            TF_Amount;
    JLabel L_Invoice;

    //FOOTER VALUES
    BigDecimal billed, discount, charged, adjustment, taxTotal, totalAmount;

}
