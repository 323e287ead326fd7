/*
 * Provides a Swing internal frame for entering a new proforma voucher or editing a saved one.
 * Construction builds the widgets, fills a fresh InvVoucherMaster and InvVoucherType with proforma
 * defaults, and hands the table, fields, master and type to POS_Components, POS_UIActions, the
 * item entry layer, POS_XtraOpener and POS_Print. The frame implements POSObserver and is passed
 * to POS_Components; its callbacks hand the number labels to POS_UI, replace the working master,
 * forward voucher-type changes and load a chosen ledger. Built with a master id, it loads that
 * voucher half a second later on the event thread, replaces the defaults, and blocks several
 * controls if the voucher is flagged as converted. The buttons open helper windows for extra
 * details, print format, sharing, adding a party and conversion to a sale; More and Convert do
 * nothing while the master's id is 0.
 */
package px.peasx.v20.pos.entr.ui;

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
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import preference.models.Preference;

import printDb.PrintSetup;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.parts.Add_Party;
import px.peasx.v20.pos.entr.parts.Layer_Item_Entry;
import px.peasx.v20.pos.entr.parts.PrintFormat;
import px.peasx.v20.pos.entr.parts.Proforma_Extra;
import px.peasx.v20.pos.entr.parts.ShareInvoices;
import px.peasx.v20.pos.entr.utils.POSObserver;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_Print;
import px.peasx.v20.pos.entr.utils.POS_RestrictEdit;
import px.peasx.v20.pos.entr.utils.POS_UI;
import px.peasx.v20.pos.entr.utils.POS_UIActions;
import px.peasx.v20.pos.entr.utils.POS_XtraOpener;
import px.peasx.v20.pos.entr.utils.Pos_EntryUI;

import uiAction.win.WindowOpener;

import uistyle.dialog.ui.InfoLayer;
import uistyle.dtPiker.DatePicker;
import uistyle.tf.TextField;

/**
 * Frame and observer at once. Of the POSObserver methods at the end of the class, only updateUI,
 * onVchTypeChange, onMasterUpdate and onLedgerChange have bodies; the item callbacks and
 * onDateChange are empty.
 */
public class Proforma extends JInternalFrame implements POSObserver{

    /**
     * Id of the voucher to edit. It stays 0 with the no-argument constructor; the long constructor
     * sets it and schedules the load that reads it.
     */
    long masterId=0;

    /**
     * Fixed labels copied into the master and the voucher type by setMasterDefault, so group,
     * voucher name and print name all read "PROFORMA" and both IO fields read "N/A".
     */
    String VOUCHER_TYPE="PROFORMA";
    String VOUCHER_GROUP="PROFORMA";
    String VOUCHER_NO="";
    String IO_TYPE="N/A";
    String TAX_IO="N/A";

    /**
     * The working master shared with posComponent. It starts empty and is filled by
     * setMasterDefault before LoadDefault hands it over. Load_for_Edit and onMasterUpdate both
     * replace it, and each replacement is pushed back with posComponent.setMaster so both sides
     * refer to the same object; updateUI reads its tax flag.
     */
    InvVoucherMaster VchMaster = new InvVoucherMaster();
    /**
     * Voucher type given to posComponent in LoadDefault. onVchTypeChange never reassigns this
     * field because its parameter shadows it.
     */
    InvVoucherType type = new InvVoucherType();

    /**
     * Runs on the event thread, reached through load_to_edit. It loads the saved master by
     * masterId and makes it the working master. It then reloads its items, restores its
     * tax-inclusive flag, date picker and ledger, and locks the form if the voucher is flagged as
     * converted. posComponent receives the loaded master before reloadItems is called, not the
     * default one.
     */
    private void Load_for_Edit()
    {
        System.out.println("Loading id: "+masterId);
        // Replaces the default master built by setMasterDefault; updateUI later reads the tax flag
        // from this loaded object. The no-argument constructor never schedules this load.
        VchMaster = new Vch_Master_Loader().loadById(masterId);
        posComponent.setMaster(VchMaster);
        posComponent.reloadItems();
        // The test is exact and case-sensitive: "YES" turns tax-inclusive pricing on, while any
        // other value, such as "Yes" or "NO", turns it off.
        posComponent.setInclusiveOfTax(VchMaster.getInclusiveOfTaxes().equals("YES"));
        // Hands the date picker to the POS UI helper again, now that the saved master is in place.
        posComponent.getPosUI().setInvoiceDate(inv_date);
        // The same ledger load that onLedgerChange uses, here with the ledger id stored on the
        // saved voucher.
        uiAction.loadLedger(VchMaster.getLedgerId());

        // For a voucher flagged "YES", the party name, item search, Add, More Options and Convert
        // are blocked before the notice appears. Address, phone, date, Print, Print Format and
        // Send are not touched here.
        if(VchMaster.getConvered().equals("YES")){
            POS_RestrictEdit rest = new POS_RestrictEdit();
            rest.blockField(TF_LedgerName);
            rest.blockField(TF_ItemSearch);
            rest.blockButton(btn_AddParty);
            rest.blockButton(btnMore);
            rest.blockButton(btn_Convert);

            new InfoLayer(this, true)
                    .build("Voucher cannot be edited. Already converted to sale.")
                    .showLayer();
        }

    }

