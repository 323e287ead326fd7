/*
 * Loads the voucher master by id to choose between a CGST/SGST split and IGST, then reads that
 * voucher's active lines summed per tax percentage and turns each group into one table row. Each
 * row's six numbers are added into a running total array, which is appended last as the TOTAL row.
 * A label above the read-only table shows the voucher group, number and ledger.
 */
package px.peasx.v20.pos.tax.ui;

import app.db.query.DbObject;

import java.awt.BorderLayout;
import java.text.DecimalFormat;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;

/**
 * The tax breakup of one voucher: its active lines summed by tax rate into taxable value, CGST and
 * SGST (half each) or IGST for an interstate voucher, and cess, with a total row.
 */
public class Tax_In_A_Invoice extends JInternalFrame {

    /**
     * isCellEditable returns false for every cell, so the breakup can be viewed but never edited
     * in the table.
     */
    DefaultTableModel model = new DefaultTableModel(new Object[]{"TAX %", "TAXABLE", "CGST", "SGST", "IGST",
        "CESS", "TOTAL TAX"}, 0) {
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    };
    JTable jTable1 = new JTable(model);
    DecimalFormat df = new DecimalFormat("0.00");

    public Tax_In_A_Invoice(long id) {
        super("TAX BREAKUP", true, true, true, true);
        InvVoucherMaster m = new Vch_Master_Loader().loadById(id);
        // Only the exact string "Y" counts as interstate; null or any other value gives the
        // CGST/SGST split.
        boolean igst = "Y".equals(m.getIsInterstate());
        // Slots follow the row layout below: taxable, CGST, SGST, IGST, cess, total tax.
        double[] total = new double[6];
        // The query yields one row per distinct TAX_PERCENTAGE in ascending order, with amounts
        // summed over that rate's lines; lines marked IS_ACTIVE 'NO' are left out.
        for (InvVoucher v : new DbObject<>(InvVoucher.class)
                .setQuery("SELECT TAX_PERCENTAGE, SUM(AMOUNT_AFTER_DISCOUNT) AS AMOUNT_AFTER_DISCOUNT, "
                        + "SUM(TAX_AMOUNT) AS TAX_AMOUNT, SUM(CESS_AMOUNT) AS CESS_AMOUNT FROM INV_VOUCHER "
                        + "WHERE MASTER_ID = ? AND IS_ACTIVE <> 'NO' GROUP BY TAX_PERCENTAGE ORDER BY TAX_PERCENTAGE")
                .bindParam(id).getAll()) {
            double tax = v.getTaxAmount();
            // CGST is half the tax rounded to two decimals, and SGST takes the remainder, so the
            // pair adds back to the tax exactly: tax 18.25 gives 912.5, rounded to 913, so CGST is
            // 9.13 and SGST is 9.12.
            double cgst = igst ? 0 : Math.round(tax * 50) / 100.0;
            // The total tax column adds cess to the tax amount.
            double[] row = {v.getAmountAfterDiscount(), cgst, igst ? 0 : tax - cgst, igst ? tax : 0,
                v.getCessAmount(), tax + v.getCessAmount()};
            addRow(df.format(v.getTaxPercentage()), row);
            for (int i = 0; i < row.length; i++) {
                total[i] += row[i];
            }
        }
        // With no active lines, the loop adds nothing and only an all-zero TOTAL row appears.
        addRow("TOTAL", total);
        getContentPane().add(new JLabel(" " + m.getVchGroup() + " | " + m.getVoucherNo() + " | " + m.getLedgerName()),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(700, 300);
    }

    /**
     * The rate text fills the first column, and v must hold at least six values, each shown with
     * two decimals.
     */
    private void addRow(String rate, double[] v) {
        model.addRow(new Object[]{rate, df.format(v[0]), df.format(v[1]), df.format(v[2]), df.format(v[3]),
            df.format(v[4]), df.format(v[5])});
    }
}
