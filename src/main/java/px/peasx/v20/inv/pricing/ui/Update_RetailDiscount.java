/*
 * Loads one item batch to show its name and current retail discount. SAVE writes the typed percent
 * for the item id and closes the form on success.
 */
package px.peasx.v20.inv.pricing.ui;

import app.utils.xtra.Decimals;

import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.invdb.save.InventoryUpdater;
import px.peasx.models.inv.ViewInventory;

import uiAction.tfield.TFieldValue;

/**
 * Sets an item's retail discount percent, the default item discount on its sale lines.
 */
public class Update_RetailDiscount extends JInternalFrame {

    public Update_RetailDiscount(long itemId, String batchNo) {
        super("RETAIL DISCOUNT", true, true, true, true);
        this.itemId = itemId;
        // The batch number is used only for this lookup. The update below is keyed by item id
        // alone.
        ViewInventory inv = new InventoryLoader().getInventory(itemId, batchNo);
        // The current percent is shown with two decimals, so 5 shows as 5.00.
        TF_Discount.setText(Decimals.get2(inv.getDiscPercentage()));
        BtnSave.addActionListener(e -> save());
        getContentPane().setLayout(new GridLayout(0, 2, 8, 4));
        getContentPane().add(new JLabel("ITEM"));
        getContentPane().add(new JLabel(inv.getItemName()));
        getContentPane().add(new JLabel("DISCOUNT %"));
        getContentPane().add(TF_Discount);
        getContentPane().add(L_Message);
        getContentPane().add(BtnSave);
        // pack sizes the window to its two-column grid of labels and controls.
        pack();
    }

    /**
     * updateDiscount returns a count. Above zero closes the form; zero or less keeps it open with
     * the message.
     */
    void save() {
        if (new InventoryUpdater().updateDiscount(itemId, TFieldValue.getDouble(TF_Discount)) > 0) {
            doDefaultCloseAction();
        } else {
            L_Message.setText("Not saved");
        }
    }

    long itemId;
    JTextField TF_Discount = new JTextField(8);
    JLabel L_Message = new JLabel(" ");
    JButton BtnSave = new JButton("SAVE");
}
