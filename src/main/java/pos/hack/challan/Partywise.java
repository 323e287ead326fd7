/*
 * Shows a party's challans in a table with summed totals, and lets the user print the list as a
 * report or export it to a spreadsheet. A caller builds it with the frame, then wires the table,
 * the total fields and the date pickers with search panel, then adds the key bindings, and only
 * then calls LoadAll or LoadDatewise. Each load refills the table through loadTable, which also
 * writes the totals into the text fields. Print and exportToXL read back what the table, those
 * fields, ledgerId and the date pickers hold after the last load.
 */
package pos.hack.challan;

import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;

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

import px.peasx.models.pos.ChallanMaster;
import px.peasx.posdb.challan.CLNMaster_Loader;
import px.peasx.v20.pos.entr.ui.Challan;

import uiAction.table.TableKeys;
import uiAction.win.LayerManager;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Partywise {

    /**
     * The frame is the parent for the search layer, the key bindings and every window opened from
     * here, so it must be set before setupUI or addShortCuts.
     */
    public Partywise(JInternalFrame frame) {

        this.frame = frame;

    }

    /**
     * Needs a table whose model is a DefaultTableModel with at least twelve columns, because
     * loadTable adds twelve-value rows.
     */
    public void setupTable(JTable table) {

        this.table = table;
        model = (DefaultTableModel) this.table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        // Column 0 holds the challan id: it is hidden from view but is still read by the Enter
        // action.
        ts.HideColumn(0);
        // Columns 5 to 11 hold the formatted amounts, so they are aligned right like figures.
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
     * loadTable writes its sums into these fields and Print reads them back, so they must be set
     * before the first load.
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
     * The search field comes from the panel, not from the tfSearch argument, and the layer over
     * the frame is built from that same panel.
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
        this.lManager = new LayerManager(frame).build(panel);

        // The default range runs from the first day of the current month to today.
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);

    }

    /**
     * Keeps the ledger id so that Print can look up the party's name and address later.
     */
    public void LoadAll(long ledgerId) {

        this.ledgerId = ledgerId;
        
        list = new CLNMaster_Loader().loadByDateAndLedger(ledgerId);
        loadTable(list);
        
    }

    /**
     * The range spans whole days: from the first millisecond of the start date to the last
     * millisecond of the end date, so both end days are included.
     */
    public void LoadDatewise(long ledgerId, JXDatePicker dateFrom, JXDatePicker dateTo) {

        this.ledgerId = ledgerId;
        
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        list = new CLNMaster_Loader().loadByDateAndLedger(ledgerId, from, to);
        loadTable(list);
        
    }

    public void addShortCuts() {
    	
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusDuration(dateFrom);
        actions.setFocusOnTable(table);
        // F3 shows the search layer and moves focus into its search field.
        actions.runOnKey(KeyEvent.VK_F3, "F3", this::showLayer);
        
        // Enter reads the hidden id in column 0 of the selected row and opens that challan in its
        // own window.
        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        new WindowOpener(frame.getDesktopPane())
                                .OpenDown(new Challan(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString())));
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
     * Fills the report parameters from the company record, the party ledger, the date pickers and
     * the total fields, then opens a print preview of the table.
     */
    public void Print() {

        Map<String, String> hm = new HashMap<>();

        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        
        ViewModel_LedgerMaster ledger_master = new Ledger_MasterLoader().LoadLedgerBy_Id(ledgerId);
        hm.put("LEDGER_NAME", "" + ledger_master.getLedgerName());
        hm.put("LEDGER_ADDRESS", "" + ledger_master.getAddress());
        
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "CHALLAN REPORT | PARTY WISE");
        // The invoice count is the number of table rows, which equals the size of the last loaded
        // list.
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        
        // The keys are used as spelled because the report file refers to the parameters by these
        // names.
        hm.put("TOTAl_AMOUNT", "" + TF_GrandTotal.getText());
        hm.put("TOTAl_DISCOUNT", "" + TF_Discount.getText());
        hm.put("TOTAl_ADJUSTMENT", "" + TF_Adjustment.getText());
        hm.put("TOTAl_CHERGED", "" + TF_Charged.getText());
        hm.put("TOTAl_TAX", "" + TF_Tax.getText());
        hm.put("TOTAl_BILLED", "" + TF_Amount.getText());

        // Each column name from 0 to 10 is mapped to a "COLUMN_n" key, so the report can find the
        // data by column position.
        for (int col = 0; col < 11; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Party_Wise.jasper";

        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    /**
     * Writes the visible columns to a file named Challan_Party_Wise in the folder the user picks;
     * nothing happens if the dialog is cancelled.
     */
    public void exportToXL() {

        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = {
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

            // Columns 1 to 11 are exported in table order, which skips the hidden id, and each
            // lines up with one of the eleven headers above.
            int[] columns = new int[]{
                1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11
            };

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/" + "Challan_Party_Wise")
                    .setTable(table);

            toEx.export();

        }

    }

    /**
     * Clears the table, resets the six sums to zero and adds one row per challan, so the totals
     * always reflect only this list.
     */
    public void loadTable(ArrayList<ChallanMaster> list) {

        ts.ClearRows();

        billed = new BigDecimal("0");
        charged = new BigDecimal("0");
        adjustment = new BigDecimal("0");
        discount = new BigDecimal("0");
        taxTotal = new BigDecimal("0");
        totalAmount = new BigDecimal("0");

        // For an empty list no rows are added, every total field shows 0.00 and the count label
        // shows 0.
        if (list.size() > 0) {
            for (ChallanMaster item : list) {

                // The sums are kept as BigDecimal and only turned back to double for display, so
                // repeated additions do not lose cents.
                billed = billed.add(new BigDecimal(item.getTotalAmountBilled()));
                charged = charged.add(new BigDecimal(item.getChargedAmount()));
                adjustment = adjustment.add(new BigDecimal(item.getAdjustment()));
                discount = discount.add(new BigDecimal(item.getDiscountAmount()));
                taxTotal = taxTotal.add(new BigDecimal(item.getTaxAmount()));
                totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));

                Calendar cl = Calendar.getInstance();
                cl.setTimeInMillis(item.getLongDate());

                // The row order must match the column layout: id, date, voucher no, order no,
                // order date, then seven amounts in columns 5 to 11.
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

        // The "0.00" format gives two decimals and no grouping, so a sum of 1234.5 shows as
        // 1234.50.
        TF_Amount.setText(df.format(billed.doubleValue()));
        TF_Charged.setText(df.format(charged.doubleValue()));
        TF_Adjustment.setText(df.format(adjustment.doubleValue()));
        TF_Discount.setText(df.format(discount.doubleValue()));
        TF_Tax.setText(df.format(taxTotal.doubleValue()));
        TF_GrandTotal.setText(df.format(totalAmount.doubleValue()));
        L_Invoice.setText("" + list.size());

    }

    /**
     * Sums one column by parsing each cell as a double and writes the running total on every row,
     * so the field ends with the grand sum. With no rows the field keeps its old text.
     */
    public void SetCountToTextField(JTable jTable1, int positation, JTextField TF) {
        double total = 0;
        for (int i = 0; i < jTable1.getRowCount(); i++) {
            double Amount = Double.parseDouble(jTable1.getValueAt(i, positation).toString());
            total = Amount + total;
            TF.setText(df.format(total));
        }
    }

    /**
     * Requires setupUI to have run, since both lManager and tfSearch are set there.
     */
    public void showLayer() {

        lManager.showLayer();
        tfSearch.grabFocus();

    }

    public void hideLayer() {

        lManager.hideLayer();

    }

    /*
    |--------------------------------------------------------------------------
    | GLOBAL VALUES
    |--------------------------------------------------------------------------
     */
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();

    /**
     * Starts empty and is replaced on each load.
     */
    ArrayList<ChallanMaster> list = new ArrayList<>();

    /**
     * Stays 0 until one of the load methods runs.
     */
    long ledgerId = 0;
    BigDecimal billed;
    BigDecimal discount;
    BigDecimal charged;
    BigDecimal adjustment;
    BigDecimal taxTotal;
    BigDecimal totalAmount;

    /*
    |--------------------------------------------------------------------------
    | COMPONENTS
    |--------------------------------------------------------------------------
     */
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;

    VchTypeLedger_Search glass;
    LayerManager lManager;

    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    JTextField tfSearch;

    JTextField TF_GrandTotal;
    JTextField TF_Tax;
    JTextField TF_Charged;
    JTextField TF_Adjustment;
    JTextField TF_Discount;
    JTextField TF_Amount;
    JLabel L_Invoice;

    TableStyle ts;

}
