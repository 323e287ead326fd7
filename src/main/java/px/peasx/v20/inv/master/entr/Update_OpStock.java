/*
 * Loads one batch by item id and batch number, takes a quantity in main units and saves it as
 * opening stock and value. It then reconciles the batch's stock.
 */
package px.peasx.v20.inv.master.entr;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.invdb.save.InventoryUpdater;
import px.peasx.invdb.stock.Stock_AutoReconcile;
import px.peasx.models.inv.ViewInventory;

import uiAction.tfield.TFieldValue;

/**
 * Sets a batch's opening stock, typed in main units and valued at the cost without tax, then
 * recounts its closing stock.
 */
public class Update_OpStock extends JInternalFrame {

    public Update_OpStock(long invId, String batchNo) {
        super("OPENING STOCK", true, true, true, true);
        inv = new InventoryLoader().getInventory(invId, batchNo);
        BtnSave.addActionListener(e -> save());
        FormGrid.build(this, L_Message, BtnSave,
                "ITEM", new JLabel(inv.getItemName() + "  [" + inv.getBatchNo() + "]"),
                "OPENING STOCK (" + inv.getUnit() + ")", TF_OpStock);
    }

    void save() {
        double units = TFieldValue.getDouble(TF_OpStock);
        // Quantity is units times the conversion, taken as at least 1, and value is units times
        // the cost without tax: 4 units at 12 per unit and a cost of 50 give 48 and 200.
        if (new InventoryUpdater().updateOpStock(inv.getId(), units * Math.max(inv.getSubUnitValue(), 1),
                units * inv.getCostWithoutTax()) <= 0) {
            L_Message.setText("Not saved");
            return;
        }
        // Reconcile runs only after a successful update.
        new Stock_AutoReconcile(inv.getId()).reconcile();
        doDefaultCloseAction();
    }

    ViewInventory inv;
    JTextField TF_OpStock = new JTextField(10);
    JLabel L_Message = new JLabel(" ");
    JButton BtnSave = new JButton("SAVE");
}
