/*
 * Edits an inventory item's supply type and its YES/NO maintain-stock flag inside an internal
 * frame. The caller passes in its widgets through the three setupUI overloads, then calls
 * setActions to wire focus order, key handling and the save button. loadItemDetail fetches the
 * record into inv and fills the fields. save writes the combo choice and stock text back into that
 * same record, so loadItemDetail must run before the save button is used.
 */
package inventory.hack.config;

import conf.Application;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import preference.models.Preference;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.invdb.save.InventoryUpdater;
import px.peasx.models.inv.InvCategory;
import px.peasx.models.inv.InvConfig;
import px.peasx.models.inv.ViewInventory;

import uiAction.focus.CBox;
import uiAction.focus.TField;

public class Update__ItemConfig {

    public Update__ItemConfig(JInternalFrame frame) {
        this.frame = frame;
        frame.setBackground(Application.FRAME_TRANSPARENT);
    }

    public void setupUI(JTextField TF_ItemName, JTextField TF_Stock, JTextField TF_Price) {
        this.TF_ItemName = TF_ItemName;
        this.TF_Stock = TF_Stock;
        this.TF_Price = TF_Price;
    }

    public void setupUI(JLabel L_Msg) {
        this.L_Msg = L_Msg;
    }

    public void setupUI(JComboBox BoxSupplyType, JButton btnSave) {
        this.btnSave = btnSave;
        this.BoxSupplyType = BoxSupplyType;
        // The combo is filled from InvCategory.SupplyTypes.listOfTypes in list order before
        // autocompletion is attached.
        for (var type : InvCategory.SupplyTypes.listOfTypes) {
            BoxSupplyType.addItem(type);
        }
        AutoCompleteDecorator.decorate(BoxSupplyType);
    }

    public void setActions() {
        // Only the exact, case-sensitive string "YES" from preference 10 gives true; any other
        // value gives false.
        this.altUnit = Preference.getValue(10).equals("YES") ? true : false;
        // Chains focus from item name through supply type, stock and price to the save button.
        new TField(TF_ItemName).moveTo(BoxSupplyType);
        new CBox(BoxSupplyType).moveTo(TF_Stock);
        new TField(TF_Stock).moveTo(TF_Price);
        new TField(TF_Price).moveTo(btnSave);
        // Y sets the field to YES, any other key except Enter sets it to NO
        TF_Stock.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // keyReleased fires after the typed character is already in the field, so setText
                // replaces it. Pressing "y" leaves "YES", while "n" or Backspace leaves "NO".
                // Enter is skipped so the keystroke that moves focus keeps the value.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Enter keeps the current value
                } else if (e.getKeyCode() == KeyEvent.VK_Y) {
                    TF_Stock.setText("YES");
                } else {
                    TF_Stock.setText("NO");
                }
            }
        });
        // The price field gets the same YES/NO toggle as the stock field.
        TF_Price.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    // Enter keeps the current value
                } else if (e.getKeyCode() == KeyEvent.VK_Y) {
                    TF_Price.setText("YES");
                } else {
                    TF_Price.setText("NO");
                }
            }
        });
        btnSave.addActionListener(e -> {
            save();
        });
    }

    /**
     * The price field is not filled here; only the name, stock flag and supply type are.
     */
    public void loadItemDetail(long invId) {
        this.inv = new InventoryLoader().getInventory(invId);
        TF_ItemName.setText(inv.getItemName());
        TF_Stock.setText(inv.getMaintainStock());
        BoxSupplyType.setSelectedItem(inv.getSupplyType());
    }

    public void save() {

        // If the combo has no selection, getSelectedItem returns null and the toString call
        // throws.
        inv.setSupplyType(BoxSupplyType.getSelectedItem().toString());
        inv.setMaintainStock(TF_Stock.getText().toUpperCase());
        InventoryUpdater upd = new InventoryUpdater();
        // The updater returns an affected-row count. Only a count above zero closes the frame;
        // zero leaves it open with the edited values.
        var rows = upd.updateSupplyType(inv);

        if (rows > 0) {
            frame.doDefaultCloseAction();
        }

    }

    /**
     * Holds the record from loadItemDetail and stays null until that runs.
     */
    ViewInventory inv;

    JInternalFrame frame;
    JComboBox BoxSupplyType;
    JTextField TF_ItemName;
    JTextField TF_Stock;
    JTextField TF_Price;
    JLabel L_Msg;
    JButton btnSave;
    InvConfig config;
    boolean altUnit = true;
}
