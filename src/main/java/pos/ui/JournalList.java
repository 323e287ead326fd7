/*
 * Lays out a list frame with the date pickers and search field at the top, a voucher table in the
 * middle, and a voucher count and four total fields at the bottom. It has no load logic of its
 * own. Its fields are public so that a subclass and its controller can wire them.
 */
package pos.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import pos.ui.items.FormBar;

import uistyle.dtPiker.DatePicker;

/**
 * Frame of the consumption and stock-journal lists: the pickers, the search, the voucher table, the
 * count and the totals. The form sets its controller up and loads.
 */
public class JournalList extends JInternalFrame {

    public JournalList(String title) {
        // The four flags make the internal frame resizable, closable, maximizable and iconifiable.
        super(title, true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", tfSearch),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "VOUCHERS", L_Invoice, "ITEM TOTAL", TF_ItemTotal,
                "DISCOUNT", TF_Discount, "TAX", TF_TaxTotal, "GRAND TOTAL", TF_GrandTotal), BorderLayout.SOUTH);
        setSize(950, 550);
    }

    public DatePicker dateFrom = new DatePicker();
    public DatePicker dateTo = new DatePicker();
    public JTextField tfSearch = new JTextField(12);
    /**
     * The model comes from FormBar.model, so no cell can be edited; column 0 holds the voucher ID.
     */
    public JTable jTable1 = new JTable(FormBar.model("ID", "DATE", "VCH TYPE", "VOUCHER NO", "LEDGER ID",
            "LEDGER NAME", "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL"));
    /**
     * Shows "0" until the form's totals load replaces it.
     */
    public JLabel L_Invoice = new JLabel("0");
    public JTextField TF_ItemTotal = new JTextField(8);
    public JTextField TF_Discount = new JTextField(8);
    public JTextField TF_TaxTotal = new JTextField(8);
    public JTextField TF_GrandTotal = new JTextField(8);
}
