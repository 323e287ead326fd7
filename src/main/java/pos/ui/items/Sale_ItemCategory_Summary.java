/*
 * Shows sale totals per item category and group for a chosen date range. The constructor puts the
 * date pickers above the table and a totals bar below it. It then hands each widget to the
 * Sale__ItemCategory__Summary helper, loads once, and reloads whenever either date picker fires an
 * action.
 */
package pos.ui.items;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import pos.hack.items.Sale__ItemCategory__Summary;

import uistyle.dtPiker.DatePicker;

/**
 * Sales summed per item category and group over a date range (Sale__ItemCategory__Summary); Enter
 * opens the items of the row's category, Ctrl+P prints, Ctrl+E exports.
 */
public class Sale_ItemCategory_Summary extends JInternalFrame {

    public Sale_ItemCategory_Summary() {
        super("SALE BY ITEM CATEGORY", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "ROWS", L_TotalItem, "BILLED", L_Billed,
                "DISCOUNT", L_Discount, "TAXABLE", L_Taxable, "TAX", L_Tax, "TOTAL", L_GrandTotal), BorderLayout.SOUTH);
        setSize(950, 550);

        utils.setupUI(jTable1);
        utils.setupUI(dateFrom, dateTo, L_Billed, L_Discount, L_Taxable, L_Tax, L_GrandTotal, L_TotalItem);
        utils.setVoucherType("SALE");
        utils.addShortCuts();
        // The initial fill runs once here, after the setupUI calls have passed the widgets over;
        // the two listeners added next rerun it on each date-picker action.
        utils.Load_by_Date();
        dateFrom.addActionListener(e -> utils.Load_by_Date());
        dateTo.addActionListener(e -> utils.Load_by_Date());
    }

    /**
     * Field initializers run in textual order after super(), so this helper is built while the
     * pickers, table and labels below are still null. It reaches them only through the setupUI
     * calls in the constructor.
     */
    Sale__ItemCategory__Summary utils = new Sale__ItemCategory__Summary(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTable jTable1 = new JTable(FormBar.model("CATEGORY ID", "CATEGORY", "GROUP ID", "GROUP",
            "BILL AMOUNT", "DISCOUNT", "TAXABLE VALUE", "TAX AMOUNT", "GRAND TOTAL"));
    JLabel L_TotalItem = new JLabel("0");
    JLabel L_Billed = new JLabel("0.00");
    JLabel L_Discount = new JLabel("0.00");
    JLabel L_Taxable = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
}
