/*
 * Internal frame that bulk-updates the selling price and cost of every inventory item from
 * recorded sale and purchase vouchers. On construction it lays out the form, adds autocomplete to
 * the two combo boxes and loads all items in the background. The UPDATE button stays disabled
 * until that load is done. Pressing it walks the loaded list on a new thread, and for each item
 * updatePrice and updateCost read their combo choice, fetch the matching voucher and save the item
 * through the save-side PriceUpdater. The list field is shared by the loader and the update loop.
 */
package px.peasx.v20.inv.pricing.ui;

import conf.Application;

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
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.SwingWorker;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.InvVoucher_Loader;

public class PriceUpdater extends JInternalFrame {

    public PriceUpdater() {
        initComponents();
        loadDef();
    }

    /**
     * Runs after initComponents because it decorates combo boxes that only exist once the layout
     * is built.
     */
    private void loadDef() {
        this.setBackground(Application.FRAME_TRANSPARENT);
        AutoCompleteDecorator.decorate(cboxCost);
        AutoCompleteDecorator.decorate(cboxPrice);
        loadItems();
    }

    /**
     * Fetches the full item list off the event thread so the frame can appear before the database
     * query finishes.
     */
    private void loadItems() {

        SwingWorker<Void, Void> loader = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                list = new InventoryLists().getAll();
                return null;
            }

