/*
 * Internal frame that records how a saved invoice was paid: cash, bank through a chosen bank
 * ledger, and cash handed over by the customer with the change to return. The constructor fills
 * the fields from the master's stored receipt, or proposes the whole invoice in cash when none is
 * stored. Save checks the amounts and writes the receipt columns of INV_VOUCHER_MASTER. It then
 * reloads the master into the POS components and calls updateMaster.
 */
package px.peasx.v20.pos.entr.parts;

import app.db.query.DbObject;
import app.db.query.DbUpdater;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import accounts.models.Ledgers;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.utils.POS_Components;

import uistyle.tf.TextField;

/**
 * F8: cash and bank received against a saved invoice. The amounts go into the master's receipt
 * columns; saving the master posts them to the ledgers (POS_Ledger).
 */
public class Sale_Receipt extends JInternalFrame {

    POS_Components pos;
    long cashLedgerId;
    long bankLedgerId;
    JLabel L_GrandTotal = new JLabel();
    JTextField TF_Cash;
    JTextField TF_BankLedger = new TextField().text();
    JTextField TF_Bank;
    JTextField TF_CashFromCustomer;
    JLabel L_Return = new JLabel("0.00");
    JButton btnSave = new JButton("SAVE RECEIPT");
    JLabel L_Message = new JLabel(" ");

    public Sale_Receipt(POS_Components pos) {
        super("RECEIPT : " + pos.getMaster().getVoucherNo(), true, true, true, true);
        this.pos = pos;
        InvVoucherMaster m = pos.getMaster();
        // The cash ledger is the one stored on the receipt; otherwise it is the lowest-id ledger
        // in group 1, by the query's ordering.
        cashLedgerId = m.getRcptCashLedgerId() > 0 ? m.getRcptCashLedgerId()
                : new DbObject<>(Ledgers.class).setQuery("SELECT * FROM LEDGERS WHERE GROUP_ID = 1 ORDER BY ID").get().getId();
        bankLedgerId = m.getRcptBankLedgerId();
        // A receipt total of 0 is read as no receipt yet. The cash field then starts at the grand
        // total, for example 1180.00 cash for an invoice of 1180.00.
        boolean none = m.getRcptTotal() == 0;
        L_GrandTotal.setText(String.format("%.2f", m.getGrandTotal()));
        TF_Cash = new TextField().decimal(none ? m.getGrandTotal() : m.getRcptCash());
        TF_Bank = new TextField().decimal(m.getRcptBank());
        TF_CashFromCustomer = new TextField().decimal(m.getCashFromCustomer());
        if (bankLedgerId > 0) {
            TF_BankLedger.setText(new DbObject<>(Ledgers.class).setQuery("SELECT * FROM LEDGERS WHERE ID = ?")
                    .bindParam(bankLedgerId).get().getLedgerName());
        }
        // Picking a bank ledger only records its id and name here; nothing is stored until save.
        new Glass_LedgerPicker(TF_BankLedger, this).AddAction(l -> {
            bankLedgerId = l.getId();
            TF_BankLedger.setText(l.getLedgerName());
        });
        // The change is recalculated on each caret move in the customer-cash field, as cash given
        // minus cash received, never below 0. For example, 2000 given against 1180 cash shows
        // 820.00. It does not refresh when only the cash field is edited.
        TF_CashFromCustomer.addCaretListener(e -> L_Return.setText(String.format("%.2f",
                Math.max(0, value(TF_CashFromCustomer) - value(TF_Cash)))));

        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        form.add(new JLabel(" Invoice amount"));
        form.add(L_GrandTotal);
        form.add(new JLabel(" Cash received"));
        form.add(TF_Cash);
        form.add(new JLabel(" Bank ledger"));
        form.add(TF_BankLedger);
        form.add(new JLabel(" Bank received"));
        form.add(TF_Bank);
        form.add(new JLabel(" Cash given by customer"));
        form.add(TF_CashFromCustomer);
        form.add(new JLabel(" Return to customer"));
        form.add(L_Return);
        getContentPane().add(form, BorderLayout.NORTH);
        getContentPane().add(L_Message, BorderLayout.CENTER);
        getContentPane().add(btnSave, BorderLayout.SOUTH);
        btnSave.addActionListener(e -> save());
        setSize(450, 300);
    }

    /**
     * Blank or non-numeric text counts as 0, so an empty amount field never blocks a save.
     */
    private double value(JTextField tf) {
        try {
            return Double.parseDouble(tf.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void save() {
        InvVoucherMaster m = pos.getMaster();
        double cash = value(TF_Cash);
        double bank = value(TF_Bank);
        if (m.getId() == 0) {
            L_Message.setText("Save the invoice first.");
            return;
        }
        // The 0.005 margin lets rounding noise pass. With a grand total of 100.00 and cash of 60,
        // a bank amount of 40.004 passes, but 40.01 is rejected.
        if (cash < 0 || bank < 0 || cash + bank > m.getGrandTotal() + 0.005) {
            L_Message.setText("Receipt must be between 0 and the invoice amount.");
            return;
        }
        if (bank > 0 && bankLedgerId == 0) {
            L_Message.setText("Choose the bank ledger.");
            return;
        }
        double fromCustomer = value(TF_CashFromCustomer);
        Map<String, Object> cols = new LinkedHashMap<>();
        cols.put("RCPT_CASH_LEDGER_ID", cashLedgerId);
        // The bank ledger is stored only when a bank amount is entered, so a ledger picked with
        // bank 0 is saved as 0.
        cols.put("RCPT_BANK_LEDGER_ID", bank > 0 ? bankLedgerId : 0L);
        cols.put("RCPT_CASH", cash);
        cols.put("RCPT_BANK", bank);
        cols.put("RCPT_TOTAL", cash + bank);
        cols.put("PAID_AMOUNT", cash + bank);
        cols.put("CASH_FROM_CUSTOMER", fromCustomer);
        // The stored change matches the on-screen figure: customer cash minus cash received,
        // floored at 0.
        cols.put("CASH_TO_CUSTOMER", Math.max(0, fromCustomer - cash));
        Map<String, Object> where = new HashMap<>();
        where.put("ID", m.getId());
        if (new DbUpdater().setQuery("INV_VOUCHER_MASTER", cols, where).executeRow() <= 0) {
            L_Message.setText("Receipt not saved.");
            return;
        }
        // the screen's master takes the stored receipt, then saving it posts the ledgers
        pos.setMaster(new Vch_Master_Loader().loadById(m.getId()));
        pos.updateMaster();
        doDefaultCloseAction();
    }
}
