/*
 * Shows the item totals of one voucher group over a date range. The constructor lays out a date
 * and search bar, the table and a totals bar, and hands each control to Utils__Item_Summary. It
 * then runs one load and reloads on every date pick.
 */
package px.peasx.v20.pos.items.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.items.utils.Utils__Item_Summary;

import uistyle.dtPiker.DatePicker;

/**
 * Items moved in one voucher group over a date range (Utils__Item_Summary); Enter opens the item's lines.
 */
public class Item_Summary extends JInternalFrame {

    public Item_Summary(String vchGroup) {
        super(vchGroup + " | ITEM SUMMARY", true, true, true, true);
        // Field initializers run after the super call and before the rest of this body, so the
        // pickers, table and labels already exist when they are placed here.
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", tfSearch),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, L_ItemCount, "INVOICES", L_Invoice,
                "ITEM TOTAL", L_ItemTotal, "TAX", L_Tax, "GRAND TOTAL", L_GrandTotal), BorderLayout.SOUTH);
        setSize(1000, 550);

        utils = new Utils__Item_Summary(this, vchGroup);
        utils.setupUI(jTable1, tfSearch);
        utils.setupUI(dateFrom, dateTo, 0, 0);
        utils.setupUI(L_ItemCount, L_Invoice, L_ItemTotal, L_Tax, L_GrandTotal);
        utils.setShortcuts();
        // The first load runs directly, and the date listeners are attached only afterwards, so
        // later date picks go through them.
        utils.loadByDate();
        dateFrom.addActionListener(e -> utils.loadByDate());
        dateTo.addActionListener(e -> utils.loadByDate());
    }

    Utils__Item_Summary utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField tfSearch = new JTextField(14);
    DefaultTableModel model = FormBar.model("ITEM ID", "ITEM CODE", "ITEM NAME", "INVOICES", "QUANTITY",
            "EXCL TAX", "TAX", "INCL TAX");
    JTable jTable1 = new JTable(model);
    /**
     * The labels show zero totals until the first load fills them.
     */
    JLabel L_ItemCount = new JLabel("0 Items");
    JLabel L_Invoice = new JLabel("0");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
}
