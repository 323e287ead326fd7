/*
 * Internal frame that shows one item's stock per batch. The constructor reads every batch of the
 * item from InventoryLists.getAllBatches and adds one table row per batch. It also sums stock and
 * value for the bottom label. The table is read-only, gets a styled header, and gets a focus key
 * from WinKeysAction.
 */
package inventory.ui.stock;

import app.utils.xtra.DateTimes;

import java.awt.BorderLayout;
import java.text.DecimalFormat;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.models.inv.StockFactory;
import px.peasx.models.inv.ViewInventory;

import uiAction.win.WinKeysAction;
import uistyle.table.style.TableStyle;

/**
 * An item's stock per batch: batch, expiry, MRP, cost, closing stock and value, with the totals.
 */
public class Stock_By_InvId extends JInternalFrame {

    public Stock_By_InvId(long invId) {
        super("STOCK BY BATCH", true, true, true, true);
        getContentPane().add(L_ItemName, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(L_Total, BorderLayout.SOUTH);
        setSize(700, 350);
        // A null default editor for Object stops cell editing. Every column of a DefaultTableModel
        // reports class Object.
        jTable1.setDefaultEditor(Object.class, null);
        new TableStyle(jTable1).changeHeader();
        new WinKeysAction(this).setFocusOnTable(jTable1);

        double stock = 0, value = 0;
        // Starts as an empty item so item is never null when the total is formatted, even when
        // there are no batches.
        ViewInventory item = new ViewInventory();
        for (ViewInventory v : new InventoryLists().getAllBatches(invId)) {
            item = v;
            // Rewritten for every batch, so the label shows the last batch's code and name. With
            // no batches it stays blank.
            L_ItemName.setText(v.getItemCode() + "  " + v.getItemName());
            // An expiry of 0 is shown as a blank cell.
            model.addRow(new Object[]{v.getBatchNo(), v.getExpDate() == 0 ? "" : new DateTimes().getStrDate(v.getExpDate()),
                df.format(v.getMRP()), df.format(v.getCostWithoutTax()), v.getStrStock(), df.format(v.getCurrentStockValue())});
            // The raw stock number is summed, while the row shows the getStrStock text.
            stock += v.getCurrentStock();
            value += v.getCurrentStockValue();
        }
        // The total is formatted with the last batch's item data.
        L_Total.setText("TOTAL STOCK: " + StockFactory.getStock(stock, item) + "    VALUE: " + df.format(value));
    }

    /**
     * Two fixed decimals, so 12.5 shows as 12.50.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    JLabel L_ItemName = new JLabel(" ");
    JLabel L_Total = new JLabel(" ");
    DefaultTableModel model = new DefaultTableModel(new String[]{"BATCH NO", "EXP DATE", "MRP", "COST",
        "STOCK", "VALUE"}, 0);
    JTable jTable1 = new JTable(model);
}
