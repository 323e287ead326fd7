/*
 * Edits one inventory batch's number, expiry date, tax class, MRP, cost and sale price, or creates
 * a new batch from the same form. The constructor reads two preferences and builds the form. A
 * SwingWorker then loads the ViewInventory for invId and batchNo and every tax class, and on the
 * event thread fills the tax combo and the price fields, then wires the key and focus actions. Key
 * releases in the cost, price and margin fields run setCost, setPrice or setMargin, which
 * recompute with-tax and without-tax values per unit and per sub unit and write them into the
 * shared vInventory. Saving checks savable, copies the chosen tax and header fields into
 * vInventory, and passes it to PriceUpdater or Inventory_CreateNew depending on createNew.
 */
package px.peasx.v20.inv.master.entr;

import accounts.models.Statutory;
import accounts.db.tax.TaxList;

import app.utils.xtra.Calculator;
import app.utils.xtra.DateTimes;
import app.utils.xtra.Decimals;

import conf.Application;

import globals.DateSetter;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import preference.models.Preference;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.invdb.pricing.Price_Loader;
import px.peasx.invdb.save.Inventory_CreateNew;
import px.peasx.invdb.save.PriceUpdater;
import px.peasx.models.inv.InvStock;
import px.peasx.models.inv.ViewInventory;
import px.peasx.posdb.vchitem.Inv_Voucher_Counter;
import px.peasx.posdb.vchitem.VchItem_Checker;

import styles.TF;

import uiAction.focus.BtnKeys;
import uiAction.focus.CBox;
import uiAction.focus.TField;
import uiAction.tfield.TFieldKeys;
import uiAction.tfield.TFieldValue;
import uiAction.win.WinKeysAction;

import uistyle.tf.DateField;
import uistyle.tf.TextField;

/**
 * An internal frame that holds vInventory for its whole life: the load fills it, the price
 * handlers change it in place, and update or save send that same object on, so all edits flow
 * through it.
 */
public class Update_BatchDetail2 extends JInternalFrame {

    /**
     * oldBatch keeps the batch passed in, because savable overwrites batchNo with the typed value
     * in create mode. A preference counts as on only when it equals "YES" exactly; any other text
     * turns the matching flag off.
     */
    public Update_BatchDetail2(long invId, String batchNo, boolean createNew) {
        this.invId = invId;
        this.batchNo = batchNo;
        this.oldBatch = batchNo;
        this.createNew = createNew;
        this.inclusiveTax = Preference.getValue(11).equals("YES");
        this.maintainBatch = Preference.getValue(3).equals("YES");
        initComponents();
        loadDef();
    }

    /**
     * Until the worker started here finishes, the form shows the placeholder text set in
     * initComponents ("N/A", "0", "NOS").
     */
    private void loadDef() {
        this.setBackground(Application.FRAME_TRANSPARENT);
        loadData();
    }

    /**
     * Loading runs off the event thread; done() runs on the event dispatch thread once
     * doInBackground returns, so every Swing update stays in done(). setActions comes last because
     * its callbacks index into tList and read vInventory, which must be loaded first.
     */
    private void loadData() {
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Both fields are assigned on the worker thread and read only from done() and
                // later event handlers.
                vInventory = new InventoryLoader().getInventory(invId, batchNo);
                tList = new TaxList().all().get();
                return null;
            }

