/*
 * Lists one item's voucher lines in one voucher group. The constructor builds a two-row header,
 * the line table and a totals bar. It then passes the item id, the voucher group, the table, the
 * caller's from and to dates and every label to Utils__Itemwise before the first load. Each later
 * date pick reloads.
 */
package px.peasx.v20.pos.items.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.items.utils.Utils__Itemwise;

import uistyle.dtPiker.DatePicker;

/**
 * The lines of one item in one voucher group over a date range (Utils__Itemwise); Enter opens the voucher.
 */
public class Itemwise extends JInternalFrame {

    public Itemwise(long itemId, String vchGroup, long from, long to) {
        super(vchGroup + " | ITEM DETAILS", true, true, true, true);
        // The headline row sits above the row with the dates and closing stock, and both are in
        // one panel placed at the top.
        JPanel top = new JPanel(new BorderLayout());
        top.add(FormBar.of(FlowLayout.LEFT, L_HeadLine), BorderLayout.NORTH);
        top.add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "CLOSING STOCK", L_ClosingStock),
                BorderLayout.SOUTH);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "INVOICES", L_Invoice, "QUANTITY", L_Qnty,
                "ITEM TOTAL", L_ItemTotal, "DISCOUNT", L_Discount, "TAX", L_Tax, "GRAND TOTAL", L_GrandTotal),
                BorderLayout.SOUTH);
        setSize(1000, 550);

        utils = new Utils__Itemwise(this, itemId);
        // The voucher group is set before the table, the dates and the load, so the first load
        // already uses it.
        utils.setVoucherType(vchGroup);
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, from, to);
        utils.setupUI(L_HeadLine, L_ClosingStock);
        utils.setupUI(L_Invoice, L_Qnty, L_ItemTotal, L_Discount, L_Tax, L_GrandTotal);
        utils.setActions();
        // The first load runs directly, and the listeners added afterwards handle later date
        // picks.
        utils.loadBy_Date();
        dateFrom.addActionListener(e -> utils.loadBy_Date());
        dateTo.addActionListener(e -> utils.loadBy_Date());
    }

    Utils__Itemwise utils;
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    DefaultTableModel model = FormBar.model("ID", "MASTER ID", "DATE", "INVOICE NO", "PARTY", "QNTY", "RATE",
            "AMOUNT", "DISCOUNT", "TAX", "TOTAL");
    JTable jTable1 = new JTable(model);
    JLabel L_HeadLine = new JLabel(" ");
    JLabel L_ClosingStock = new JLabel(" ");
    JLabel L_Invoice = new JLabel("0");
    JLabel L_Qnty = new JLabel("0");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_Discount = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
}
