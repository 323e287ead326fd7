/*
 * Lays out the stock summary and hands the table, search box, zero-stock box and eight total
 * labels to one helper. The valuation method is set to the first choice before the first load,
 * matching the combo's starting selection. Toggling the zero-stock box reloads. Changing the
 * valuation sets the method from the chosen index and then reloads. totals is also used by
 * Stock_IO to build the same grid.
 */
package px.peasx.v20.inv.stock.reports;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Form of Utils__Stock_Summary: opening, inward, outward and closing quantity and value per item
 * batch, valued as chosen; typing searches.
 */
public class Stock_Summary extends JInternalFrame {

    public Stock_Summary() {
        super("STOCK SUMMARY", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        top.add(chkZeroStock);
        top.add(new JLabel("  VALUATION"));
        top.add(cbxValuation);

        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        // Four quantity labels, then four value labels, as totals expects.
        getContentPane().add(totals(L_OpStock, L_InStock, L_OutStock, L_ClStock, L_OpValue, L_InValue, L_OutValue,
                L_ClValue), BorderLayout.SOUTH);
        setSize(1100, 600);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__Stock_Summary(this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, chkZeroStock);
        utils.setupUI(L_OpStock, L_InStock, L_OutStock, L_ClStock, L_OpValue, L_InValue, L_OutValue, L_ClValue);
        // Index 0 matches the combo's starting entry, STOCK VALUE, so the first load uses the
        // method the combo shows.
        utils.setValuationMethod(0);
        utils.LoadAll();
        utils.Shortcuts();
        chkZeroStock.addActionListener(e -> utils.LoadAll());
        cbxValuation.addActionListener(e -> {
            // The selected index is passed as the method. Reordering the combo entries changes
            // which method each entry picks.
            utils.setValuationMethod(cbxValuation.getSelectedIndex());
            utils.LoadAll();
        });
    }

    /** The opening/inward/outward/closing grid: four quantity labels, then four value labels. */
    static JPanel totals(JLabel... l) {
        // Three rows of five give fifteen cells: a heading row, a QNTY row and a VALUE row, each
        // led by its caption.
        JPanel totals = new JPanel(new GridLayout(3, 5, 8, 2));
        // At least eight labels are needed. With fewer, indexing l throws
        // ArrayIndexOutOfBoundsException.
        for (Object o : new Object[]{"", "OPENING", "INWARD", "OUTWARD", "CLOSING", "QNTY", l[0], l[1], l[2], l[3],
            "VALUE", l[4], l[5], l[6], l[7]}) {
            // Strings become new labels; the labels passed in are added as they are.
            totals.add(o instanceof JLabel ? (JLabel) o : new JLabel((String) o));
        }
        return totals;
    }

    Utils__Stock_Summary utils;
    JTextField TF_Search = new JTextField(20);
    /**
     * The zero-stock box starts checked.
     */
    JCheckBox chkZeroStock = new JCheckBox("Zero stock", true);
    JComboBox<String> cbxValuation = new JComboBox<>(new String[]{"STOCK VALUE", "COST WITH TAX",
        "COST WITHOUT TAX", "MRP"});
    JLabel L_OpStock = new JLabel(" "), L_InStock = new JLabel(" "), L_OutStock = new JLabel(" "), L_ClStock = new JLabel(" ");
    JLabel L_OpValue = new JLabel(" "), L_InValue = new JLabel(" "), L_OutValue = new JLabel(" "), L_ClValue = new JLabel(" ");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ITEM ID", "ITEM NAME", "OPENING QNTY", "OPENING VALUE",
        "INWARD QNTY", "INWARD VALUE", "OUTWARD QNTY", "OUTWARD VALUE", "CLOSING QNTY", "CLOSING VALUE"}, 0));
}
