/*
 * Fills a stock journal item table and copies one voucher's header values into form widgets. Item
 * rows come either one at a time through AddToTable or all at once from a Journal_Items list
 * through updateTable, and both write the same six columns. The header setters all read the
 * voucher given to setMaster, so setMaster must come first. Amounts are shown with two decimals
 * through the shared df.
 */
package pos.hack.stockJournal;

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

public class JournalUI {

    InvVoucherMaster master;
    JInternalFrame frame;
    JTable itemTable;

    public JournalUI(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Column 3 (quantity) is right aligned and columns 4 and 5 are centred. Clearing the rows
     * leaves an empty table for the first AddToTable.
     */
    public void setupTable(JTable table) {
        itemTable = table;
        TableStyle ts = new TableStyle(itemTable);
        ts.changeHeader();
        ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_CENTER);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_CENTER);
        ts.ClearRows();
    }

    /**
     * The serial number continues from the rows already shown, so with three rows present the new
     * row gets number 4. The columns are serial, code, name, billed quantity, unit and billed
     * amount.
     */
    public void AddToTable(InvVoucher item) {
        int slNo = itemTable.getRowCount() + 1;
        DefaultTableModel model = (DefaultTableModel) itemTable.getModel();
        model.addRow(
                new Object[]{
                    slNo,
                    item.getItemCode(),
                    item.getItemName(),
                    item.getQntyBilledd(),
                    item.getUnit(),
                    df.format(item.getBilledAmount())
                }
        );
        // getCellRect for the row count points just below the last row, so the view scrolls to the
        // bottom and the new row is visible.
        itemTable.scrollRectToVisible(itemTable.getCellRect(itemTable.getRowCount(), 0, true));
    }

    /**
     * Rebuilds the table from scratch. Rows are cleared and then numbered from 1 in list order, so
     * a list of two items gives rows 1 and 2, and an empty list leaves the table empty.
     */
    public void updateTable(Journal_Items posItem) {
        ArrayList<InvVoucher> list = posItem.getItemList();
        TableStyle ts = new TableStyle(itemTable);
        ts.ClearRows();
        DefaultTableModel model = (DefaultTableModel) itemTable.getModel();
        int slNo = 0;
        if (list.size() > 0) {
            for (InvVoucher item : list) {
                slNo++;
                model.addRow(
                        new Object[]{
                            slNo,
                            item.getItemCode(),
                            item.getItemName(),
                            item.getQntyBilledd(),
                            item.getUnit(),
                            df.format(item.getBilledAmount())
                        }
                );
            }
        }
    }

    public void setMaster(InvVoucherMaster mst) {
        master = mst;
    }

    /**
     * Needs setMaster first; with a null master every header setter throws.
     */
    public void setInvoiceDate(JXDatePicker picker) {
        picker.setDateInMillis(master.getLongDate());
    }

    /**
     * Counts table rows, so call it after the table is filled.
     */
    public void setItemCount(JLabel l) {
        l.setText(itemTable.getRowCount() + "");
    }

    public void setInvoiceNo(JLabel l) {
        l.setText(master.getVoucherNo());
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

    DecimalFormat df = new DecimalFormat("0.00");

}