    /**
     * Runs on the scheduler's own thread, which must not touch Swing components, so it only posts
     * Load_for_Edit to the event dispatch thread with invokeLater. Without that hop the table,
     * fields and labels would be changed off the event thread.
     */
    Runnable load_to_edit = new Runnable() {
        @Override
        public void run() {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Load_for_Edit();
                }
            });
        }
    };

    /**
     * Field initializers run before any constructor body, so posComponent and uiAction exist
     * before initComponents creates the widgets. At that point item_table, the text fields and
     * inv_date are still null; they reach these helpers later, in LoadDefault.
     */
    POS_Components posComponent = new POS_Components(this, this);
    POS_UIActions uiAction = new POS_UIActions(this);
    /**
     * All three are assigned in LoadDefault, after posComponent has been configured, and are null
     * until then.
     */
    POS_XtraOpener xtra;
    Pos_EntryUI itemEntry;
    POS_Print posPrint;

    /**
     * New voucher. initComponents must run first, because setMasterDefault inside LoadDefault
     * reads inv_date and ticks ChkPricePolicy, and both are null until the widgets are built.
     */
    public Proforma() {
        initComponents();
        LoadDefault();
    }
    /**
     * Edit mode. The form is built and filled with defaults exactly as for a new voucher, and the
     * saved voucher is then loaded over it after a delay.
     */
    public Proforma(long masterId) {
        this.masterId = masterId;
        initComponents();
        LoadDefault();
        // load the saved voucher shortly after the form is set up
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // After 500 ms the task runs on the scheduler thread and queues Load_for_Edit on the event
        // thread, so for about half a second the form shows the defaults from setMasterDefault.
        scheduler.schedule(load_to_edit, 500, TimeUnit.MILLISECONDS);
        // shutdown does not cancel the pending task. A scheduled executor by default still runs
        // delayed tasks already queued; its single thread then ends and accepts no new work.
        scheduler.shutdown();
        System.out.println("class"+this.getClass().getName());
    }

    /**
     * Wires the form to the POS helpers. The master is filled first, so the object handed to
     * posComponent already carries the proforma defaults. posComponent gets its table, master,
     * type, sale-price, tax and counter-sale settings before the entry layer and uiAction receive
     * it.
     */
    private void LoadDefault() {
        setMasterDefault();

        posComponent.setupUI(item_table);
        posComponent.setMaster(VchMaster);
        posComponent.setLedgerVchType(0);
        posComponent.setInvVoucherType(type);
        posComponent.setLoadSalePrice(true);
        // Preference 11 drives this flag, and through setMasterDefault it also drives the master's
        // inclusive flag and the checkbox; only the exact string "YES" counts as on.
        posComponent.setInclusiveOfTax(Preference.getValue(11).equals("YES"));
        // Preference 25 sets counter-sale mode on posComponent, with the same exact "YES" test.
        posComponent.setCounterSale(Preference.getValue(25).equals("YES"));

        // The entry layer is built from the already configured posComponent and this frame, then
        // passed to uiAction through prepareEntryLayer.
        itemEntry = new Layer_Item_Entry(posComponent, this);
        uiAction.prepareEntryLayer(itemEntry);
        uiAction.setPosComponent(posComponent,this);
        // uiAction receives the party fields and item search here and the table and tax checkbox
        // in the next call; the date picker gets its action last.
        uiAction.prepareTextField(TF_LedgerName,TF_Address,TF_Phone, TF_ItemSearch);
        uiAction.setupUI(item_table, ChkPricePolicy);
        uiAction.prepareGlass();
        uiAction.layerActions();
        uiAction.setActions();
        uiAction.setAction(inv_date);

        // POS_XtraOpener receives this frame and posComponent; openReceipt and openSaleExtra are
        // each called once, at setup.
        xtra = new POS_XtraOpener(this,posComponent);
        xtra.openReceipt();
        xtra.openSaleExtra();

        // printWithShortcut is given the proforma print setup, and the footer hint advertises
        // CTRL+P for print. The PRINT button calls posPrint.Proforma(true) directly instead.
        posPrint = new POS_Print(this, posComponent);
        posPrint.printWithShortcut(PrintSetup.PROFORMA);

    }

    /**
     * Fills the fresh master and type with proforma defaults: party "CASH", header "TAX INVOICE",
     * the picker's current date, "N/A" inventory and tax IO, and the tax flag from preference 11.
     * It must run after initComponents, because it reads inv_date and ticks ChkPricePolicy.
     */
    private void setMasterDefault(){
        VchMaster.setLedgerName("CASH");
        VchMaster.setVchGroup(VOUCHER_GROUP);
        VchMaster.setVchType(VOUCHER_TYPE);
        // Takes the date shown in the picker at setup, in milliseconds. onDateChange is empty, so
        // within this class the master's date is not set again.
        VchMaster.setLongDate(inv_date.getDateInMillis());
        VchMaster.setInvoiceHeader("TAX INVOICE");
        VchMaster.setInventoryIO(IO_TYPE);
        VchMaster.setTaxIO(TAX_IO);
        VchMaster.setInclusiveOfTaxes(Preference.getValue(11));
        // The checkbox mirrors the stored string: a preference value of "YES" ticks it, and any
        // other value, including "yes", leaves it clear.
        ChkPricePolicy.setSelected(VchMaster.getInclusiveOfTaxes().equals("YES"));

        type.setGroupName(VOUCHER_GROUP);
        type.setVoucherName(VOUCHER_TYPE);
        type.setPrintName(VOUCHER_TYPE);

    }



    /**
     * Builds the form from nested GridBagLayouts. There is a header with title, invoice number and
     * close label, then a party panel with ledger, address, phone, date and a grand-total box.
     * Below come the item search row with the tax checkbox, the item table, and a bar with
     * buttons, totals and keyboard hints. The number labels start at "0.00" or "0" and are later
     * passed to POS_UI in updateUI.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents()
    {

        jPanel1 = new JPanel();
        Panel_Party = new JPanel();
        jPanel4 = new JPanel();
        jLabel40 = new JLabel();
        jLabel13 = new JLabel();
        // Each text field comes from the TextField helper's text() method, which yields the
        // JTextField stored in the field.
        TF_LedgerName = new TextField().text();
        btn_AddParty = new JButton();
        jLabel14 = new JLabel();
        TF_Address = new TextField().text();
        jLabel15 = new JLabel();
        TF_Phone = new TextField().text();
        // DatePicker is assignable to the JXDatePicker field. setMasterDefault reads its date, and
        // uiAction.setAction receives it in LoadDefault.
        inv_date = new DatePicker();
        jLabel16 = new JLabel();
        L_AcBalance = new JLabel();
        jPanel5 = new JPanel();
        jLabel41 = new JLabel();
        L_GrandTotal = new JLabel();
        L_RoundOff = new JLabel();
        jLabel42 = new JLabel();
        jPanel3 = new JPanel();
        jPanel7 = new JPanel();
        jLabel45 = new JLabel();
        jLabel19 = new JLabel();
        TF_ItemSearch = new TextField().text();
        ChkPricePolicy = new JCheckBox();
        jScrollPane1 = new JScrollPane();
        item_table = new JTable();
        jPanel8 = new JPanel();
        jPanel9 = new JPanel();
        jLabel46 = new JLabel();
        L_TotalItems = new JLabel();
        btnMore = new JButton();
        jButton12 = new JButton();
        jButton13 = new JButton();
        btn_Convert = new JButton();
        jButton14 = new JButton();
        jPanel10 = new JPanel();
        L_TotalAmount = new JLabel();
        jLabel50 = new JLabel();
        L_TaxAmount = new JLabel();
        jLabel52 = new JLabel();
        L_DiscountAmount = new JLabel();
        jLabel54 = new JLabel();
        L_Adjustment = new JLabel();
        jLabel56 = new JLabel();
        L_ChargedAmount = new JLabel();
        jLabel49 = new JLabel();
        L_ShippedAmount = new JLabel();
        jLabel51 = new JLabel();
        jPanel11 = new JPanel();
        jLabel7 = new JLabel();
        L_ViewCategories = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        jPanel6 = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jSeparator1 = new JSeparator();
        L_InvoiceNo = new JLabel();

        // The top level holds only jPanel1. Its rows are the header at gridy 0, the party panel at
        // gridy 3 and the item area at gridy 4; GridBagLayout gives the empty rows 1 and 2 no
        // height, so the three sit flush.
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        Panel_Party.setLayout(new GridBagLayout());

        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        jPanel4.setLayout(new GridBagLayout());

        jLabel40.setBackground(new Color(204, 204, 204));
        // Font style 1 is Font.BOLD and 0 is Font.PLAIN, so this header is bold 16 pt while the
        // captions below are plain.
        jLabel40.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel40.setForeground(new Color(0, 102, 102));
        jLabel40.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel40.setText("Ledger A/c");
        // A new constraints object is made for each component. GridBagLayout copies the
        // constraints when a component is added, so each add uses only the values set since the
        // preceding new.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        jPanel4.add(jLabel40, gridBagConstraints);

        jLabel13.setBackground(new Color(204, 204, 204));
        jLabel13.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel13.setText(" Ledger Name/Party");
        // The captions are made opaque so their grey background is painted; a JLabel is
        // transparent by default.
        jLabel13.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel4.add(jLabel13, gridBagConstraints);

        TF_LedgerName.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel4.add(TF_LedgerName, gridBagConstraints);

        btn_AddParty.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // getResource returns null when the icon is not on the classpath, and an ImageIcon built
        // from a null URL throws, so a missing asset stops the form from being built. The same
        // holds for every button icon below.
        btn_AddParty.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/add.png"))); // NOI18N
        // With the usual look and feels, Alt+A presses this button, just as Alt+T toggles the tax
        // checkbox further down.
        btn_AddParty.setMnemonic('A');
        btn_AddParty.setText("Add");
        btn_AddParty.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        btn_AddParty.setContentAreaFilled(false);
        // Each anonymous listener only forwards the event to its named handler method further down
        // the class.
        btn_AddParty.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btn_AddPartyActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 8;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel4.add(btn_AddParty, gridBagConstraints);

        jLabel14.setBackground(new Color(204, 204, 204));
        jLabel14.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel14.setText(" Address");
        jLabel14.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        // The bottom inset of 10 on the address row closes the etched box; the phone caption and
        // field use the same bottom inset so the row lines up.
        gridBagConstraints.insets = new Insets(1, 10, 10, 1);
        jPanel4.add(jLabel14, gridBagConstraints);

        TF_Address.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel4.add(TF_Address, gridBagConstraints);

        jLabel15.setBackground(new Color(204, 204, 204));
        jLabel15.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel15.setText(" Phone No");
        jLabel15.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel4.add(jLabel15, gridBagConstraints);

        TF_Phone.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 10, 10);
        jPanel4.add(TF_Phone, gridBagConstraints);

        inv_date.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // Minimum, maximum and preferred size are all pinned to 150 by 25, so the picker keeps one
        // size whatever the frame width.
        inv_date.setMaximumSize(new Dimension(150, 25));
        inv_date.setMinimumSize(new Dimension(150, 25));
        inv_date.setPreferredSize(new Dimension(150, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel4.add(inv_date, gridBagConstraints);
        // The display and parse pattern comes from Application.DATE_FORMAT; setFormats takes an
        // array, which here holds that single pattern.
        inv_date.setFormats(new String[] {Application.DATE_FORMAT});

        jLabel16.setBackground(new Color(204, 204, 204));
        jLabel16.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel16.setText(" Date");
        jLabel16.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel4.add(jLabel16, gridBagConstraints);

        L_AcBalance.setBackground(new Color(204, 204, 204));
        L_AcBalance.setFont(new Font("Tahoma", 1, 14)); // NOI18N
        L_AcBalance.setForeground(new Color(0, 102, 102));
        L_AcBalance.setHorizontalAlignment(SwingConstants.RIGHT);
        // This text is only the starting value; updateUI does not pass this label to POS_UI.
        L_AcBalance.setText("A/c Balance: 0.00 Dr");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(10, 1, 1, 10);
        jPanel4.add(L_AcBalance, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 0, 5);
        Panel_Party.add(jPanel4, gridBagConstraints);

        jPanel5.setBorder(BorderFactory.createEtchedBorder());
        // The grand-total box has a fixed 200 px minimum and preferred width and no weightx in
        // Panel_Party, so any extra width goes to the party box on its left.
        jPanel5.setMinimumSize(new Dimension(200, 127));
        jPanel5.setPreferredSize(new Dimension(200, 127));
        jPanel5.setLayout(new GridBagLayout());

        jLabel41.setBackground(new Color(204, 204, 204));
        jLabel41.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel41.setForeground(new Color(0, 102, 102));
        jLabel41.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel41.setText("Grand Total");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel5.add(jLabel41, gridBagConstraints);

        L_GrandTotal.setBackground(new Color(204, 204, 204));
        L_GrandTotal.setFont(new Font("Tahoma", 0, 20)); // NOI18N
        L_GrandTotal.setForeground(new Color(0, 102, 102));
        L_GrandTotal.setHorizontalAlignment(SwingConstants.CENTER);
        L_GrandTotal.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 10, 10);
        jPanel5.add(L_GrandTotal, gridBagConstraints);

        L_RoundOff.setBackground(new Color(204, 204, 204));
        L_RoundOff.setFont(new Font("Tahoma", 1, 12)); // NOI18N
        L_RoundOff.setForeground(new Color(0, 102, 102));
        L_RoundOff.setHorizontalAlignment(SwingConstants.RIGHT);
        // Round-off sits under the grand total, right-aligned in a smaller bold font.
        L_RoundOff.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(2, 2, 5, 5);
        jPanel5.add(L_RoundOff, gridBagConstraints);

        jLabel42.setBackground(new Color(204, 204, 204));
        jLabel42.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel42.setForeground(new Color(0, 102, 102));
        jLabel42.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel42.setText("Grand Total");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 0, 10);
        jPanel5.add(jLabel42, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 0, 10);
        Panel_Party.add(jPanel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(Panel_Party, gridBagConstraints);

        // Item area rows: the search strip at gridy 0, the table at 1 carrying all the vertical
        // weight, and the bottom bar at 2.
        jPanel3.setLayout(new GridBagLayout());

        jPanel7.setBackground(new Color(255, 255, 204));
        jPanel7.setBorder(BorderFactory.createEtchedBorder());
        jPanel7.setLayout(new GridBagLayout());

        jLabel45.setBackground(new Color(204, 204, 204));
        jLabel45.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel45.setForeground(new Color(0, 102, 102));
        jLabel45.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel45.setText("Add Item");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 1, 1);
        jPanel7.add(jLabel45, gridBagConstraints);

        jLabel19.setBackground(new Color(204, 204, 204));
        jLabel19.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        jLabel19.setText(" Search Here [F3]");
        jLabel19.setOpaque(true);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.insets = new Insets(1, 10, 10, 1);
        jPanel7.add(jLabel19, gridBagConstraints);

        TF_ItemSearch.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 6;
        gridBagConstraints.ipady = 6;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 1, 10, 1);
        jPanel7.add(TF_ItemSearch, gridBagConstraints);

        // setMasterDefault ticks this box from the preference; updateUI later disables it and
        // resyncs it from VchMaster.
        ChkPricePolicy.setBackground(new Color(255, 204, 0));
        ChkPricePolicy.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        ChkPricePolicy.setMnemonic('T');
        ChkPricePolicy.setText("Price is inclusive of taxes");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.insets = new Insets(1, 1, 10, 10);
        jPanel7.add(ChkPricePolicy, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel3.add(jPanel7, gridBagConstraints);

        item_table.setFont(new Font("Tahoma", 0, 16)); // NOI18N
        // The model starts with no rows and declares nine columns. This table is handed to both
        // posComponent.setupUI and uiAction.setupUI in LoadDefault.
        item_table.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "SL NO.", "ITEM CODE", "ITEM / DESCRIPTION", "PRICE", "QUANTITY", "UNIT", "DISC%", "TAX%", "TOTAL AMOUNT"
            }
        )
        {
            // Every column is read-only, so clicking never opens a cell editor; the footer hint
            // offers ENTER to edit an item.
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false, false
            };

            // Indexes the flag array by model column. The nine columns 0 to 8 are valid; a higher
            // index would throw ArrayIndexOutOfBoundsException.
            public boolean isCellEditable(int rowIndex, int columnIndex) {
                return canEdit [columnIndex];
            }
        });
        item_table.setFillsViewportHeight(true);
        // A row height of 30 px leaves room for the 16 pt table font.
        item_table.setRowHeight(30);
        jScrollPane1.setViewportView(item_table);
        // The count is nine here because the model declares nine names. Every column except 2, the
        // description, is pinned: 60+120+100+80+100+80+80+120 = 740 px. On a table 1000 px wide,
        // the description column therefore gets the remaining 260 px.
        if (item_table.getColumnModel().getColumnCount() > 0) {
            item_table.getColumnModel().getColumn(0).setMinWidth(60);
            item_table.getColumnModel().getColumn(0).setPreferredWidth(60);
            item_table.getColumnModel().getColumn(0).setMaxWidth(60);
            item_table.getColumnModel().getColumn(1).setMinWidth(120);
            item_table.getColumnModel().getColumn(1).setPreferredWidth(120);
            item_table.getColumnModel().getColumn(1).setMaxWidth(120);
            item_table.getColumnModel().getColumn(3).setMinWidth(100);
            item_table.getColumnModel().getColumn(3).setPreferredWidth(100);
            item_table.getColumnModel().getColumn(3).setMaxWidth(100);
            item_table.getColumnModel().getColumn(4).setMinWidth(80);
            item_table.getColumnModel().getColumn(4).setPreferredWidth(80);
            item_table.getColumnModel().getColumn(4).setMaxWidth(80);
            item_table.getColumnModel().getColumn(5).setMinWidth(100);
            item_table.getColumnModel().getColumn(5).setPreferredWidth(100);
            item_table.getColumnModel().getColumn(5).setMaxWidth(100);
            item_table.getColumnModel().getColumn(6).setMinWidth(80);
            item_table.getColumnModel().getColumn(6).setPreferredWidth(80);
            item_table.getColumnModel().getColumn(6).setMaxWidth(80);
            item_table.getColumnModel().getColumn(7).setMinWidth(80);
            item_table.getColumnModel().getColumn(7).setPreferredWidth(80);
            item_table.getColumnModel().getColumn(7).setMaxWidth(80);
            item_table.getColumnModel().getColumn(8).setMinWidth(120);
            item_table.getColumnModel().getColumn(8).setPreferredWidth(120);
            item_table.getColumnModel().getColumn(8).setMaxWidth(120);
        }

        // weightx and weighty of 1 make the scrolled table absorb all resizing within the item
        // area.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 10, 0, 10);
        jPanel3.add(jScrollPane1, gridBagConstraints);

        // Bottom bar rows: buttons at gridy 0, totals at 1 and shortcut hints at 4; rows 2 and 3
        // are empty and take no height.
        jPanel8.setLayout(new GridBagLayout());

        jPanel9.setLayout(new GridBagLayout());

        jLabel46.setBackground(new Color(204, 204, 204));
        jLabel46.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel46.setForeground(new Color(0, 102, 102));
        jLabel46.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel46.setText("Total items");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel9.add(jLabel46, gridBagConstraints);

        L_TotalItems.setBackground(new Color(204, 204, 204));
        L_TotalItems.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        L_TotalItems.setForeground(new Color(0, 102, 102));
        L_TotalItems.setHorizontalAlignment(SwingConstants.LEFT);
        L_TotalItems.setText("0");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);
        jPanel9.add(L_TotalItems, gridBagConstraints);

        btnMore.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btnMore.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/more.png"))); // NOI18N
        btnMore.setText("MORE OPTIONS");
        btnMore.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        btnMore.setContentAreaFilled(false);
        btnMore.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btnMoreActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 8;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel9.add(btnMore, gridBagConstraints);

        // PRINT button; its handler prints straight away through posPrint, separately from the
        // shortcut set up in LoadDefault.
        jButton12.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jButton12.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/print.png"))); // NOI18N
        jButton12.setText("PRINT");
        jButton12.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jButton12.setContentAreaFilled(false);
        jButton12.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton12ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 8;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel9.add(jButton12, gridBagConstraints);

        jButton13.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jButton13.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/settings.png"))); // NOI18N
        jButton13.setText("PRINT FORMAT");
        jButton13.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        jButton13.setContentAreaFilled(false);
        jButton13.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton13ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 8;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanel9.add(jButton13, gridBagConstraints);

        // CONVERT button, one of the controls Load_for_Edit blocks once a voucher is flagged as
        // converted.
        btn_Convert.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btn_Convert.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/send.png"))); // NOI18N
        btn_Convert.setText("CONVERT");
        btn_Convert.setBorder(BorderFactory.createLineBorder(new Color(153, 153, 153)));
        btn_Convert.setContentAreaFilled(false);
        btn_Convert.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                btn_ConvertActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        jPanel9.add(btn_Convert, gridBagConstraints);

        // SEND uses the same send.png icon as CONVERT, but with a teal border instead of grey.
        jButton14.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jButton14.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/send.png"))); // NOI18N
        jButton14.setText("SEND");
        jButton14.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        jButton14.setContentAreaFilled(false);
        jButton14.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                jButton14ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        jPanel9.add(jButton14, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel8.add(jPanel9, gridBagConstraints);

        // Read left to right by gridx, the totals row shows Total Amount, Shipped Amount, Taxable
        // Amount, Discounted Amount, Adjustment and Other Charge, each followed by its value. Only
        // the five captions from Shipped Amount onward carry weightx, so spare width is split
        // among them.
        jPanel10.setLayout(new GridBagLayout());

        L_TotalAmount.setBackground(new Color(204, 204, 204));
        L_TotalAmount.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        L_TotalAmount.setHorizontalAlignment(SwingConstants.LEFT);
        L_TotalAmount.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel10.add(L_TotalAmount, gridBagConstraints);

        jLabel50.setBackground(new Color(204, 204, 204));
        jLabel50.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel50.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel50.setText("Taxable Amount");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel10.add(jLabel50, gridBagConstraints);

        L_TaxAmount.setBackground(new Color(204, 204, 204));
        L_TaxAmount.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        L_TaxAmount.setHorizontalAlignment(SwingConstants.LEFT);
        L_TaxAmount.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel10.add(L_TaxAmount, gridBagConstraints);

        jLabel52.setBackground(new Color(204, 204, 204));
        jLabel52.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel52.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel52.setText("Discounted Amount");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel10.add(jLabel52, gridBagConstraints);

        L_DiscountAmount.setBackground(new Color(204, 204, 204));
        L_DiscountAmount.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        L_DiscountAmount.setHorizontalAlignment(SwingConstants.LEFT);
        L_DiscountAmount.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel10.add(L_DiscountAmount, gridBagConstraints);

        jLabel54.setBackground(new Color(204, 204, 204));
        jLabel54.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel54.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel54.setText("Adjustment");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel10.add(jLabel54, gridBagConstraints);

        L_Adjustment.setBackground(new Color(204, 204, 204));
        L_Adjustment.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        L_Adjustment.setHorizontalAlignment(SwingConstants.LEFT);
        L_Adjustment.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel10.add(L_Adjustment, gridBagConstraints);

        jLabel56.setBackground(new Color(204, 204, 204));
        jLabel56.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel56.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel56.setText("Other Charge");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 10;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel10.add(jLabel56, gridBagConstraints);

        L_ChargedAmount.setBackground(new Color(204, 204, 204));
        L_ChargedAmount.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        L_ChargedAmount.setHorizontalAlignment(SwingConstants.LEFT);
        L_ChargedAmount.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 11;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(1, 10, 1, 10);
        jPanel10.add(L_ChargedAmount, gridBagConstraints);

        // The Total Amount caption and the shipped pair are added last, but their gridx values 0
        // to 3 put them at the start of the row.
        jLabel49.setBackground(new Color(204, 204, 204));
        jLabel49.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel49.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel49.setText("Total Amount");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel10.add(jLabel49, gridBagConstraints);

        L_ShippedAmount.setBackground(new Color(204, 204, 204));
        L_ShippedAmount.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        L_ShippedAmount.setHorizontalAlignment(SwingConstants.LEFT);
        L_ShippedAmount.setText("0.00");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel10.add(L_ShippedAmount, gridBagConstraints);

        jLabel51.setBackground(new Color(204, 204, 204));
        jLabel51.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel51.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel51.setText("Shipped Amount");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
        gridBagConstraints.ipady = 5;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(1, 10, 1, 1);
        jPanel10.add(jLabel51, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        jPanel8.add(jPanel10, gridBagConstraints);

        // Keyboard hint strip, all on gridy 1. Left to right by gridx it reads ENTER, DELETE,
        // CTRL+SPACE, CTRL+P, although the labels are added in a different order.
        jPanel11.setBackground(new Color(204, 204, 204));
        jPanel11.setLayout(new GridBagLayout());

        jLabel7.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel7.setForeground(new Color(204, 51, 0));
        jLabel7.setText("ENTER =");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel11.add(jLabel7, gridBagConstraints);

        L_ViewCategories.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        L_ViewCategories.setForeground(new Color(0, 102, 102));
        L_ViewCategories.setText("EDIT ITEM");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel11.add(L_ViewCategories, gridBagConstraints);

        jLabel20.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel20.setForeground(new Color(204, 51, 0));
        jLabel20.setText("CTRL+SPACE=");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel11.add(jLabel20, gridBagConstraints);

        jLabel21.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel21.setForeground(new Color(0, 102, 102));
        jLabel21.setText("SELECT ITEM");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel11.add(jLabel21, gridBagConstraints);

        jLabel22.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel22.setForeground(new Color(204, 51, 0));
        jLabel22.setText("CTRL+P =");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel11.add(jLabel22, gridBagConstraints);

        jLabel23.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel23.setForeground(new Color(0, 102, 102));
        jLabel23.setText("PRINT");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel11.add(jLabel23, gridBagConstraints);

        jLabel24.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel24.setForeground(new Color(204, 51, 0));
        jLabel24.setText("DELETE =");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel11.add(jLabel24, gridBagConstraints);

        jLabel25.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel25.setForeground(new Color(0, 102, 102));
        jLabel25.setText("DELETE ITEM");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel11.add(jLabel25, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel8.add(jPanel11, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        jPanel3.add(jPanel8, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(5, 0, 0, 0);
        jPanel1.add(jPanel3, gridBagConstraints);

        jPanel6.setLayout(new GridBagLayout());

        // The close control is a clickable "[x]" label with a hand cursor, not a button.
        jLabel4.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel4.setText("[x]");
        jLabel4.setCursor(new Cursor(Cursor.HAND_CURSOR));
        jLabel4.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                jLabel4MouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(10, 10, 10, 10);
        jPanel6.add(jLabel4, gridBagConstraints);

        jLabel5.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel5.setForeground(new Color(0, 102, 102));
        // The title and the invoice number share row 1, with the close label above the number; the
        // separator on row 2 spans both columns.
        jLabel5.setText("PROFORMA | NO. ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 10, 5, 10);
        jPanel6.add(jLabel5, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel6.add(jSeparator1, gridBagConstraints);

        L_InvoiceNo.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        L_InvoiceNo.setForeground(new Color(0, 102, 102));
        // updateUI hands this label to POS_UI.setInvoiceNo, replacing this starting text.
        L_InvoiceNo.setText("2021-22/1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 10);
        jPanel6.add(L_InvoiceNo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        jPanel1.add(jPanel6, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);

        // pack sizes the frame to the preferred sizes set above.
        pack();
    }// </editor-fold>

    /**
     * Opens Proforma_Extra for the current master. When the master's id is 0, the same value
     * masterId uses for a new voucher, the click does nothing and shows no message.
     */
    private void btnMoreActionPerformed(ActionEvent evt)//GEN-FIRST:event_btnMoreActionPerformed
    {//GEN-HEADEREND:event_btnMoreActionPerformed
        if(posComponent.getMaster().getId() == 0){
            return;
        }
        new WindowOpener(this).OpenDown(
                new Proforma_Extra(posComponent)
                                        );
    }//GEN-LAST:event_btnMoreActionPerformed

    private void jButton12ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton12ActionPerformed
    {//GEN-HEADEREND:event_jButton12ActionPerformed
        // Prints the current voucher through the helper created in LoadDefault; what the true
        // argument selects is decided inside POS_Print.
        posPrint.Proforma(true);
    }//GEN-LAST:event_jButton12ActionPerformed

    private void jButton13ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton13ActionPerformed
    {//GEN-HEADEREND:event_jButton13ActionPerformed
        // Opens the print-format window for this voucher through WindowOpener, passing
        // posComponent and the POS_Print.PROFORMA constant.
        new WindowOpener(this).OpenDown(
                            new PrintFormat(posComponent,POS_Print.PROFORMA)
                                        );
    }//GEN-LAST:event_jButton13ActionPerformed

    private void btn_AddPartyActionPerformed(ActionEvent evt)//GEN-FIRST:event_btn_AddPartyActionPerformed
    {//GEN-HEADEREND:event_btn_AddPartyActionPerformed
        // Unlike the other handlers, this uses WindowOpener's no-argument form and passes the
        // desktop pane itself. getDesktopPane() returns null while the frame is not inside a
        // JDesktopPane. Add_Party receives the fixed id 26 and this frame.
        new WindowOpener().openDown(
                getDesktopPane(),
                new Add_Party(26L, this)
                );
    }//GEN-LAST:event_btn_AddPartyActionPerformed

    private void btn_ConvertActionPerformed(ActionEvent evt)//GEN-FIRST:event_btn_ConvertActionPerformed
    {//GEN-HEADEREND:event_btn_ConvertActionPerformed

        // With a master id of 0 nothing opens. Otherwise Convert_VchGroup receives the master id,
        // the string "SALE" and true; Load_for_Edit also blocks this button on a voucher already
        // flagged as converted.
        if(posComponent.getMaster().getId()==0){
            return;
        }
        new WindowOpener(this).OpenDown(
                new Convert_VchGroup(posComponent.getMaster().getId(), "SALE", true)
                                        );
    }//GEN-LAST:event_btn_ConvertActionPerformed

    private void jLabel4MouseClicked(MouseEvent evt)//GEN-FIRST:event_jLabel4MouseClicked
    {//GEN-HEADEREND:event_jLabel4MouseClicked
        // doDefaultCloseAction fires the internal-frame closing event and then applies the frame's
        // default close operation, the same path as the title-bar close.
        doDefaultCloseAction();
    }//GEN-LAST:event_jLabel4MouseClicked

    private void jButton14ActionPerformed(ActionEvent evt)//GEN-FIRST:event_jButton14ActionPerformed
    {//GEN-HEADEREND:event_jButton14ActionPerformed

        // Opens ShareInvoices with posComponent; unlike More and Convert, there is no id check
        // before opening.
        new WindowOpener(this).OpenDown(
                            new ShareInvoices(posComponent)
                                        );
    }//GEN-LAST:event_jButton14ActionPerformed

    // <editor-fold defaultstate="collapsed" desc="Variables Declaration">//GEN-BEGIN:variables
    private JCheckBox ChkPricePolicy;
    private JLabel L_AcBalance;
    private JLabel L_Adjustment;
    private JLabel L_ChargedAmount;
    private JLabel L_DiscountAmount;
    private JLabel L_GrandTotal;
    private JLabel L_InvoiceNo;
    private JLabel L_RoundOff;
    private JLabel L_ShippedAmount;
    private JLabel L_TaxAmount;
    private JLabel L_TotalAmount;
    private JLabel L_TotalItems;
    private JLabel L_ViewCategories;
    private JPanel Panel_Party;
    private JTextField TF_Address;
    private JTextField TF_ItemSearch;
    private JTextField TF_LedgerName;
    private JTextField TF_Phone;
    private JButton btnMore;
    private JButton btn_AddParty;
    private JButton btn_Convert;
    /**
     * Supplies the master's date in setMasterDefault and is passed to uiAction.setAction and, when
     * editing, to POS_UI.setInvoiceDate.
     */
    private JXDatePicker inv_date;
    /**
     * Handed to both posComponent.setupUI and uiAction.setupUI in LoadDefault.
     */
    private JTable item_table;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton14;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel19;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel4;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel42;
    private JLabel jLabel45;
    private JLabel jLabel46;
    private JLabel jLabel49;
    private JLabel jLabel5;
    private JLabel jLabel50;
    private JLabel jLabel51;
    private JLabel jLabel52;
    private JLabel jLabel54;
    private JLabel jLabel56;
    private JLabel jLabel7;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    // End of variables declaration//GEN-END:variables

    @Override
    public void updateUI(POS_UI pui) {
        // Passes every number label on the form to the POS_UI setters: count, invoice number, the
        // six totals, round-off and grand total. The account-balance label is not among them.
        pui.setItemCount(L_TotalItems); // update ui with no of items
        pui.setInvoiceNo(L_InvoiceNo);
        pui.setTotalBilled(L_TotalAmount);
        pui.setTotalShipped(L_ShippedAmount);
        pui.setTaxAmount(L_TaxAmount);
        pui.setDiscountAmount(L_DiscountAmount);
        pui.setAdjustment(L_Adjustment);
        pui.setChargedAmount(L_ChargedAmount);
        pui.setRoundOff(L_RoundOff);
        pui.setGrandTotal(L_GrandTotal);

        // From the first call onward the checkbox stays disabled, since nothing in this class
        // enables it again. It then just shows the working master's flag, ticked only for an exact
        // "YES".
        ChkPricePolicy.setEnabled(false);
        ChkPricePolicy.setSelected(VchMaster.getInclusiveOfTaxes().equals("YES"));

    }

    @Override
    public void onVchTypeChange(InvVoucherType type) {
        // The parameter shadows the type field, so only posComponent gets the new type; the field
        // keeps the proforma values from setMasterDefault.
        posComponent.setInvVoucherType(type); // set pos type to comp
    }

    /**
     * The item add, update and delete callbacks are empty; this frame takes no action of its own
     * when items change.
     */
    @Override
    public void onItemAdd(InvVoucher vch) {

    }

    @Override
    public void onItemUpdate(InvVoucher vch) {

    }

    @Override
    public void onItemDelete(InvVoucher vch) {

    }

    @Override
    public void onMasterUpdate(InvVoucherMaster vch) {
        // Replaces the working master and pushes it straight back, so posComponent and this frame
        // hold the same object; updateUI reads the tax flag from it.
        VchMaster = vch;
        posComponent.setMaster(VchMaster);

    }

    @Override
    public void onLedgerChange(long ledgerId) {
        // The ledger id is written onto posComponent's master first. The ledger is then loaded the
        // same way Load_for_Edit loads a saved one, and focus moves to the item search field so
        // typing continues there.
        posComponent.getMaster().setLedgerId(ledgerId);
        uiAction.loadLedger(ledgerId);
        TF_ItemSearch.grabFocus();
    }

    /**
     * Empty: within this class the master's date is set only once, in setMasterDefault, from the
     * picker's date at setup.
     */
    @Override
    public void onDateChange(long millis) {

    }

}
