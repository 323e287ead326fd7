/*
 * Recalculates every line of the open POS invoice from a small form shown as an internal frame.
 * The constructor builds the form and reads the tax mode and the sale-or-cost flag from the shared
 * POS_Components. The user then picks three options and presses START, which runs reset() on a new
 * thread. reset() turns the combo choices into boolean fields and pushes the tax mode into pos. It
 * then rebuilds each voucher through getInvVoucher() and writes it back with pos.updateItem(), and
 * finally invokes the frame's default close action. getInvVoucher() reads those fields and the
 * per-item inventory field, so the fields must be set before any line is rebuilt.
 */
package px.peasx.v20.pos.entr.parts;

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
import java.math.BigDecimal;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jdesktop.swingx.autocomplete.AutoCompleteDecorator;

import preference.models.Preference;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.v20.pos.entr.utils.POSObserver;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_InvVoucher;
import px.peasx.v20.pos.entr.utils.POS_ItemsCalculator;

import uiAction.focus.CBox;

/**
 * Holds its options as fields rather than passing them along, so reset() and getInvVoucher() share
 * state through the instance and expect one recalculation at a time.
 */
public class Glass_Reconcile extends JInternalFrame {

    /**
     * Builds the components first, because loadDefault() refers to the combo boxes and the START
     * button that initComponents() creates.
     */
    public Glass_Reconcile(POSObserver observer, POS_Components pos) {
        this.observer = observer;
        this.pos = pos;
        initComponents();
        loadDefault();
    }

    /**
     * Copies the tax mode and the sale-or-cost choice from pos; taxIsInclusive is later replaced
     * by the combo choice when START runs, while isSale keeps the value read here.
     */
    private void loadDefault() {
        taxIsInclusive = pos.isInclusiveOfTax();
        isSale = pos.isLoadSalePrice();
        
        setBackground(Application.FRAME_TRANSPARENT);
        
        // Each CBox links one combo box to the control passed to moveTo, giving the chain
        // inclusive-tax, price source, missing values, then START.
        new CBox(box_IsInclusive).moveTo(box_pricePick);
        new CBox(box_pricePick).moveTo(box_Missing);
        new CBox(box_Missing).moveTo(BtnStart);
        
        // SwingX decoration lets typed text select a matching item in the fixed lists, such as
        // YES/NO or MASTER/USE EXISTING.
        AutoCompleteDecorator.decorate(box_IsInclusive);
        AutoCompleteDecorator.decorate(box_pricePick);
        AutoCompleteDecorator.decorate(box_Missing);
    }
    
