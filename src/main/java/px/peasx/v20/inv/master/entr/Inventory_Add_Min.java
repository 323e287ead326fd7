/*
 * Creates an item, or edits one when built with a positive item id. The constructor reads the tax
 * preference, lays out the form, lets Inv__Master fill the combo boxes, then loads an existing
 * item into the fields. save checks the name, copies the fields into a ViewInventory and lets
 * InvPriceCalc derive the cost and price fields. It then updates the item and its prices, or
 * creates the item with an opening stock record. Finally it writes the company and passes the
 * saved id to the observer, if any.
 */
package px.peasx.v20.inv.master.entr;

import accounts.models.Statutory;

import app.utils.xtra.Decimals;
import app.utils.xtra.KeyValue;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import preference.models.Preference;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.invdb.save.InventoryUpdater;
import px.peasx.invdb.save.Inventory_CreateNew;
import px.peasx.invdb.save.PriceUpdater;
import px.peasx.models.inv.InvObserver;
import px.peasx.models.inv.InvPriceCalc;
import px.peasx.models.inv.InvStock;
import px.peasx.models.inv.ViewInventory;

import uiAction.tfield.TFieldValue;

/**
 * New item screen: master fields, the first batch's prices and the opening stock (in main units).
 * Inventory_Updater opens it on an existing item to edit the master and the first batch's prices.
 * Prices are typed with or without tax as preference 11 says.
 */
public class Inventory_Add_Min extends JInternalFrame implements Inv__Masters {

    public Inventory_Add_Min() {
        this(0);
    }

    /** A new item from a voucher: the observer gets the new item's id once it is saved. */
    public Inventory_Add_Min(InvObserver.InventoryCreate observer) {
        this(0);
        this.observer = observer;
    }

    protected Inventory_Add_Min(long itemId) {
        super(itemId == 0 ? "NEW ITEM" : "UPDATE ITEM", true, true, true, true);
        this.itemId = itemId;
        // Read once: only the exact value YES makes prices typed and shown with tax, and captions,
        // loading and saving follow this flag for the frame's life.
        this.inclusiveTax = Preference.getValue(11).equals("YES");
        // Runs after inclusiveTax is set, since the price captions are built from it; called
        // earlier, they would always read EXCL. TAX.
        initComponents();
        master = new Inv__Master(this, this);
        master.setCBox(cbxType, cbxGroup, cbxCategory, cbxCompany);
        master.setCBox(cbxTax);
        master.setUnits(cbxUnit, cbxAltUnit);
        master.loadItemsTypes();
        master.loadGroupNCategory();
        master.LoadGroups();
        master.loadTaxes();
        master.loadCompanies();
        master.isEditMode(itemId > 0);
        // Must follow the loads above: selecting the item's group, company and tax needs the combo
        // boxes already filled, or nothing matches.
        if (itemId > 0) {
            loadItem();
        }
    }

    private void initComponents() {
        String tax = inclusiveTax ? " (INCL. TAX)" : " (EXCL. TAX)";
        BtnSave.addActionListener(e -> save());
        FormGrid.build(this, L_Message, BtnSave,
                "ITEM CODE", TF_ItemCode, "ITEM NAME", TF_ItemName, "PACKING", TF_Packing, "HSN CODE", TF_HSN,
                "ITEM TYPE", cbxType, "GROUP", cbxGroup, "CATEGORY", cbxCategory, "COMPANY", cbxCompany,
                "TAX CLASS", cbxTax, "UNIT", cbxUnit, "ALT UNIT", cbxAltUnit, "ALT UNITS IN ONE UNIT", TF_Conversion,
                "MRP", TF_MRP, "PURCHASE PRICE" + tax, TF_PPrice, "SALE PRICE" + tax, TF_SPrice,
                "OPENING STOCK (UNITS)", TF_OpStock);
    }

    /**
     * Keeps the loaded item in inv so save updates it in place, and fields the form doesn't show
     * keep their values; opening stock is disabled because save ignores it for an existing item.
     */
    private void loadItem() {
        inv = new InventoryLoader().getInventory(itemId);
        TF_ItemCode.setText(inv.getItemCode());
        TF_ItemName.setText(inv.getItemName());
        TF_Packing.setText(inv.getPacking());
        TF_HSN.setText(inv.getHsnCode());
        cbxType.setSelectedItem(inv.getSupplyType());
        master.setSelectedGroup(inv.getGroupId());
        master.setSelectedCategory(inv.getCategoryId());
        select(cbxCompany, inv.getCompanyId());
        select(cbxTax, inv.getTaxClass());
        cbxUnit.setSelectedItem(inv.getUnit());
        cbxAltUnit.setSelectedItem(inv.getSubUnit());
        TF_Conversion.setText("" + inv.getSubUnitValue());
        TF_MRP.setText(Decimals.get2(inv.getMRP()));
        TF_PPrice.setText(Decimals.get2(inclusiveTax ? inv.getCostWithTax() : inv.getCostWithoutTax()));
        TF_SPrice.setText(Decimals.get2(inclusiveTax ? inv.getPriceWithTax() : inv.getPriceWithoutTax()));
        TF_OpStock.setEnabled(false);
    }

