/*
 * Shows the item lines of the voucher chosen by masterId, with four totals under the table. A
 * controller is built on the table, which it then configures and fills. The totals are read only
 * after PopulateTable has run.
 */
package pos.ui.globalActions;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import pos.ui.items.FormBar;

/**
 * The item lines of one voucher with their taxable, tax, shipped and unbilled totals
 * (pos.hack.globalActions.ItemTable).
 */
public class ItemTable extends JInternalFrame {

    public ItemTable(long masterId) {
        super("VOUCHER ITEMS", true, true, true, true);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "TAXABLE", L_Taxable, "TAX", L_Tax,
                "SHIPPED", L_Shipped, "UNBILLED", L_Unbilled), BorderLayout.SOUTH);
        setSize(950, 450);

        pos.hack.globalActions.ItemTable utils = new pos.hack.globalActions.ItemTable(jTable1);
        utils.configureTable();
        utils.PopulateTable(masterId);
        // toPlainString writes the value without exponent notation; for example, 1E+3 becomes
        // 1000.
        L_Taxable.setText(utils.getTotalTaxableValue().toPlainString());
        L_Tax.setText(utils.getTotalTax().toPlainString());
        L_Shipped.setText(utils.getTotalShippedAmount().toPlainString());
        L_Unbilled.setText(utils.getTotalUnbilled().toPlainString());
    }

    JTable jTable1 = new JTable(FormBar.model("ID", "CODE", "ITEM NAME", "PRICE", "QNTY", "UNIT", "DISCOUNT",
            "AMOUNT", "TAX", "TOTAL", "SHIPPED", "UNBILLED"));
    /**
     * Each label starts at "0.00" and is overwritten in the constructor.
     */
    JLabel L_Taxable = new JLabel("0.00");
    JLabel L_Tax = new JLabel("0.00");
    JLabel L_Shipped = new JLabel("0.00");
    JLabel L_Unbilled = new JLabel("0.00");
}
