/*
 * Builds a party-monthly purchase window by hand: a party field and balance label at the top, the
 * month table in the centre, and count and amount labels at the bottom. The constructor gives the
 * table, the labels and the party field to a Utils__Purchase_Party_Monthly controller and adds its
 * shortcuts. It then attaches a Glass_LedgerPicker. The picker's callback sets the chosen ledger,
 * fills the table and loads the balance, in that order. No load is called in the constructor
 * itself, so the window opens with the table empty and the labels at their initial text until a
 * party is chosen.
 */
package px.peasx.v20.pos.purchase.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.pos.entr.parts.Glass_LedgerPicker;
import px.peasx.v20.pos.purchase.utils.Utils__Purchase_Party_Monthly;

/**
 * Form of Utils__Purchase_Party_Monthly: a party's purchases per month of the financial year; the
 * party is picked in TF_LedgerName (type, Enter), which loads the months.
 */
public class Purchase_Party_Monthly extends JInternalFrame {

    public Purchase_Party_Monthly() {
        super("PURCHASE | PARTY MONTHLY", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("PARTY"));
        top.add(TF_LedgerName);
        top.add(new JLabel("BALANCE:"));
        top.add(L_Balance);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("INVOICES:"));
        bottom.add(L_Invoice);
        bottom.add(new JLabel("MRP:"));
        bottom.add(L_MRP_Total);
        bottom.add(new JLabel("BILLED:"));
        bottom.add(L_Billed);
        bottom.add(new JLabel("DISCOUNT:"));
        bottom.add(L_Discount);
        bottom.add(new JLabel("TAX:"));
        bottom.add(L_Tax);
        bottom.add(new JLabel("GRAND TOTAL:"));
        bottom.add(L_GrandTotal);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(1000, 500);
        // DefaultTableModel reports Object as the class of every column, so removing the Object
        // editor leaves JTable with no editor for any cell, and in-place editing is refused.
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__Purchase_Party_Monthly(this);
        utils.setupTable(jTable1);
        // The first setUI overload takes the six total labels and the second takes the party field
        // and its balance label; the argument order must follow the controller's parameters, not
        // the screen order.
        utils.setUI(L_Invoice, L_MRP_Total, L_GrandTotal, L_Discount, L_Billed, L_Tax);
        utils.setUI(TF_LedgerName, L_Balance);
        utils.addShortCuts();
        // Inside the callback, setLedger runs first, so populateTable and loadLedgerBalance both
        // run with the newly picked ledger already set.
        new Glass_LedgerPicker(TF_LedgerName, this).AddAction(ledger -> {
            utils.setLedger(ledger);
            utils.populateTable();
            utils.loadLedgerBalance();
        });
    }

    Utils__Purchase_Party_Monthly utils;
    JTextField TF_LedgerName = new JTextField(24);
    JLabel L_Balance = new JLabel(" ");
    JLabel L_Invoice = new JLabel("0");
    JLabel L_MRP_Total = new JLabel("0.00");
    JLabel L_Billed = new JLabel("0.00");
    JLabel L_Discount = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
    /**
     * The model is created with zero rows, and these eleven names are the only column definition
     * in this window.
     */
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"SL NO.", "MONTH-YEAR", "INVOICE", "ITEM TOTAL",
        "MRP TOTAL", "BILLED", "DISCOUNT", "TAX", "EXT CHARGE", "ADJUSTMENT", "GRAND TOTAL"}, 0));
}
