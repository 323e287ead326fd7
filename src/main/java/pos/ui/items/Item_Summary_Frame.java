/*
 * Package-private base layout for the category and group item summaries: pickers and a search
 * field at the top, a ten-column item table, and an invoice count with four total fields below. It
 * loads nothing itself. Subclasses in this package hand its package-access fields to their
 * controllers.
 */
package pos.ui.items;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import uistyle.dtPiker.DatePicker;

/**
 * Frame of the item summaries of one category or group: the pickers, the search, the item table and
 * the count and totals.
 */
class Item_Summary_Frame extends JInternalFrame {

    Item_Summary_Frame(String title) {
        super(title, true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", tfSearch),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        // FormBar.of turns each string into a caption label and adds the other parts as they are,
        // so captions and widgets alternate.
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "INVOICES", L_Invoice, "BILLED", TF_Billed,
                "DISCOUNT", TF_Discount, "TAX", TF_Tax, "TOTAL", TF_Total), BorderLayout.SOUTH);
        setSize(950, 550);
    }

    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField tfSearch = new JTextField(12);
    JTable jTable1 = new JTable(FormBar.model("ITEM ID", "ITEM CODE", "ITEM NAME", "INVOICE", "QUANTITY",
            "BILL AMOUNT", "DISCOUNT", "TAXABLE VALUE", "TAX AMOUNT", "GRAND TOTAL"));
    /**
     * Shows "0" until a load sets it.
     */
    JLabel L_Invoice = new JLabel("0");
    JTextField TF_Billed = new JTextField(8);
    JTextField TF_Discount = new JTextField(8);
    JTextField TF_Tax = new JTextField(8);
    JTextField TF_Total = new JTextField(8);
}
