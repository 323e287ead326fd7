/*
 * Moves the line items of one POS invoice into another and then deletes the source invoice, from
 * inside an internal frame. The constructor takes the source master id, builds the form and loads
 * the source master and its items. The user types the target invoice number and chooses whether
 * lines with the same item, batch and unit are combined. The button starts a thread that reloads
 * the target, validates it, edits it through one POS_Components and deletes the source through a
 * second one, with the master and item-list fields carrying state between these steps.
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
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;

import preference.models.Preference;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.vchitem.InvVoucher_Loader;
import px.peasx.v20.pos.entr.utils.POSObserver;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_InvVoucher;
import px.peasx.v20.pos.entr.utils.POS_UI;

import uiAction.focus.TField;
import uiAction.tfield.TextToogle;

import uistyle.tf.TextField;

/**
 * Implements POSObserver only so it can be passed to the POS_Components instances it creates;
 * every callback at the end of the class is empty.
 */
public class InvoiceMarge extends JInternalFrame implements POSObserver {

    /**
     * Creates new form InvoiceMarge
     */
    public InvoiceMarge(long masterId) {

        // Stored before initComponents and loadDef because loadVch, reached through loadDef, reads
        // it to load the source invoice.
        this.masterId = masterId;

        initComponents();

        // Must follow initComponents, since it wires and fills text fields that initComponents
        // creates.
        loadDef();

    }

    private void loadDef() {

        setBackground(Application.FRAME_TRANSPARENT);

        // Links the fields in entry order: source number, then target number, then the merge flag,
        // then the button. The second and third calls also pass the field before them.
        new TField(tf_Invoice1).moveTo(tf_Invoice2);
        new TField(tf_Invoice2, tf_Invoice1).moveTo(tf_Marge);
        new TField(tf_Marge, tf_Invoice2).moveTo(btnChange);

        // tf_Marge is meant to hold YES or NO. Change treats only the exact text "YES" as turning
        // on duplicate merging.
        new TextToogle(tf_Marge).yesNo();

        // Runs last so the source data is in place before the user can act.
        loadVch();

    }

    private void loadVch() {

        // Loads the source master and its item lines by the id given to the constructor. Change
        // and Savable reuse both results without reloading them.
        srcMaster = new Vch_Master_Loader().loadById(masterId);
        sourceList = new InvVoucher_Loader().byMasterId(masterId);

        // Only the voucher number is shown. The field is disabled, so the source is fixed by
        // masterId and cannot be retyped.
        tf_Invoice1.setText(srcMaster.getVoucherNo());

    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jSeparator1 = new JSeparator();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jPanel3 = new JPanel();
        jLabel19 = new JLabel();
        tf_Invoice2 = new TextField().text();
        jPanel4 = new JPanel();
        jSeparator2 = new JSeparator();
        btnChange = new JButton();
        L_Message = new JLabel();
        jLabel20 = new JLabel();
        tf_Invoice1 = new TextField().text();
        jLabel21 = new JLabel();
        tf_Marge = new TextField().text();

        GridBagConstraints gridBagConstraints;

        // Nesting: the content pane holds jPanel1. jPanel1 holds jPanel2, whose rows are the close
        // label, the title, a separator and jPanel3. jPanel3 has rows for source, target, merge
        // flag and jPanel4, which holds the message and the button.
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setBackground(new Color(0, 102, 102));
        jPanel1.setMinimumSize(new Dimension(450, 300));
        jPanel1.setPreferredSize(new Dimension(450, 300));
        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jSeparator1, gridBagConstraints);

        jLabel2.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel2.setForeground(new Color(0, 102, 102));
        jLabel2.setText("MARGE INVOICE ITEM");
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
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel2.add(jLabel1, gridBagConstraints);

        jPanel3.setBorder(BorderFactory.createEtchedBorder());
        jPanel3.setLayout(new GridBagLayout());

        jLabel19.setBackground(new Color(204, 204, 204));
        jLabel19.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel19.setText(" Target invoice no.");
        jLabel19.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel3.add(jLabel19, gridBagConstraints);

        tf_Invoice2.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel3.add(tf_Invoice2, gridBagConstraints);

        jPanel4.setBackground(new Color(255, 255, 204));
        jPanel4.setLayout(new GridBagLayout());

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel4.add(jSeparator2, gridBagConstraints);

        btnChange.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btnChange.setMnemonic('I');
        btnChange.setText("MARGE");
        btnChange.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnChange.setContentAreaFilled(false);
        btnChange.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnChangeActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 30;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel4.add(btnChange, gridBagConstraints);

