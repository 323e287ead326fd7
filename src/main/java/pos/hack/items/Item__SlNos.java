/*
 * Builds a table that traces item serial numbers: each row is one serial, filled in with the date,
 * voucher type and voucher number of the IN and OUT vouchers that carry it within a chosen date
 * range. setupTable must run first, because loading and the shortcuts use the table, model and
 * style it stores. setupUI then sets the date pickers that loadBy_Date reads. loadBy_Date fetches
 * three lists, and loadTable adds one row per serial before matching the IN and OUT lists against
 * each row's serial text. Ctrl+E exports columns 1 to 8 to a spreadsheet.
 */
package pos.hack.items;

import app.utils.xtra.DateTimes;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.InvVoucher_SlNos;

import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Item__SlNos {

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dt_from, dt_to;

    public Item__SlNos(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Rows are cleared here so the table starts empty, whatever the model held before.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        this.tStyle = new TableStyle(table);
        tStyle.changeHeader();
        tStyle.ClearRows();
    }

    /**
     * The range defaults to the first date of the year through today; loadBy_Date reads whatever
     * dates the pickers hold when it runs.
     */
    public void setupUI(JXDatePicker dt_from, JXDatePicker dt_to) {
        this.dt_from = dt_from;
        this.dt_to = dt_to;
        ds.setFirstDateOfYear(dt_from);
        ds.setDateToday(dt_to);
    }

    public void shortCut() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dt_from);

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
        // The range runs from the start of the from-day to the end of the to-day, so vouchers
        // dated on either end day are included.
        long f = ds.getFirstMillisOfDay(dt_from);
        long t = ds.getLastMillisOfDay(dt_to);
        // The serial list is fetched without the date range, so every serial gets a row; only the
        // IN and OUT details are limited to the range, and a serial with no voucher in range keeps
        // blank cells.
        sList = new InvVoucher_SlNos().loadSlNos().get();
        iList = new InvVoucher_SlNos().loadWithIO("IN", f, t).get();
        oList = new InvVoucher_SlNos().loadWithIO("OUT", f, t).get();
        System.out.println("List size: " + sList.size());
        loadTable();
    }

    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    DateTimes dateTimes = new DateTimes();

    TableStyle tStyle;
    ArrayList<InvVoucher> sList = new ArrayList<>();
    ArrayList<InvVoucher> iList = new ArrayList<>();
    ArrayList<InvVoucher> oList = new ArrayList<>();

    private void loadTable() {
        tStyle.ClearRows();
        if (sList.isEmpty()) {
            return;
        }
        
      //  Load SL nos Table
        for (InvVoucher item : sList) {
            // Serials with empty text get no row, so table rows and sList entries do not line up
            // one to one; the matching below works from table cells, not list indexes.
            if(item.getItemSlNo().isEmpty()) continue;
            Object[] _row = {
                item.getItemId(),
                item.getItemName(),
                item.getItemSlNo(),
                "",
                "",
                "",
                "",
                "",
                ""};
            model.addRow(_row);
        }
        
        // Each match overwrites the row's IN cells, so when two IN records share a serial, the
        // second one in iList order leaves its date, type and number in the row.
        for (int i = 0; i < table.getRowCount(); i++) {
            String slNo = table.getValueAt(i, TCOL_ITEM_SLNO).toString();
            
            for(InvVoucher item : iList){
                if(slNo.equals(item.getItemSlNo())){
                    table.setValueAt(dateTimes.getStrDate(item.getLongdate()), i, TCOL_IN_DATE);
                    table.setValueAt(item.getVchType(), i, TCOL_INVCH_TYPE);
                    table.setValueAt(item.getVchNo(), i, TCOL_INVCH_NO);
                }
            }
            
        }
        
         // The same matching runs for OUT records and fills columns 6 to 8, so a serial found in
         // both lists shows both sides on one row.
         for (int i = 0; i < table.getRowCount(); i++) {
            String slNo = table.getValueAt(i, TCOL_ITEM_SLNO).toString();            
            for(InvVoucher item : oList){
                if(slNo.equals(item.getItemSlNo())){
                    table.setValueAt(dateTimes.getStrDate(item.getLongdate()), i, TCOL_OUT_DATE);
                    table.setValueAt(item.getVchType(), i, TCOL_OUTVCH_TYPE);
                    table.setValueAt(item.getVchNo(), i, TCOL_OUTVCH_NO);
                }
            }
        }
        
        model.fireTableDataChanged();

    }

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = {"ITEM NAME", "SERIAL NO", "IN DATE", "IN VOUCHER TYPE", "IN VOUCHER NO", "OUT DATE", "OUT VOUCHER TYPE", "OUT VOUCHER NO"};
            // Model indexes 1 to 8 pair in order with the eight header names and leave out the
            // item id in column 0.
            int[] columns = {1, 2, 3, 4, 5, 6, 7, 8};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Sale_Itemwise_" + System.currentTimeMillis())
                    .setTable(table);
            toEx.export();
        }
    }

    /**
     * Column positions in the table model; the row array in loadTable and the export indexes
     * depend on this order.
     */
    short TCOL_ITEM_ID = 0;
    short TCOL_ITEM_NAME = 1;
    short TCOL_ITEM_SLNO = 2;
    short TCOL_IN_DATE = 3;
    short TCOL_INVCH_TYPE = 4;
    short TCOL_INVCH_NO = 5;
    short TCOL_OUT_DATE = 6;
    short TCOL_OUTVCH_TYPE = 7;
    short TCOL_OUTVCH_NO = 8;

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

    public void setItemName(String ItemName) {
        this.ItemName = ItemName;
    }

}
