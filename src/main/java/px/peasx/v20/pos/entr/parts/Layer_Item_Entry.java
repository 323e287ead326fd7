/*
 * Provides the point-of-sale panel for entering or editing one line item of a voucher. It shows
 * the selected inventory item, takes quantity, price, discount and serial number input, and
 * recomputes amounts through POS_ItemsCalculator on key release. The finished InvVoucher goes to
 * POS_Components, which adds or replaces the row. The form is filled from a ViewInventory, either
 * given through setInventory before loadItemDetails or reloaded by InventoryLoader in loadForEdit
 * and onBatchCreate. ENTER handlers wired in LoadDefault move focus field by field toward Save or
 * Edit. The shared calculator is replaced by whichever calculation listener ran last, and
 * getInvVoucher reads every total from it, so save and edit recalculate first.
 */
package px.peasx.v20.pos.entr.parts;

import app.utils.xtra.Decimals;

import conf.Application;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import preference.models.PrefObserver;
import preference.models.Preference;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.models.inv.InvObserver;
import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.v20.pos.entr.utils.POSObserver;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_ItemsCalculator;
import px.peasx.v20.pos.entr.utils.Pos_EntryUI;

import uiAction.focus.CBox;
import uiAction.focus.TField;
import uiAction.tfield.TFieldKeys;
import uiAction.tfield.TFieldValue;
import uiAction.tfield.TextToogle;
import uiAction.win.WindowOpener;

import uistyle.cbox.StyledBox;
import uistyle.tf.TextField;

/**
 * Implements Pos_EntryUI so the host can fill, edit and reset the form, and
 * InvObserver.BatchCreate so it can receive onBatchCreate. This panel passes itself to
 * Add_Batch_On_Purchase when a new batch number is typed.
 */
public class Layer_Item_Entry extends javax.swing.JPanel implements Pos_EntryUI, InvObserver.BatchCreate {

    /**
     * Order matters here. initComponents creates every widget that LoadDefault and loadConfig
     * touch. LoadDefault calls loadConfig, which creates glassSlNos before listeners are attached
     * to it. The subscription in preference comes last, so a preference update only reaches a
     * fully built form.
     */
    public Layer_Item_Entry(POS_Components pos, POSObserver observer) {
        posComponent = pos;
        this.observer = observer;
        initComponents();
        LoadDefault();
        preference();
    }
    
    /**
     * Holds the id of the voucher row loaded by loadForEdit.
     */
    long id = 0;
    /**
     * A value of -1 marks a new entry. Any other value is the index of the row being edited in
     * posComponent's item list. The TF_Price focus listener and the TF_HasSLNo ENTER handler
     * branch on it, and resetFields puts it back to -1.
     */
    int editIndex = -1;

    POS_Components posComponent;
    POSObserver observer;

    /**
     * The item being entered. It must be set by setInventory, loadForEdit or onBatchCreate before
     * setItem, the calculation listeners, getInvVoucher or isSavable run, because they all
     * dereference it.
     */
    ViewInventory inventory;
    /**
     * Rebuilt by each run of Calcul, DiscountRate or FromAmount, and null until the first run.
     * getInvVoucher copies every amount from it, so it must reflect the current fields; save and
     * edit call recalculate for that reason.
     */
    POS_ItemsCalculator calculator;
    /**
     * Replaced on every loadConfig call. The serial-entry listeners in LoadDefault attach to
     * whichever instance exists when they are registered.
     */
    Glass_SLNoEntry glassSlNos;

    /**
     * df shows amounts and percentages with exactly two decimals, for example 7.5 becomes "7.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");

    /**
     * These defaults never reach a handler, because LoadDefault calls loadConfig, which overwrites
     * every flag, before any listener that reads them is registered.
     */
    boolean isAdmin = true;
    boolean priceInclusiveOfTax = true;
    boolean discountAllowed = true;
    boolean discountInPercentage = true;
    boolean different_billed_and_shipped = true;
    boolean allow_duplicate_entry = true;
    boolean allow_negative_billing = true;
    boolean enable_reckNSelf = true;
    boolean default_price_in_sale = true;
    boolean hasSlNo = true;
    boolean hasDescription = true;
    boolean default_unit_is_alt_unit = true;
    boolean enableBatch = false;
    boolean usrCanChangePrice = false;
    boolean usrCanItemDisc = false;

    /**
     * Each flag is true only when its Preference value equals "YES"; any other text gives false.
     * isAdmin instead compares Application.ACCESS with "ADMIN". The second half of the method
     * applies the flags to field enabled and editable states.
     */
    private void loadConfig() {
        isAdmin = Application.ACCESS.equals("ADMIN");
        priceInclusiveOfTax = Preference.getValue(11).equals("YES");
        discountAllowed = Preference.getValue(15).equals("YES");
        discountInPercentage = Preference.getValue(16).equals("YES");
        different_billed_and_shipped = Preference.getValue(22).equals("YES");
        allow_duplicate_entry = Preference.getValue(24).equals("YES");
        allow_negative_billing = Preference.getValue(21).equals("YES");
        enable_reckNSelf = Preference.getValue(26).equals("YES");
        default_price_in_sale = Preference.getValue(14).equals("YES");
        hasSlNo = Preference.getValue(27).equals("YES");
        hasDescription = Preference.getValue(28).equals("YES");
        default_unit_is_alt_unit = Preference.getValue(32).equals("YES");
        enableBatch = Preference.getValue(3).equals("YES");
        usrCanChangePrice = Preference.getValue(43).equals("YES");
        usrCanItemDisc = Preference.getValue(44).equals("YES");

        // The description label and field follow hasDescription. The quantity UP handler also
        // checks this flag before focusing the description.
        TF_Descr.setEnabled(hasDescription);
        l_Descr.setEnabled(hasDescription);

        // The serial widgets follow hasSlNo. TF_HasSLNo is also seeded with "YES" or "NO", which
        // is the exact text its ENTER handler later compares against.
        TF_HasSLNo.setEnabled(hasSlNo);
        l_HasSLNo.setEnabled(hasSlNo);
        TF_SlNo.setEnabled(hasSlNo);
        tf_Batch.setEnabled(enableBatch);
        TF_HasSLNo.setText(hasSlNo ? "YES" : "NO");

        // The extra-shipped quantity is usable only when billed and shipped quantities may differ.
        // The quantity ENTER handler skips it otherwise.
        TF_QntyExtraShipped.setEnabled(different_billed_and_shipped);
        L_ShippedQnty.setEnabled(different_billed_and_shipped);

        // With discounts off, both discount fields and their label are disabled. With discounts
        // on, exactly one field is enabled: the percentage when discountInPercentage is set, the
        // amount otherwise. This matches the listener LoadDefault attaches to each field.
        if (!discountAllowed) {
            L_Disc.setEnabled(false);
            TF_DiscPercentage.setEnabled(false);
            TF_DiscAmount.setEnabled(false);
        } else {
            TF_DiscPercentage.setEnabled(discountInPercentage);
            TF_DiscAmount.setEnabled(!discountInPercentage);
        }

        // Only non-admin users are restricted, by two separate preferences: one for price and
        // billed amount, one for item discount. Admin users keep the fields as initComponents left
        // them.
        if (!isAdmin) {
            TF_Price.setEditable(usrCanChangePrice);
            TF_BilledAmount.setEditable(usrCanChangePrice);
            TF_DiscAmount.setEditable(usrCanItemDisc);
            TF_DiscPercentage.setEditable(usrCanItemDisc);
        }
        // A fresh glass pane on every call. LoadDefault must run after loadConfig so its listeners
        // attach to this instance and not a discarded one.
        glassSlNos = new Glass_SLNoEntry();

    }

