package pos.ui.items;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import pos.hack.items.Sale__Item__Summary__Group;

import uistyle.dtPiker.DatePicker;

/**
 * The items of one group in one voucher type over a date range
 * (Sale__Item__Summary__Group), opened from Sale_ItemGroup_Summary.
 */
public class Item_Summary_Group extends JInternalFrame {

    public Item_Summary_Group(long from, long to, long groupId, String vchType, String name) {
        super(vchType + " ITEMS | " + name, true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", tfSearch),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "INVOICES", L_Invoice, "BILLED", TF_Billed,
                "DISCOUNT", TF_Discount, "TAX", TF_Tax, "TOTAL", TF_Total), BorderLayout.SOUTH);
        setSize(950, 550);

        utils.setupUI(jTable1, tfSearch);
        utils.setupUI(dateFrom, dateTo, from, to);
        utils.setupUI(TF_Billed, TF_Discount, TF_Tax, TF_Total, L_Invoice);
        utils.setVoucherType(vchType);
        utils.setGroupName(name);
        utils.setShortcuts();
        utils.Load_by_Date(groupId);
        dateFrom.addActionListener(e -> utils.Load_by_Date(groupId));
        dateTo.addActionListener(e -> utils.Load_by_Date(groupId));
    }

    Sale__Item__Summary__Group utils = new Sale__Item__Summary__Group(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField tfSearch = new JTextField(12);
    JTable jTable1 = new JTable(FormBar.model("ITEM ID", "ITEM CODE", "ITEM NAME", "INVOICE", "QUANTITY",
            "BILL AMOUNT", "DISCOUNT", "TAXABLE VALUE", "TAX AMOUNT", "GRAND TOTAL"));
    JLabel L_Invoice = new JLabel("0");
    JTextField TF_Billed = new JTextField(8);
    JTextField TF_Discount = new JTextField(8);
    JTextField TF_Tax = new JTextField(8);
    JTextField TF_Total = new JTextField(8);
}
