/*
 * Builds and runs a sale-invoice entry window inside a desktop pane. The constructor lays out the
 * Swing components, then fills a default voucher master (CASH ledger, SALE group and type,
 * tax-invoice header) and hands that master, the item table and the preference-derived flags to
 * POS_Components and POS_UIActions, which do the entry work. The frame then serves as a callback
 * target: POS code calls updateUI, onMasterUpdate, onLedgerChange and onVchTypeChange to keep the
 * labels and the shared master in step, and the preference publisher calls onNext to show or hide
 * the receipt button. The edit constructor also loads a stored voucher by id a moment after
 * construction and then locks fields behind admin access.
 */
package px.peasx.v20.pos.entr.ui;

import conf.Application;

import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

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

import preference.models.PrefObserver;
import preference.models.Preference;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.parts.Add_Party;
import px.peasx.v20.pos.entr.parts.Layer_Item_Entry;
import px.peasx.v20.pos.entr.parts.PrintFormat;
import px.peasx.v20.pos.entr.parts.Sale_Receipt;
import px.peasx.v20.pos.entr.parts.ShareInvoices;
import px.peasx.v20.pos.entr.parts.XtraWin_Sale;
import px.peasx.v20.pos.entr.utils.POSObserver;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_Print;
import px.peasx.v20.pos.entr.utils.POS_UI;
import px.peasx.v20.pos.entr.utils.POS_UIActions;
import px.peasx.v20.pos.entr.utils.POS_XtraOpener;
import px.peasx.v20.pos.entr.utils.Pos_EntryUI;

import uiAction.win.AdminAccess;
import uiAction.win.WindowOpener;

import uistyle.dtPiker.DatePicker;
import uistyle.tf.TextField;

/**
 * Plays two listener roles: POSObserver callbacks arrive from the POS helper objects, which
 * receive this frame when the fields are initialised, and Observer callbacks arrive from the
 * preference publisher that LoadDefault subscribes to. The frame's VchMaster field and
 * posComponent's master are expected to be the same object; every place that replaces VchMaster
 * also calls posComponent.setMaster.
 */
public class Sale extends javax.swing.JInternalFrame implements POSObserver, Observer<ArrayList<Preference>> {

    /**
     * Creates new form Sale
     */
    public Sale() {
        // initComponents must run before LoadDefault, because LoadDefault and setMasterDefault
        // read inv_date, item_table, ChkPricePolicy and the text fields, which are null until
        // initComponents creates them. The field initialisers for VchMaster, posComponent and
        // uiAction have already run by this point.
        initComponents();
        LoadDefault();
    }

    /**
     * Opens an existing voucher. masterId is set before anything else, but LoadDefault still
     * builds and installs a default master first; Load_for_Edit later replaces it with the stored
     * one.
     */
    public Sale(long masterId) {
        this.masterId = masterId;
        initComponents();
        LoadDefault();
        // The 500 ms delay lets the constructor return and the frame be shown before the stored
        // voucher is loaded; the scheduler thread then hands the load to the Swing event thread.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // Example: the frame is built and returned at once, and about 500 ms later the single
        // scheduler thread runs load_to_edit, which queues the real work on the event thread.
        scheduler.schedule(load_to_edit, 500l, TimeUnit.MILLISECONDS);
        // shutdown only stops further submissions; the already scheduled delayed task still runs
        // under the executor's default policy, and the worker thread ends after it.
        scheduler.shutdown();
    }

