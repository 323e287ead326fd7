/*
 * Shows a sale in a Swing screen. It fills a nine-column JTable from voucher lines and copies
 * header fields and totals from an InvVoucherMaster into labels, text fields and date pickers.
 * setupTable must run first, because it stores the table and model used by AddToTable,
 * updateTable, showRowSelected and setItemCount. setMaster must run before any setter that reads
 * the master, or those calls meet a null field. Every money and percentage cell goes through the
 * shared "0.00" DecimalFormat.
 */
package pos.hack.common;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;

import uistyle.table.style.TableStyle;

public class POS_UI {

    InvVoucherMaster master;
    JInternalFrame frame;
    JTable itemTable;
    DefaultTableModel model;

    public POS_UI(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Casts the table's model to DefaultTableModel, so the table must have been built with one. It
     * then styles the header, aligns the numeric columns by the COL_ indices and clears any
     * existing rows.
     */
    public void setupTable(JTable table) {

        this.itemTable = table;
        model = (DefaultTableModel) itemTable.getModel();        

        TableStyle ts = new TableStyle(itemTable);
        ts.changeHeader();

        ts.cellAlign(COL_PRICE,TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_QNTY,TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(COL_UNIT,TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(COL_DISC,TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_TAX,TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COL_TOTAL,TableStyle.CELL_ALIGN_RIGHT);

        ts.ClearRows();
        
    }

    /**
     * Appends one row. The serial number is the current row count plus one, so it stays 1-based
     * and consecutive as long as rows are only appended. Cells run serial, code, name, price,
     * billed quantity, unit, discount %, tax % and billed amount, matching the COL_ indices.
     */
    public void AddToTable(InvVoucher item) {

        int slNo = itemTable.getRowCount() + 1;

        model.addRow(new Object[]{
            slNo,
            item.getItemCode(),
            item.getItemName(),
            df.format(item.getPrice()),
            item.getQntyBilledd(),
            item.getUnit(),
            df.format(item.getDiscPercentage()),
            df.format(item.getTaxPercentage()),
            df.format(item.getBilledAmount())
        });

        // Scrolls toward the bottom of the table so the appended row comes into view.
        itemTable.scrollRectToVisible(itemTable.getCellRect(itemTable.getRowCount(), 0, true)); 

    }

    /**
     * Redraws the whole table from the POS_Items list. It clears every row, then re-adds each line
     * with serial numbers 1..n in list order, so a table row index equals the list index of its
     * line.
     */
    public void updateTable(POS_Items posItem) {

        ArrayList<InvVoucher> list = posItem.getItemList();
        TableStyle ts = new TableStyle(itemTable);
        ts.ClearRows();

        // Reads the model again from the table instead of using the field set in setupTable.
        DefaultTableModel model = (DefaultTableModel) itemTable.getModel();
        int slNo = 0;
        if(list.size() > 0) {
            for(InvVoucher item: list) {
                slNo++;
                model.addRow(new Object[]{
                    slNo,
                    item.getItemCode(),
                    item.getItemName(),
                   df.format(item.getPrice()),
                    item.getQntyBilledd(),
                    item.getUnit(),
                    df.format(item.getDiscPercentage()),
                    df.format(item.getTaxPercentage()),
                   df.format(item.getBilledAmount())
    
                });
            }
        }

    }

    /**
     * Selects exactly one row and scrolls it into view. row must be within 0..rowCount-1, or
     * setRowSelectionInterval throws IllegalArgumentException.
     */
    public void showRowSelected(int row) {
        itemTable.setRowSelectionAllowed(true);
        itemTable.setRowSelectionInterval(row, row);
        itemTable.scrollRectToVisible(itemTable.getCellRect(row, 0, true));
    }

    public void setMaster(InvVoucherMaster mst) {
        this.master = mst;
    }

    /**
     * Loads the master's date, as epoch milliseconds, into the picker; setDate below does the
     * same.
     */
    public void setInvoiceDate(JXDatePicker picker) {
        picker.setDateInMillis(this.master.getLongDate());
    }

    /**
     * Counts rows drawn in the table, not lines held by the master.
     */
    public void setItemCount(JLabel l) {
        l.setText(""+itemTable.getRowCount());
    }

    public void setInvoiceNo(JLabel l) {
        l.setText(this.master.getVoucherNo());
    }

    public void setDate(JXDatePicker dt) {
        dt.setDateInMillis(master.getLongDate());
    }

    public void setOrderNo(JTextField l) {
        l.setText(master.getOrderNo());
    }

    public void setOrderDate(JTextField l) {
        l.setText(master.getOrderDate());
    }

    public void setBillNo(JTextField l) {
        l.setText(master.getBillNo());
    }

    public void setBillDate(JTextField l) {
        l.setText(master.getBillDate());
    }

    /**
     * The total setters format master values with "0.00": 12.5 shows as 12.50, and 3.456 rounds to
     * 3.46 under DecimalFormat's default HALF_EVEN rounding.
     */
    public void setTotalBilled(JLabel l) {
        l.setText(df.format(master.getTotalAmountBilled()));
    }

    public void setTotalShipped(JLabel l) {
        l.setText(df.format(master.getTotalAmountShipped()));
    }

    public void setTotalUnbilled(JLabel l) {
        l.setText(df.format(master.getTotalAmountUnbilled()));
    }

    public void setItemTotal(JLabel l) {
        l.setText(df.format(master.getItemTotal()));
    }

    public void setDiscountAmount(JLabel l) {
        l.setText(df.format(master.getDiscountAmount()));
    }

    public void setAmountAfterDiscount(JLabel l) {
        l.setText(df.format(master.getAmountAfterDiscount()));
    }

    public void setTaxAmount(JLabel l) {
        l.setText(df.format(master.getTaxAmount()));
    }

    public void setChargedAmount(JLabel l) {
        l.setText(df.format(master.getChargedAmount()));
    }

    public void setAdjustment(JLabel l) {
        l.setText(df.format(master.getAdjustment()));
    }

    public void setGrandTotal(JLabel l) {
        l.setText(df.format(master.getGrandTotal()));
    }

    public void setRoundOff(JLabel l) {
        l.setText(df.format(master.getRoundOff()));
    }
  
    /**
     * One formatter is shared by every row and label. DecimalFormat is not synchronized, so this
     * instance is for use from a single thread.
     */
    DecimalFormat df = new DecimalFormat("0.00");

    /**
     * Column indices of the table model, in the order AddToTable and updateTable fill each row.
     */
    private static final int COL_SL_NO = 0;
    private static final int COL_ITEM_CODE = 1;
    private static final int COL_ITEM_NAME = 2;
    private static final int COL_PRICE = 3;
    private static final int COL_QNTY = 4;
    private static final int COL_UNIT = 5;
    private static final int COL_DISC = 6;
    private static final int COL_TAX = 7;
    private static final int COL_TOTAL = 8;

}
