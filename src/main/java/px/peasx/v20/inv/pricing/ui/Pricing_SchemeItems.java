/*
 * Shows the scheme prices of one scheme through a helper built for that id. The form is also the
 * observer for saved scheme prices, and it reloads on each notice.
 */
package px.peasx.v20.inv.pricing.ui;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.rx.InvObservers;
import px.peasx.v20.inv.pricing.utils.Utils__Pricing_SchemeItems;

/**
 * Form of Utils__Pricing_SchemeItems: every batch with its price under one scheme; reloads when a
 * scheme price is saved.
 */
public class Pricing_SchemeItems extends JInternalFrame implements InvObservers.OnSchemeItemUpdate {

    public Pricing_SchemeItems(long schemeId) {
        super("SCHEME PRICES", true, true, true, true);
        getContentPane().add(TF_Search, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(800, 500);
        // The form is passed as the frame and as the OnSchemeItemUpdate listener, followed by the
        // scheme whose prices are shown.
        utils = new Utils__Pricing_SchemeItems(this, this, schemeId);
        // Both setui overloads must run before loadAll: one gives the table, the other the search
        // box.
        utils.setui(jTable1);
        utils.setui(TF_Search);
        utils.loadAll();
        utils.setActions();
    }

    @Override
    public void onSchemeItemUpdate(long schemeId) {
        // The incoming scheme id is not checked, so any scheme-price notice reloads this form's
        // scheme.
        utils.loadAll();
    }

    Utils__Pricing_SchemeItems utils;
    JTextField TF_Search = new JTextField();
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"PRICING ID", "CODE", "ITEM NAME", "BATCH NO",
        "MRP", "PRICE EXCL. TAX", "PRICE INCL. TAX"}, 0));
}
