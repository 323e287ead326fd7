/*
 * Shows the pricing schemes through one helper and reloads them when told a scheme was saved. The
 * form is both the window and the observer the helper is given.
 */
package px.peasx.v20.inv.pricing.ui;

import java.awt.BorderLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.rx.InvObservers;
import px.peasx.v20.inv.pricing.utils.Utils__Pricing_Scheme;

/**
 * Form of Utils__Pricing_Scheme: the pricing schemes; reloads when a scheme is saved.
 */
public class Pricing_Scheme extends JInternalFrame implements InvObservers.OnInvSchemeUpdate {

    public Pricing_Scheme() {
        super("PRICING SCHEMES", true, true, true, true);
        getContentPane().add(TF_Search, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(500, 400);
        // The form is passed twice: once as the owning frame and once as the OnInvSchemeUpdate
        // listener.
        utils = new Utils__Pricing_Scheme(this, this);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search);
        utils.loadAll();
        utils.setShortCuts();
    }

    @Override
    public void onSchemeUpdate(long schemeId) {
        // The scheme id is ignored and the whole list is reloaded.
        utils.loadAll();
    }

    Utils__Pricing_Scheme utils;
    JTextField TF_Search = new JTextField();
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ID", "SCHEME NAME", "ACTIVE"}, 0));
}
