/*
 * Builds the day-book statistics window: date range and search on top, a four-column table of
 * voucher type, count and total, and a voucher count at the bottom. Utils__DayBook_Statistics
 * receives all of these, loads once in the constructor and reloads whenever either date picker
 * fires an action.
 */
package px.peasx.v20.pos.daybook.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.daybook.Utils__DayBook_Statistics;

import uistyle.dtPiker.DatePicker;

/**
 * Voucher count and value per voucher type in a date range (Utils__DayBook_Statistics); Enter opens
 * that type's register.
 */
public class DayBook_Statistics extends JInternalFrame {

    public DayBook_Statistics() {
        super("DAY BOOK | STATISTICS", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", TF_Search),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "VOUCHERS", L_Invoice), BorderLayout.SOUTH);
        setSize(700, 500);

        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_Search, L_Invoice);
        utils.addShortCuts();
        utils.loadDatewise();
        // Listeners attach after the first explicit load, and each date change reloads the whole
        // range.
        dateFrom.addActionListener(e -> utils.loadDatewise());
        dateTo.addActionListener(e -> utils.loadDatewise());
    }

    /**
     * Field initializers run in order, so the helper is created with this frame before the
     * pickers, table and label exist; they reach it later through setupTable and setupUI.
     */
    Utils__DayBook_Statistics utils = new Utils__DayBook_Statistics(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(14);
    DefaultTableModel model = FormBar.model("#", "VOUCHER TYPE", "INVOICES", "TOTAL");
    JTable jTable1 = new JTable(model);
    JLabel L_Invoice = new JLabel("0");
}