    /**
     * Configures the new-sale state in a fixed order: the default master is filled, posComponent
     * is set up and given the master and flags, then the item-entry layer and UI actions are built
     * on that posComponent, then the extra windows, printing and the preference subscription are
     * attached.
     */
    private void LoadDefault() {

        // Runs before setMaster below so that posComponent receives a master whose ledger, voucher
        // group and type, date, header and tax flag are already filled.
        setMasterDefault();
        posComponent.setupUI(item_table);
        posComponent.setMaster(VchMaster);
        posComponent.setLedgerVchType(1);
        // Passes the same "SALE" string that setMasterDefault stored as the master's voucher
        // group, so the voucher type and the master agree.
        posComponent.setInvVoucherType(VOUCHER_GROUP, 0);
        posComponent.setLoadSalePrice(true);
        // Each of these three flags is true only when the stored preference string equals "YES"
        // exactly and case-sensitively; "yes" or any other text gives false. Key 11 is also what
        // setMasterDefault copies into the master, so the check box and posComponent start from
        // the same value.
        posComponent.setInclusiveOfTax(Preference.getValue(11).equals("YES"));
        posComponent.setCounterSale(Preference.getValue(25).equals("YES"));
        posComponent.setEnableRound(Preference.getValue(23).equals("YES"));

        // The entry layer is built on the already configured posComponent and this frame. It is
        // kept in itemEntry and handed to uiAction before any other uiAction setup call.
        itemEntry = new Layer_Item_Entry(posComponent, this);
        uiAction.prepareEntryLayer(itemEntry);
        // uiAction receives posComponent and this frame before it wires the text fields, the table
        // and the check box, sets up the glass pane and registers actions. The date picker is
        // attached last.
        uiAction.setPosComponent(posComponent, this);
        uiAction.prepareTextField(TF_LedgerName, TF_Address, TF_Phone, TF_ItemSearch);
        uiAction.setupUI(item_table, ChkPricePolicy);
        uiAction.prepareGlass();
        uiAction.layerActions();
        uiAction.setActions();
        uiAction.setAction(inv_date);

        // The extra-window opener shares posComponent with the rest of the frame. Both openReceipt
        // and openSaleExtra are called as soon as it is created.
        xtra = new POS_XtraOpener(this, posComponent);
        xtra.openReceipt();
        xtra.openSaleExtra();

        // Printing uses the tax-invoice format constant, the same one the PRINT FORMAT button
        // passes to PrintFormat.
        posPrint = new POS_Print(this, posComponent);
        posPrint.printWithShortcut(POS_Print.TAX_INVOICE);

        // From here on, every preference list published through PrefObserver reaches onNext, which
        // reapplies the receipt button's visibility.
        PrefObserver.get().getPub().subscribe(this);

    }
    /**
     * Started on the scheduler thread by the edit constructor and run on the Swing event thread;
     * access locks are applied only after the stored voucher has been loaded.
     */
    Runnable load_to_edit = new Runnable() {
        @Override
        public void run() {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Both calls run inside one event-thread task, so no other queued Swing event
                    // is processed between loading the voucher and applying the locks.
                    Load_for_Edit();
                    setAdminAccess();
                }
            });
        }
    };
    /**
     * Shows whether prices include taxes. setMasterDefault sets it from the master, and updateUI
     * disables it and resyncs it to the master's stored flag.
     */
    private JCheckBox ChkPricePolicy;
    /**
     * Given to posComponent.showBalance in updateUI; the text set in initComponents only shows
     * until that runs.
     */
    private JLabel L_AcBalance;
    private JLabel L_Adjustment;
    private JLabel L_ChargedAmount;
    private JLabel L_DiscountAmount;
    private JLabel L_GrandTotal;
    /**
     * Passed to POS_UI.setInvoiceNo in updateUI; the text set in initComponents is only an initial
     * value.
     */
    private JLabel L_InvoiceNo;
    private JLabel L_ShippedAmount;
    private JLabel L_TaxAmount;
    private JLabel L_TotalAmount;
    /**
     * Together with the other amount labels and L_GrandTotal, handed to POS_UI in updateUI so that
     * POS_UI owns their content.
     */
    private JLabel L_TotalItems;
    /**
     * Despite its name, this label shows the "EDIT ITEM" legend text next to "ENTER =" in the
     * footer.
     */
    private JLabel L_ViewCategories;
    private JPanel Panel_Party;
    private JTextField TF_Address;
    private JTextField TF_ItemSearch;
    private JTextField TF_LedgerName;
    private JTextField TF_Phone;
    /**
     * Opens the extra sale window. It is one of the components passed to AdminAccess in edit mode.
     */
    private JButton btnMoreOption;
    /**
     * Opens the receipt window. Its visibility follows preference key 25 in onNext.
     */
    private JButton btnReceipt;
    /**
     * The invoice date. It is created as a DatePicker, read by setMasterDefault, filled from the
     * loaded voucher in edit mode, and passed to AdminAccess in both new and edit mode.
     */
    private JXDatePicker inv_date;
    /**
     * Read-only item grid. Its model and column widths are fixed in initComponents, and
     * posComponent and uiAction receive it in LoadDefault.
     */
    private JTable item_table;
    /**
     * The PRINT button.
     */
    private JButton jButton12;
    /**
     * The PRINT FORMAT button.
     */
    private JButton jButton13;
    /**
     * The SEND button, which opens ShareInvoices.
     */
    private JButton jButton14;
    /**
     * The Add button next to the ledger name, which opens Add_Party.
     */
    private JButton jButton8;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel40;
    private JLabel jLabel41;
    private JLabel jLabel45;
    private JLabel jLabel46;
    private JLabel jLabel49;
    private JLabel jLabel50;
    private JLabel jLabel51;
    private JLabel jLabel52;
    private JLabel jLabel54;
    private JLabel jLabel56;
    private JLabel jLabel7;
    private JLabel jLabel9;
    /**
     * Root panel inside the content pane. Its rows are the header (jPanel2), the party block
     * (Panel_Party) and the item area (jPanel3); only jPanel3 has vertical weight.
     */
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    // End of variables declaration//GEN-END:variables

    private void Load_for_Edit() {
        System.out.println("Loading id: " + masterId);
        // Replaces the field's object, so posComponent must be given the new reference on the next
        // line, or it would keep working on the default master.
        VchMaster = new Vch_Master_Loader().loadById(masterId);
        posComponent.setMaster(VchMaster);
        posComponent.reloadItems();
        // The stored voucher's flag overrides the preference-derived value that LoadDefault set,
        // so an old invoice keeps its own pricing mode even if the preference has changed since.
        posComponent.setInclusiveOfTax(VchMaster.getInclusiveOfTaxes().equals("YES"));
        // Passes the picker to POS_UI, which fills in the date from the loaded master, rather than
        // this frame reading the date itself.
        posComponent.getPosUI().setInvoiceDate(inv_date);
        // Uses the ledger id from the loaded master; onLedgerChange takes the same loadLedger path
        // when the user picks a different party.
        uiAction.loadLedger(VchMaster.getLedgerId());

    }

    /**
     * Used only in edit mode. A fresh AdminAccess receives six components: the ledger and
     * item-search fields, the MORE OPTIONS and RECEIPT buttons, the item table and the date
     * picker. inv_date is passed again here, although setMasterDefault already passed it during
     * LoadDefault.
     */
    private void setAdminAccess() {
        AdminAccess access = new AdminAccess();
        access.requires(TF_LedgerName);
        access.requires(TF_ItemSearch);
        access.requires(btnMoreOption);
        access.requires(btnReceipt);
        access.requires(item_table);
        access.requires(inv_date);
    }

      @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new JPanel();
        jPanel2 = new JPanel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        jSeparator1 = new JSeparator();
        L_InvoiceNo = new JLabel();
        Panel_Party = new JPanel();
        jPanel4 = new JPanel();
        jLabel40 = new JLabel();
        jLabel13 = new JLabel();
        // TextField().text() returns the JTextField used for input. The address, phone and
        // item-search fields are made the same way.
        TF_LedgerName = new TextField().text();
        jButton8 = new JButton();
        jLabel14 = new JLabel();
        TF_Address = new TextField().text();
        jLabel15 = new JLabel();
        TF_Phone = new TextField().text();
        // Assigned to a JXDatePicker field, so DatePicker is a JXDatePicker subtype that also
        // supplies the getDateInMillis call used in setMasterDefault.
        inv_date = new DatePicker();
        jLabel16 = new JLabel();
        L_AcBalance = new JLabel();
        jPanel5 = new JPanel();
        jLabel41 = new JLabel();
        L_GrandTotal = new JLabel();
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
        btnMoreOption = new JButton();
        jButton12 = new JButton();
        jButton13 = new JButton();
        btnReceipt = new JButton();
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
        jLabel9 = new JLabel();
        jLabel10 = new JLabel();
        jLabel20 = new JLabel();
        jLabel21 = new JLabel();
        jLabel22 = new JLabel();
        jLabel23 = new JLabel();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();

        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());

        // Header row: the caption sits at gridx 0 and the invoice-number label at gridx 1 on row
        // 1. The close label takes row 0 at the far right, and a separator spans both columns on
        // row 2.
        jLabel2.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel2.setForeground(new Color(0, 102, 102));
        jLabel2.setText("SALE | INVOICE NO. ");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        jPanel2.add(jLabel2, gridBagConstraints);

        jLabel1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jLabel1.setText("[x]");
        jLabel1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Clicks on the "[x]" label go to jLabel1MouseClicked, which closes the frame.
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

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        jPanel2.add(jSeparator1, gridBagConstraints);

        L_InvoiceNo.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        L_InvoiceNo.setForeground(new Color(0, 102, 102));
        L_InvoiceNo.setText("2021-22/1");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 5, 10);
        jPanel2.add(L_InvoiceNo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        // Row 0 of jPanel1. Its weightx of 1.0 lets the header stretch horizontally but not
        // vertically.
        jPanel1.add(jPanel2, gridBagConstraints);

        Panel_Party.setLayout(new GridBagLayout());

        // The party block. The ledger row has label, field and Add button at gridx 0 to 2 and the
        // date at gridx 3 and 4. The address row has its field spanning gridx 1 and 2, with the
        // phone at gridx 3 and 4.
        jPanel4.setBorder(BorderFactory.createEtchedBorder());
        jPanel4.setName("jPanel4"); // NOI18N
        jPanel4.setLayout(new GridBagLayout());

        jLabel40.setBackground(new Color(204, 204, 204));
        jLabel40.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel40.setForeground(new Color(0, 102, 102));
        jLabel40.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel40.setText("Ledger A/c");
        gridBagConstraints = new GridBagConstraints();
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

        jButton8.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // getResource returns null if the icon is missing from the classpath, and ImageIcon with a
        // null URL throws, so each icon path used in this method must exist or the frame cannot be
        // built.
        jButton8.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/add.png"))); // NOI18N
        // With this mnemonic, Alt+A presses Add under the usual look-and-feels. ChkPricePolicy
        // uses 'T' the same way.
        jButton8.setMnemonic('A');
        jButton8.setText("Add");
        jButton8.setBorder(BorderFactory.createLineBorder(new Color(0, 153, 153)));
        jButton8.setContentAreaFilled(false);
        // Calls jButton8ActionPerformed, which opens the party dialog.
        jButton8.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton8ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 8;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(1, 1, 1, 1);
        jPanel4.add(jButton8, gridBagConstraints);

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

        // The picker is pinned to 150 by 25 pixels through its minimum, preferred and maximum
        // sizes, so the grid cell cannot resize it.
        inv_date.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        inv_date.setMaximumSize(new Dimension(150, 25));
        inv_date.setMinimumSize(new Dimension(150, 25));
        inv_date.setPreferredSize(new Dimension(150, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel4.add(inv_date, gridBagConstraints);

        // Display and parse use the application-wide date format. This is set after the picker is
        // added to its panel.
        inv_date.setFormats(Application.DATE_FORMAT);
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
        // The party details take the free width, because jPanel4 has weightx 1.0 and jPanel5
        // beside it has none.
        Panel_Party.add(jPanel4, gridBagConstraints);

        jPanel5.setBorder(BorderFactory.createEtchedBorder());
        // The grand-total box keeps a 200 by 127 pixel minimum and preferred size, and its cell at
        // 551 has no horizontal weight.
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
        jPanel5.add(L_GrandTotal, gridBagConstraints);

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

        jPanel3.setLayout(new GridBagLayout());

        // The item-entry strip: a search field that stretches with weightx 1.0 and the
        // price-policy check box at the right.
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

        // The check box is only a display in practice: updateUI disables it and sets its state
        // from the master, not from user input.
        ChkPricePolicy.setBackground(new Color(255, 204, 102));
        ChkPricePolicy.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        ChkPricePolicy.setMnemonic('T');
        ChkPricePolicy.setText("Price is inclusive of taxes");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 5;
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
        // Nine columns, and isCellEditable returns false for every one of them, so rows cannot be
        // edited in place. Item changes have to go through the other entry components.
        item_table.setModel(new DefaultTableModel(
            new Object [][] {

            },
            new String [] {
                "SL NO.", "ITEM CODE", "ITEM / DESCRIPTION", "PRICE", "QUANTITY", "UNIT", "DISC%", "TAX%", "TOTAL AMOUNT"
            }
        ) {
            boolean[] canEdit = new boolean [] {
                false, false, false, false, false, false, false, false, false
            };

            public boolean isCellEditable(int rowIndex, int columnIndex) {
                // canEdit has exactly nine entries matching the nine column names. Adding a column
                // to the model without extending this array would throw
                // ArrayIndexOutOfBoundsException the first time the new column is checked.
                return canEdit [columnIndex];
            }
        });
        item_table.setFillsViewportHeight(true);
        // Rows are 30 pixels high to fit the 16-point font set above.
        item_table.setRowHeight(30);
        jScrollPane1.setViewportView(item_table);
        // Always true here, since the model defines nine columns. Every column except index 2 gets
        // the same minimum, preferred and maximum width, so only the description column stretches.
        // Example: the fixed widths add up to 60+120+100+80+100+80+80+120 = 740 pixels, so in a
        // 1000-pixel viewport the description gets about 260.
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

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(4, 10, 0, 10);
        // The only child of jPanel3 with weighty 1.0, so extra window height goes to the item
        // table.
        jPanel3.add(jScrollPane1, gridBagConstraints);

        jPanel8.setLayout(new GridBagLayout());

        jPanel9.setLayout(new GridBagLayout());

        // Button bar. The count label and value sit at gridx 0 and 1, MORE OPTIONS at 2, RECEIPT
        // at 4, PRINT at 5, PRINT FORMAT at 6 and SEND at 7. Nothing occupies gridx 3, so that
        // column has no width.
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

        btnMoreOption.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btnMoreOption.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/more.png"))); // NOI18N
        btnMoreOption.setText("MORE OPTIONS");
        btnMoreOption.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnMoreOption.setContentAreaFilled(false);
        // Calls btnMoreOptionActionPerformed, which only acts once the master has a non-zero id.
        btnMoreOption.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnMoreOptionActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 8;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel9.add(btnMoreOption, gridBagConstraints);

        jButton12.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jButton12.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/print.png"))); // NOI18N
        jButton12.setText("PRINT");
        jButton12.setBorder(BorderFactory.createLineBorder(new Color(255, 153, 0)));
        jButton12.setContentAreaFilled(false);
        jButton12.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton12ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 5;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 8;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        jPanel9.add(jButton12, gridBagConstraints);

        jButton13.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jButton13.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/settings.png"))); // NOI18N
        jButton13.setText("PRINT FORMAT");
        jButton13.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        jButton13.setContentAreaFilled(false);
        jButton13.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton13ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 6;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 8;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 0, 5, 0);
        jPanel9.add(jButton13, gridBagConstraints);

        btnReceipt.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btnReceipt.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/more.png"))); // NOI18N
        btnReceipt.setText("RECEIPT");
        btnReceipt.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnReceipt.setContentAreaFilled(false);
        // Calls btnReceiptActionPerformed, which defers its work to a later event-thread task.
        btnReceipt.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnReceiptActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 8;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 0, 5, 5);
        // When onNext hides this button, GridBagLayout gives column 4 no width and the other
        // buttons close up.
        jPanel9.add(btnReceipt, gridBagConstraints);

        jButton14.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        jButton14.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/send.png"))); // NOI18N
        jButton14.setText("SEND");
        jButton14.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        jButton14.setContentAreaFilled(false);
        jButton14.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jButton14ActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 7;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.ipadx = 20;
        gridBagConstraints.ipady = 8;
        gridBagConstraints.insets = new Insets(5, 5, 5, 0);
        // The extra 20-pixel horizontal padding makes SEND wider than the other buttons, which use
        // 8.
        jPanel9.add(jButton14, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 10, 0, 10);
        jPanel8.add(jPanel9, gridBagConstraints);

        // Totals row of caption/value pairs across gridx 0 to 11. Captions from gridx 2 onward
        // carry weightx 1.0 and right alignment, so spare width goes before each caption and the
        // values stay next to their text.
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

        // Footer key legend, ordered by gridx: ENTER, DELETE, CTRL+SPACE, CTRL+P, then F11 at
        // gridx 8 and 9. The labels are added in a different order than they appear.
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

        jLabel9.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel9.setForeground(new Color(204, 51, 0));
        jLabel9.setText("F11 =");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 8;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel11.add(jLabel9, gridBagConstraints);

        jLabel10.setFont(new Font("Tahoma", 1, 16)); // NOI18N
        jLabel10.setForeground(new Color(0, 102, 102));
        jLabel10.setText("VOUCHER TYPE");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 9;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(5, 10, 5, 0);
        jPanel11.add(jLabel10, gridBagConstraints);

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
        // Gridy 4 puts the legend below the totals row (gridy 1). GridBagLayout ignores the unused
        // rows 2 and 3 in between.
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
        // Row 4 of jPanel1 holds the item area and the only vertical weight at this level. Rows 1
        // and 2 are unused.
        jPanel1.add(jPanel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);

        // Sizes the frame to the preferred sizes computed from all the constraints above, before
        // the constructor continues with LoadDefault.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jLabel1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseClicked
        // Runs the internal frame's configured close operation, the same path the title-bar close
        // button takes.
        doDefaultCloseAction();
    }//GEN-LAST:event_jLabel1MouseClicked

    private void btnMoreOptionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnMoreOptionActionPerformed

        // Does nothing while the shared master's id is 0, so the extra options window only opens
        // for a master with a non-zero id. It reads posComponent's master, not the VchMaster
        // field.
        if (posComponent.getMaster().getId() == 0) {
            return;
        }
        new WindowOpener(this).OpenDown(new XtraWin_Sale(posComponent));

    }//GEN-LAST:event_btnMoreOptionActionPerformed

    private void jButton12ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed

        // Prints from this button directly; the shortcut registered in LoadDefault goes through
        // the same POS_Print instance.
        posPrint.Sale(true);

    }//GEN-LAST:event_jButton12ActionPerformed

    private void jButton13ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed

        // The format editor gets the same tax-invoice constant used for the print shortcut, so
        // format changes and printing refer to the same format.
        new WindowOpener(this).OpenDown(new PrintFormat(posComponent, POS_Print.TAX_INVOICE));
    }//GEN-LAST:event_jButton13ActionPerformed

    private void jButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed

        // Unlike the other handlers, this uses the no-argument WindowOpener and passes the desktop
        // pane explicitly. getDesktopPane returns null when the frame is not inside a desktop
        // pane. The frame itself goes to Add_Party as its second argument.
        new WindowOpener().openDown(getDesktopPane(), new Add_Party(26, this));
    }//GEN-LAST:event_jButton8ActionPerformed

    /**
     * Opens the receipt window on the Swing event thread; the button is disabled and relabelled while
     * OpenDown runs, then restored.
     */
    private void btnReceiptActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnReceiptActionPerformed
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {

                // The id check runs inside the deferred task, so it sees the master as it is when
                // the task runs. With an id of 0, the button is left untouched.
                if (posComponent.getMaster().getId() == 0) {
                    return;
                }

                btnReceipt.setEnabled(false);
                btnReceipt.setText("PLEASE WAIT");
                // If OpenDown throws, the two restore lines are skipped and the button stays
                // disabled with the wait text.
                new WindowOpener(Sale.this).OpenDown(new Sale_Receipt(posComponent));
                btnReceipt.setEnabled(true);
                btnReceipt.setText("RECEIPT");

            }
        });

    }//GEN-LAST:event_btnReceiptActionPerformed

    private void jButton14ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton14ActionPerformed

        // SEND has no id check, unlike MORE OPTIONS and RECEIPT, so it opens ShareInvoices even
        // for a master whose id is 0.
        new WindowOpener(this).OpenDown(new ShareInvoices(posComponent));
    }//GEN-LAST:event_jButton14ActionPerformed


    /**
     * POSObserver callback, separate from Swing's no-argument updateUI. Each total label goes to
     * the matching POS_UI setter so POS_UI fills them, then the check box and account balance are
     * refreshed. The check box reads the VchMaster field, so the field must already match
     * posComponent's master when this runs.
     */
    @Override
    public void updateUI(POS_UI pui) {

        pui.setItemCount(L_TotalItems);
        pui.setInvoiceNo(L_InvoiceNo);
        pui.setTotalBilled(L_TotalAmount);
        pui.setTotalShipped(L_ShippedAmount);
        pui.setTaxAmount(L_TaxAmount);
        pui.setDiscountAmount(L_DiscountAmount);
        pui.setAdjustment(L_Adjustment);
        pui.setChargedAmount(L_ChargedAmount);
        pui.setGrandTotal(L_GrandTotal);

        // Disabled on every refresh, so the pricing mode shown cannot be changed from this check
        // box once totals have been drawn.
        ChkPricePolicy.setEnabled(false);
        ChkPricePolicy.setSelected(VchMaster.getInclusiveOfTaxes().equals("YES"));
        posComponent.showBalance(L_AcBalance);

    }

    @Override
    public void onVchTypeChange(InvVoucherType voucher_type) {
        // Passes the chosen type object straight to posComponent. This differs from LoadDefault,
        // which sets the type from the group string.
        posComponent.setInvVoucherType(voucher_type);
    }

    /**
     * Item additions, updates and deletions need no action in this frame.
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

    /**
     * Keeps the frame field and posComponent on the same master object, which updateUI and the id
     * checks in the button handlers rely on.
     */
    @Override
    public void onMasterUpdate(InvVoucherMaster vchMaster) {

        this.VchMaster = vchMaster;
        posComponent.setMaster(VchMaster);
    }

    @Override
    public void onLedgerChange(long ledger_id) {
        // Writes the new ledger id into posComponent's current master before loading its details,
        // so the master carries the party chosen here.
        posComponent.getMaster().setLedgerId(ledger_id);
        uiAction.loadLedger(ledger_id);
        // Moves focus to item search once a party is chosen, so the next keystrokes go to item
        // entry.
        TF_ItemSearch.grabFocus();
    }

    /**
     * Date changes need no handling in this frame.
     */
    @Override
    public void onDateChange(long longDate) {

    }

    /**
     * The Disposable is not kept, so nothing in this class ends the preference subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onComplete() {

    }

    /**
     * Ignores the published list and reads key 25 through the static lookup instead. Only the
     * receipt button's visibility follows the change; the counter-sale flag given to posComponent
     * in LoadDefault is not updated here.
     */
    @Override
    public void onNext(ArrayList<Preference> t) {

        boolean counterSale = Preference.getValue(25).equals("YES");
        Preference.getValue(19).equals("YES");

        // Example: a value of "YES" shows RECEIPT; "NO", "yes" or any other text hides it.
        btnReceipt.setVisible(counterSale);
        // Forces jPanel9 to lay out again and repaint right away, so the remaining buttons move
        // into the space left by the hidden button.
        jPanel9.invalidate();
        jPanel9.validate();
        jPanel9.repaint();

    }

    /**
     * Errors from the publisher are dropped. Under the Observer contract no onNext follows an
     * onError, so after an error the receipt button stops following preference changes.
     */
    @Override
    public void onError(Throwable e) {

    }

    /**
     * Fills the current VchMaster with new-sale defaults. It needs inv_date and ChkPricePolicy to
     * exist, so it only works after initComponents. LoadDefault calls it first so that the master
     * handed to posComponent is complete.
     */
    private void setMasterDefault() {

        VchMaster.setLedgerName("CASH");
        VchMaster.setVchGroup(VOUCHER_GROUP);
        VchMaster.setVchType(VOUCHER_TYPE);
        // Takes whatever date the picker holds at construction time. A later change to the picker
        // does not pass through this method.
        VchMaster.setLongDate(inv_date.getDateInMillis());
        VchMaster.setInvoiceHeader("TAX INVOICE");
        VchMaster.setInventoryIO(IO_TYPE);
        VchMaster.setTaxIO(TAX_IO);
        // Stores the raw preference string, not a boolean. The "YES" comparison on the next line
        // and in updateUI decides how it is read.
        VchMaster.setInclusiveOfTaxes(Preference.getValue(11));

        ChkPricePolicy.setSelected(VchMaster.getInclusiveOfTaxes().equals("YES"));

        // inv_date is passed to AdminAccess for new sales too, not only in edit mode.
        AdminAccess lock = new AdminAccess();
        lock.requires(inv_date);

    }

    /**
     * The id loaded in edit mode. It keeps 0 when the no-argument constructor is used, and
     * Load_for_Edit is never scheduled then.
     */
    long masterId = 0;
    String VOUCHER_TYPE = "SALE";
    String VOUCHER_GROUP = "SALE";
    String VOUCHER_NO = "";
    /**
     * IO_TYPE and TAX_IO are copied into the master by setMasterDefault as its inventory and tax
     * direction.
     */
    String IO_TYPE = "OUT";
    String TAX_IO = "IN";

    /**
     * Created with the frame and filled by setMasterDefault. Load_for_Edit and onMasterUpdate
     * replace it.
     */
    InvVoucherMaster VchMaster = new InvVoucherMaster();
    /**
     * Built during field initialisation, before initComponents runs, and given this frame as both
     * constructor arguments. Everything configured on it happens later in LoadDefault.
     */
    POS_Components posComponent = new POS_Components(this, this);
    POS_UIActions uiAction = new POS_UIActions(this);
    /**
     * xtra, itemEntry and posPrint are null until LoadDefault assigns them, so nothing may use
     * them earlier in construction.
     */
    POS_XtraOpener xtra;
    Pos_EntryUI itemEntry;
    POS_Print posPrint;

}
