/*
 * Shows sale totals per item group over a date range in an internal frame that is resizable,
 * closable, maximizable and iconifiable. Field initializers build the widgets and the constructor
 * lays them out. They then go to the Sale__ItemGroup__Summary helper, which fills the seven-column
 * table and the six footer labels.
 */
package pos.ui.items;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import pos.hack.items.Sale__ItemGroup__Summary;

import uistyle.dtPiker.DatePicker;

/**
 * Sales summed per item group over a date range (Sale__ItemGroup__Summary); Enter opens the items
 * of the row's group, Ctrl+P prints, Ctrl+E exports.
 */
public class Sale_ItemGroup_Summary extends JInternalFrame {

    public Sale_ItemGroup_Summary() {
        super("SALE BY ITEM GROUP", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "ROWS", L_TotalItem, "BILLED", L_Billed,
                "DISCOUNT", L_Discount, "TAXABLE", L_Taxable, "TAX", L_Tax, "TOTAL", L_Total), BorderLayout.SOUTH);
        setSize(900, 550);

        utils.setupUI(jTable1);
        utils.setupUI(dateFrom, dateTo, L_TotalItem, L_Billed, L_Discount, L_Taxable, L_Tax, L_Total);
        utils.setVoucherType("SALE");
        utils.addShortCuts();
        // The first load comes after setupUI has handed over the widgets; the listeners below
        // trigger a reload on every action of either picker.
        utils.Load_by_Date();
        dateFrom.addActionListener(e -> utils.Load_by_Date());
        dateTo.addActionListener(e -> utils.Load_by_Date());
    }

    /**
     * This helper is created before the fields after it are assigned, so it cannot reach the
     * widgets until the setupUI calls pass them in.
     */
    Sale__ItemGroup__Summary utils = new Sale__ItemGroup__Summary(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTable jTable1 = new JTable(FormBar.model("GROUP ID", "GROUP", "BILL AMOUNT", "DISCOUNT",
            "TAXABLE VALUE", "TAX AMOUNT", "GRAND TOTAL"));
    JLabel L_TotalItem = new JLabel("0");
    JLabel L_Billed = new JLabel("0.00");
    JLabel L_Discount = new JLabel("0.00");
    JLabel L_Taxable = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_Total = new JLabel("0.00");
}
