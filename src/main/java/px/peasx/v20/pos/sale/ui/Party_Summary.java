/*
 * Lists sales per party for a date range. FormBar builds a top bar of pickers and search, and a
 * bottom bar of party, invoice and amount totals around the table. Three setupUI overloads hand
 * the Party__Summary controller the table's pickers, search field and labels. loadAll runs once at
 * opening and again on each date pick.
 */
package px.peasx.v20.pos.sale.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.sale.utils.Party__Summary;

import uistyle.dtPiker.DatePicker;

/**
 * Sales per party for a date range (Party__Summary); Enter opens the party's invoices.
 */
public class Party_Summary extends JInternalFrame {

    public Party_Summary() {
        super("SALE | PARTY SUMMARY", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", tfSearch),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "PARTIES", L_Party, "INVOICES", L_Invoice,
                "ITEM TOTAL", L_ItemTotal, "TAX", L_Tax, "GRAND TOTAL", L_GrandTotal), BorderLayout.SOUTH);
        setSize(1000, 550);

        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo);
        utils.setupUI(tfSearch);
        // The labels go in as item total, tax, grand total, invoices and parties, which is not the
        // screen order, so this list follows the controller's parameter order.
        utils.setupUI(L_ItemTotal, L_Tax, L_GrandTotal, L_Invoice, L_Party);
        utils.addShortCuts();
        utils.loadAll();
        // The date listeners are attached only after the first loadAll, so picker values set
        // during setupUI cannot set off an extra load through them.
        dateFrom.addActionListener(e -> utils.loadAll());
        dateTo.addActionListener(e -> utils.loadAll());
    }

    Party__Summary utils = new Party__Summary(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField tfSearch = new JTextField(14);
    /**
     * model is declared before jTable1 because field initializers run in textual order; the nine
     * names here are the table's only column definition.
     */
    DefaultTableModel model = FormBar.model("SL NO", "LEDGER ID", "PARTY", "INVOICES", "ITEM TOTAL", "DISCOUNT",
            "CHARGED", "TAX", "GRAND TOTAL");
    JTable jTable1 = new JTable(model);
    JLabel L_Party = new JLabel("0");
    JLabel L_Invoice = new JLabel("0");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
}
