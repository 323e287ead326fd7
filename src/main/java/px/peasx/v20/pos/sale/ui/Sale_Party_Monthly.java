/*
 * Shows one customer's sales per month of the financial year. FormBar builds a party field and
 * balance at the top and six total labels at the bottom. A Utils__Sale_Party_Monthly controller
 * receives the table, the labels and the party field, and each ledger goes through load, which
 * sets it, fills the table and reads the balance. load runs once at construction with a
 * default-built Ledgers, and then each time Glass_LedgerPicker_ByGroup reports a choice.
 * WinKeysAction binds Ctrl+P to the controller's print and Ctrl+E to its spreadsheet export.
 */
package px.peasx.v20.pos.sale.ui;

import accounts.models.Ledgers;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.entr.parts.Glass_LedgerPicker_ByGroup;
import px.peasx.v20.pos.sale.utils.Utils__Sale_Party_Monthly;

import uiAction.win.WinKeysAction;

/**
 * One customer's sales per month of the financial year (Utils__Sale_Party_Monthly); the customer is
 * picked in the party field.
 */
public class Sale_Party_Monthly extends JInternalFrame {

    public Sale_Party_Monthly() {
        super("SALE | PARTY MONTHLY", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "PARTY", TF_LedgerName, "BALANCE", L_Balance),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "INVOICES", L_Invoice, "MRP", L_MRP_Total,
                "BILLED", L_Billed, "DISCOUNT", L_Discount, "TAX", L_Tax, "GRAND TOTAL", L_GrandTotal),
                BorderLayout.SOUTH);
        setSize(1100, 520);

        utils.setupTable(jTable1);
        utils.setUI(L_Invoice, L_MRP_Total, L_GrandTotal, L_Discount, L_Billed, L_Tax);
        utils.setUI(TF_LedgerName, L_Balance);
        // The first fill uses a Ledgers built with its no-argument constructor, through the same
        // load path the picker uses later.
        load(new Ledgers());
        utils.addShortCuts();
        WinKeysAction keys = new WinKeysAction(this);
        keys.setCtrlP(() -> utils.print());
        keys.setCtrlE(() -> utils.exportToXL());
        // The group argument 26 is passed as it is; every ledger chosen in the field is routed to
        // load.
        new Glass_LedgerPicker_ByGroup(TF_LedgerName, this, 26).AddAction(this::load);
    }

    /**
     * setLedger runs before populateTable and loadLedgerBalance, so both of them act on the ledger
     * just passed in.
     */
    void load(Ledgers ledger) {
        utils.setLedger(ledger);
        utils.populateTable();
        utils.loadLedgerBalance();
    }

    Utils__Sale_Party_Monthly utils = new Utils__Sale_Party_Monthly(this);
    JTextField TF_LedgerName = new JTextField(24);
    JLabel L_Balance = new JLabel(" ");
    DefaultTableModel model = FormBar.model("SL NO", "MONTH", "INVOICES", "ITEM TOTAL", "MRP TOTAL", "BILLED",
            "DISCOUNT", "TAX", "EXT CHARGE", "ADJUSTMENT", "GRAND TOTAL");
    JTable jTable1 = new JTable(model);
    JLabel L_Invoice = new JLabel("0");
    JLabel L_MRP_Total = new JLabel("0.00");
    JLabel L_Billed = new JLabel("0.00");
    JLabel L_Discount = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
}
