/*
 * Lists sales per item split into five 30-day age buckets, with a search field above and
 * per-bucket totals below. Unlike the summary frames, it has no date pickers and adds no listeners
 * of its own. The Sale__Item__Agewise helper gets the table, the search field and the labels, then
 * loads once.
 */
package pos.ui.items;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import pos.hack.items.Sale__Item__Agewise;

/**
 * Sales of this fiscal year per item in 30-day age buckets (Sale__Item__Agewise); Ctrl+P prints,
 * Ctrl+E exports.
 */
public class Sale_Item_Agewise extends JInternalFrame {

    public Sale_Item_Agewise() {
        super("SALE ITEM AGEING", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "SEARCH", tfSearch), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "ITEMS", L_Total_Item, "1-30", L_Day30, "31-60", L_Day60,
                "61-90", L_Day90, "91-120", L_Day120, "ABOVE 120", L_Day120A), BorderLayout.SOUTH);
        setSize(1100, 550);

        utils.setupUI(jTable1, tfSearch);
        // The labels go in footer order, from the item count to the oldest bucket, left to right.
        utils.setupUI(L_Total_Item, L_Day30, L_Day60, L_Day90, L_Day120, L_Day120A);
        utils.setVoucherType("SALE");
        utils.setShortcuts();
        utils.Load_by_Date();
    }

    Sale__Item__Agewise utils = new Sale__Item__Agewise(this);
    JTextField tfSearch = new JTextField(15);
    /**
     * There are 18 columns: three item columns, then invoice, quantity and amount for each of the
     * five buckets (3 + 5 × 3 = 18).
     */
    JTable jTable1 = new JTable(FormBar.model("ITEM ID", "ITEM CODE", "ITEM NAME",
            "INVOICE 1-30", "QNTY 1-30", "AMOUNT 1-30", "INVOICE 31-60", "QNTY 31-60", "AMOUNT 31-60",
            "INVOICE 61-90", "QNTY 61-90", "AMOUNT 61-90", "INVOICE 91-120", "QNTY 91-120", "AMOUNT 91-120",
            "INVOICE >120", "QNTY >120", "AMOUNT >120"));
    JLabel L_Total_Item = new JLabel("0");
    JLabel L_Day30 = new JLabel("0.00");
    JLabel L_Day60 = new JLabel("0.00");
    JLabel L_Day90 = new JLabel("0.00");
    JLabel L_Day120 = new JLabel("0.00");
    JLabel L_Day120A = new JLabel("0.00");
}
