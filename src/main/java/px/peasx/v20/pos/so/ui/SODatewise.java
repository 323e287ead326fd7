/*
 * Shows the sale-order register for a date range. FormBar builds a top bar of pickers and search,
 * and a bottom bar with a single grand-total label. The Utils__SODatewise controller receives the
 * table, then the pickers with the search field, then the label, and sets its actions.
 * loadDatewise runs once at opening and again on each date pick.
 */
package px.peasx.v20.pos.so.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.so.utils.Utils__SODatewise;

import uistyle.dtPiker.DatePicker;

/**
 * The sale-order register for a date range (Utils__SODatewise).
 */
public class SODatewise extends JInternalFrame {

    public SODatewise() {
        super("SALE ORDER REGISTER", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", tfSearch),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "GRAND TOTAL", L_GrandTotal), BorderLayout.SOUTH);
        setSize(800, 500);

        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, tfSearch);
        // Only the grand-total label is handed over; this register shows no count or tax totals.
        utils.setupUI(L_GrandTotal);
        utils.setActions();
        // The first load runs before the listeners are added, so picker values set in setupUI do
        // not fire extra loads through them.
        utils.loadDatewise();
        dateFrom.addActionListener(e -> utils.loadDatewise());
        dateTo.addActionListener(e -> utils.loadDatewise());
    }

    Utils__SODatewise utils = new Utils__SODatewise(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField tfSearch = new JTextField(14);
    /**
     * model is declared above jTable1 because field initializers run in textual order; the five
     * names here are the table's columns.
     */
    DefaultTableModel model = FormBar.model("ID", "DATE", "ORDER NO", "PARTY", "GRAND TOTAL");
    JTable jTable1 = new JTable(model);
    JLabel L_GrandTotal = new JLabel("0.00");
}