            @Override
            protected void done() {
                // done() runs on the event thread after doInBackground returns, so UPDATE becomes
                // usable only once the list field holds the loaded items.
                btnApply.setEnabled(true);
            }
        };

        // The worker is run once after a 300 ms delay; shutdown right after scheduling still lets
        // that delayed task run, because delayed tasks are kept by default, and lets the thread
        // end afterwards.
        ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
        service.schedule(loader, 300, TimeUnit.MILLISECONDS);
        service.shutdown();

    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jSeparator1 = new JSeparator();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        btnApply = new JButton();
        L_Message = new JLabel();
        jLabel14 = new JLabel();
        jLabel15 = new JLabel();
        cboxCost = new JComboBox<>();
        cboxPrice = new JComboBox<>();

        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setBackground(new Color(0, 102, 102));
        // Minimum and preferred size are both 500 by 280, which fixes the form size that pack()
        // then uses.
        jPanel1.setMinimumSize(new Dimension(500, 280));
        jPanel1.setPreferredSize(new Dimension(500, 280));
        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jSeparator1, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel2.setForeground(new Color(0, 102, 102));
        jLabel2.setText("BULK PRICE UPDATER");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        jPanel2.add(jLabel2, gridBagConstraints);

        jLabel1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("[x]");
        jLabel1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabel1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel2.add(jLabel1, gridBagConstraints);

        // Inside this bordered panel the cost row is grid row 1, the price row is grid row 2 and
        // the message and button panel is row 3 spanning both columns.
        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new GridBagLayout());

        jPanel4.setLayout(new GridBagLayout());

        btnApply.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btnApply.setText("UPDATE");
        btnApply.setBorder(BorderFactory.createLineBorder(new Color(255, 102, 0)));
        btnApply.setContentAreaFilled(false);
        // Starts disabled and is enabled by the loader's done(), so no update can run on an empty
        // or half-loaded list.
        btnApply.setEnabled(false);
        btnApply.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnApplyActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel4.add(btnApply, gridBagConstraints);

        L_Message.setBackground(new Color(204, 204, 204));
        L_Message.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        L_Message.setForeground(new Color(0, 102, 102));
        L_Message.setHorizontalAlignment(SwingConstants.LEFT);
        L_Message.setText("::");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel4.add(L_Message, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel4, gridBagConstraints);

        jLabel14.setBackground(new Color(204, 204, 204));
        jLabel14.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel14.setText(" Update Price with");
        jLabel14.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel3.add(jLabel14, gridBagConstraints);

        jLabel15.setBackground(new Color(204, 204, 204));
        jLabel15.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel15.setText(" Update Cost with");
        jLabel15.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel3.add(jLabel15, gridBagConstraints);

        cboxCost.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Index 0 is None, 1 is the last purchase and 2 is the first purchase; updateCost switches
        // on these indexes, not on the text.
        cboxCost.setModel(new DefaultComboBoxModel<>(new String[]{"None", "Last Purchase Price", "First Purchase Price", "Avg. Purchase Price"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel3.add(cboxCost, gridBagConstraints);

        cboxPrice.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Index 0 is None, 1 is the last sale and 2 is the first sale; updatePrice switches on
        // these indexes.
        cboxPrice.setModel(new DefaultComboBoxModel<>(new String[]{"None", "Last Sale Price", "First Sale Price", "Avg.Sale Price"}));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel3.add(cboxPrice, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel2.add(jPanel3, gridBagConstraints);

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

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jLabel1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseClicked
        // The "[x]" label stands in for a close button and triggers the frame's normal close
        // action.
        doDefaultCloseAction();
    }//GEN-LAST:event_jLabel1MouseClicked

    private void btnApplyActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnApplyActionPerformed
        // The button is disabled for the whole pass so it cannot start a second loop over the same
        // list. The message counts from 1, so with 10 items it ends at "Updated 10 of 10".
        Runnable r = () -> {
            int num = 1;
            btnApply.setEnabled(false);
            for (ViewInventory inv : list) {
                // Price is written before cost for each item; each call saves the item on its own
                // when its condition holds, so one item may be saved twice.
                updatePrice(inv);
                updateCost(inv);
                L_Message.setText("Updated " + num + " of " + list.size());
                num++;
            }
            btnApply.setEnabled(true);
        };

        Thread th = new Thread(r);
        th.start();

    }//GEN-LAST:event_btnApplyActionPerformed

    /**
     * Looks up a sale voucher for the item's pricing id according to the price combo and copies
     * its prices into the item before saving it.
     */
    private void updatePrice(ViewInventory inv) {

        InvVoucher sale = new InvVoucher();
        int idx_Price = cboxPrice.getSelectedIndex();

        // Only indexes 1 and 2 load a voucher; every other index keeps a freshly built InvVoucher.
        switch (idx_Price) {
            case 0:
                sale = new InvVoucher();
                break;
            case 1:
                sale = new InvVoucher_Loader().byLastPricingId("SALE", inv.getPricingId());
                break;
            case 2:
                sale = new InvVoucher_Loader().byFirstPricingId("SALE", inv.getPricingId());
                break;
            default:
                sale = new InvVoucher();
                break;
        }

        // Nothing is saved when None is chosen or when no voucher with a positive id was found, so
        // items without sales keep their current price.
        if (idx_Price > 0 && sale.getId() > 0) {
            inv.setSellingPrice(sale.getPriceInclTax());
            inv.setPriceWithoutTax(sale.getPriceExclTax());
            inv.setPriceWithTax(sale.getPriceInclTax());
            // Sub-unit prices are the unit price divided by the sub-unit value: a price of 120
            // with a sub-unit value of 12 gives 10 per sub-unit.
            inv.setPriceWithoutTaxSU(sale.getPriceExclTax() / inv.getSubUnitValue());
            inv.setPriceWithTaxSU(sale.getPriceInclTax() / inv.getSubUnitValue());

            // The fully qualified name is needed because this frame class is also called
            // PriceUpdater.
            new px.peasx.invdb.save.PriceUpdater().updateById(inv);
        }

    }

    /**
     * Mirrors updatePrice for purchase vouchers, using the cost combo and writing the standard
     * cost and the cost fields.
     */
    private void updateCost(ViewInventory inv) {
        InvVoucher purchase = new InvVoucher();
        int idx_Cost = cboxCost.getSelectedIndex();

        switch (idx_Cost) {
            case 0:
                purchase = new InvVoucher();
                break;
            case 1:
                purchase = new InvVoucher_Loader().byLastPricingId("PURCHASE", inv.getPricingId());
                break;
            case 2:
                purchase = new InvVoucher_Loader().byFirstPricingId("PURCHASE", inv.getPricingId());
                break;
            default:
                purchase = new InvVoucher();
                break;
        }

        // As with price, a cost is written only when a choice other than None is made and a
        // purchase voucher with a positive id was found.
        if (idx_Cost > 0 && purchase.getId() > 0) {
            inv.setStandardCost(purchase.getPriceInclTax());
            inv.setCostWithoutTax(purchase.getPriceExclTax());
            inv.setCostWithTax(purchase.getPriceInclTax());
            // Per-sub-unit cost uses the same division, so a cost of 60 with a sub-unit value of
            // 12 gives 5.
            inv.setCostWithoutTaxSU(purchase.getPriceExclTax() / inv.getSubUnitValue());
            inv.setCostwithtaxSU(purchase.getPriceInclTax() / inv.getSubUnitValue());

            new px.peasx.invdb.save.PriceUpdater().updateById(inv);
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel L_Message;
    private JButton btnApply;
    private JComboBox<String> cboxCost;
    private JComboBox<String> cboxPrice;
    private JLabel jLabel1;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    // End of variables declaration//GEN-END:variables
    ArrayList<ViewInventory> list = new ArrayList<>();
}
