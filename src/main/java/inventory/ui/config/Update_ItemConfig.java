/*
 * Builds a five-row form with the item name, a supply type combo, stock and price Y/N fields, a
 * message label and a save button, and hands them to an Update__ItemConfig controller. The
 * controller receives the components through setupUI, then setActions, and only after that loads
 * an item. With an id it calls loadItemDetail at once. Without one it calls it when the
 * Glass_Inventory_Loader on the name field reports a pick through setData.
 */
package inventory.ui.config;

import inventory.hack.config.Update__ItemConfig;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import pos.parts.common.GlassData;
import pos.parts.common.Glass_Inventory_Loader;

/**
 * Form of Update__ItemConfig: an item's supply type and whether it keeps stock (Y/N). Opened
 * without an item (from the menu), the item is picked by typing its name or code and Enter.
 */
public class Update_ItemConfig extends JInternalFrame {

    public Update_ItemConfig() {
        // An id of 0 means no item, which takes the name-search path below.
        this(0);
    }

    public Update_ItemConfig(long invId) {
        super("ITEM CONFIG", true, true, true, true);
        JPanel p = new JPanel(new GridLayout(5, 2, 8, 8));
        p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        p.add(new JLabel("ITEM NAME"));
        p.add(TF_ItemName);
        p.add(new JLabel("SUPPLY TYPE"));
        p.add(BoxSupplyType);
        p.add(new JLabel("MAINTAIN STOCK (Y/N)"));
        p.add(TF_Stock);
        p.add(new JLabel("PRICE (Y/N)"));
        p.add(TF_Price);
        p.add(L_Msg);
        p.add(btnSave);
        getContentPane().add(p, BorderLayout.CENTER);
        setSize(460, 260);

        // Field initialisers run right after super(), before this constructor body, so every
        // component handed to the controller here already exists.
        utils = new Update__ItemConfig(this);
        utils.setupUI(TF_ItemName, TF_Stock, TF_Price);
        utils.setupUI(L_Msg);
        utils.setupUI(BoxSupplyType, btnSave);
        utils.setActions();
        // Negative ids are treated like 0 and also take the search path.
        if (invId > 0) {
            utils.loadItemDetail(invId);
        } else {
            Glass_Inventory_Loader glass = new Glass_Inventory_Loader(TF_ItemName, this);
            glass.AddAction(new GlassData() {
                @Override
                public void setData() {
                    // A picked item's details go through the same loadItemDetail call as the
                    // direct id path.
                    utils.loadItemDetail(glass.getInventory().getItemId());
                }

                @Override
                public void setToCounter() {
                }
            });
        }
    }

    /**
     * Assigned in the constructor. The anonymous GlassData reads it later, when an item is picked.
     */
    Update__ItemConfig utils;
    JTextField TF_ItemName = new JTextField(20);
    JTextField TF_Stock = new JTextField(5);
    JTextField TF_Price = new JTextField(5);
    JComboBox<String> BoxSupplyType = new JComboBox<>();
    JLabel L_Msg = new JLabel(" ");
    JButton btnSave = new JButton("SAVE");
}
