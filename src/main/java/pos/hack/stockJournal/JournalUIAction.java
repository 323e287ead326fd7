/*
 * Handles input for a stock journal entry, with a consumption side and a production side that
 * mirror each other. Each side has a ledger combo, an item field with a glass inventory lookup, a
 * unit combo and a quantity field, and setActions chains focus through them to that side's add
 * button. Picking an item stores it in the side's inventory field and fills its unit combo.
 * getInvVoucher later turns that stored item, the chosen unit and the quantity into an InvVoucher
 * line. The prepare methods must run before prepareGlass and setActions, which use the stored
 * widgets.
 */
package pos.hack.stockJournal;

import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;

import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import pos.parts.common.GlassData;
import pos.parts.common.Glass_Inventory_Loader;

import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;

import styles.ComboBoxItem;

import uiAction.focus.CBox;
import uiAction.focus.TField;

public class JournalUIAction {

    /**
     * Holds the last item picked in each side's lookup; it is null until a pick and is overwritten
     * by each new pick.
     */
    ViewInventory conInventory;
    ViewInventory prodInventory;

    JInternalFrame frame;

    JComboBox conBox;
    JComboBox prodBox;

    JComboBox conBoxUnit;
    JComboBox prodBoxUnit;

    JTextField TFCon_ItemName;
    JTextField TFCon_Qnty;

    JTextField TFProd_ItemName;
    JTextField TFProd_Qnty;

    JButton BtnConAdd;
    JButton BtnProdAdd;

