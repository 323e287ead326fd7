/*
 * Builds the sale register window. FormBar creates a top bar of date pickers and a search field,
 * and a bottom bar of count and amount labels around the voucher table. The constructor passes the
 * table, the pickers with the from and to arguments, and the labels to a Utils__Datewise
 * controller. It sets the table filter, installs the sale list's right-click menu and loads once.
 * After that, each date pick calls LoadDatewise again.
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

import px.peasx.v20.pos.sale.utils.Popup__Sale_Datewise;
import px.peasx.v20.pos.sale.utils.Utils__Datewise;

import uistyle.dtPiker.DatePicker;

/**
 * The sale register for a date range (Utils__Datewise), with the sale list's right-click menu.
 * A zero date means today.
 */
public class Datewise extends JInternalFrame {

    public Datewise(long from, long to) {
        super("SALE REGISTER", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", tfSearch),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "INVOICES", L_Invoice, "ITEM TOTAL", L_ItemTotal,
                "DISCOUNT", L_Discount, "ADJUSTMENT", L_Adjustment, "TAX", L_Tax, "GRAND TOTAL", L_GrandTotal),
                BorderLayout.SOUTH);
        setSize(1000, 550);

        // utils is a field initializer, and field initializers run after the super call and before
        // this body, so the controller already exists here.
        utils.setupTable(jTable1);
        // The from and to arguments reach the controller packed as a two-element array in that
        // order.
        utils.setupUI(dateFrom, dateTo, tfSearch, new long[]{from, to});
        utils.setUI(L_Invoice, L_ItemTotal, L_Tax, L_GrandTotal, L_Discount, L_Adjustment);
        utils.addShortCuts();
        utils.setTableFilter();
        jTable1.setComponentPopupMenu(new Popup__Sale_Datewise(this, jTable1));
        // The first load runs before the two date listeners are added, so picker changes made
        // during setup cannot reach these listeners and trigger extra loads.
        utils.LoadDatewise();
        dateFrom.addActionListener(e -> utils.LoadDatewise());
        dateTo.addActionListener(e -> utils.LoadDatewise());
    }

    Utils__Datewise utils = new Utils__Datewise(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField tfSearch = new JTextField(14);
    /**
     * Field initializers run in textual order, so model must stay declared above jTable1; declared
     * below it, the table would be built with a null model.
     */
    DefaultTableModel model = FormBar.model("ID", "DATE", "VCH TYPE", "INVOICE NO", "LEDGER ID", "CUSTOMER",
            "ITEM TOTAL", "DISCOUNT", "TAX", "GRAND TOTAL");
    JTable jTable1 = new JTable(model);
    JLabel L_Invoice = new JLabel("0");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_Discount = new JLabel("0.00");
    JLabel L_Adjustment = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
}
