/*
 * Fills text fields and a table with purchase figures for one item. Each totals method creates an
 * Inv_Voucher_Counter, queries it with the item id and the fixed voucher type PURCHASE, and writes
 * the results as text. loadTable styles the given table and lists one row per voucher from a list
 * the caller supplies. The methods share no state apart from the voucher type and the formatters,
 * so they can be called in any order.
 */
package pos.hack.purchase;

import globals.DateSetter;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.Inv_Voucher_Counter;

import styles.TableCellAlign;
import styles.TableHead;

public class Itemwise {
    
    String VoucherType = "PURCHASE";
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    
    public void setTotal(long itemId, JTextField tf_totalInvoice) {
        
        Inv_Voucher_Counter counter = new Inv_Voucher_Counter();
        tf_totalInvoice.setText(""+counter.TotalInvoice(itemId, VoucherType));

    }
    
    
    public void setAmounts(long itemId, JTextField tf_totalAmount, JTextField tf_billed, JTextField tf_shipped, JTextField tf_unbilled, JTextField tf_discountTotal, JTextField tf_taxTotal) {
        
        Inv_Voucher_Counter counter = new Inv_Voucher_Counter();
        
        // The array slots are read here as 0 billed, 1 shipped, 2 unbilled, 4 discount and 5 tax,
        // with slot 3 added to tax for the total.
        double[] d = counter.getTotalSum(itemId, VoucherType);
        
        
        tf_billed.setText(df.format(d[0]));
        tf_shipped.setText(df.format(d[1]));
        tf_unbilled.setText(df.format(d[2]));
        
        
        tf_discountTotal.setText(df.format(d[4]));
        tf_taxTotal.setText(df.format(d[5]));
        // The shown total is d[3] plus tax d[5]: 200 and 36 give 236.00.
        tf_totalAmount.setText(df.format(d[3] + d[5]));

    }
    
    
    public void setQntyTotals(long itemId, JTextField tf_billed, JTextField tf_shipped, JTextField tf_unbilled) {
        
        Inv_Voucher_Counter counter = new Inv_Voucher_Counter();
        
        // Quantities come back as strings and are shown unformatted.
        String[] qnty = counter.getTotalCount(itemId, VoucherType);
        
        tf_billed.setText(qnty[0]);
        tf_shipped.setText(qnty[1]);
        tf_unbilled.setText(qnty[2]);

    }
    
    public void loadTable(JTable table, ArrayList<InvVoucher> list) {
        
        // TableHead runs on its own thread, so header styling may finish after the rows are added.
        Runnable r0 = new TableHead(table);
        new Thread(r0).start();
        
        // A width of 0 for minimum, preferred and maximum hides column 0, the voucher id.
        ColumnSize(table, 0, 0);
        
        // Columns 4 through 12, the price, quantity and amount columns, are right-aligned.
        TableCellAlign align = new TableCellAlign();
        align.alignRight(table, 4);
        align.alignRight(table, 5);
        align.alignRight(table, 6);
        align.alignRight(table, 7);
        align.alignRight(table, 8);
        align.alignRight(table, 9);
        align.alignRight(table, 10);
        align.alignRight(table, 11);
        align.alignRight(table, 12);
        
        ResetTable(table);

        DefaultTableModel model = (DefaultTableModel) table.getModel();

        if (list.size() > 0) {
            for (InvVoucher item : list) {
                // Each row has 13 values; only the last, total plus tax, goes through df, and the
                // other amounts appear unformatted.
                model.addRow(new Object[]{
                    item.getId(),
                    ds.LongToStrDate(item.getLongdate()),
                    item.getVchNo(),
                    item.getLedgerName(),
                    item.getPrice(),
                    item.getQntyBilledd() + " " + item.getUnit(),
                    item.getQntyShipped() + " " + item.getUnit(),

                    item.getUnbilledAmount(),
                    item.getDiscPercentage(),
                    item.getDiscAmount(),
                    item.getTaxPercentage(),
                    item.getTaxAmount(),

                    df.format(item.getTotalAmount() + item.getTaxAmount())
                });
            }

        }
    }
    
    private void ColumnSize(JTable table, int column, int size) {
        table.getColumnModel().getColumn(column).setMinWidth(size);
        table.getColumnModel().getColumn(column).setPreferredWidth(size);
        table.getColumnModel().getColumn(column).setMaxWidth(size);
    }

    private void ResetTable(JTable table) {

        DefaultTableModel model = (DefaultTableModel) table.getModel();
        int rows = model.getRowCount();
        if (rows > 0) {
            // Always removes index 0: each removal shifts the remaining rows up, so removing the
            // first row rows times empties the model.
            for (int i = 0; i < rows; i++) {
                model.removeRow(0);
            }
        }

    }
    
}
