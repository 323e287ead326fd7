/*
 * Shows one item's lines of one voucher type for one party. The constructor builds the controller
 * with the item and ledger ids and lays out pickers, table and totals. It then hands the widgets
 * to the controller, loads once, and loads again on each date pick.
 */
package pos.ui.items;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import pos.hack.items.Itemwise__By__Party;

import uistyle.dtPiker.DatePicker;

/**
 * One item's voucher lines of one type for one party over a date range (Itemwise__By__Party);
 * Enter opens the voucher, Ctrl+P prints, Ctrl+E exports.
 */
public class Itemwise_By_Party extends JInternalFrame {

    public Itemwise_By_Party(long itemId, long ledgerId, String vchType, long from, long to, String itemName) {
        super(vchType + " | " + itemName, true, true, true, true);
        // The controller is created in the constructor body, after the field initializers have
        // run, so the table and total fields already exist when it receives them.
        utils = new Itemwise__By__Party(this, itemId, ledgerId);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "LINES", L_Invoice, "QNTY", TF_BilledQnty,
                "BILLED", TF_TotalInvoice, "DISCOUNT", TF_Discount, "TAX", TF_Tax, "TOTAL", TF_Total_Amount),
                BorderLayout.SOUTH);
        setSize(950, 550);

        utils.setupTable(jTable1);
        // The voucher type is set before setupUI and before the first load.
        utils.setVoucherType(vchType);
        utils.setupUI(dateFrom, dateTo, from, to, TF_TotalInvoice, TF_Discount, TF_Total_Amount, TF_Tax,
                TF_BilledQnty, TF_ShippedQnty, L_OpeningStock, L_Invoice);
        utils.setItemName(itemName);
        utils.shortCut();
        // The first load runs only after every setup call has been made.
        utils.loadBy_Date();
        dateFrom.addActionListener(e -> utils.loadBy_Date());
        dateTo.addActionListener(e -> utils.loadBy_Date());
    }

    Itemwise__By__Party utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    /**
     * FormBar.model makes all eleven columns read-only; column 0 holds the line ID and column 1
     * holds the master ID.
     */
    JTable jTable1 = new JTable(FormBar.model("ID", "MASTER ID", "DATE", "VOUCHER NO", "LEDGER NAME", "QNTY",
            "RATE", "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "TOTAL"));
    JTextField TF_TotalInvoice = new JTextField(8);
    JTextField TF_Discount = new JTextField(8);
    JTextField TF_Total_Amount = new JTextField(8);
    JTextField TF_Tax = new JTextField(8);
    JTextField TF_BilledQnty = new JTextField(8);
    JTextField TF_ShippedQnty = new JTextField(8);
    JLabel L_OpeningStock = new JLabel();
    JLabel L_Invoice = new JLabel("0");
}