            @Override
            protected void done() {
                setTaxCbox();
                loadPrice();
                setActions();
            }
        };
        worker.execute();
    }

    /**
     * Tax names are added in tList order, so combo index i always refers to tList.get(i). setCost,
     * setPrice, update, save and the tax callback all depend on this when they call
     * tList.get(cbx_Tax.getSelectedIndex()). The entry whose id equals the stored tax class is
     * selected and becomes statutory. If none matches, the combo keeps its first entry, which
     * DefaultComboBoxModel selects when it is added to an empty model, and statutory stays the
     * default instance.
     */
    private void setTaxCbox() {
        for (int i = 0; i < tList.size(); i++) {
            cbx_Tax.addItem(tList.get(i).getTax_name());
            if (vInventory.getTaxClass() == tList.get(i).getId()) {
                cbx_Tax.setSelectedIndex(i);
                statutory = tList.get(i);
            }
        }
    }

    /**
     * removeAllItems drops the "NOS" placeholders first, so that index 0 is always the main unit
     * and index 1, when present, the sub unit. The stored purchase and sales units act directly as
     * these combo indices.
     */
    private void loadPrice() {
        cboxMRP.removeAllItems();
        cbxPPrice.removeAllItems();
        cbxSPrice.removeAllItems();
        cbxPPrice1.removeAllItems();
        cbxSPrice1.removeAllItems();

        TF_BatchNo.setText(vInventory.getBatchNo());
        // An expiry of 0 means no date and shows as an empty field. update and save write 0 back
        // when the field is empty, so an undated batch stays undated.
        TF_Exp.setText(vInventory.getExpDate() == 0 ? "" : new DateTimes().getStrDate(vInventory.getExpDate()));
        tf_MRP.setText(df.format(vInventory.getMRP()));
        TF_TaxPercentage.setText(df.format(vInventory.getTaxPercentage()));
        TF_CessPercentage.setText(df.format(vInventory.getCessPercentage()));

        // MRP is shown against the sub unit name alone; update and save always write MRP unit 1.
        cboxMRP.addItem(vInventory.getSubUnit());

        //PRICE UNITS
        cbxPPrice.addItem(vInventory.getUnit());
        cbxSPrice.addItem(vInventory.getUnit());
        cbxPPrice1.addItem(vInventory.getUnit());
        cbxSPrice1.addItem(vInventory.getUnit());

        // The sub unit is offered only when one unit holds more than one sub unit. For example, a
        // value of 10 gives each combo two entries, and a value of 1 leaves only the main unit at
        // index 0.
        if (vInventory.getSubUnitValue() > 1) {
            cbxPPrice.addItem(vInventory.getSubUnit());
            cbxSPrice.addItem(vInventory.getSubUnit());
            cbxPPrice1.addItem(vInventory.getSubUnit());
            cbxSPrice1.addItem(vInventory.getSubUnit());
        }

        // The disabled mirror combos take the same stored index, so the exclusive-of-tax column
        // names the same unit as the inclusive column.
        cbxPPrice.setSelectedIndex(vInventory.getPurchaseUnit());
        cbxSPrice.setSelectedIndex(vInventory.getSalesUnit());
        cbxPPrice1.setSelectedIndex(vInventory.getPurchaseUnit());
        cbxSPrice1.setSelectedIndex(vInventory.getSalesUnit());

        // Figures are shown in the stored unit: sales or purchase unit 0 shows the per-unit
        // values, and any other index shows the per-sub-unit values. Both ways are formatted by
        // Decimals.get2.
        String tfPriceIncl = vInventory.getSalesUnit() == 0 ? Decimals.get2(vInventory.getPriceWithTax()) : Decimals.get2(vInventory.getPriceWithTaxSU());
        String tfPriceExcl = vInventory.getSalesUnit() == 0 ? Decimals.get2(vInventory.getPriceWithoutTax()) : Decimals.get2(vInventory.getPriceWithoutTaxSU());

        String tfCostIncl = vInventory.getPurchaseUnit() == 0 ? Decimals.get2(vInventory.getCostWithTax()) : Decimals.get2(vInventory.getCostwithtaxSU());
        String tfCostExcl = vInventory.getPurchaseUnit() == 0 ? Decimals.get2(vInventory.getCostWithoutTax()) : Decimals.get2(vInventory.getCostWithoutTaxSU());

        tf_PPrice_Incl.setText(tfCostIncl);
        tf_SPriceIncl.setText(tfPriceIncl);
        tf_PPriceExcl.setText(tfCostExcl);
        tf_SPriceExcl.setText(tfPriceExcl);
        // A nonzero stored margin is shown as it is. Zero falls back to getMargin, which works it
        // out from the stored with-tax cost and price.
        tf_Margin.setText(vInventory.getMarginPercentage() == 0 ? Decimals.get6(getMargin()) : Decimals.get6(vInventory.getMarginPercentage()));
    }

    /**
     * Margin is markup on cost, (price − cost) / cost × 100, using the main-unit with-tax figures.
     * For example, cost 80 and price 100 give 20 / 80 = 0.250000, times 100 = 25. A zero cost
     * returns 0 before the division, which would otherwise throw ArithmeticException. A zero price
     * also returns 0 instead of −100.
     */
    private double getMargin() {

        if (vInventory.getCostWithTax() == 0) {
            return 0.00;
        }

        if (vInventory.getPriceWithTax() == 0) {
            return 0.00;
        }

        // new BigDecimal(double) keeps the exact binary value of the double, so rounding happens
        // only at the divide below.
        BigDecimal sPrice = new BigDecimal(vInventory.getPriceWithTax());
        BigDecimal pPrice = new BigDecimal(vInventory.getCostWithTax());

        BigDecimal diff = sPrice.subtract(pPrice);
        // The quotient is rounded to six places HALF_EVEN before scaling. For cost 30 and price 40
        // that gives 10 / 30 = 0.333333, and 33.333300 after multiplying by 100.
        BigDecimal marginValue = diff.divide(pPrice, 6, RoundingMode.HALF_EVEN).multiply(new BigDecimal("100"));

        return marginValue.doubleValue();
    }

    /**
     * Runs once, after loading. It sets the keyboard path through the form, attaches the handlers
     * that recompute prices, locks fields by preference and transaction state, and adds
     * autocomplete to the combos.
     */
    private void setActions() {

        // Without the inclusive-tax preference, l_Message keeps its "::" placeholder.
        if (inclusiveTax) {
            l_Message.setText("Price is inclusive of taxes");
        }

        new BtnKeys(BtnSave).setUP(tf_SPriceIncl);

        // The keyboard path is batch number, expiry, tax class, then MRP. From MRP it goes to the
        // inclusive or the exclusive purchase field, depending on the inclusive-tax preference.
        new TField(TF_BatchNo).moveTo(TF_Exp);
        new TField(TF_Exp).moveTo(cbx_Tax);

        new TField(tf_MRP).moveTo(inclusiveTax ? tf_PPrice_Incl : tf_PPriceExcl);

        new TField(tf_Margin, tf_MRP).moveTo(tf_SPriceIncl);

        new TField(tf_PPriceExcl, tf_MRP).moveTo(tf_SPriceExcl);
        new TField(tf_SPriceExcl, tf_PPriceExcl).moveTo(BtnSave);

        new TField(tf_SPriceIncl, tf_Margin).moveTo(cbxSPrice);

        // When a sub unit exists, the inclusive purchase and sale fields lead to their unit combos
        // so a unit can be picked. Otherwise those combos, which hold only one entry, are skipped.
        if (vInventory.getSubUnitValue() > 1) {
            new TField(tf_PPrice_Incl, tf_MRP).moveTo(cbxPPrice);
            new TField(tf_SPriceIncl, tf_Margin).moveTo(cbxSPrice);
        } else {
            new TField(tf_PPrice_Incl, tf_MRP).moveTo(tf_SPriceIncl);
            new TField(tf_SPriceIncl, tf_Margin).moveTo(BtnSave);
        }

        // On leaving the tax combo, the selected tList entry becomes statutory, and its integrated
        // tax and cess percentages fill the read-only display fields. This relies on the index
        // match set up in setTaxCbox.
        new CBox(cbx_Tax).moveTo(tf_MRP, () -> {
            statutory = tList.get(cbx_Tax.getSelectedIndex());
            taxClass = statutory.getId();
            isRCM = statutory.getIsReverse();
            TF_TaxPercentage.setText(df.format(statutory.getIntegrated_tax()));
            TF_CessPercentage.setText(df.format(statutory.getCess()));
        });

        // Leaving the purchase unit combo reruns setCost(true), so the typed number is read again
        // in the new unit. For example, 120 with a conversion of 12, switched to the sub unit,
        // becomes 120 per sub unit and 1440 per unit.
        new CBox(cbxPPrice).moveTo(tf_SPriceIncl, () -> {
            setCost(true);
        });

        // Same rule for the sale unit: setPrice(true) reads the inclusive sale field again in the
        // newly chosen unit.
        new CBox(cbxSPrice).moveTo(BtnSave, () -> {
            setPrice(true);
        });

        // Every key release recomputes from the field being typed in and overwrites only its
        // counterpart column, so the field being edited is never rewritten under the cursor.
        new TFieldKeys(tf_PPrice_Incl).onKeyRelease(() -> {
            setCost(true);
        });

        new TFieldKeys(tf_PPriceExcl).onKeyRelease(() -> {
            setCost(false);
        });

        new TFieldKeys(tf_SPriceIncl).onKeyRelease(() -> {
            setPrice(true);
        });

        new TFieldKeys(tf_SPriceExcl).onKeyRelease(() -> {
            setPrice(false);
        });

        // Typing a margin derives the inclusive sale price from the inclusive purchase price, then
        // fills the rest through setPrice.
        new TFieldKeys(tf_Margin).onKeyRelease(() -> {
            setMargin();
        });

        // When batches are not maintained, the batch number and expiry stay disabled, and
        // formAncestorAdded starts focus at the tax combo.
        if (!maintainBatch) {
            TF_BatchNo.setEnabled(false);
            TF_Exp.setEnabled(false);
        }

        // The voucher row count is taken for oldBatch, the batch the form opened with, not for any
        // typed value; savable reads the result later.
        int rCount = new Inv_Voucher_Counter().rowCountInVoucher(invId, oldBatch);
        itemHasTransaction = rCount > 0;

        if (!createNew) {

        }

        new WinKeysAction(this);

        // An existing batch that already has voucher transactions gets its batch number locked,
        // and focus moves on to the tax class.
        if (createNew) {
            L_Headline.setText("CREATE NEW BATCH");
        } else {
            boolean hasTransaction = new VchItem_Checker().batchHasTransaction(invId, batchNo);
            if (hasTransaction) {
                TF_BatchNo.setEnabled(false);
                cbx_Tax.requestFocus();
                cbx_Tax.grabFocus();
            }
        }

        // SwingX autocomplete lets typing in these combos select the first matching entry.
        AutoCompleteDecorator.decorate(cbx_Tax);
        AutoCompleteDecorator.decorate(cbxMargin);
        AutoCompleteDecorator.decorate(cbxPPrice);
        AutoCompleteDecorator.decorate(cbxSPrice);

    }

    /**
     * Recomputes all four cost figures (with and without tax, per unit and per sub unit) from one
     * typed value and stores them in vInventory. isIncl chooses whether the inclusive or the
     * exclusive field is the source. The counterpart field is then refreshed in the selected unit.
     */
    private void setCost(boolean isIncl) {

        // The tax is read from the combo on every call, so the newest choice applies even before
        // the tax callback has run. The mirror combo is kept on the same unit as the source.
        statutory = tList.get(cbx_Tax.getSelectedIndex());
        cbxPPrice1.setSelectedIndex(cbxPPrice.getSelectedIndex());

        BigDecimal INPUT = isIncl ? TFieldValue.getBigDecimal(tf_PPrice_Incl) : TFieldValue.getBigDecimal(tf_PPriceExcl);
        BigDecimal taxP = new BigDecimal(statutory.getIntegrated_tax());
        BigDecimal conv = new BigDecimal(vInventory.getSubUnitValue());

        BigDecimal INPUT_U = BigDecimal.ZERO;
        BigDecimal INPUT_SU = BigDecimal.ZERO;

        BigDecimal COST = BigDecimal.ZERO;
        BigDecimal COST_SU = BigDecimal.ZERO;

        BigDecimal COST_WITH_TAX = BigDecimal.ZERO;
        BigDecimal COST_WITH_TAX_SU = BigDecimal.ZERO;

        // The input is first expressed in both units. With a conversion of 12 and index 0, an
        // input of 120 gives 120 per unit and 10.000000 per sub unit. With index 1, an input of 10
        // gives 120 per unit. conv must be nonzero when the main unit is selected, because the
        // input is divided by it.
        if (cbxPPrice.getSelectedIndex() == 0) {
            INPUT_U = INPUT;
            INPUT_SU = INPUT.divide(conv, 6, RoundingMode.HALF_EVEN);
        } else {
            INPUT_U = INPUT.multiply(conv);
            INPUT_SU = INPUT;
        }

        // The inclusive branch rounds the with-tax values to two places HALF_EVEN first, then runs
        // Calculator.getTaxableA on those rounded values to fill the without-tax side. For
        // example, 12.345 rounds to 12.34 and 12.355 to 12.36. Each sub-unit figure is worked out
        // from its own input, not from the rounded unit figure, so the two can differ by rounding.
        if (isIncl) {
            COST_WITH_TAX = INPUT_U.setScale(2, RoundingMode.HALF_EVEN);
            COST_WITH_TAX_SU = INPUT_SU.setScale(2, RoundingMode.HALF_EVEN);
            COST = Calculator.getTaxableA(taxP, COST_WITH_TAX).setScale(2, RoundingMode.HALF_EVEN);
            COST_SU = Calculator.getTaxableA(taxP, COST_WITH_TAX_SU).setScale(2, RoundingMode.HALF_EVEN);
        } else {
            COST = INPUT_U.setScale(2, RoundingMode.HALF_EVEN);
            COST_SU = INPUT_SU.setScale(2, RoundingMode.HALF_EVEN);
            COST_WITH_TAX = Calculator.getTaxedA(taxP, INPUT_U).setScale(2, RoundingMode.HALF_EVEN);
            COST_WITH_TAX_SU = Calculator.getTaxedA(taxP, INPUT_SU).setScale(2, RoundingMode.HALF_EVEN);
        }

        // vInventory is the only place these results are kept; update and save persist whatever
        // the last run left here.
        vInventory.setCostWithTax(COST_WITH_TAX.doubleValue());
        vInventory.setCostwithtaxSU(COST_WITH_TAX_SU.doubleValue());
        vInventory.setCostWithoutTax(COST.doubleValue());
        vInventory.setCostWithoutTaxSU(COST_SU.doubleValue());

        // The counterpart field shows the value of the other tax column in the unit currently
        // selected in cbxPPrice.
        String displayCost = isIncl
                ? (cbxPPrice.getSelectedIndex() == 0 ? Decimals.get2(vInventory.getCostWithoutTax()) : Decimals.get2(vInventory.getCostWithoutTaxSU()))
                : (cbxPPrice.getSelectedIndex() == 0 ? Decimals.get2(vInventory.getCostWithTax()) : Decimals.get2(vInventory.getCostwithtaxSU()));

        if (isIncl) {
            tf_PPriceExcl.setText(displayCost);
        } else {
            tf_PPrice_Incl.setText(displayCost);
        }
    }

    /**
     * Does for the sale price exactly what setCost does for the cost: one typed value gives four
     * stored figures in vInventory, and the counterpart field is refreshed in the unit chosen in
     * cbxSPrice.
     */
    private void setPrice(boolean isIncl) {

        // The tax is read again on each call, and the disabled mirror follows the sale unit combo.
        statutory = tList.get(cbx_Tax.getSelectedIndex());
        cbxSPrice1.setSelectedIndex(cbxSPrice.getSelectedIndex());

        BigDecimal INPUT = isIncl ? TFieldValue.getBigDecimal(tf_SPriceIncl) : TFieldValue.getBigDecimal(tf_SPriceExcl);
        BigDecimal taxP = new BigDecimal(statutory.getIntegrated_tax());
        BigDecimal conv = new BigDecimal(vInventory.getSubUnitValue());

        BigDecimal INPUT_U = BigDecimal.ZERO;
        BigDecimal INPUT_SU = BigDecimal.ZERO;

        BigDecimal PRICE = BigDecimal.ZERO;
        BigDecimal PRICE_SU = BigDecimal.ZERO;

        BigDecimal PRICE_WITH_TAX = BigDecimal.ZERO;
        BigDecimal PRICE_WITH_TAX_SU = BigDecimal.ZERO;

        // Unit conversion matches setCost. With a conversion of 6 and index 0, an input of 30
        // gives 30 per unit and 5.000000 per sub unit. With index 1, an input of 5 gives 30 per
        // unit.
        if (cbxSPrice.getSelectedIndex() == 0) {
            INPUT_U = INPUT;
            INPUT_SU = INPUT.divide(conv, 6, RoundingMode.HALF_EVEN);
        } else {
            INPUT_U = INPUT.multiply(conv);
            INPUT_SU = INPUT;
        }

        // Inclusive input: the with-tax values are rounded to two places first, and the
        // without-tax values come from those rounded figures through Calculator.getTaxableA.
        // Exclusive input: the without-tax values are rounded, and the with-tax values come from
        // the unrounded input through Calculator.getTaxedA.
        if (isIncl) {
            PRICE_WITH_TAX = INPUT_U.setScale(2, RoundingMode.HALF_EVEN);
            PRICE_WITH_TAX_SU = INPUT_SU.setScale(2, RoundingMode.HALF_EVEN);
            PRICE = Calculator.getTaxableA(taxP, PRICE_WITH_TAX).setScale(2, RoundingMode.HALF_EVEN);
            PRICE_SU = Calculator.getTaxableA(taxP, PRICE_WITH_TAX_SU).setScale(2, RoundingMode.HALF_EVEN);
        } else {
            PRICE = INPUT_U.setScale(2, RoundingMode.HALF_EVEN);
            PRICE_SU = INPUT_SU.setScale(2, RoundingMode.HALF_EVEN);
            PRICE_WITH_TAX = Calculator.getTaxedA(taxP, INPUT_U).setScale(2, RoundingMode.HALF_EVEN);
            PRICE_WITH_TAX_SU = Calculator.getTaxedA(taxP, INPUT_SU).setScale(2, RoundingMode.HALF_EVEN);
        }

        //SET IN VIEW OBJ
        vInventory.setPriceWithTax(PRICE_WITH_TAX.doubleValue());
        vInventory.setPriceWithTaxSU(PRICE_WITH_TAX_SU.doubleValue());
        vInventory.setPriceWithoutTax(PRICE.doubleValue());
        vInventory.setPriceWithoutTaxSU(PRICE_SU.doubleValue());

        // Only the field opposite the source is rewritten, in the unit selected for the sale
        // price.
        if (isIncl) {
            tf_SPriceExcl.setText(
                    cbxSPrice.getSelectedIndex() == 0
                    ? Decimals.get2(vInventory.getPriceWithoutTax())
                    : Decimals.get2(vInventory.getPriceWithoutTaxSU())
            );
        } else {
            tf_SPriceIncl.setText(
                    cbxSPrice.getSelectedIndex() == 0
                    ? Decimals.get2(vInventory.getPriceWithTax())
                    : Decimals.get2(vInventory.getPriceWithTaxSU())
            );
        }

    }

    /**
     * Turns the margin percentage into an inclusive sale price. The sale unit combo is first set
     * to the purchase unit's index, so cost and price refer to the same unit. setPrice(true) then
     * fills the exclusive field and vInventory from the new price.
     */
    private void setMargin() {
        cbxSPrice.setSelectedIndex(cbxPPrice.getSelectedIndex());
        BigDecimal cost = TFieldValue.getBigDecimal(tf_PPrice_Incl);
        BigDecimal marginP = TFieldValue.getBigDecimal(tf_Margin);
        // margin = percentage × 0.01 × cost. For example, cost 200 with margin 10 gives 20, so the
        // sale price is 220, displayed through Decimals.get2.
        BigDecimal margin = marginP.multiply(new BigDecimal("0.01")).multiply(cost);

        BigDecimal sPrice = margin.add(cost);

        tf_SPriceIncl.setText(Decimals.get2(sPrice));
        setPrice(true);
    }

    /**
     * Builds the form. jPanel4 holds the batch row (batch number, expiry, manufacture date) and
     * nests jPanel5. In jPanel5, row 0 holds tax class and the tax and cess percentages, row 1 MRP
     * and margin, row 2 the two headings, and rows 3 and 4 purchase and sale. Columns 0–2 are
     * inclusive of tax and columns 3–5 exclusive. jPanel6 holds the message and the save button.
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jSeparator1 = new JSeparator();
        L_Headline = new JLabel();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        L_Batch = new JLabel();
        TF_BatchNo = new TF().TF2();
        L_Message_1 = new JLabel();
        TF_Exp = new DateField();
        L_Exp1 = new JLabel();
        jPanel5 = new JPanel();
        l_MRP = new JLabel();
        tf_MRP = new TextField().decimal();
        jLabel19 = new JLabel();
        tf_PPrice_Incl = new TextField().decimal();
        jLabel20 = new JLabel();
        tf_SPriceIncl = new TextField().decimal();
        cbxPPrice = new JComboBox<>();
        cbxSPrice = new JComboBox<>();
        cboxMRP = new JComboBox<>();
        L_Exp = new JLabel();
        cbx_Tax = new JComboBox<>();
        jLabel18 = new JLabel();
        TF_TaxPercentage = new TF().TF2();
        TF_CessPercentage = new TF().TF2();
        l_subHeadline = new JLabel();
        jLabel21 = new JLabel();
        tf_Margin = new TextField().decimal();
        cbxMargin = new JComboBox<>();
        l_subHeadline1 = new JLabel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        tf_PPriceExcl = new TextField().decimal();
        tf_SPriceExcl = new TextField().decimal();
        cbxPPrice1 = new JComboBox<>();
        cbxSPrice1 = new JComboBox<>();
        L_Exp2 = new JLabel();
        tf_Mnf = new DateField();
        jPanel6 = new JPanel();
        BtnSave = new JButton();
        l_Message = new JLabel();

        // When the frame joins a displayed hierarchy, formAncestorAdded puts the first focus on
        // the right field.
        addAncestorListener(new AncestorListener() {
            public void ancestorMoved(AncestorEvent evt) {
            }

            public void ancestorAdded(AncestorEvent evt) {
                formAncestorAdded(evt);
            }

            public void ancestorRemoved(AncestorEvent evt) {
            }
        });
        getContentPane().setLayout(new GridBagLayout());

        // The outer panel has a fixed minimum and preferred size of 800×460, which pack() at the
        // end respects.
        jPanel1.setBackground(new Color(0, 102, 102));
        jPanel1.setMinimumSize(new Dimension(800, 460));
        jPanel1.setPreferredSize(new Dimension(800, 460));
        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jSeparator1, gridBagConstraints);

        L_Headline.setFont(new Font("Tahoma", 0, 24));
        L_Headline.setForeground(new Color(0, 102, 102));
        L_Headline.setText("UPDATE BATCH AND PRICE");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        jPanel2.add(L_Headline, gridBagConstraints);

        // The "[x]" label acts as the close control through a mouse click.
        jLabel1.setFont(new Font("Tahoma", 0, 14));
        jLabel1.setText("[x]");
        jLabel1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabel1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel2.add(jLabel1, gridBagConstraints);

        jPanel3.setLayout(new GridBagLayout());

        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        jPanel4.setLayout(new GridBagLayout());

        L_Batch.setBackground(new Color(204, 204, 204));
        L_Batch.setFont(new Font("Tahoma", 0, 16));
        L_Batch.setText(" Batch No.");
        L_Batch.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel4.add(L_Batch, gridBagConstraints);

        // "N/A" is a placeholder until loadPrice writes the loaded batch number.
        TF_BatchNo.setFont(new Font("Tahoma", 0, 16));
        TF_BatchNo.setText("N/A");
        TF_BatchNo.setPreferredSize(new Dimension(180, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel4.add(TF_BatchNo, gridBagConstraints);

        L_Message_1.setBackground(new Color(204, 204, 204));
        L_Message_1.setFont(new Font("Tahoma", 1, 16));
        L_Message_1.setForeground(new Color(0, 102, 102));
        L_Message_1.setText("Batch Detail");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 2, 10);
        jPanel4.add(L_Message_1, gridBagConstraints);

        TF_Exp.setFont(new Font("Tahoma", 0, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel4.add(TF_Exp, gridBagConstraints);

        L_Exp1.setBackground(new Color(204, 204, 204));
        L_Exp1.setFont(new Font("Tahoma", 0, 16));
        L_Exp1.setText(" Exp. Date");
        L_Exp1.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel4.add(L_Exp1, gridBagConstraints);

        jPanel5.setBorder(BorderFactory.createEtchedBorder());
        jPanel5.setLayout(new GridBagLayout());

        l_MRP.setBackground(new Color(204, 204, 204));
        l_MRP.setFont(new Font("Tahoma", 0, 16));
        l_MRP.setText(" MRP");
        l_MRP.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel5.add(l_MRP, gridBagConstraints);

        tf_MRP.setFont(new Font("Tahoma", 0, 16));
        tf_MRP.setMinimumSize(new Dimension(130, 26));
        tf_MRP.setPreferredSize(new Dimension(130, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(tf_MRP, gridBagConstraints);

        jLabel19.setBackground(new Color(204, 204, 204));
        jLabel19.setFont(new Font("Tahoma", 0, 16));
        jLabel19.setText(" Purchase Price");
        jLabel19.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel5.add(jLabel19, gridBagConstraints);

        tf_PPrice_Incl.setFont(new Font("Tahoma", 0, 16));
        tf_PPrice_Incl.setText("0");
        tf_PPrice_Incl.setMinimumSize(new Dimension(130, 26));
        tf_PPrice_Incl.setPreferredSize(new Dimension(130, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(tf_PPrice_Incl, gridBagConstraints);

        jLabel20.setBackground(new Color(204, 204, 204));
        jLabel20.setFont(new Font("Tahoma", 0, 16));
        jLabel20.setText(" Sale Price");
        jLabel20.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel5.add(jLabel20, gridBagConstraints);

        tf_SPriceIncl.setFont(new Font("Tahoma", 0, 16));
        tf_SPriceIncl.setText("0");
        tf_SPriceIncl.setMinimumSize(new Dimension(130, 26));
        tf_SPriceIncl.setPreferredSize(new Dimension(130, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(tf_SPriceIncl, gridBagConstraints);

        // Each unit combo starts with a single "NOS" placeholder, which loadPrice removes before
        // adding the real unit names.
        cbxPPrice.setFont(new Font("Tahoma", 0, 16));
        cbxPPrice.setModel(new DefaultComboBoxModel<>(new String[]{"NOS"}));
        cbxPPrice.setMinimumSize(new Dimension(100, 26));
        cbxPPrice.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(cbxPPrice, gridBagConstraints);

        cbxSPrice.setFont(new Font("Tahoma", 0, 16));
        cbxSPrice.setModel(new DefaultComboBoxModel<>(new String[]{"NOS"}));
        cbxSPrice.setMinimumSize(new Dimension(100, 26));
        cbxSPrice.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(cbxSPrice, gridBagConstraints);

        cboxMRP.setFont(new Font("Tahoma", 0, 16));
        cboxMRP.setModel(new DefaultComboBoxModel<>(new String[]{"NOS"}));
        cboxMRP.setMinimumSize(new Dimension(100, 26));
        cboxMRP.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(cboxMRP, gridBagConstraints);

        L_Exp.setBackground(new Color(204, 204, 204));
        L_Exp.setFont(new Font("Tahoma", 0, 16));
        L_Exp.setText(" Tax Class");
        L_Exp.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel5.add(L_Exp, gridBagConstraints);

        // cbx_Tax gets no model here, so it stays empty until setTaxCbox fills it in tList order.
        cbx_Tax.setFont(new Font("Tahoma", 0, 16));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(cbx_Tax, gridBagConstraints);

        jLabel18.setBackground(new Color(204, 204, 204));
        jLabel18.setFont(new Font("Tahoma", 0, 16));
        jLabel18.setText(" Tax % + Cess %");
        jLabel18.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(jLabel18, gridBagConstraints);

        // The tax and cess fields are display-only; the tax callback in setActions writes to them.
        TF_TaxPercentage.setFont(new Font("Tahoma", 0, 16));
        TF_TaxPercentage.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(TF_TaxPercentage, gridBagConstraints);

        TF_CessPercentage.setFont(new Font("Tahoma", 0, 16));
        TF_CessPercentage.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel5.add(TF_CessPercentage, gridBagConstraints);

        // This heading sits above the inclusive column; the one at column 3 sits above the
        // exclusive column.
        l_subHeadline.setBackground(new Color(204, 204, 204));
        l_subHeadline.setFont(new Font("Tahoma", 1, 16));
        l_subHeadline.setForeground(new Color(0, 102, 102));
        l_subHeadline.setText("Cost & Price (Inclusive of Tax)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(20, 10, 0, 0);
        jPanel5.add(l_subHeadline, gridBagConstraints);

        jLabel21.setBackground(new Color(204, 204, 204));
        jLabel21.setFont(new Font("Tahoma", 0, 16));
        jLabel21.setText(" Profit Margin ");
        jLabel21.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(jLabel21, gridBagConstraints);

        tf_Margin.setFont(new Font("Tahoma", 0, 16));
        tf_Margin.setText("0");
        tf_Margin.setMinimumSize(new Dimension(130, 26));
        tf_Margin.setPreferredSize(new Dimension(130, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(tf_Margin, gridBagConstraints);

        // The margin unit combo holds only "%", so setMargin always treats the margin as a
        // percentage.
        cbxMargin.setFont(new Font("Tahoma", 0, 16));
        cbxMargin.setModel(new DefaultComboBoxModel<>(new String[]{"%"}));
        cbxMargin.setMinimumSize(new Dimension(100, 26));
        cbxMargin.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel5.add(cbxMargin, gridBagConstraints);

        l_subHeadline1.setBackground(new Color(204, 204, 204));
        l_subHeadline1.setFont(new Font("Tahoma", 1, 16));
        l_subHeadline1.setForeground(new Color(0, 102, 102));
        l_subHeadline1.setText("Cost & Price (Exclusive of Tax)");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(20, 10, 0, 0);
        jPanel5.add(l_subHeadline1, gridBagConstraints);

        jLabel22.setBackground(new Color(204, 204, 204));
        jLabel22.setFont(new Font("Tahoma", 0, 16));
        jLabel22.setText(" Purchase Price");
        jLabel22.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel5.add(jLabel22, gridBagConstraints);

        jLabel23.setBackground(new Color(204, 204, 204));
        jLabel23.setFont(new Font("Tahoma", 0, 16));
        jLabel23.setText(" Sale Price");
        jLabel23.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel5.add(jLabel23, gridBagConstraints);

        tf_PPriceExcl.setFont(new Font("Tahoma", 0, 16));
        tf_PPriceExcl.setText("0");
        tf_PPriceExcl.setMinimumSize(new Dimension(130, 26));
        tf_PPriceExcl.setPreferredSize(new Dimension(130, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(tf_PPriceExcl, gridBagConstraints);

        tf_SPriceExcl.setFont(new Font("Tahoma", 0, 16));
        tf_SPriceExcl.setText("0");
        tf_SPriceExcl.setMinimumSize(new Dimension(130, 26));
        tf_SPriceExcl.setPreferredSize(new Dimension(130, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel5.add(tf_SPriceExcl, gridBagConstraints);

        // The mirror combos are disabled, so users cannot change them; setCost and setPrice set
        // their index to follow the editable unit combos.
        cbxPPrice1.setFont(new Font("Tahoma", 0, 16));
        cbxPPrice1.setModel(new DefaultComboBoxModel<>(new String[]{"NOS"}));
        cbxPPrice1.setEnabled(false);
        cbxPPrice1.setMinimumSize(new Dimension(100, 26));
        cbxPPrice1.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel5.add(cbxPPrice1, gridBagConstraints);

        cbxSPrice1.setFont(new Font("Tahoma", 0, 16));
        cbxSPrice1.setModel(new DefaultComboBoxModel<>(new String[]{"NOS"}));
        cbxSPrice1.setEnabled(false);
        cbxSPrice1.setMinimumSize(new Dimension(100, 26));
        cbxSPrice1.setPreferredSize(new Dimension(100, 26));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel5.add(cbxSPrice1, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 6;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 10);
        jPanel4.add(jPanel5, gridBagConstraints);

        // The manufacture date label and field are created disabled, and nothing in this class
        // enables them or reads their value.
        L_Exp2.setBackground(new Color(204, 204, 204));
        L_Exp2.setFont(new Font("Tahoma", 0, 16));
        L_Exp2.setText(" Mnf. Date");
        L_Exp2.setEnabled(false);
        L_Exp2.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel4.add(L_Exp2, gridBagConstraints);

        tf_Mnf.setFont(new Font("Tahoma", 0, 16));
        tf_Mnf.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel4.add(tf_Mnf, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 5);
        jPanel3.add(jPanel4, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel2.add(jPanel3, gridBagConstraints);

        jPanel6.setLayout(new GridBagLayout());

        // SAVE runs BtnSaveActionPerformed, which confirms when the price is below cost and then
        // calls save or update.
        BtnSave.setFont(new Font("Tahoma", 0, 16));
        BtnSave.setText("SAVE");
        BtnSave.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        BtnSave.setContentAreaFilled(false);
        BtnSave.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BtnSaveActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.ipadx = 80;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel6.add(BtnSave, gridBagConstraints);

        l_Message.setBackground(new Color(204, 204, 204));
        l_Message.setFont(new Font("Tahoma", 0, 16));
        l_Message.setForeground(new Color(255, 51, 0));
        l_Message.setText("::");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.anchor = GridBagConstraints.SOUTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel6.add(l_Message, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        jPanel2.add(jPanel6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(15, 15, 15, 15);
        jPanel1.add(jPanel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        getContentPane().add(jPanel1, gridBagConstraints);

        // pack() sizes the frame to the preferred sizes set above.
        pack();
    }

    /**
     * doDefaultCloseAction follows the frame's default close operation, which is also how
     * successful saves close the form.
     */
    private void jLabel1MouseClicked(MouseEvent evt) {
        this.doDefaultCloseAction();
    }

    /**
     * Compares the two inclusive fields as typed, in their own units. For example, purchase 110
     * and sale 100 open a confirmation. Only YES continues; NO, CANCEL or closing the dialog
     * returns without saving.
     */
    private void BtnSaveActionPerformed(ActionEvent evt) {

        double pPrice = TFieldValue.getDouble(tf_PPrice_Incl);
        double sPrice = TFieldValue.getDouble(tf_SPriceIncl);

        if (pPrice > sPrice) {
            int ans = JOptionPane.showConfirmDialog(null, "Purchase price is greater than sale price. Proceed?");
            if (ans != JOptionPane.YES_OPTION) {
                return;
            }
        }

        // createNew, fixed at construction, decides whether a new batch row is created or the
        // existing one is updated.
        if (createNew) {
            save();
        } else {
            update();
        }
    }

    /**
     * Focus starts at the tax combo when batches are not maintained, because the batch fields are
     * then disabled; otherwise it starts at the batch number.
     */
    private void formAncestorAdded(AncestorEvent evt) {
        if (!maintainBatch) {
            cbx_Tax.grabFocus();
        } else {
            TF_BatchNo.grabFocus();
        }
    }

    /**
     * Writes the edited batch back. Costs and prices are already in vInventory from setCost and
     * setPrice. This method adds the tax, units, expiry, batch number and MRP, then calls
     * PriceUpdater.updateById.
     */
    public void update() {

        if (!savable()) {
            return;
        }
        // The button is disabled before the write, so a second click cannot send the same update
        // again while it runs.
        BtnSave.setEnabled(false);

        DateSetter ds = new DateSetter();

        // An empty expiry is stored as 0, which loadPrice shows as an empty field next time.
        long exp = TF_Exp.getText().isEmpty() ? 0 : ds.StrToLongDate(TF_Exp.getText());

        // GET TAX DETAIL
        statutory = tList.get(cbx_Tax.getSelectedIndex());

        // Every tax attribute comes from the currently selected tList entry, not from the separate
        // taxClass and isRCM fields.
        vInventory.setTaxClass(statutory.getId());
        vInventory.setTaxName(statutory.getTax_name());
        vInventory.setTaxType(statutory.getTax_type());
        vInventory.setIsGstRCM(statutory.getIsReverse());
        vInventory.setTaxPercentage(statutory.getIntegrated_tax());
        vInventory.setCessPercentage(statutory.getCess());
        
        // MRP unit is fixed at 1. Purchase and sales units are stored as the combo indices, 0 for
        // the main unit and 1 for the sub unit, matching how loadPrice reads them back.
        vInventory.setMrpUnit(1);
        vInventory.setPurchaseUnit(cbxPPrice.getSelectedIndex());
        vInventory.setSalesUnit(cbxSPrice.getSelectedIndex());
        vInventory.setExpDate(exp);
        // Batch numbers are stored in upper case, the same form savable uses for its duplicate
        // check.
        vInventory.setBatchNo(TF_BatchNo.getText().isEmpty() ? "N/A" : TF_BatchNo.getText().toUpperCase());

        vInventory.setMRP(TFieldValue.getDouble(tf_MRP));

        PriceUpdater upd = new PriceUpdater();
        // A positive result counts as success and closes the frame; anything else leaves the form
        // open.
        if (upd.updateById(vInventory) > 0) {
            l_Message.setText("Saved successfully");
            this.doDefaultCloseAction();
        }

    }

    /**
     * Creates a new batch from the form. It fills vInventory the same way update does and passes
     * it to Inventory_CreateNew.createNewBatch.
     */
    public void save() {

        if (!savable()) {
            return;
        }
        // Disabled before the create, so a second click cannot insert a second batch.
        BtnSave.setEnabled(false);

        DateSetter ds = new DateSetter();

        long exp = TF_Exp.getText().isEmpty() ? 0 : ds.StrToLongDate(TF_Exp.getText());

        // GET TAX DETAIL
        statutory = tList.get(cbx_Tax.getSelectedIndex());

        vInventory.setTaxClass(statutory.getId());
        vInventory.setTaxName(statutory.getTax_name());
        vInventory.setTaxType(statutory.getTax_type());
        vInventory.setIsGstRCM(statutory.getIsReverse());
        vInventory.setTaxPercentage(statutory.getIntegrated_tax());
        vInventory.setCessPercentage(statutory.getCess());
        vInventory.setMrpUnit(1);
        vInventory.setPurchaseUnit(cbxPPrice.getSelectedIndex());
        vInventory.setSalesUnit(cbxSPrice.getSelectedIndex());
        vInventory.setExpDate(exp);
        vInventory.setBatchNo(TF_BatchNo.getText().isEmpty() ? "N/A" : TF_BatchNo.getText().toUpperCase());

        vInventory.setMRP(TFieldValue.getDouble(tf_MRP));

        Inventory_CreateNew cNew = new Inventory_CreateNew();
        // A positive returned id means the batch was created, and the frame then closes.
        long pricingId = cNew.createNewBatch(vInventory);

        if (pricingId > 0) {
            this.doDefaultCloseAction();
        }

    }

    /**
     * Checks run in order, and the first failure sets l_Message, focuses the field at fault where
     * it names one, and returns false. An empty batch number is rejected. An expiry that
     * DateSetter parses to 0 counts as an invalid format. In create mode, an upper-cased batch
     * number that already exists for invId is rejected as a duplicate.
     */
    private boolean savable() {
        DateSetter ds = new DateSetter();

        if (TF_BatchNo.getText().isEmpty()) {
            l_Message.setText("Batch No is empty");
            TF_BatchNo.grabFocus();
            return false;
        }
        // An empty expiry is allowed and skips parsing; only non-empty text has to parse to a
        // nonzero date.
        if (!TF_Exp.getText().isEmpty()) {
            long d = ds.StrToLongDate(TF_Exp.getText());
            if (d == 0) {
                TF_Exp.grabFocus();
                l_Message.setText("Invalid date format");
                return false;
            }

        }

        if (itemHasTransaction) {
            if (!TF_BatchNo.getText().toUpperCase().equals(oldBatch)) {
                l_Message.setText("Batch No change not allowed.");
            }
        }

        // batchNo is overwritten with the typed value in upper case, so the duplicate lookup
        // matches the form used by save.
        if (createNew) {
            batchNo = TF_BatchNo.getText().toUpperCase();
            Price_Loader loader = new Price_Loader();
            boolean exist = loader.batchNoAlreadyExist(invId, batchNo);
            if (exist) {
                TF_BatchNo.grabFocus();
                l_Message.setText("Duplicate batch no");
                return false;
            }

        }

        return true;
    }

    /**
     * invId and oldBatch keep the item and batch the form opened with; voucher lookups use them.
     */
    long invId = 0;
    String batchNo = "N/A";
    String oldBatch = "N/A";
    InvStock stock;
    /**
     * The loaded batch model, filled by the worker, changed by setCost and setPrice, and handed to
     * the updater or creator.
     */
    ViewInventory vInventory;
    /**
     * The tax entry last read from cbx_Tax; it keeps this default instance until setTaxCbox finds
     * a match or a handler reads the combo.
     */
    Statutory statutory = new Statutory();
    int SubUnitValue = 1;
    long taxClass = 1;
    boolean inclusiveTax = true;
    boolean maintainBatch = true;
    boolean createNew = true;
    String isRCM = "N";
    boolean itemHasTransaction = false;
    /**
     * Two-decimal pattern for the MRP, tax and cess display fields; prices and costs go through
     * Decimals instead.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Index-aligned with cbx_Tax entries, filled by the worker and read by index everywhere a tax
     * is needed.
     */
    ArrayList<Statutory> tList = new ArrayList<>();

    private JButton BtnSave;
    private JLabel L_Batch;
    private JLabel L_Exp;
    private JLabel L_Exp1;
    private JLabel L_Exp2;
    private JLabel L_Headline;
    private JLabel L_Message_1;
    private JTextField TF_BatchNo;
    private JTextField TF_CessPercentage;
    private JTextField TF_Exp;
    private JTextField TF_TaxPercentage;
    private JComboBox<String> cboxMRP;
    private JComboBox<String> cbxMargin;
    private JComboBox<String> cbxPPrice;
    /**
     * The disabled mirror that shows the purchase unit beside the exclusive cost field.
     */
    private JComboBox<String> cbxPPrice1;
    private JComboBox<String> cbxSPrice;
    /**
     * The disabled mirror that shows the sale unit beside the exclusive price field.
     */
    private JComboBox<String> cbxSPrice1;
    private JComboBox<String> cbx_Tax;
    private JLabel jLabel1;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JSeparator jSeparator1;
    private JLabel l_MRP;
    private JLabel l_Message;
    private JLabel l_subHeadline;
    private JLabel l_subHeadline1;
    private JTextField tf_MRP;
    private JTextField tf_Margin;
    private JTextField tf_Mnf;
    private JTextField tf_PPriceExcl;
    /**
     * The source field for setCost(true) and setMargin, and the cost side of the price check in
     * BtnSaveActionPerformed.
     */
    private JTextField tf_PPrice_Incl;
    private JTextField tf_SPriceExcl;
    /**
     * Written by setMargin and setPrice(false), read by setPrice(true) and by the price check in
     * BtnSaveActionPerformed.
     */
    private JTextField tf_SPriceIncl;

}
