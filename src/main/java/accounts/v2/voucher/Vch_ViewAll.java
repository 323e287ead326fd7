/*
 * Fills its table once, in the constructor, from LedgerEntries.byGroup, so later postings appear
 * only in a new window. The subclasses pass just a title, a group and a date range.
 */
package accounts.v2.voucher;

import accounts.db.ledger.LedgerEntries;
import accounts.db.ledger.LedgerEntry;
import globals.DateSetter;
import java.awt.BorderLayout;
import java.text.DecimalFormat;
import java.util.HashSet;
import java.util.Set;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import uiAction.win.WinKeysAction;

/**
 * The accounting vouchers of one group (RECEIPT, PAYMENT, JOURNAL, ...) posted in a date range:
 * one row per debit entry with the ledger credited against it, and the total.
 */
public class Vch_ViewAll extends javax.swing.JInternalFrame {

    /**
     * from and to are inclusive bounds on LONG_DATE, and 0 with Long.MAX_VALUE takes every date.
     */
    public Vch_ViewAll(String title, String vchGroup, long from, long to) {
        super(title, true, true, true, true);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(L_Total, BorderLayout.SOUTH);
        setSize(800, 450);
        new WinKeysAction(this).setFocusOnTable(jTable1);

        // total sums the debit amounts of all rows, while the set counts distinct master ids, so a
        // voucher with two debit rows adds two rows but one voucher.
        double total = 0;
        Set<Long> vouchers = new HashSet<>();
        for (LedgerEntry e : new LedgerEntries().byGroup(vchGroup, from, to)) {
            total += e.getDebit();
            vouchers.add(e.getMasterId());
            // The DEBIT and CREDIT columns hold the ledger name and the against ledger name, not
            // amounts.
            model.addRow(new Object[]{ds.LongToStrDate(e.getLongDate()), e.getVoucherNo(), e.getVchType(),
                e.getLedgerName(), e.getAgainstName(), df.format(e.getDebit())});
        }
        L_Total.setText("TOTAL: " + df.format(total) + "   VOUCHERS: " + vouchers.size());
    }

    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();

    /**
     * Protected so subclasses can reach the model, the table and the total label.
     */
    protected DefaultTableModel model = new DefaultTableModel(new Object[]{
        "DATE", "VOUCHER NO", "VCH TYPE", "DEBIT", "CREDIT", "AMOUNT"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    protected JTable jTable1 = new JTable(model);
    protected JLabel L_Total = new JLabel(" ");
}