    /**
     * Selects the entry whose KeyValue key equals id; with several matches the last wins, and with
     * none the selection is left as it was.
     */
    private static void select(JComboBox box, long id) {
        for (int i = 0; i < box.getItemCount(); i++) {
            if (((KeyValue) box.getItemAt(i)).getLong() == id) {
                box.setSelectedIndex(i);
            }
        }
    }

    void save() {
        if (TF_ItemName.getText().trim().isEmpty()) {
            L_Message.setText("Item name is empty");
            TF_ItemName.grabFocus();
            return;
        }
        // An existing item reuses the loaded object; a new item starts from an empty
        // ViewInventory.
        ViewInventory v = itemId > 0 ? inv : new ViewInventory();
        v.setItemCode(TF_ItemCode.getText().trim().toUpperCase());
        v.setItemName(TF_ItemName.getText().trim().toUpperCase());
        v.setPacking(TF_Packing.getText().trim().toUpperCase());
        v.setHsnCode(TF_HSN.getText().trim());
        v.setSupplyType(cbxType.getSelectedItem().toString());
        v.setGroupId(master.getSelectedGroup().getId());
        v.setCategoryId(master.getSelectedCategory().getId());
        v.setUnit(cbxUnit.getSelectedItem().toString());
        v.setSubUnit(cbxAltUnit.getSelectedItem().toString());
        // Truncated to a whole number of at least 1: 2.7 becomes 2, and 0 or a negative value
        // becomes 1, so quantities never multiply by zero.
        int conv = Math.max(1, (int) TFieldValue.getDouble(TF_Conversion));
        v.setSubUnitValue(conv);

        // The tax is picked by index, so the order of cbxTax must match master's tax list; with no
        // selection the index is -1.
        Statutory tax = master.getTaxList().get(cbxTax.getSelectedIndex());
        v.setTaxClass(tax.getId());
        v.setTaxName(tax.getTax_name());
        v.setTaxType(tax.getTax_type());
        v.setIsGstRCM(tax.getIsReverse());
        v.setTaxPercentage(tax.getIntegrated_tax());
        v.setCessPercentage(tax.getCess());

        v.setMRP(TFieldValue.getDouble(TF_MRP));
        v.setStandardCost(TFieldValue.getDouble(TF_PPrice));
        v.setSellingPrice(TFieldValue.getDouble(TF_SPrice));
        // The typed prices go in as standard cost and selling price, and calculateCost and
        // calculatePrice derive the other price fields from them with the conversion and tax mode.
        InvPriceCalc calc = new InvPriceCalc(conv, inclusiveTax).setPrice(v);
        calc.calculateCost();
        calc.calculatePrice();

        long id;
        if (itemId > 0) {
            // Both updates must report a changed row; if the item update fails, the short-circuit
            // skips the price update and id becomes -1.
            id = new InventoryUpdater().updateItem(v) > 0 && new PriceUpdater().updateById(v) > 0 ? itemId : -1;
        } else {
            // Stock is stored in alternate units and valued at the cost without tax per main unit:
            // 5 units at 10 per unit and a cost of 20 give a stock of 50 and a value of 100.
            double units = TFieldValue.getDouble(TF_OpStock);
            InvStock stock = new InvStock();
            stock.setOpeningStock(units * conv);
            stock.setClosingStock(units * conv);
            stock.setOpeningValue(v.getCostWithoutTax() * units);
            stock.setClosingValue(v.getCostWithoutTax() * units);
            id = new Inventory_CreateNew().createNew(v, stock);
        }
        // On failure the frame stays open with the message, so the user can correct the fields and
        // save again.
        if (id <= 0) {
            L_Message.setText("Item not saved");
            return;
        }
        new InventoryUpdater().updateCompany(id, ((KeyValue) cbxCompany.getSelectedItem()).getLong());
        if (observer != null) {
            observer.onInvCreate(id);
        }
        doDefaultCloseAction();
    }

    InvObserver.InventoryCreate observer;
    long itemId;
    boolean inclusiveTax;
    /**
     * Null for a new item; loadItem sets it otherwise.
     */
    ViewInventory inv;
    Inv__Master master;

    JTextField TF_ItemCode = new JTextField(20);
    JTextField TF_ItemName = new JTextField(20);
    JTextField TF_Packing = new JTextField();
    JTextField TF_HSN = new JTextField();
    JComboBox cbxType = new JComboBox();
    JComboBox cbxGroup = new JComboBox();
    JComboBox cbxCategory = new JComboBox();
    JComboBox cbxCompany = new JComboBox();
    JComboBox cbxTax = new JComboBox();
    JComboBox cbxUnit = new JComboBox();
    JComboBox cbxAltUnit = new JComboBox();
    JTextField TF_Conversion = new JTextField("1");
    JTextField TF_MRP = new JTextField();
    JTextField TF_PPrice = new JTextField();
    JTextField TF_SPrice = new JTextField();
    JTextField TF_OpStock = new JTextField();
    JLabel L_Message = new JLabel(" ");
    JButton BtnSave = new JButton("SAVE");
}
