/*
 * Shows one ledger's statement: a header from LedgerLoader, an opening row, then the entries from
 * LedgerEntries.byLedger with a balance carried row by row. load() runs once from the constructor,
 * after the layout is built. The debit and credit totals cover only the entries, while the closing
 * balance also includes the opening balance.
 */
package accounts.v2.account.ledger.ui;

import accounts.db.ledger.LedgerEntries;
import accounts.db.ledger.LedgerEntry;
import accounts.db.ledger.LedgerLoader;
import accounts.models.Ledgers;
import globals.DateSetter;
import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.text.DecimalFormat;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;
import uiAction.win.WinKeysAction;

/**
 * A ledger's statement: opening balance, then each posted entry with the running balance, and the
 * debit, credit and closing totals.
 */
public class Ledger_Statement extends javax.swing.JInternalFrame {

    public Ledger_Statement(long ledgerId) {
        super("LEDGER STATEMENT", true, true, true, true);
        // Set before load() runs, since every query in load() uses it.
        this.ledgerId = ledgerId;

        JPanel totals = new JPanel(new GridLayout(1, 3, 10, 0));
        totals.add(L_Debit);
        totals.add(L_Credit);
        totals.add(L_Balance);
        getContentPane().add(L_LedgerName, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(totals, BorderLayout.SOUTH);
        setSize(900, 500);

        new WinKeysAction(this).setFocusOnTable(jTable1);
        load();
    }

    void load() {
        Ledgers ledger = new LedgerLoader().getLedger(ledgerId);
        L_LedgerName.setText(ledger.getLedgerName() + "  |  " + ledger.getGroupName());
        model.setRowCount(0);

        // The opening balance seeds the running total but is not added to the debit or credit
        // totals.
        double balance = new LedgerEntries().openingBalance(ledgerId);
        model.addRow(new Object[]{"", "", "", "OPENING BALANCE", "", "", drCr(balance)});
        double debit = 0, credit = 0;
        // Rows arrive ordered by date, then id, and the running balance depends on that order to
        // follow the postings.
        for (LedgerEntry e : new LedgerEntries().byLedger(ledgerId)) {
            // Positive means Dr: an opening of 1000 followed by an entry with credit 1500 gives
            // -500, shown as 500.00 Cr.
            balance += e.getDebit() - e.getCredit();
            debit += e.getDebit();
            credit += e.getCredit();
            model.addRow(new Object[]{ds.LongToStrDate(e.getLongDate()), e.getVchType(), e.getVoucherNo(),
                e.getAgainstName(), df.format(e.getDebit()), df.format(e.getCredit()), drCr(balance)});
        }
        L_Debit.setText("DEBIT: " + df.format(debit));
        L_Credit.setText("CREDIT: " + df.format(credit));
        // The closing balance equals opening plus total debits less total credits, the same sum
        // LedgerLoader computes as BAL.
        L_Balance.setText("CLOSING BALANCE: " + drCr(balance));
    }

    String drCr(double balance) {
        // The sign becomes the suffix: zero and positive values read Dr, negative values read Cr.
        return df.format(Math.abs(balance)) + (balance < 0 ? " Cr" : " Dr");
    }

    long ledgerId;
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();

    DefaultTableModel model = new DefaultTableModel(new Object[]{
        "DATE", "VCH TYPE", "VCH NO", "PARTICULARS", "DEBIT", "CREDIT", "BALANCE"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    JTable jTable1 = new JTable(model);
    JLabel L_LedgerName = new JLabel(" ");
    JLabel L_Debit = new JLabel(" ");
    JLabel L_Credit = new JLabel(" ");
    JLabel L_Balance = new JLabel(" ");
}