        L_Message.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        L_Message.setForeground(new Color(255, 51, 0));
        // Initial hint text. Savable overwrites it with the reason when a merge is refused.
        L_Message.setText("This will move the items from invoice to invoice");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel4.add(L_Message, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel3.add(jPanel4, gridBagConstraints);

        jLabel20.setBackground(new Color(204, 204, 204));
        jLabel20.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel20.setText(" Source invoice no.");
        jLabel20.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(15, 10, 1, 1);
        jPanel3.add(jLabel20, gridBagConstraints);

        tf_Invoice1.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Disabled so the source invoice cannot be changed here.
        tf_Invoice1.setEnabled(false);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(15, 1, 1, 10);
        jPanel3.add(tf_Invoice1, gridBagConstraints);

        jLabel21.setBackground(new Color(204, 204, 204));
        jLabel21.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel21.setText(" Marge duplicate items");
        jLabel21.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel3.add(jLabel21, gridBagConstraints);

        tf_Marge.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // Duplicate merging is on by default.
        tf_Marge.setText("YES");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel3.add(tf_Marge, gridBagConstraints);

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
        gridBagConstraints.anchor = GridBagConstraints.PAGE_START;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(50, 50, 50, 50);
        getContentPane().add(jPanel1, gridBagConstraints);

        // Sizes the frame to the preferred sizes of its panels.
        pack();
    }

    private void jLabel1MouseClicked(MouseEvent evt) {
        // Closes the frame through JInternalFrame's configured default close operation.
        doDefaultCloseAction();
    }

