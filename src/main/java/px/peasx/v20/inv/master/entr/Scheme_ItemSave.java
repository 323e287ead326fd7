/*
 * Opens on one batch, picked from the given list by pricing id, and shows its current scheme
 * prices. As the user types, it keeps the two price fields in step, rounding to two places. save
 * sends both fields to SchemeSave and, on success, tells the observer which scheme changed and
 * closes.
 */
package px.peasx.v20.inv.master.entr;

import app.utils.xtra.Calculator;
import app.utils.xtra.Decimals;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;

import px.peasx.invdb.pricing.SchemeSave;
import px.peasx.models.inv.ViewInventory;
import px.peasx.rx.InvObservers;

import uiAction.tfield.TFieldKeys;
import uiAction.tfield.TFieldValue;

/**
 * Sets one batch's price (per main unit) under a pricing scheme; typing the price with or without
 * tax fills the other at the item's tax rate.
 */
public class Scheme_ItemSave extends JInternalFrame {

    public Scheme_ItemSave(ArrayList<ViewInventory> allItems, long pricingId, long schemeId, InvObservers.OnSchemeItemUpdate observer) {
        super("SCHEME PRICE", true, true, true, true);
        this.schemeId = schemeId;
        this.observer = observer;
        // The last entry whose pricing id matches wins; with no match, inv stays the empty object
        // it starts as.
        for (ViewInventory i : allItems) {
            if (i.getPricingId() == pricingId) {
                inv = i;
            }
        }
        TF_PriceExcl.setText(Decimals.get2(inv.getPriceWithoutTax(schemeId)));
        TF_PriceIncl.setText(Decimals.get2(inv.getPriceWithTax(schemeId)));
        BigDecimal taxP = BigDecimal.valueOf(inv.getTaxPercentage());
        // Each key release rewrites the other field at the item's tax rate, rounded half-even:
        // 0.125 shows as 0.12 and 0.135 as 0.14.
        new TFieldKeys(TF_PriceExcl).onKeyRelease(() -> TF_PriceIncl.setText(
                Calculator.getTaxedA(taxP, TFieldValue.getBigDecimal(TF_PriceExcl)).setScale(2, RoundingMode.HALF_EVEN).toPlainString()));
        new TFieldKeys(TF_PriceIncl).onKeyRelease(() -> TF_PriceExcl.setText(
                Calculator.getTaxableA(taxP, TFieldValue.getBigDecimal(TF_PriceIncl)).setScale(2, RoundingMode.HALF_EVEN).toPlainString()));
        BtnSave.addActionListener(e -> save());
        // The MRP / PRICE row shows the batch's own price with tax, not the scheme price.
        FormGrid.build(this, L_Message, BtnSave,
                "ITEM", new JLabel(inv.getItemName() + "  [" + inv.getBatchNo() + "]"),
                "MRP / PRICE", new JLabel(Decimals.get2(inv.getMRP()) + " / " + Decimals.get2(inv.getPriceWithTax())),
                "SCHEME PRICE EXCL. TAX", TF_PriceExcl, "SCHEME PRICE INCL. TAX", TF_PriceIncl);
    }

    void save() {
        // Both values are read as they stand in the fields; a result of 0 or less counts as not
        // saved and leaves the frame open.
        if (new SchemeSave().saveItem(schemeId, inv.getPricingId(), TFieldValue.getDouble(TF_PriceIncl),
                TFieldValue.getDouble(TF_PriceExcl)) <= 0) {
            L_Message.setText("Not saved");
            return;
        }
        if (observer != null) {
            observer.onSchemeItemUpdate(schemeId);
        }
        doDefaultCloseAction();
    }

    long schemeId;
    ViewInventory inv = new ViewInventory();
    InvObservers.OnSchemeItemUpdate observer;
    JTextField TF_PriceExcl = new JTextField(10);
    JTextField TF_PriceIncl = new JTextField(10);
    JLabel L_Message = new JLabel(" ");
    JButton BtnSave = new JButton("SAVE");
}
