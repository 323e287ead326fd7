/*
 * Lays out one item's stock movements between two dates. The top row holds the item name, the two
 * date pickers, a reconcile button and the item's opening and closing. The bottom holds the shared
 * opening/inward/outward/closing grid. The helper gets the table and labels, then fills the
 * pickers through setDate. After that, given dates override the pickers and the first load runs.
 * Changing either date reloads. RECONCILE calls reconcile and then reloads, so the table shows the
 * reconciled movements.
 */
package px.peasx.v20.inv.stock.reports;

import conf.Application;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

/**
 * Form of Utils__Stock_IO: one item's stock in and out between two dates (the program's period
 * unless given), with the period's opening, inward, outward and closing quantity and value.
 */
public class Stock_IO extends JInternalFrame {

    public Stock_IO(long itemId) {
        // Passing 0 for both dates means the pickers keep whatever setDate puts in them.
        this(itemId, 0, 0);
    }

    public Stock_IO(long itemId, long from, long to) {
        super("STOCK IN / OUT", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(L_ItemName);
        top.add(new JLabel("  FROM"));
        top.add(dateFrom);
        top.add(new JLabel("TO"));
        top.add(dateTo);
        top.add(BtnReconcile);
        top.add(new JLabel("  ITEM OPENING:"));
        top.add(L_ItemOpening);
        top.add(new JLabel("  ITEM CLOSING:"));
        top.add(L_ItemClosing);

        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        // Four quantity labels, then four value labels, in the order the grid expects.
        getContentPane().add(Stock_Summary.totals(L_OpStock, L_InStock, L_OutStock, L_ClStock, L_OpValue, L_InValue,
                L_OutValue, L_ClValue), BorderLayout.SOUTH);
        setSize(1000, 550);
        jTable1.setDefaultEditor(Object.class, null);
        // Both pickers use the program's date format.
        dateFrom.setFormats(Application.DATE_FORMAT);
        dateTo.setFormats(Application.DATE_FORMAT);

        utils = new Utils__Stock_IO(this, itemId);
        utils.setupTable(jTable1);
        utils.setUI(L_ItemName, L_ItemOpening, L_ItemClosing);
        utils.setupUI(L_OpStock, L_InStock, L_OutStock, L_ClStock, L_OpValue, L_InValue, L_OutValue, L_ClValue);
        // setDate runs before the override, so the dates given replace its values.
        utils.setDate(dateFrom, dateTo);
        // Only from is tested. With from above 0, to is applied as given, even when it is 0.
        if (from > 0) {
            dateFrom.setDateInMillis(from);
            dateTo.setDateInMillis(to);
        }
        utils.LoadByDate();
        utils.ShortCuts();
        dateFrom.addActionListener(e -> utils.LoadByDate());
        dateTo.addActionListener(e -> utils.LoadByDate());
        // The reload follows reconcile so the table and totals show its effect.
        BtnReconcile.addActionListener(e -> {
            utils.reconcile();
            utils.LoadByDate();
        });
    }

    Utils__Stock_IO utils;
    JXDatePicker dateFrom = new JXDatePicker();
    JXDatePicker dateTo = new JXDatePicker();
    JButton BtnReconcile = new JButton("RECONCILE");
    JLabel L_ItemName = new JLabel(" ");
    JLabel L_ItemOpening = new JLabel(" ");
    JLabel L_ItemClosing = new JLabel(" ");
    JLabel L_OpStock = new JLabel(" "), L_InStock = new JLabel(" "), L_OutStock = new JLabel(" "), L_ClStock = new JLabel(" ");
    JLabel L_OpValue = new JLabel(" "), L_InValue = new JLabel(" "), L_OutValue = new JLabel(" "), L_ClValue = new JLabel(" ");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ID", "MASTER ID", "DATE", "PARTY NAME", "VCH GROUP",
        "VCH TYPE", "VCH NO", "INWARD QNTY", "INWARD VALUE", "OUTWARD QNTY", "OUTWARD VALUE"}, 0));
}