    /**
     * Wires keyboard navigation and the calculation listeners. loadConfig runs first because
     * several registrations read flags at registration time: the UP target of TF_Qnty, and which
     * calculation listener price and discount fields get. Those choices only change when this
     * method runs again, which NotifyPref triggers.
     */
    private void LoadDefault() {

        setOpaque(false);
        // Replaces the placeholder "SALE" headline from initComponents with the master voucher's
        // type.
        L_Headline.setText(posComponent.getMaster().getVchType());

        loadConfig();

        // ENTER on quantity goes to the extra-shipped field when billed and shipped may differ.
        // Otherwise it goes to the unit box if there are two units to choose from, else straight
        // to price.
        new TFieldKeys(TF_Qnty).setENTER(() -> {

            if (different_billed_and_shipped) {
                TF_QntyExtraShipped.grabFocus();
            } else {
                if (Box_Unit.getItemCount() > 1) {
                    Box_Unit.grabFocus();
                } else {
                    TF_Price.grabFocus();
                }
            }

        });

        // The check is case-sensitive on the typed text, then the text is upper-cased for the new
        // batch. Example: with inventory batch "B1", typing "B1" moves to price, while typing "b2"
        // opens Add_Batch_On_Purchase with "B2".
        new TFieldKeys(tf_Batch).setENTER(() -> {
            if (!tf_Batch.getText().equals(inventory.getBatchNo())) {
                new WindowOpener(posComponent.getFrame()).Open(new Add_Batch_On_Purchase(this, inventory, tf_Batch.getText().toUpperCase()));
            } else {
                TF_Price.grabFocus();
            }
        });

        new TField(TF_Descr, TF_ItemCode).moveTo(TF_Qnty);

        // UP from quantity returns to the description only when descriptions are enabled;
        // otherwise this handler leaves focus where it is.
        new TFieldKeys(TF_Qnty).setUP(() -> {
            if (hasDescription) {
                TF_Descr.grabFocus();
            }
        });

        // The unit box is skipped when loadUnits put only one unit in it, because there is nothing
        // to choose.
        new TFieldKeys(TF_QntyExtraShipped).setENTER(() -> {
            if (Box_Unit.getItemCount() > 1) {
                Box_Unit.grabFocus();
            } else {
                TF_Price.grabFocus();
            }
        });

        new CBox(Box_Unit).moveTo(TF_Price);
        // SwingX autocompletion lets typing in the unit box select the matching unit entry.
        AutoCompleteDecorator.decorate(Box_Unit);

        // ENTER on price goes to billed amount when discounts are off. Otherwise it goes to
        // whichever single discount field loadConfig enabled.
        new TFieldKeys(TF_Price).setENTER(() -> {
            if (!discountAllowed) {
                TF_BilledAmount.grabFocus();
            } else {
                if (discountInPercentage) {
                    TF_DiscPercentage.grabFocus();
                } else {
                    TF_DiscAmount.grabFocus();
                }
            }
        });

        new TField(TF_DiscPercentage, TF_Qnty).moveTo(TF_BilledAmount);
        new TField(TF_DiscAmount, TF_Qnty).moveTo(TF_BilledAmount);

        // From billed amount, ENTER goes to the serial prompt when serials are enabled. Otherwise
        // it goes to Save if that button is enabled (a new entry) or to Edit (an edit loaded by
        // loadForEdit).
        new TFieldKeys(TF_BilledAmount).setENTER(() -> {

            if (hasSlNo) {
                TF_HasSLNo.grabFocus();
            } else {
                if (Btn_Save.isEnabled()) {
                    Btn_Save.grabFocus();
                } else {
                    Btn_Edit.grabFocus();
                }
            }

        });

        // With "YES" on a new entry, the glass pane opens and each scanned serial becomes its own
        // line. With "YES" while editing, the single serial field is used. With any other text,
        // focus goes to Save for a new entry or Edit for an edit.
        new TFieldKeys(TF_HasSLNo).setENTER(() -> {

            if (TF_HasSLNo.getText().equals("YES")) {
                if (editIndex == -1) {
                    // The glass pane is installed on the host frame and shown. resetTable clears
                    // the serials listed in the previous scanning session.
                    posComponent.getFrame().setGlassPane(glassSlNos);
                    posComponent.getFrame().getGlassPane().setVisible(true);
                    glassSlNos.TF_ItemSlNo.grabFocus();
                    glassSlNos.resetTable();
                } else {
                    TF_SlNo.grabFocus();
                }
            } else {
                if (editIndex == -1) {
                    Btn_Save.grabFocus();
                } else {
                    Btn_Edit.grabFocus();
                }

            }

        });

        // Each time price gains focus on a new entry, the price is reloaded from the inventory. A
        // unit chosen in the box just before is then reflected, because getSPrice and getPPrice
        // divide by the sub-unit value when the second unit is selected. While editing it returns
        // early so the stored voucher price is kept.
        TF_Price.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                if (editIndex >= 0) {
                    return;
                }
                // The host decides whether sale or purchase prices apply.
                loadPriceNStock(posComponent.isLoadSalePrice());
            }
        });

        new TField(TF_SlNo, TF_BilledAmount).moveTo(Btn_Edit);

        // The target is fixed when registered: batch field when batches are enabled, item code
        // otherwise.
        new TFieldKeys(TF_Qnty).setUP(enableBatch ? tf_Batch : TF_ItemCode);
        new TFieldKeys(tf_Batch).setUP(TF_ItemCode);
        new TFieldKeys(TF_QntyExtraShipped).setUP(TF_Qnty);
        new TFieldKeys(TF_Price).setUP(TF_Qnty);
        new TFieldKeys(TF_BilledAmount).setUP(TF_Qnty);

        // slno auto save when glassplane opens taking entr from slno tf
        glassSlNos.TF_ItemSlNo.addActionListener((ActionEvent e) -> {
            // Each scanned serial is saved as a separate line of quantity 1. Calcul is called
            // directly with a null event, which it never reads, so the calculator holds current
            // totals before isSavable and getInvVoucher use it.
            TF_Qnty.setText("1");
            TF_SlNo.setText(glassSlNos.TF_ItemSlNo.getText().toUpperCase());
            new Calcul().keyReleased(null);
            // On a failed check, isSavable has already shown the reason. The serial is neither
            // added nor listed, and the scan field keeps its text for correction.
            if (!isSavable()) {
                return;
            }

            // The line is added first, then the serial is recorded in the glass pane's table. The
            // scan field is cleared for the next serial.
            posComponent.addItem(getInvVoucher());

            glassSlNos.addToTable(glassSlNos.TF_ItemSlNo.getText().toUpperCase());
            glassSlNos.TF_ItemSlNo.setText("");

        });

        // slno window close and reset init
        glassSlNos.Btn_Save.addActionListener((ActionEvent e) -> {
            // Closes the scanning session: hides the glass pane and returns the form to new-entry
            // mode.
            posComponent.getFrame().getGlassPane().setVisible(false);
            resetFields();

        });

        // Percentage mode attaches Calcul, which derives the discount amount and billed amount.
        // Amount mode attaches DiscountRate, which derives the percentage. Quantity gets neither
        // listener; a quantity change reaches the totals through recalculate in save and edit, or
        // the next key released in price or discount.
        if (discountInPercentage) {
            TF_DiscPercentage.addKeyListener(new Calcul());
            TF_Price.addKeyListener(new Calcul());
        } else {
            TF_DiscAmount.addKeyListener(new DiscountRate());
            TF_Price.addKeyListener(new DiscountRate());
        }

        // Typing a billed amount back-solves the unit price through FromAmount, in either discount
        // mode.
        TF_BilledAmount.addKeyListener(new FromAmount());

        // The second callback empties TF_SlNo; the first does nothing.
        new TextToogle(TF_HasSLNo).yesNo(() -> {

        }, () -> {

            TF_SlNo.setText("");
        });
    }

    /**
     * Every preference list published through PrefObserver reaches NotifyPref.onNext, which
     * reapplies configuration to this form.
     */
    private void preference() {

        PrefObserver.get().getPub().subscribe(new NotifyPref());

    }

    /**
     * Called after setInventory. It fills the form from the item, switches to new-entry buttons
     * (Save on, Edit off), and puts the cursor on quantity.
     */
    @Override
    public void loadItemDetails() {
        setItem();
        Btn_Save.setEnabled(true);
        Btn_Edit.setEnabled(false);
        TF_Qnty.grabFocus();

    }

    /**
     * Copies the item onto the form. The tax-inclusive flag is taken from the host here, so it
     * overrides the preference value loadConfig read.
     */
    private void setItem() {

        boolean isSale = posComponent.isLoadSalePrice();
        priceInclusiveOfTax = posComponent.isInclusiveOfTax();

        TF_ItemCode.setText(inventory.getItemCode());
        TF_ItemName.setText(inventory.getItemName());
        TF_Descr.setText(inventory.getDescription());
        tf_Batch.setText(inventory.getBatchNo());
        tf_Batch.setEnabled(enableBatch);
        // Must run before loadPriceNStock, because the price conversion depends on which unit
        // index is selected.
        loadUnits();

        loadPriceNStock(isSale);

        // Replaces whatever message L_Message showed with the item's rack and shelf location.
        if (enable_reckNSelf) {
            L_Message.setText("Location: " + inventory.getRackNo() + "-" + inventory.getSelfNo());
        }

    }

    /**
     * The editable price uses the selected unit, but the with-tax and without-tax labels always
     * show the inventory's undivided values. A sale fills the item's discount percentage; a
     * purchase resets it to 0.
     */
    private void loadPriceNStock(boolean isSale) {
        BigDecimal price = BigDecimal.ZERO;
        price = isSale ? getSPrice() : getPPrice();

        TF_Price.setText(Decimals.get3(price.doubleValue()));
        TF_DiscPercentage.setText(Decimals.get2(isSale ? inventory.getDiscPercentage() : 0));

        L_Price_With_Tax.setText(Decimals.get3(isSale ? inventory.getPriceWithTax() : inventory.getCostWithTax()));
        L_Price_Without_Tax.setText(Decimals.get3(isSale ? inventory.getPriceWithoutTax() : inventory.getCostWithoutTax()));
        L_TaxPercentage.setText(Decimals.get3(inventory.getTaxPercentage()));

        L_Stock.setText(inventory.getStrStock());
    }

    /**
     * Scheme 0 uses the item's base sale price; any other scheme id asks the inventory for that
     * scheme's price. Either is divided by the sub-unit value when the second unit is selected.
     * Example: with-tax price 120, sub-unit value 12, index 1 gives 10.000000. A price of 100 with
     * value 3 gives 33.333333 (six places, HALF_EVEN).
     */
    private BigDecimal getSPrice() {
        BigDecimal price = BigDecimal.ZERO;

        if (posComponent.getSchemeId() == 0) {
            price = priceInclusiveOfTax ? new BigDecimal(inventory.getPriceWithTax()) : new BigDecimal(inventory.getPriceWithoutTax());
            if (Box_Unit.getSelectedIndex() > 0) {
                price = price.divide(new BigDecimal(inventory.getSubUnitValue()), 6, RoundingMode.HALF_EVEN);
            }
        } else {
            price = priceInclusiveOfTax ? new BigDecimal(inventory.getPriceWithTax(posComponent.getSchemeId())) : new BigDecimal(inventory.getPriceWithoutTax(posComponent.getSchemeId()));
            if (Box_Unit.getSelectedIndex() > 0) {
                price = price.divide(new BigDecimal(inventory.getSubUnitValue()), 6, RoundingMode.HALF_EVEN);
            }
        }

        return price;
    }

    /**
     * Same unit conversion as getSPrice but from cost. Example: cost 48 with sub-unit value 4 and
     * the second unit selected gives 12.000000.
     */
    private BigDecimal getPPrice() {
        BigDecimal price = BigDecimal.ZERO;

        price = priceInclusiveOfTax ? new BigDecimal(inventory.getCostWithTax()) : new BigDecimal(inventory.getCostWithoutTax());
        if (Box_Unit.getSelectedIndex() > 0) {
            price = price.divide(new BigDecimal(inventory.getSubUnitValue()), 6, RoundingMode.HALF_EVEN);
        }

        return price;
    }

    /**
     * Index 0 always holds the main unit. Index 1 holds the sub unit only when it differs from the
     * main unit. This is why every check in this class treats index > 0 as the sub unit.
     */
    private void loadUnits() {
        if (Box_Unit.getItemCount() > 0) {
            Box_Unit.removeAllItems();
        }

        Box_Unit.addItem(inventory.getUnit());

        if (!inventory.getUnit().equals(inventory.getSubUnit())) {
            Box_Unit.addItem(inventory.getSubUnit());
        }

        // The alternate unit is preselected only when the preference asks for it and a second unit
        // exists; otherwise index 0.
        Box_Unit.setSelectedIndex(default_unit_is_alt_unit && Box_Unit.getItemCount() > 1 ? 1 : 0);
    }

    /**
     * Sets editIndex before anything else, so the TF_Price focus listener skips reloading catalog
     * prices during the edit.
     */
    @Override
    public void loadForEdit(int index) {
        editIndex = index;
        // index must be a valid position in the host's item list, otherwise get throws.
        InvVoucher vch = (InvVoucher) posComponent.getPosItems().getItemList().get(editIndex);
        id = vch.getId();
        System.out.println("Loaded id is: "+id);
        TF_Qnty.grabFocus();

        TF_Qnty.setText(vch.getQntyStrBilled());
        TF_QntyExtraShipped.setText(vch.getQntyStrUnbilled());

        // The item is reloaded from the store by item id and batch, so stock and prices shown are
        // current, not those saved with the row.
        inventory = new InventoryLoader().getInventory(vch.getItemId(), vch.getBatchNo());
        // setItem writes catalog values into the price, description and discount fields. The
        // voucher values below therefore have to come after it, or the saved line would be shown
        // with catalog prices.
        setItem();

        // Must follow setItem, because loadUnits inside it rebuilds the unit list and resets the
        // selection.
        Box_Unit.setSelectedItem(vch.getUnit());

        TF_Price.setText("" + vch.getPrice());
        TF_DiscPercentage.setText("" + vch.getDiscPercentage());
        TF_DiscAmount.setText(df.format(vch.getDiscAmount()));
        TF_BilledAmount.setText(df.format(vch.getTotalAmount()));
        TF_SlNo.setText(vch.getItemSlNo());
        TF_Descr.setText(vch.getDescription());

        // The batch cannot change while editing an existing row.
        tf_Batch.setEnabled(false);

        // Edit mode: the ENTER handlers send focus to Edit because Save is disabled and editIndex
        // is not -1.
        Btn_Save.setEnabled(false);
        Btn_Edit.setEnabled(true);
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Generated layout. jPanel1 is the teal backdrop holding jPanel2. jPanel2 stacks, from top
        // to bottom, the close label, the headline, a separator, the entry grid jPanel3 and the
        // summary strip jPanel4.
        jPanel1 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        jSeparator1 = new javax.swing.JSeparator();
        L_Headline = new javax.swing.JLabel();
        L_Close = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        jLabel13 = new javax.swing.JLabel();
        TF_Price = new TextField().decimal();
        jLabel14 = new javax.swing.JLabel();
        TF_Qnty = new TextField().decimal(1.0);
        Box_Unit = new StyledBox();
        TF_DiscPercentage = new TextField().decimal();
        L_Disc = new javax.swing.JLabel();
        TF_DiscAmount = new TextField().decimal();
        jLabel17 = new javax.swing.JLabel();
        TF_BilledAmount = new TextField().decimal();
        Btn_Save = new javax.swing.JButton();
        l_Descr = new javax.swing.JLabel();
        L_Message = new javax.swing.JLabel();
        L_ShippedQnty = new javax.swing.JLabel();
        TF_QntyExtraShipped = new TextField().decimal();
        l_HasSLNo = new javax.swing.JLabel();
        TF_HasSLNo = new TextField().text();
        L_DiscPercentage1 = new javax.swing.JLabel();
        TF_ItemCode = new TextField().text();
        jLabel15 = new javax.swing.JLabel();
        TF_ItemName = new TextField().text();
        Btn_Edit = new javax.swing.JButton();
        Btn_AddItem = new javax.swing.JButton();
        TF_Descr = new TextField().text();
        TF_SlNo = new TextField().text();
        tf_Batch = new TextField().text();
        jPanel4 = new javax.swing.JPanel();
        jLabel48 = new javax.swing.JLabel();
        L_Price_With_Tax = new javax.swing.JLabel();
        jLabel50 = new javax.swing.JLabel();
        L_Price_Without_Tax = new javax.swing.JLabel();
        jLabel52 = new javax.swing.JLabel();
        L_Stock = new javax.swing.JLabel();
        jLabel49 = new javax.swing.JLabel();
        L_TaxPercentage = new javax.swing.JLabel();
        jLabel51 = new javax.swing.JLabel();
        L_TaxableValue = new javax.swing.JLabel();
        jLabel53 = new javax.swing.JLabel();
        L_TaxAmount = new javax.swing.JLabel();

        // Only ancestorAdded acts: whenever the panel joins a showing hierarchy, focus goes to
        // quantity.
        addAncestorListener(new javax.swing.event.AncestorListener() {
            public void ancestorMoved(javax.swing.event.AncestorEvent evt) {
            }
            public void ancestorAdded(javax.swing.event.AncestorEvent evt) {
                formAncestorAdded(evt);
            }
            public void ancestorRemoved(javax.swing.event.AncestorEvent evt) {
            }
        });
        setLayout(new java.awt.GridBagLayout());

        jPanel1.setBackground(new java.awt.Color(0, 102, 102));
        jPanel1.setMinimumSize(new java.awt.Dimension(900, 450));
        jPanel1.setPreferredSize(new java.awt.Dimension(720, 450));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        jPanel2.setMinimumSize(new java.awt.Dimension(420, 300));
        jPanel2.setPreferredSize(new java.awt.Dimension(420, 300));
        jPanel2.setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        jPanel2.add(jSeparator1, gridBagConstraints);

        // The "SALE" text is a placeholder that LoadDefault replaces with the voucher type.
        L_Headline.setFont(new java.awt.Font("Tahoma", 0, 24)); // NOI18N
        L_Headline.setForeground(new java.awt.Color(0, 102, 102));
        L_Headline.setText("SALE");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        jPanel2.add(L_Headline, gridBagConstraints);

        L_Close.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        L_Close.setText("[x]");
        L_Close.setCursor(new java.awt.Cursor(java.awt.Cursor.HAND_CURSOR));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
        jPanel2.add(L_Close, gridBagConstraints);

        // Entry grid rows: 0 code and Add Item, 1 name and batch, 2 description, 3 quantity, extra
        // shipped and unit, 4 price and both discount fields, 5 billed amount and the serial
        // prompt and number, 6 message with Save and Edit.
        jPanel3.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new java.awt.GridBagLayout());

        jLabel13.setBackground(new java.awt.Color(204, 204, 204));
        jLabel13.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel13.setText(" Price");
        jLabel13.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel3.add(jLabel13, gridBagConstraints);

        TF_Price.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        TF_Price.setText("0");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel3.add(TF_Price, gridBagConstraints);

        jLabel14.setBackground(new java.awt.Color(204, 204, 204));
        jLabel14.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel14.setText(" Qnty.");
        jLabel14.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel3.add(jLabel14, gridBagConstraints);

        TF_Qnty.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        TF_Qnty.setText("0");
        TF_Qnty.setMinimumSize(new java.awt.Dimension(100, 26));
        TF_Qnty.setPreferredSize(new java.awt.Dimension(100, 26));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel3.add(TF_Qnty, gridBagConstraints);

        Box_Unit.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        Box_Unit.setMinimumSize(new java.awt.Dimension(60, 26));
        Box_Unit.setPreferredSize(new java.awt.Dimension(60, 26));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 10);
        jPanel3.add(Box_Unit, gridBagConstraints);

        TF_DiscPercentage.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        TF_DiscPercentage.setText("0");
        TF_DiscPercentage.setMinimumSize(new java.awt.Dimension(60, 26));
        TF_DiscPercentage.setPreferredSize(new java.awt.Dimension(60, 26));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel3.add(TF_DiscPercentage, gridBagConstraints);

        L_Disc.setBackground(new java.awt.Color(204, 204, 204));
        L_Disc.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        L_Disc.setText(" Disc (%)");
        L_Disc.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel3.add(L_Disc, gridBagConstraints);

        TF_DiscAmount.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        TF_DiscAmount.setText("0");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 10);
        jPanel3.add(TF_DiscAmount, gridBagConstraints);

        jLabel17.setBackground(new java.awt.Color(204, 204, 204));
        jLabel17.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel17.setText(" Billed Amount");
        jLabel17.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel3.add(jLabel17, gridBagConstraints);

        TF_BilledAmount.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        TF_BilledAmount.setText("0");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel3.add(TF_BilledAmount, gridBagConstraints);

        Btn_Save.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        Btn_Save.setText("SAVE");
        Btn_Save.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 102, 102)));
        Btn_Save.setContentAreaFilled(false);
        Btn_Save.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Btn_SaveActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 12;
        gridBagConstraints.insets = new java.awt.Insets(10, 1, 1, 10);
        jPanel3.add(Btn_Save, gridBagConstraints);

        l_Descr.setBackground(new java.awt.Color(204, 204, 204));
        l_Descr.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        l_Descr.setText(" Description");
        l_Descr.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel3.add(l_Descr, gridBagConstraints);

        L_Message.setBackground(new java.awt.Color(204, 204, 204));
        L_Message.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        L_Message.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        L_Message.setText("Always use ENTER to move from field to field.");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 10);
        jPanel3.add(L_Message, gridBagConstraints);

        L_ShippedQnty.setBackground(new java.awt.Color(204, 204, 204));
        L_ShippedQnty.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        L_ShippedQnty.setText(" + Shipped Qnty.");
        L_ShippedQnty.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel3.add(L_ShippedQnty, gridBagConstraints);

        TF_QntyExtraShipped.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        TF_QntyExtraShipped.setText("0");
        TF_QntyExtraShipped.setMinimumSize(new java.awt.Dimension(100, 26));
        TF_QntyExtraShipped.setPreferredSize(new java.awt.Dimension(100, 26));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel3.add(TF_QntyExtraShipped, gridBagConstraints);

        l_HasSLNo.setBackground(new java.awt.Color(204, 204, 204));
        l_HasSLNo.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        l_HasSLNo.setText(" Has Sl No ?");
        // The serial prompt starts disabled with "NO"; loadConfig enables it and sets its text
        // from the serial preference.
        l_HasSLNo.setEnabled(false);
        l_HasSLNo.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel3.add(l_HasSLNo, gridBagConstraints);

        TF_HasSLNo.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        TF_HasSLNo.setText("NO");
        TF_HasSLNo.setEnabled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel3.add(TF_HasSLNo, gridBagConstraints);

        L_DiscPercentage1.setBackground(new java.awt.Color(204, 204, 204));
        L_DiscPercentage1.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        L_DiscPercentage1.setText(" Code/Name");
        L_DiscPercentage1.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 1, 1);
        jPanel3.add(L_DiscPercentage1, gridBagConstraints);

        TF_ItemCode.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        TF_ItemCode.setMinimumSize(new java.awt.Dimension(60, 26));
        TF_ItemCode.setPreferredSize(new java.awt.Dimension(60, 26));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(10, 1, 1, 1);
        jPanel3.add(TF_ItemCode, gridBagConstraints);

        jLabel15.setBackground(new java.awt.Color(204, 204, 204));
        jLabel15.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        jLabel15.setText(" Item Name");
        jLabel15.setOpaque(true);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel3.add(jLabel15, gridBagConstraints);

        TF_ItemName.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 1);
        jPanel3.add(TF_ItemName, gridBagConstraints);

        Btn_Edit.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        Btn_Edit.setText("EDIT");
        Btn_Edit.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 102, 102)));
        Btn_Edit.setContentAreaFilled(false);
        Btn_Edit.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                Btn_EditActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 12;
        gridBagConstraints.insets = new java.awt.Insets(10, 1, 1, 10);
        jPanel3.add(Btn_Edit, gridBagConstraints);

        Btn_AddItem.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        Btn_AddItem.setText("ADD ITEM");
        Btn_AddItem.setBorder(javax.swing.BorderFactory.createEtchedBorder());
        Btn_AddItem.setContentAreaFilled(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 50;
        gridBagConstraints.ipady = 15;
        gridBagConstraints.insets = new java.awt.Insets(10, 1, 1, 10);
        jPanel3.add(Btn_AddItem, gridBagConstraints);

        TF_Descr.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        TF_Descr.setMinimumSize(new java.awt.Dimension(60, 26));
        TF_Descr.setPreferredSize(new java.awt.Dimension(60, 26));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 10);
        jPanel3.add(TF_Descr, gridBagConstraints);

        TF_SlNo.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 10);
        jPanel3.add(TF_SlNo, gridBagConstraints);

        tf_Batch.setFont(new java.awt.Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new java.awt.Insets(1, 1, 1, 10);
        jPanel3.add(tf_Batch, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 5, 10);
        jPanel2.add(jPanel3, gridBagConstraints);

        // Summary strip: row 0 shows price with tax, price without tax and tax percentage; row 1
        // shows taxable value, tax amount and stock.
        jPanel4.setBackground(new java.awt.Color(255, 255, 204));
        jPanel4.setLayout(new java.awt.GridBagLayout());

        jLabel48.setBackground(new java.awt.Color(204, 204, 204));
        jLabel48.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel48.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jLabel48.setText("Price (with tax)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel4.add(jLabel48, gridBagConstraints);

        L_Price_With_Tax.setBackground(new java.awt.Color(204, 204, 204));
        L_Price_With_Tax.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        L_Price_With_Tax.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        L_Price_With_Tax.setText("0.00");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel4.add(L_Price_With_Tax, gridBagConstraints);

        jLabel50.setBackground(new java.awt.Color(204, 204, 204));
        jLabel50.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel50.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel50.setText("Price (without tax)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel4.add(jLabel50, gridBagConstraints);

        L_Price_Without_Tax.setBackground(new java.awt.Color(204, 204, 204));
        L_Price_Without_Tax.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        L_Price_Without_Tax.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        L_Price_Without_Tax.setText("0.00");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel4.add(L_Price_Without_Tax, gridBagConstraints);

        jLabel52.setBackground(new java.awt.Color(204, 204, 204));
        jLabel52.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel52.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel52.setText("Stock");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel4.add(jLabel52, gridBagConstraints);

        L_Stock.setBackground(new java.awt.Color(204, 204, 204));
        L_Stock.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        L_Stock.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        L_Stock.setText("0.00");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 10);
        jPanel4.add(L_Stock, gridBagConstraints);

        jLabel49.setBackground(new java.awt.Color(204, 204, 204));
        jLabel49.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel49.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel49.setText("Tax(%)");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel4.add(jLabel49, gridBagConstraints);

        L_TaxPercentage.setBackground(new java.awt.Color(204, 204, 204));
        L_TaxPercentage.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        L_TaxPercentage.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        L_TaxPercentage.setText("0.00");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 10);
        jPanel4.add(L_TaxPercentage, gridBagConstraints);

        jLabel51.setBackground(new java.awt.Color(204, 204, 204));
        jLabel51.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel51.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel51.setText("Taxable Value");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel4.add(jLabel51, gridBagConstraints);

        L_TaxableValue.setBackground(new java.awt.Color(204, 204, 204));
        L_TaxableValue.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        L_TaxableValue.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        L_TaxableValue.setText("0.00");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel4.add(L_TaxableValue, gridBagConstraints);

        jLabel53.setBackground(new java.awt.Color(204, 204, 204));
        jLabel53.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        jLabel53.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel53.setText("Tax Amount");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 1);
        jPanel4.add(jLabel53, gridBagConstraints);

        L_TaxAmount.setBackground(new java.awt.Color(204, 204, 204));
        L_TaxAmount.setFont(new java.awt.Font("Tahoma", 0, 14)); // NOI18N
        L_TaxAmount.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        L_TaxAmount.setText("0.00");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new java.awt.Insets(1, 10, 1, 10);
        jPanel4.add(L_TaxAmount, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel2.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(15, 15, 15, 15);
        jPanel1.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        add(jPanel1, gridBagConstraints);
    }// </editor-fold>                        

    /**
     * Every time the panel is added to a visible container, quantity gets the focus.
     */
    private void formAncestorAdded(javax.swing.event.AncestorEvent evt) {                                   
        TF_Qnty.grabFocus();
    }

    private void Btn_SaveActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Bound to the SAVE button in initComponents.
        save();
    }

    private void Btn_EditActionPerformed(java.awt.event.ActionEvent evt) {                                         
        // Bound to the EDIT button in initComponents.
        edit();
    }

    /**
     * Reruns the listener that matches the discount mode so the calculator reflects the current
     * fields. The null event is safe because neither listener reads it. After a billed amount is
     * typed, this recomputes billed from the back-solved price, rather than keeping the typed
     * figure.
     */
    private void recalculate() {
        if (discountInPercentage) {
            new Calcul().keyReleased(null);
        } else {
            new DiscountRate().keyReleased(null);
        }
    }

    /**
     * A failed check leaves the form filled and the reason in L_Message. Only a passing entry is
     * added, then the form is reset for the next item.
     */
    private void save() {
        recalculate();
        if (!isSavable()) {
            return;
        }

        posComponent.addItem(getInvVoucher());
        resetFields();

    }
    
    /**
     * Replaces the row at editIndex. resetFields afterwards returns editIndex to -1, so the next
     * save adds a new row.
     */
    private void edit() {
        recalculate();
        if (!isEditable()) {
            return;
        }

        posComponent.updateItem(getInvVoucher(), editIndex);
        resetFields();

    }

    /**
     * Combines master fields, inventory metadata and calculator totals into one voucher row. It
     * needs a selected unit, a numeric TF_Price and a calculator from a prior run. The price is
     * parsed straight from the field as typed; every derived amount comes from the calculator.
     */
    public InvVoucher getInvVoucher() {
        InvVoucher v = new InvVoucher();

        v.setMasterId(posComponent.getMaster().getId());
        v.setLongdate(posComponent.getMaster().getLongDate());

        v.setItemId(inventory.getItemId());
        v.setItemCode(inventory.getItemCode());
        v.setItemName(inventory.getItemName());
        v.setItemGroupId(inventory.getGroupId());
        v.setItemCategoryId(inventory.getCategoryId());

        v.setHsnCode(inventory.getHsnCode());
        v.setItemLedgerId(inventory.getLedgerId());

        v.setItemType(inventory.getSupplyType());
        v.setBillSundryIsIncome(inventory.getBillSundryIsIncome());

        // Both the item price and the MRP are set from the inventory MRP.
        v.setItemPrice(inventory.getMRP());
        v.setItemMRP(inventory.getMRP());
        v.setItemPTR(inventory.getPtr());
        v.setItemCurrency(inventory.getCurrency());
        v.setConversionRate(1);
        v.setItemExpDate(inventory.getExpDate());
        v.setItemPricingId(inventory.getPricingId());
        v.setItemStockId(inventory.getId());
        v.setBatchNo(inventory.getBatchNo());

        v.setUnit(Box_Unit.getSelectedItem().toString());
        v.setPrice(Double.parseDouble(TF_Price.getText()));
        v.setPriceExclTax(calculator.getPriceExclTax().doubleValue());
        v.setPriceInclTax(calculator.getPriceInclTax().doubleValue());

        v.setQntyBilledd(calculator.getQntyBilled().doubleValue());
        v.setQntyShipped(calculator.getQntyShipped().doubleValue());
        v.setQntyUnbilled(calculator.getQntyUnBilled().doubleValue());
        v.setQntyStrBilled(TF_Qnty.getText());
        v.setQntyStrUnbilled(TF_QntyExtraShipped.getText());

        // Stock movement is held in sub units. With the main unit (index 0), the shipped quantity
        // is multiplied by the sub-unit value: 2 boxes with value 12 give 24. With the sub unit, 5
        // pieces stay 5. isSavable repeats this conversion for its stock check.
        double ioQnty_SubUnit = Box_Unit.getSelectedIndex() == 0 ? calculator.getQntyShipped().doubleValue() * inventory.getSubUnitValue() : calculator.getQntyShipped().doubleValue();
        v.setIO_QntySubUnit(ioQnty_SubUnit);

        v.setDiscPercentage(calculator.getItemDisPercentage().doubleValue());
        v.setDiscAmount(calculator.getItemDisAmount().doubleValue());
        v.setTreadDiscAmount(calculator.getTreadDiscount().doubleValue());
        v.setAmountAfterDiscount(calculator.getTaxableValue().doubleValue());
        v.setBilledAmount(calculator.getBilledAmount().doubleValue());
        v.setShippedAmount(calculator.getShippedAmount().doubleValue());
        v.setUnbilledAmount(calculator.getUnbilledAmount().doubleValue());

        v.setTaxClass(inventory.getTaxClass());
        v.setIsGstRCM(inventory.getIsGstRCM());
        v.setTaxName(inventory.getTaxName());
        v.setTaxType(inventory.getTaxType());
        v.setTaxPercentage(inventory.getTaxPercentage());
        v.setCessPercentage(inventory.getCessPercentage());
        v.setTaxAmount(calculator.getTaxAmount().doubleValue());
        v.setCessAmount(calculator.getCessAmount().doubleValue());
        v.setMRPTotal(calculator.getMrpTotal().doubleValue());
        v.setTotalAmount(calculator.getTotalAmount().doubleValue());
        v.setTotalExclTax(calculator.getTotalExclTax().doubleValue());
        v.setTotalInclTax(calculator.getTotalInclTax().doubleValue());

        v.setItemSlNo(TF_SlNo.getText());
        v.setDescription(TF_Descr.getText());

        // Only items whose stock is maintained ("YES") carry the master's IN/OUT direction; all
        // others are marked "N/A".
        v.setInventoryIO(inventory.getMaintainStock().equals("YES") ? posComponent.getMaster().getInventoryIO() : "N/A");

        return v;
    }

    /**
     * Checks run in order, and the first failure writes its reason and returns false. The red
     * colour is set up front, so any reason appears in red.
     */
    public boolean isSavable() {
        L_Message.setForeground(Color.RED);

        // An item id of 0 means no real item has been chosen.
        if (inventory.getItemId() == 0) {
            L_Message.setText("Item cannot be empty");
            return false;
        }

        if (TF_ItemCode.getText().isEmpty() || TF_ItemName.getText().isEmpty()) {
            L_Message.setText("Item name or code cannot be empty");
            return false;
        }

        String unit = Box_Unit.getSelectedItem().toString();
        // Accepts the selection only if it matches the item's main unit or sub unit.
        if (!unit.equals(inventory.getUnit()) && !unit.equals(inventory.getSubUnit())) {
            L_Message.setText("Item unit is unknown");
            return false;
        }

        // The stock check applies only when negative billing is off and the voucher moves stock
        // OUT. Quantities are compared in sub units: 3 boxes with sub-unit value 12 give 36, which
        // is rejected if getCurrentStock() returns 30.
        if (!allow_negative_billing && posComponent.getMaster().getInventoryIO().equals("OUT")) {
            double ioQnty_SubUnit = Box_Unit.getSelectedIndex() == 0 ? calculator.getQntyShipped().doubleValue() * inventory.getSubUnitValue() : calculator.getQntyShipped().doubleValue();

            if (ioQnty_SubUnit > inventory.getCurrentStock()) {
                L_Message.setText("Item out of stock!");
                return false;
            }
        }

        if (!allow_duplicate_entry) {
            // alreadyAdded returns the row holding this item id, or -1. On a duplicate, that row
            // is highlighted in the list.
            int row = posComponent.getPosItems().alreadyAdded(inventory.getItemId());
            if (row > -1) {
                L_Message.setText("Item already added");
                posComponent.getPosUI().showRowSelected(row);
                return false;
            }
        }

        // An expiry of 0 or less means no date is recorded. A date earlier than the current time
        // in milliseconds blocks only vouchers in the SALE group; other groups accept expired
        // items.
        if (inventory.getExpDate() > 0) {
            if (inventory.getExpDate() < System.currentTimeMillis()) {
                if (posComponent.getMaster().getVchGroup().equals("SALE")) {
                    L_Message.setText("Expired item not allowed");
                    return false;
                }
            }
        }

        return true;
    }
    
    /**
     * Edits check only the unit. Stock, duplicate and expiry rules are applied only when a line is
     * first saved.
     */
    private boolean isEditable() {

        L_Message.setForeground(Color.RED);

          String unit = Box_Unit.getSelectedItem().toString();
        if (!unit.equals(inventory.getUnit()) && !unit.equals(inventory.getSubUnit())) {
            L_Message.setText("Item unit is unknown");
            return false;
        }

        return true;
    }

    /**
     * Returns the panel to new-entry mode: Save enabled, Edit disabled, editIndex -1, cursor on
     * item code ready for the next lookup.
     */
    public void resetFields() {
        TF_ItemCode.setText("");
        TF_ItemName.setText("");
        // The description is reset to "0", not to empty text.
        TF_Descr.setText("0");
        TF_Qnty.setText("0");
        TF_Price.setText("0");
        TF_DiscPercentage.setText("0");
        TF_DiscAmount.setText("0");
        TF_QntyExtraShipped.setText("0");
        TF_SlNo.setText("");

        TF_ItemCode.grabFocus();

        Btn_Save.setEnabled(true);
        Btn_Edit.setEnabled(false);

        editIndex = -1;
    }

    /**
     * Holds at most two entries: the main unit at index 0 and the sub unit at index 1.
     */
    private javax.swing.JComboBox Box_Unit;
    public javax.swing.JButton Btn_AddItem;
    public javax.swing.JButton Btn_Edit;
    public javax.swing.JButton Btn_Save;
    private javax.swing.JLabel L_Close;
    private javax.swing.JLabel L_Disc;
    private javax.swing.JLabel L_DiscPercentage1;
    private javax.swing.JLabel L_Headline;
    private javax.swing.JLabel L_Message;
    private javax.swing.JLabel L_Price_With_Tax;
    private javax.swing.JLabel L_Price_Without_Tax;
    private javax.swing.JLabel L_ShippedQnty;
    private javax.swing.JLabel L_Stock;
    private javax.swing.JLabel L_TaxAmount;
    private javax.swing.JLabel L_TaxPercentage;
    private javax.swing.JLabel L_TaxableValue;
    private javax.swing.JTextField TF_BilledAmount;
    private javax.swing.JTextField TF_Descr;
    private javax.swing.JTextField TF_DiscAmount;
    private javax.swing.JTextField TF_DiscPercentage;
    private javax.swing.JTextField TF_HasSLNo;
    private javax.swing.JTextField TF_ItemCode;
    private javax.swing.JTextField TF_ItemName;
    private javax.swing.JTextField TF_Price;
    private javax.swing.JTextField TF_Qnty;
    private javax.swing.JTextField TF_QntyExtraShipped;
    private javax.swing.JTextField TF_SlNo;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel jLabel15;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel48;
    private javax.swing.JLabel jLabel49;
    private javax.swing.JLabel jLabel50;
    private javax.swing.JLabel jLabel51;
    private javax.swing.JLabel jLabel52;
    private javax.swing.JLabel jLabel53;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JLabel l_Descr;
    private javax.swing.JLabel l_HasSLNo;
    private javax.swing.JTextField tf_Batch;
    // End of variables declaration                   

    @Override
    public JPanel getGlassPanel() {
        // The panel itself is handed to the host as the glass panel.
        return this;
    }

    @Override
    public JButton getSaveButton() {
        return Btn_Save;
    }

    @Override
    public JButton getUpdateButton() {
        return Btn_Edit;
    }

    @Override
    public JTextField getTF_ItemCode() {
        return TF_ItemCode;
    }

    @Override
    public JTextField getTF_Qnty() {
        return TF_Qnty;
    }

    @Override
    public JLabel getL_LayerCloser() {
        return L_Close;
    }

    /**
     * Back-solves the unit price from a typed billed amount: total before discount = amount × 100
     * / (100 − disc%), then price = total / quantity. Example: amount 90 with 10% discount gives
     * 100; quantity 4 gives a price of 25.000000.
     */
    class FromAmount extends KeyAdapter {

        @Override
        public void keyReleased(KeyEvent e) {
            try {

                char input = e.getKeyChar();
                // The single released key character must be a digit. Backspace, the decimal point
                // and other keys leave the price untouched until the next digit is typed.
                if (!String.valueOf(input).matches("^[0-9]\\d*(\\.\\d+)?$")) {
                    return;
                }

                BigDecimal HUNDRED = new BigDecimal("100");
                // setScale(2) without a rounding mode throws if the amount has more than two
                // decimals. The catch below then only prints, and nothing on the form changes.
                BigDecimal amount = TF_BilledAmount.getText().isEmpty() ? BigDecimal.ZERO : new BigDecimal(TF_BilledAmount.getText()).setScale(2);
                BigDecimal Qnty = TF_Qnty.getText().isEmpty() ? BigDecimal.ZERO : new BigDecimal(TF_Qnty.getText());

                BigDecimal discP = TF_DiscPercentage.getText().isEmpty() ? BigDecimal.ZERO : new BigDecimal(TF_DiscPercentage.getText());
                // A discount of 100% or a quantity of 0 makes a divisor zero. The
                // ArithmeticException is caught, and the price is left as it was.
                BigDecimal totalPrice = amount.multiply(HUNDRED).divide(HUNDRED.subtract(discP), 6, RoundingMode.HALF_EVEN);
                BigDecimal Price = totalPrice.divide(Qnty, 6, RoundingMode.HALF_EVEN);
                TF_Price.setText(Decimals.get6(Price.doubleValue()));

                // Shipped extra quantity is read as a decimal, as in the other listeners.
                BigDecimal Unbilled = TF_QntyExtraShipped.getText().isEmpty() ? BigDecimal.ZERO : new BigDecimal(TF_QntyExtraShipped.getText());
                // Shipped is unbilled plus the billed quantity; a billed quantity of 2.5 with 1
                // unbilled gives 3.5.
                BigDecimal Shipped = Unbilled.add(Qnty);

                BigDecimal Disc = TF_DiscPercentage.getText().isEmpty() ? new BigDecimal("0") : new BigDecimal(TF_DiscPercentage.getText());
                BigDecimal TaxPercentage = new BigDecimal(inventory.getTaxPercentage());
                BigDecimal CessPercentage = new BigDecimal(inventory.getCessPercentage());

                // Rebuilt with the derived price. TF_BilledAmount is not rewritten here, so the
                // typed amount stays while the discount amount and tax labels refresh.
                calculator = new POS_ItemsCalculator(priceInclusiveOfTax);
                calculator.setPrice(Price);
                calculator.setMrp(new BigDecimal(inventory.getMRP()));
                calculator.setQntyBilled(Qnty);
                calculator.setQntyShipped(Shipped);
                calculator.setQntyUnBilled(Unbilled);
                calculator.setItemDisPercentage(Disc);
                calculator.setMastetDiscount(new BigDecimal(posComponent.getMaster().getDiscountPercentage()));
                calculator.setTaxPercentage(TaxPercentage);
                calculator.setCessPercentage(CessPercentage);
                calculator.calculate();

                L_TaxableValue.setText(df.format(calculator.getTaxableValue()));
                L_TaxAmount.setText(df.format(calculator.getTaxAmount().doubleValue()));
                TF_DiscAmount.setText(df.format(calculator.getItemDisAmount().doubleValue()));

            } catch (Exception ex) {
                // Any parse or arithmetic failure leaves the fields as they were and only prints
                // the exception.
                System.out.println("Error in calculation: " + ex.toString());
            }
        }

    }

    /**
     * Forward calculation from price and discount percentage. It fills the discount amount, billed
     * amount, taxable value and tax amount.
     */
    class Calcul extends KeyAdapter {

        @Override
        public void keyReleased(KeyEvent e) {

            try {
                // Quantity falls back to ONE and extra shipped quantity to ZERO through the
                // defaults passed to TFieldValue.getBigDecimal.
                BigDecimal Qnty = TFieldValue.getBigDecimal(TF_Qnty, BigDecimal.ONE);

                // An empty extra-shipped field defaults to ZERO, as in DiscountRate.
                BigDecimal Unbilled = TFieldValue.getBigDecimal(TF_QntyExtraShipped, BigDecimal.ZERO);
                BigDecimal Shipped = Unbilled.add(Qnty);
                // An empty price counts as 0. Non-numeric text throws and is caught below.
                BigDecimal Price = TF_Price.getText().isEmpty() ? new BigDecimal("0") : new BigDecimal(TF_Price.getText());
                BigDecimal Disc = TF_DiscPercentage.getText().isEmpty() ? new BigDecimal("0") : new BigDecimal(TF_DiscPercentage.getText());
                BigDecimal TaxPercentage = new BigDecimal(inventory.getTaxPercentage());
                BigDecimal CessPercentage = new BigDecimal(inventory.getCessPercentage());

                System.out.println("Master Discount: " + posComponent.getMaster().getDiscountPercentage());

                // The shared calculator is replaced here, and this instance is what getInvVoucher
                // reads when the line is saved.
                calculator = new POS_ItemsCalculator(priceInclusiveOfTax);
                calculator.setPrice(Price);
                calculator.setMrp(new BigDecimal(inventory.getMRP()));
                calculator.setQntyBilled(Qnty);
                calculator.setQntyShipped(Shipped);
                calculator.setQntyUnBilled(Unbilled);
                calculator.setItemDisPercentage(Disc);
                calculator.setMastetDiscount(new BigDecimal(posComponent.getMaster().getDiscountPercentage()));
                calculator.setTaxPercentage(TaxPercentage);
                calculator.setCessPercentage(CessPercentage);
                calculator.calculate();

                TF_DiscAmount.setText(df.format(calculator.getItemDisAmount()));
                TF_BilledAmount.setText(df.format(calculator.getBilledAmount()));
                L_TaxableValue.setText(df.format(calculator.getTaxableValue()));
                L_TaxAmount.setText(df.format(calculator.getTaxAmount().doubleValue()));

            } catch (Exception ex) {
                System.out.println("Error in calculation: " + ex.toString());
            }
        }

    }

    /**
     * Converts a discount amount into a percentage of the unit price, then runs the same
     * calculation as Calcul. Example: a discount of 5 on a price of 40 gives 5 / 40 = 0.125000 ×
     * 100 = 12.5, shown as 12.50.
     */
    class DiscountRate extends KeyAdapter {

        @Override
        public void keyReleased(KeyEvent e) {

            try {
                BigDecimal Qnty = TFieldValue.getBigDecimal(TF_Qnty, BigDecimal.ONE);

                BigDecimal Unbilled = TFieldValue.getBigDecimal(TF_QntyExtraShipped, BigDecimal.ZERO);
                BigDecimal Shipped = Unbilled.add(Qnty);
                BigDecimal Price = TF_Price.getText().isEmpty() ? new BigDecimal("0") : new BigDecimal(TF_Price.getText());
                BigDecimal DiscA = TF_DiscAmount.getText().isEmpty() ? new BigDecimal("0") : new BigDecimal(TF_DiscAmount.getText());
                BigDecimal TaxPercentage = new BigDecimal(inventory.getTaxPercentage());
                BigDecimal CessPercentage = new BigDecimal(inventory.getCessPercentage());
                // A price of 0 or an empty price makes the divisor zero. The exception is caught
                // below, and nothing on the form changes.
                BigDecimal Disc = (DiscA.divide(Price, 6, RoundingMode.HALF_EVEN)).multiply(new BigDecimal("100"));

                System.out.println("Master Discount: " + posComponent.getMaster().getDiscountPercentage());

                calculator = new POS_ItemsCalculator(priceInclusiveOfTax);
                calculator.setPrice(Price);
                calculator.setMrp(new BigDecimal(inventory.getMRP()));
                calculator.setQntyBilled(Qnty);
                calculator.setQntyShipped(Shipped);
                calculator.setQntyUnBilled(Unbilled);
                calculator.setItemDisPercentage(Disc);
                calculator.setMastetDiscount(new BigDecimal(posComponent.getMaster().getDiscountPercentage()));
                calculator.setTaxPercentage(TaxPercentage);
                calculator.setCessPercentage(CessPercentage);
                calculator.calculate();

                // In amount mode the percentage field is derived output, written back for display.
                TF_DiscPercentage.setText(df.format(Disc.doubleValue()));
                TF_BilledAmount.setText(df.format(calculator.getBilledAmount()));
                L_TaxableValue.setText(df.format(calculator.getTaxableValue()));
                L_TaxAmount.setText(df.format(calculator.getTaxAmount().doubleValue()));

            } catch (Exception ex) {
                System.out.println("Error in calculation: " + ex.toString());
            }
        }

    }

    @Override
    public void setInventory(ViewInventory inv) {
        // Only stores the item. loadItemDetails then puts it on the form.
        inventory = inv;
    }

    @Override
    public void resetConfig() {
        // Re-reads tax inclusion from the host. setItem also does this every time an item is
        // loaded.
        priceInclusiveOfTax = posComponent.isInclusiveOfTax();
    }

    @Override
    public void onBatchCreate(long itemid, String batchNo) {
        // The item is reloaded for the new batch and the form refilled, with the cursor back on
        // quantity. Buttons and editIndex are left as they were.
        inventory = new InventoryLoader().getInventory(itemid, batchNo);
        setItem();
        TF_Qnty.grabFocus();
    }

    /**
     * Only onNext acts. Subscription, error and completion signals are ignored.
     */
    class NotifyPref implements Observer<ArrayList<Preference>> {

        @Override
        public void onSubscribe(Disposable dspsbl) {

        }

        @Override
        public void onNext(ArrayList<Preference> t) {
            // loadConfig reapplies field states. LoadDefault then rebuilds the serial glass pane,
            // the navigation and the calculation wiring with the new flags, calling loadConfig
            // again itself.
            loadConfig();
            LoadDefault();
        }

        @Override
        public void onError(Throwable thrwbl) {

        }

        @Override
        public void onComplete() {

        }

    }

}
