/*
 * Shows the day book: a date range and search bar, a seven-column voucher table, and two rows of
 * count and amount labels split by voucher kind. Day__Book fills the table and writes the totals
 * straight into those labels. load runs both steps in that order when the frame is built and again
 * on each date change.
 */
package px.peasx.v20.pos.daybook.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.daybook.Day__Book;

import uistyle.dtPiker.DatePicker;

/**
 * The day book (Day__Book): every inventory voucher in a date range, with counts and amounts per group.
 */
public class Day_Book extends JInternalFrame {

    public Day_Book() {
        super("DAY BOOK", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", TF_Search),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        // Two stacked rows hold twelve labels: overall, sale and purchase on top, and challan,
        // sale return and purchase return below.
        JPanel totals = new JPanel(new GridLayout(2, 1));
        totals.add(FormBar.of(FlowLayout.RIGHT, "VOUCHERS", L_Invoice, L_Amount, "SALE", L_Invoice_Sale,
                L_Amount_Sale, "PURCHASE", L_Invoice_Purchase, L_Amount_Purchase));
        totals.add(FormBar.of(FlowLayout.RIGHT, "CHALLAN", L_Invoice_Challan, L_Amount_Challan,
                "SALE RETURN", L_Invoice_Sale_Return, L_Amount_Sale_Return,
                "PURCHASE RETURN", L_Invoice_Purchase_Return, L_Amount_Purchase_Return));
        getContentPane().add(totals, BorderLayout.SOUTH);
        setSize(1000, 550);

        // The table, pickers and search field are handed over and the filter is set up before the
        // first load.
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, TF_Search);
        utils.addShortCuts();
        utils.setTableFilter();
        load();
        dateFrom.addActionListener(e -> load());
        dateTo.addActionListener(e -> load());
    }

    /**
     * Reloads the rows, then refreshes the twelve total labels; it runs at construction and on
     * either date change.
     */
    void load() {
        utils.LoadDatewise();
        // Labels go in pairs, count then amount, in the order overall, sale, purchase, challan,
        // sale return, purchase return; the call is positional, so swapping two arguments would
        // put totals under the wrong caption.
        utils.LoadTotal(L_Invoice, L_Amount, L_Invoice_Sale, L_Amount_Sale, L_Invoice_Purchase, L_Amount_Purchase,
                L_Invoice_Challan, L_Amount_Challan, L_Invoice_Sale_Return, L_Amount_Sale_Return,
                L_Invoice_Purchase_Return, L_Amount_Purchase_Return);
    }

    /**
     * Created during field initialization with this frame, before the pickers and table are
     * constructed.
     */
    Day__Book utils = new Day__Book(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField TF_Search = new JTextField(14);
    DefaultTableModel model = FormBar.model("ID", "DATE", "VCH TYPE", "VCH NO", "PARTICULARS", "DEBIT", "CREDIT");
    JTable jTable1 = new JTable(model);
    JLabel L_Invoice = new JLabel("0");
    JLabel L_Amount = new JLabel("0.00");
    JLabel L_Invoice_Sale = new JLabel("0");
    JLabel L_Amount_Sale = new JLabel("0.00");
    JLabel L_Invoice_Purchase = new JLabel("0");
    JLabel L_Amount_Purchase = new JLabel("0.00");
    JLabel L_Invoice_Challan = new JLabel("0");
    JLabel L_Amount_Challan = new JLabel("0.00");
    JLabel L_Invoice_Sale_Return = new JLabel("0");
    JLabel L_Amount_Sale_Return = new JLabel("0.00");
    JLabel L_Invoice_Purchase_Return = new JLabel("0");
    JLabel L_Amount_Purchase_Return = new JLabel("0.00");
}
