/*
 * Gives access to the entry layer's glass panel, its save and update buttons, its item-code and
 * quantity fields and its closer label, and lets callers set a stock row, load item details, load
 * a line by index and reset.
 */
package px.peasx.v20.pos.entr.utils;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import px.peasx.models.inv.ViewInventory;

/**
 * The item entry layer as POS_UIActions drives it (implemented by Layer_Item_Entry).
 */
public interface Pos_EntryUI {

    JPanel getGlassPanel();

    JButton getSaveButton();

    JButton getUpdateButton();

    JTextField getTF_ItemCode();

    JTextField getTF_Qnty();

    JLabel getL_LayerCloser();

    void setInventory(ViewInventory inventory);

    void loadItemDetails();

    void loadForEdit(int index);

    void resetConfig();
}
