/*
 * Shows one party's sale invoices for a date range. FormBar builds a top bar with the two pickers
 * and a bottom bar of nine total labels around the table. The constructor gives a
 * Utils__Sale_Party_Detail controller the ledger id, the table, the labels and the from and to
 * values, and loads once with LoadDatewise. Each later date pick calls LoadDatewise with both
 * pickers, so reloads always read the two current picker dates together.
 */
package px.peasx.v20.pos.sale.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.sale.utils.Utils__Sale_Party_Detail;

import uistyle.dtPiker.DatePicker;

/**
 * One party's sale invoices for a date range (Utils__Sale_Party_Detail).
 */
public class Sale_Party_Detail extends JInternalFrame {

    public Sale_Party_Detail(long ledgerId, long from, long to) {
        super("SALE | PARTY DETAIL", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "INVOICES", L_Invoice, "ITEM TOTAL", L_ItemTotal,
                "MRP", L_MRP_Total, "BILLED", L_Billed, "DISCOUNT", L_Discount, "TAX", L_Tax,
                "CHARGED", L_ExtCharge, "ADJUSTMENT", L_Adjustment, "GRAND TOTAL", L_GrandTotal), BorderLayout.SOUTH);
        setSize(1100, 550);

        // The ledger is set before setup and the first load, so every LoadDatewise call, including
        // the first, runs with this party's id already in place.
        utils.setLedger(ledgerId);
        utils.setupTable(jTable1);
        // L_ExtCharge is the label shown under the CHARGED caption; the nine labels go in the
        // controller's parameter order, which puts charged before adjustment.
        utils.setUpUI(L_Invoice, L_ItemTotal, L_MRP_Total, L_Billed, L_Discount, L_Tax, L_ExtCharge, L_Adjustment,
                L_GrandTotal);
        // Unlike the sale register, the from and to values are passed here as two separate longs.
        utils.setupUI(dateFrom, dateTo, from, to);
        utils.addShortCuts();
        // The first load comes before the listeners, so setting the pickers in setupUI does not
        // cause extra loads through them.
        utils.LoadDatewise(dateFrom, dateTo);
        dateFrom.addActionListener(e -> utils.LoadDatewise(dateFrom, dateTo));
        dateTo.addActionListener(e -> utils.LoadDatewise(dateFrom, dateTo));
    }

    Utils__Sale_Party_Detail utils = new Utils__Sale_Party_Detail(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    /**
     * model is declared before jTable1 so the table gets a built model; its fourteen names include
     * SHIPPED TO where the purchase version has a supplier invoice number.
     */
    DefaultTableModel model = FormBar.model("ID", "DATE", "INVOICE NO", "SHIPPED TO", "ORDER NO", "ORDER DATE",
            "ITEM TOTAL", "MRP TOTAL", "BILLED", "DISCOUNT", "TAX", "ADJUSTMENT", "CHARGED", "GRAND TOTAL");
    JTable jTable1 = new JTable(model);
    JLabel L_Invoice = new JLabel("0");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_MRP_Total = new JLabel("0.00");
    JLabel L_Billed = new JLabel("0.00");
    JLabel L_Discount = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_ExtCharge = new JLabel("0.00");
    JLabel L_Adjustment = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
}