    public JournalUIAction(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * The consumption combo is filled with the ledgers of group 29 and the production combo with
     * group 30, each entry holding the ledger id and name. Removing all items first keeps a
     * repeated call from duplicating entries.
     */
    public void prepareComboBox(
            JComboBox conBox,
            JComboBox prodBox,
            JComboBox conBoxUnit,
            JComboBox prodBoxUnit) {

        this.conBox = conBox;
        this.prodBox = prodBox;
        this.conBoxUnit = conBoxUnit;
        this.prodBoxUnit = prodBoxUnit;

        ArrayList<ViewModel_LedgerMaster> exlist = new Ledger_MasterLoader().LoadByGroup(29L);
        conBox.removeAllItems();

        for (ViewModel_LedgerMaster lm : exlist) {
            conBox.addItem(new ComboBoxItem(lm.getId(), lm.getLedgerName()));
        }

        ArrayList<ViewModel_LedgerMaster> list = new Ledger_MasterLoader().LoadByGroup(30L);
        prodBox.removeAllItems();
        for (ViewModel_LedgerMaster lm : list) {
            prodBox.addItem(new ComboBoxItem(lm.getId(), lm.getLedgerName()));
        }
    }

    public void prepareFields(
            JTextField consItemName,
            JTextField consQnty,
            JTextField prodItemName,
            JTextField prodQnty) {
        this.TFCon_ItemName = consItemName;
        this.TFCon_Qnty = consQnty;
        this.TFProd_ItemName = prodItemName;
        this.TFProd_Qnty = prodQnty;
    }

    public void prepareFields(JButton BtnConAdd, JButton BtnProdAdd) {
        this.BtnConAdd = BtnConAdd;
        this.BtnProdAdd = BtnProdAdd;
    }

    public void prepareGlass() {

        // Each item field gets its own glass lookup. Picking an item fills that side's inventory
        // field, which getInvVoucher reads next.
        Glass_Inventory_Loader iLoader = new Glass_Inventory_Loader(TFCon_ItemName, frame);
        iLoader.AddAction(new InvGlassConsumtion(iLoader.getTable(), iLoader));

        Glass_Inventory_Loader lLoader = new Glass_Inventory_Loader(TFProd_ItemName, frame);
        lLoader.AddAction(new InvGlassProduction(lLoader.getTable(), lLoader));

    }

    /**
     * Both ledger combos get typing autocompletion. On each side, focus moves from ledger to item
     * name, then to quantity, then to the add button.
     */
    public void setActions() {
        AutoCompleteDecorator.decorate(conBox);
        AutoCompleteDecorator.decorate(prodBox);

        new CBox(conBox).moveTo(TFCon_ItemName);
        new CBox(prodBox).moveTo(TFProd_ItemName);

        new TField(TFCon_ItemName).moveTo(TFCon_Qnty);
        new TField(TFCon_Qnty).moveTo(BtnConAdd);

        new TField(TFProd_ItemName).moveTo(TFProd_Qnty);
        new TField(TFProd_Qnty).moveTo(BtnProdAdd);
    }

    /**
     * Builds a voucher line from the inventory chosen last in the lookup of the side whose unit
     * combo is passed. The quantity must parse as an int and an item must have been picked, or
     * this throws.
     */
    public InvVoucher getInvVoucher(JComboBox unit, JTextField tfQnty, String IOType) {

        // The side is chosen by identity: only the consumption unit combo selects conInventory,
        // and any other combo selects prodInventory.
        ViewInventory inventory = unit == conBoxUnit ? conInventory : prodInventory;
        InvVoucher v = new InvVoucher();
        int qnty = Integer.parseInt(tfQnty.getText());

        v.setItemId(inventory.getItemId());
        v.setItemCode(inventory.getItemCode());
        v.setItemName(inventory.getItemName());
        v.setItemGroupId(inventory.getGroupId());
        v.setItemCategoryId(inventory.getCategoryId());
        v.setHsnCode(inventory.getHsnCode());
        v.setItemPrice(inventory.getMRP());
        v.setItemCurrency(inventory.getCurrency());
        v.setConversionRate(1d);
        v.setBatchNo(inventory.getBatchNo());
        v.setUnit(unit.getSelectedItem().toString());
        v.setPrice(inventory.getPriceWithTax());
        v.setQntyBilledd(qnty);
        v.setQntyShipped(qnty);
        v.setQntyUnbilled(0.0);
        // the first unit is the main unit; convert it to sub-unit quantity
        int ioQnty_SubUnit = unit.getSelectedIndex() == 0
                ? qnty * inventory.getSubUnitValue() : qnty;
        // For example, 3 of the main unit with a sub-unit value of 12 stores 36; with the sub-unit
        // selected it stores 3.
        v.setIO_QntySubUnit(ioQnty_SubUnit);
        v.setDiscPercentage(0.0);
        v.setDiscAmount(0.0);
        v.setAmountAfterDiscount(0.0);
        // Billed, shipped and total amounts are all the price with tax times the quantity, so 3 at
        // 12.50 gives 37.50. Discount, unbilled and tax amounts stay zero.
        v.setBilledAmount(qnty * inventory.getPriceWithTax());
        v.setShippedAmount(qnty * inventory.getPriceWithTax());
        v.setUnbilledAmount(0.0);
        v.setTaxPercentage(inventory.getTaxPercentage());
        v.setTaxAmount(0.0);
        v.setTotalAmount(qnty * inventory.getPriceWithTax());
        v.setInventoryIO(IOType);

        return v;

    }

    /**
     * Lookup callback for the consumption side. It moves focus to the quantity field, records the
     * picked inventory, shows the item's name and reloads the unit combo.
     */
    class InvGlassConsumtion implements GlassData {

        JTable t;
        Glass_Inventory_Loader g;

        protected InvGlassConsumtion(JTable t, Glass_Inventory_Loader g) {
            this.t = t;
            this.g = g;
        }

        @Override
        public void setData() {

            TFCon_Qnty.grabFocus();
            ViewInventory inventory = g.getInventory();
            conInventory = inventory;
            TFCon_ItemName.setText(inventory.getItemName());
            // The combo is cleared before the picked item's units are added. The sub-unit is only
            // added when it differs from the main unit, so index 0 is always the main unit.
            conBoxUnit.removeAllItems();
            conBoxUnit.addItem(inventory.getUnit());
            if (!inventory.getUnit().equals(inventory.getSubUnit())) {
                conBoxUnit.addItem(inventory.getSubUnit());
            }
            // Hides the frame's glass pane if it is still showing.
            if (frame.getGlassPane().isVisible()) {
                frame.getGlassPane().setVisible(false);
            }
        }

        @Override
        public void setToCounter() {
        }

    }

    /**
     * Lookup callback for the production side. It does the same steps as the consumption callback,
     * but on the production fields and prodInventory.
     */
    class InvGlassProduction implements GlassData {

        JTable t;
        Glass_Inventory_Loader g;

        protected InvGlassProduction(JTable t, Glass_Inventory_Loader g) {
            this.t = t;
            this.g = g;
        }

        @Override
        public void setData() {

            TFProd_Qnty.grabFocus();
            ViewInventory inventory = g.getInventory();
            prodInventory = inventory;
            TFProd_ItemName.setText(inventory.getItemName());
            prodBoxUnit.removeAllItems();
            prodBoxUnit.addItem(inventory.getUnit());
            if (!inventory.getUnit().equals(inventory.getSubUnit())) {
                prodBoxUnit.addItem(inventory.getSubUnit());
            }
            if (frame.getGlassPane().isVisible()) {
                frame.getGlassPane().setVisible(false);
            }
        }

        @Override
        public void setToCounter() {
        }

    }

}