    /**
     * The button is disabled and relabelled on the click itself, so a second click cannot start a
     * second merge; the merge then runs on a new thread. Change restores the button only when
     * Savable refuses.
     */
    private void btnChangeActionPerformed(ActionEvent evt) {
        btnChange.setEnabled(false);
        btnChange.setText("PLEASE WAIT");
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                Change();
            }
        });
        t.start();
    }

    /**
     * Finds the target master by the source voucher's type and the number typed in the
     * second field, then loads that master's items. Savable relies on the reloaded master, so this
     * must run first.
     */
    private void loadTargetInvoice() {

        this.destMaster = new Vch_Master_Loader()
                .loadByVchNo(srcMaster.getVchType(), tf_Invoice2.getText().trim());

        this.targetList = new InvVoucher_Loader()
                .byMasterId(this.destMaster.getId());

    }

    /**
     * Order: reload the target, check Savable, merge the source lines into the target, delete the
     * source invoice and close. If Savable refuses, the button is reset and nothing else runs.
     */
    private void Change() {

        // Replaces destMaster and targetList with fresh data each time, so a second attempt after
        // a refusal uses whatever is now typed in the target field.
        loadTargetInvoice();

        if (!Savable()) {
            btnChange.setText("MARGE");
            btnChange.setEnabled(true);
            return;
        }

        // The target is edited through its own POS_Components, so lines, stock and ledgers follow
        // the normal save path.
        POS_Components ui = new POS_Components(this, this);
        // The target's lines, ledger voucher type, tax mode and rounding are set from destMaster
        // before loadItems, so updateItem and addItem work against the target's current state.
        ui.setupUI(new Tbl_VchItems());
        ui.setMaster(destMaster);
        ui.setLedgerVchType(ledgerVchType(destMaster.getVchGroup()));
        ui.setInclusiveOfTax(destMaster.getInclusiveOfTaxes().equals("YES"));
        // Rounding is enabled only when the stored preference entry equals "YES". The source side
        // below does not set it.
        ui.setEnableRound(Preference.getValue(23).equals("YES"));
        ui.loadItems();

        // When this is false, the inner search loop never runs, so every source line is added to
        // the target as a new line.
        boolean margeDuplicates = tf_Marge.getText().equals("YES");

        // Pairs target and source lines only when both item id and batch number (and unit) match:
        // a paired source line adds its quantity to the target line, any other is added as a new
        // line of the target.
        for (InvVoucher source : sourceList) {
            // Stays -1 when no target line matches. The search does not stop at the first match,
            // so if several target lines share the same item, batch and unit, the last one is
            // used.
            int index = -1;
            for (int i = 0; margeDuplicates && i < targetList.size(); i++) {
                InvVoucher target = targetList.get(i);
                if (target.getItemId() == source.getItemId() && target.getBatchNo().equals(source.getBatchNo())
                        && target.getUnit().equals(source.getUnit())) {
                    index = i;
                }
            }
            // The merged line is recomputed through POS_InvVoucher, not by adding amounts
            // directly. Quantities are summed, while the discount percentage, MRP and price come
            // from the target line and the discount percentage from destMaster. For example,
            // target billed 2 and unbilled 0 plus source billed 3 and unbilled 1 gives billed 5
            // and unbilled 1 at the target's price.
            if (index > -1) {
                InvVoucher target = targetList.get(index);
                POS_InvVoucher calc = new POS_InvVoucher()
                        .setPOS(ui)
                        .setInv(new InventoryLoader().getInventory(target.getItemId(), target.getBatchNo()))
                        .setQnty(new BigDecimal(target.getQntyBilledd() + source.getQntyBilledd()),
                                new BigDecimal(target.getQntyUnbilled() + source.getQntyUnbilled()), target.getUnit())
                        .setDiscPolicy(true)
                        .setDiscount(new BigDecimal(target.getDiscPercentage()), BigDecimal.ZERO,
                                new BigDecimal(destMaster.getDiscountPercentage()))
                        .setPrice(new BigDecimal(target.getItemMRP()), new BigDecimal(target.getPrice()));
                calc.calculate();
                InvVoucher merged = calc.getInvVoucher();
                // Serial number and description are copied from the old target line so the merged
                // line keeps its position and text.
                merged.setItemSlNo(target.getItemSlNo());
                merged.setDescription(target.getDescription());
                ui.updateItem(merged, index);
                // targetList is updated as well, so a later source line with the same key adds to
                // the new total. For example, 2 plus 3 gives 5, and a further source line of 4
                // then makes 9 rather than 6.
                targetList.set(index, merged);
            } else {
                // An unmatched source line is added unchanged, with its own price and discount.
                ui.addItem(source);
            }
        }

        // The source invoice is then deleted: its lines and stock are reversed and its master
        // is kept inactive.
        POS_Components src = new POS_Components(this, this);
        src.setupUI(new Tbl_VchItems());
        src.setMaster(srcMaster);
        src.setLedgerVchType(ledgerVchType(srcMaster.getVchGroup()));
        src.setInclusiveOfTax(srcMaster.getInclusiveOfTaxes().equals("YES"));
        src.loadItems();
        src.deleteInvoice();

        // Closes the frame once the merge and the deletion have finished. A refused merge returns
        // earlier and leaves the frame open.
        doDefaultCloseAction();

    }

    /**
     * Returns false when the target invoice was not found or is this same invoice; both checks
     * return at once.
     */
    private boolean Savable() {

        // Savable treats a target id of 0 as "not found". That is the id when loadByVchNo matched
        // no invoice for this voucher type and number.
        boolean allClear = true;

        if (destMaster.getId() == 0) {
            L_Message.setText("Target invoice not found");
            allClear = false;
            return allClear;
        }

        // Compares ids rather than voucher numbers, so typing the source's own number is caught
        // here.
        if (destMaster.getId() == srcMaster.getId()) {
            L_Message.setText("Target is this invoice");
            return false;
        }

        // An empty source only changes the message. allClear stays true, so Change still runs,
        // adds nothing and deletes the source invoice.
        if (sourceList.isEmpty()) {
            L_Message.setText("Source invoice has no item");
            allClear = true;
        }

        return allClear;
    }

    /**
     * Maps the voucher group to the ledger voucher type passed to POS_Components. For example,
     * "SALE" gives 1, "PURCHASE" gives 2, and any other group gives 0.
     */
    private int ledgerVchType(String group) {
        return group.equals("SALE") ? 1 : group.equals("PURCHASE") ? 2 : 0;
    }

    /**
     * Starts as an empty object and is replaced by loadVch, so Savable and Change read the loaded
     * source.
     */
    InvVoucherMaster srcMaster = new InvVoucherMaster();
    /**
     * Replaced on every loadTargetInvoice call. Its id decides whether Savable lets the merge go
     * on.
     */
    InvVoucherMaster destMaster = new InvVoucherMaster();
    /**
     * The source invoice's lines as loaded once in loadVch. Change walks them in this order.
     */
    ArrayList<InvVoucher> sourceList = new ArrayList<>();
    /**
     * The target's lines from the last loadTargetInvoice call. Change updates matched entries in
     * place so repeated keys accumulate.
     */
    ArrayList<InvVoucher> targetList = new ArrayList<>();
    long masterId = 0, masterId2 = 0;

    private JLabel L_Message;
    private JButton btnChange;
    private JLabel jLabel1;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private JTextField tf_Invoice1;
    private JTextField tf_Invoice2;
    private JTextField tf_Marge;

    /**
     * This and the other empty callbacks mean notifications from the POS_Components instances have
     * no effect on this frame.
     */
    @Override
    public void onItemAdd(InvVoucher vch
    ) {
    }

    @Override
    public void onItemUpdate(InvVoucher vch
    ) {
    }

    @Override
    public void onItemDelete(InvVoucher vch
    ) {
    }

    @Override
    public void onMasterUpdate(InvVoucherMaster vch
    ) {
    }

    @Override
    public void onLedgerChange(long ledgerId
    ) {
    }

    @Override
    public void onDateChange(long millis
    ) {
    }

    @Override
    public void onVchTypeChange(InvVoucherType type
    ) {
    }

    /**
     * Empty, so this frame's layout is never altered through POS_UI.
     */
    @Override
    public void updateUI(POS_UI pui
    ) {
    }
}