    /**
     * Nests the panels as jPanel1 (fixed 500x300 teal area) holding jPanel2, which stacks the [x]
     * label, the headline, a separator and jPanel3. jPanel3 holds the option grid (jPanel4) above
     * the progress area (jPanel5).
     */
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jPanel3 = new JPanel();
        jPanel4 = new JPanel();
        L_Batch = new JLabel();
        L_Batch1 = new JLabel();
        L_Batch2 = new JLabel();
        box_IsInclusive = new JComboBox<>();
        box_pricePick = new JComboBox<>();
        box_Missing = new JComboBox<>();
        jPanel5 = new JPanel();
        pBar = new JProgressBar();
        BtnStart = new JButton();
        l_Message = new JLabel();
        jSeparator1 = new JSeparator();
        L_Headline = new JLabel();
        jLabel1 = new JLabel();
        GridBagConstraints gridBagConstraints;

        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setBackground(new Color(0, 102, 102));
        jPanel1.setMinimumSize(new Dimension(500, 300));
        jPanel1.setPreferredSize(new Dimension(500, 300));
        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());

        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new GridBagLayout());

        jPanel4.setLayout(new GridBagLayout());

        L_Batch.setBackground(new Color(204, 204, 204));
        L_Batch.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        L_Batch.setText(" Prices are inclusive of tax");
        L_Batch.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel4.add(L_Batch, gridBagConstraints);

        L_Batch1.setBackground(new Color(204, 204, 204));
        L_Batch1.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        L_Batch1.setText(" Pick Price from");
        L_Batch1.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel4.add(L_Batch1, gridBagConstraints);

        L_Batch2.setBackground(new Color(204, 204, 204));
        L_Batch2.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        L_Batch2.setText(" Import missing values from master");
        L_Batch2.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel4.add(L_Batch2, gridBagConstraints);

        box_IsInclusive.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Item order matters: reset() treats index 0 ("YES") as inclusive of tax and any other
        // index as exclusive.
        box_IsInclusive.setModel(new DefaultComboBoxModel<>(new String[] { "YES", "NO" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel4.add(box_IsInclusive, gridBagConstraints);

        box_pricePick.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Index 0 ("MASTER") makes getInvVoucher() take MRP and price from the inventory master;
        // "USE EXISTING" keeps the values already on the line.
        box_pricePick.setModel(new DefaultComboBoxModel<>(new String[] { "MASTER", "USE EXISTING" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel4.add(box_pricePick, gridBagConstraints);

        box_Missing.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Index 0 ("YES") sets importMissing in reset().
        box_Missing.setModel(new DefaultComboBoxModel<>(new String[] { "YES", "NO" }));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel4.add(box_Missing, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel3.add(jPanel4, gridBagConstraints);

        jPanel5.setBackground(new Color(255, 255, 204));
        jPanel5.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 5, 5);
        jPanel5.add(pBar, gridBagConstraints);

        BtnStart.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        BtnStart.setText("START");
        BtnStart.setBorder(BorderFactory.createLineBorder(new Color(255, 51, 0)));
        BtnStart.setContentAreaFilled(false);
        // Routes clicks to BtnStartActionPerformed, which starts the recalculation thread.
        BtnStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                BtnStartActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // Spans both rows of jPanel5 so the button sits beside both the message label and the
        // progress bar.
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 60;
        gridBagConstraints.ipady = 10;
        gridBagConstraints.insets = new Insets(10, 5, 5, 5);
        jPanel5.add(BtnStart, gridBagConstraints);

        l_Message.setText("This will check the errors and the invoice will be re-calculated");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 5, 0, 5);
        jPanel5.add(l_Message, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 10, 10);
        jPanel2.add(jPanel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jSeparator1, gridBagConstraints);

        L_Headline.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        L_Headline.setForeground(new Color(0, 102, 102));
        L_Headline.setHorizontalAlignment(SwingConstants.CENTER);
        L_Headline.setText("RECALCULATE INVOICE");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        jPanel2.add(L_Headline, gridBagConstraints);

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
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel2.add(jLabel1, gridBagConstraints);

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
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(80, 0, 0, 0);
        getContentPane().add(jPanel1, gridBagConstraints);

        pack();
    }

    /**
     * The work runs on a new thread, so the click handler returns at once instead of waiting on
     * every inventory lookup.
     */
    private void BtnStartActionPerformed(ActionEvent evt) {
        new Thread(() -> {
            // An indeterminate bar and a disabled button mark the run as in progress until the
            // finally block restores them.
            pBar.setIndeterminate(true);
            BtnStart.setEnabled(false);
            try {
                reset();
            } finally {
                // These steps run whether reset() returns normally or throws, so the button and
                // the bar are always restored.
                pBar.setIndeterminate(false);
                BtnStart.setEnabled(true);
            }
        }).start();
    }

    private void jLabel1MouseClicked(MouseEvent evt) {
    }

    /**
     * Reads every option once before the loop, so all lines of the invoice are recalculated under
     * the same settings.
     */
    private void reset() {
        // Selected indices are compared with 0 because the first entry of each combo is the
        // affirmative choice.
        taxIsInclusive = (box_IsInclusive.getSelectedIndex() == 0);
        useMasterPrice = (box_pricePick.getSelectedIndex() == 0);
        importMissing = (box_Missing.getSelectedIndex() == 0);
        // The discount policy comes from the stored preference numbered 16 and counts as set only
        // when its value equals "YES".
        discountInP = (Preference.getValue(16).equals("YES"));
        
        // The tax mode is stored on pos before any line is rebuilt, and the same pos is handed to
        // each POS_InvVoucher calculator.
        pos.setInclusiveOfTax(taxIsInclusive);
        
        // The list size is read again on each pass. Each rebuilt voucher replaces the one at the
        // same index, so line order is kept.
        for (int i = 0; i < pos.getPosItems().getItemList().size(); i++) {
            // With three lines the label reads "Calculating 1 of 3", then "2 of 3", then "3 of 3".
            l_Message.setText("Calculating " + (i + 1) + " of " + pos.getPosItems().getItemList().size());
            InvVoucher vch = pos.getPosItems().getVoucher(i);
            InvVoucher vchh = getInvVoucher(vch);
            pos.updateItem(vchh, i);
        }
        
        // Runs only after every line has been written back, so the frame stays open during the
        // loop.
        doDefaultCloseAction();
    }
    
    /**
     * Builds a recalculated copy of one line from the line's own quantities, unit and discounts
     * plus the master record for its item and batch.
     */
    private InvVoucher getInvVoucher(InvVoucher v) {

        // Overwrites the shared inventory field on each call; the lookup uses both item id and
        // batch number, so each batch gets its own master values.
        inventory = new InventoryLoader().getInventory(v.getItemId(), v.getBatchNo());
        BigDecimal qntyBilled = new BigDecimal(v.getQntyBilledd());
        BigDecimal qntyUnBilled = new BigDecimal(v.getQntyUnbilled());
        String unit = v.getUnit();
        BigDecimal itemDiscP = new BigDecimal(v.getDiscPercentage());  
        BigDecimal itemDiscA = new BigDecimal(v.getDiscAmount());
        // The cash discount percentage comes from the invoice master, so every line gets the same
        // value.
        BigDecimal cashDiscP = new BigDecimal(pos.getMaster().getDiscountPercentage());
        
        // MRP & PRICE
        BigDecimal mrp = useMasterPrice
                ? new BigDecimal(inventory.getMRP())
                : new BigDecimal(v.getItemMRP());

        // Starts from the price already on the line; this value is kept only when USE EXISTING was
        // chosen.
        BigDecimal price = new BigDecimal(v.getPrice());

        // With MASTER chosen, three choices pick one of eight master getters: sale or cost, with
        // or without tax, and primary or secondary unit.
        if(useMasterPrice) {
            // isSale selects selling prices; otherwise cost prices are loaded, as read from
            // pos.isLoadSalePrice() at construction.
            if (isSale) {
                // A line whose unit equals the master unit takes the primary-unit price; any other
                // unit takes the SU variant. For example, tax-inclusive with a differing unit uses
                // getPriceWithTaxSU().
                price = (taxIsInclusive) ?
                    ((unit.equals(inventory.getUnit()))
                        ? new BigDecimal(inventory.getPriceWithTax())
                        : new BigDecimal(inventory.getPriceWithTaxSU()))
                    :
                    ((unit.equals(inventory.getUnit()))
                        ? new BigDecimal(inventory.getPriceWithoutTax())
                        : new BigDecimal(inventory.getPriceWithoutTaxSU()));
            } else {
                // Mirrors the sale branch with cost values; tax-exclusive with the master unit
                // uses getCostWithoutTax().
                price = (taxIsInclusive) ?
                    ((unit.equals(inventory.getUnit()))
                        ? new BigDecimal(inventory.getCostWithTax())
                        : new BigDecimal(inventory.getCostwithtaxSU()))
                    :
                    ((unit.equals(inventory.getUnit()))
                        ? new BigDecimal(inventory.getCostWithoutTax())
                        : new BigDecimal(inventory.getCostWithoutTaxSU()));
            }
        }


        // Each setter returns the builder, so the line's data reaches one calculator in a single
        // chain: pos, inventory, quantities with unit, discount policy, discounts, and MRP with
        // price.
        POS_InvVoucher calc = new POS_InvVoucher()
                .setPOS(pos)
                .setInv(inventory)
                .setQnty(qntyBilled,qntyUnBilled,unit)
                .setDiscPolicy(discountInP)
                .setDiscount(itemDiscP, itemDiscA, cashDiscP)
                .setPrice(mrp, price);
        
        // calculate() must run before getInvVoucher(), which returns the voucher built from the
        // calculated values.
        calc.calculate();
        return calc.getInvVoucher();
    }

    // Variables declaration - do not modify
    private JButton BtnStart;
    private JLabel L_Batch;
    private JLabel L_Batch1;
    private JLabel L_Batch2;
    private JLabel L_Headline;
    /**
     * Read only by index in reset(), so reordering its items changes the meaning of the choice.
     */
    private JComboBox<String> box_IsInclusive;
    private JComboBox<String> box_Missing;
    private JComboBox<String> box_pricePick;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JSeparator jSeparator1;
    /**
     * Reused as a progress counter during the run, replacing the initial explanation text.
     */
    private JLabel l_Message;
    private JProgressBar pBar;
    // End of variables declaration//GEN:variablesEnd

    boolean taxIsInclusive = false;
    /**
     * Set once in loadDefault() and not changed by the form, so the sale-or-cost choice follows
     * pos.
     */
    boolean isSale = false;
    /**
     * True when the price-source combo is on MASTER; read by getInvVoucher() for both MRP and
     * price.
     */
    boolean useMasterPrice = false;
    boolean importMissing = false;
    /**
     * Passed to POS_InvVoucher.setDiscPolicy() for every rebuilt line.
     */
    boolean discountInP = false;
    
    /**
     * Holds the master record of the line currently being rebuilt; it is replaced on each
     * getInvVoucher() call.
     */
    ViewInventory inventory;
    
    /**
     * Shared POS state supplying the item list, the invoice master and the tax mode, and receiving
     * each updated line.
     */
    POS_Components pos;
    POSObserver observer;
    POS_ItemsCalculator calculator;
}
