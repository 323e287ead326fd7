/*
 * Loads the item lines of one voucher into a table and sums selected columns. PopulateTable clears
 * the rows, then loads items by master id and writes twelve columns, with most amounts as
 * two-decimal strings. The getTotal methods parse columns 7, 8, 10 and 11 back into BigDecimal
 * over every row, so they depend on the column layout PopulateTable writes. configureTable styles
 * the header on a separate thread and right-aligns the numeric columns.
 */
package pos.hack.globalActions;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.InvVoucher_Loader;

import styles.TableCellAlign;
import styles.TableHead;

public class ItemTable {

    JTable table;

    public ItemTable(JTable table) {
        this.table = table;
    }

    DecimalFormat df = new DecimalFormat("0.00");

    public void configureTable() {
        new Thread(new TableHead(table)).start();
        TableCellAlign align = new TableCellAlign();
        align.alignRight(table, 3);
        align.alignRight(table, 4);
        align.alignRight(table, 6);
        align.alignRight(table, 7);
        align.alignRight(table, 8);
        align.alignRight(table, 9);
        AddAction();
    }

    public void AddAction() {

    }

    /**
     * Sums column 7, the item amount before tax, over every row. For example, rows "10.00" and
     * "5.50" give 15.50, and an empty table gives zero.
     */
    public BigDecimal getTotalTaxableValue() {
        BigDecimal total_taxableValue = new BigDecimal(0);
        int rows = table.getRowCount();
        for (int i = 0; i < rows; i++) {
            BigDecimal _total = new BigDecimal(table.getValueAt(i, 7).toString());
            total_taxableValue = total_taxableValue.add(_total);
        }
        return total_taxableValue;
    }

    /**
     * Sums column 10, the shipped amount, using the same parse-and-add loop.
     */
    public BigDecimal getTotalShippedAmount() {
        BigDecimal total = new BigDecimal(0);
        int rows = table.getRowCount();
        for (int i = 0; i < rows; i++) {
            BigDecimal _total = new BigDecimal(table.getValueAt(i, 10).toString());
            total = total.add(_total);
        }
        return total;
    }

    /**
     * Sums column 11, the unbilled amount, the same way.
     */
    public BigDecimal getTotalUnbilled() {
        BigDecimal total = new BigDecimal(0);
        int rows = table.getRowCount();
        for (int i = 0; i < rows; i++) {
            BigDecimal _total = new BigDecimal(table.getValueAt(i, 11).toString());
            total = total.add(_total);
        }
        return total;
    }

    /**
     * Sums column 8, the tax amount per item.
     */
    public BigDecimal getTotalTax() {
        BigDecimal total_tax = new BigDecimal("0");
        int rows = table.getRowCount();
        for (int i = 0; i < rows; i++) {
            BigDecimal _tax = new BigDecimal(table.getValueAt(i, 8).toString());
            total_tax = total_tax.add(_tax);
        }
        return total_tax;
    }

    public void PopulateTable(long MasterId) {

        ResetTable();
        System.out.println("LOADING DATA FROM " + MasterId);

        DefaultTableModel model = (DefaultTableModel) table.getModel();

        ArrayList<InvVoucher> list = new InvVoucher_Loader().byMasterId(MasterId);

        // Column 9 adds the amount and tax as doubles before formatting. For example, 100 plus 18
        // becomes "118.00".
        if (list.size() > 0) {
            for (InvVoucher item : list) {
                model.addRow(new Object[]{
                    item.getId(), //0
                    item.getItemCode(), //1
                    item.getItemName(), //2
                    df.format(item.getPrice()), //3
                    item.getQntyBilledd(), //4
                    item.getUnit(), //5
                    df.format(item.getDiscAmount()), //6
                    df.format(item.getTotalAmount()), //7
                    df.format(item.getTaxAmount()), //8
                    df.format(item.getTotalAmount() + item.getTaxAmount()), //9
                    df.format(item.getShippedAmount()), //10  
                    df.format(item.getUnbilledAmount()), //11 
                });

            }
        }

    }

    /**
     * Removes row 0 once for each original row. Each removal shifts the remaining rows up, so
     * index 0 always holds the next row to remove.
     */
    private void ResetTable() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int rows = model.getRowCount();
        if (rows > 0) {
            for (int i = 0; i < rows; i++) {
                model.removeRow(0);
            }
        }
    }

}
