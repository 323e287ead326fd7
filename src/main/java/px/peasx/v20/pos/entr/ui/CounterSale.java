/*
 * Builds and runs a counter-sale entry window as a Swing internal frame with party fields, an item
 * search box, a read-only item table, summary labels and action buttons. After initComponents lays
 * out the form, LoadDefault fills a fresh InvVoucherMaster with sale defaults and places it in one
 * POS_Components object, which the item-entry layer, POS_UIActions, POS_XtraOpener and POS_Print
 * all receive, so every helper works on the same sale. The frame is itself the POSObserver that
 * POS_Components calls back with summaries, master replacements and ledger changes, and an RxJava
 * Observer of preference lists that toggles the receipt button. The id constructor also loads a
 * saved voucher half a second later on the Swing event thread and then applies admin restrictions
 * to the edit controls.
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
 * The sale being entered lives in VchMaster and is shared with posComponent; Load_for_Edit and
 * onMasterUpdate call setMaster whenever VchMaster is replaced, so the field and posComponent are
 * handed the same object. Field initializers at the bottom of the class run before any constructor
 * body, so VchMaster, posComponent, uiAction and the SALE constants already exist when
 * initComponents and LoadDefault run.
 */
@SuppressWarnings("serial")
public class CounterSale extends JInternalFrame implements POSObserver, Observer<ArrayList<Preference>> {

    /**
     * Opens a new, empty sale. initComponents must run before LoadDefault because LoadDefault
     * reads inv_date and hands item_table, the four text fields and ChkPricePolicy to the helpers,
     * and all of these are null until the form is built.
     */
    public CounterSale() {
        initComponents();
        LoadDefault();
    }

    /**
     * Opens a saved sale for editing: the form is first set up exactly like a new sale, then
     * load_to_edit replaces the defaults with the stored voucher.
     */
    public CounterSale(long id) {
        // Stored before scheduling because load_to_edit runs later on another thread and reads
        // masterId only through Load_for_Edit.
        this.masterId = id;
        initComponents();
        LoadDefault();
        // A single-thread scheduler runs load_to_edit once; its task only posts work to the Swing
        // event thread, so the scheduler thread itself touches no component.
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        // With a 500 ms delay the constructor returns first and the caller can show the frame with
        // its defaults; the saved voucher then overwrites them, for example the date and the
        // tax-inclusive tick set by setMasterDefault.
        scheduler.schedule(load_to_edit, 500, TimeUnit.MILLISECONDS);
        // Calling shutdown right after scheduling still lets the already-queued delayed task run,
        // since a scheduled executor by default executes pending delayed tasks after shutdown;
        // once it finishes the thread ends and no executor is left running.
        scheduler.shutdown();
    }

    /**
     * Wires the new sale into all helpers. The order matters: setMasterDefault fills VchMaster
     * before posComponent receives it, posComponent is fully configured before it is passed to
     * Layer_Item_Entry, uiAction, POS_XtraOpener and POS_Print, and the subscription to preference
     * updates at the end makes onNext possible only once btnReceipt and the rest exist.
     */
    private void LoadDefault() {

        /**
         * SET_VALUES
         */
        setMasterDefault();

        /**
         * Setup POS Components (numeric arguments are preference ids)
         */
        posComponent.setupUI(item_table);
        // Hands posComponent the same InvVoucherMaster object that setMasterDefault just filled,
        // not a copy made here.
        posComponent.setMaster(VchMaster);
        posComponent.setLedgerVchType(1);
        // Starts with the voucher type for group SALE; onVchTypeChange can later replace it with
        // the type the user picks.
        posComponent.setInvVoucherType(VOUCHER_GROUP, 0);
        posComponent.setLoadSalePrice(true);
        // Preference 11 drives both this flag and, through setMasterDefault, the master's
        // inclusive-of-taxes field; only the exact string YES counts as true, so NO, yes or any
        // other text gives false.
        posComponent.setInclusiveOfTax(Preference.getValue(11).equals("YES"));
        // Preference 25 is read here once; onNext reads the same preference again but only to show
        // or hide btnReceipt, so the counter-sale flag given to posComponent keeps this value for
        // the life of the frame.
        posComponent.setCounterSale(Preference.getValue(25).equals("YES"));
        // Rounding is enabled only when preference 23 equals YES exactly, by the same
        // case-sensitive comparison as above.
        posComponent.setEnableRound(Preference.getValue(23).equals("YES"));

        /**
         * Setup Layered Entry Panel
         */
        itemEntry = new Layer_Item_Entry(posComponent, this);
        // The entry layer is built with posComponent and this frame, after posComponent has its
        // master and flags, and is then handed to uiAction, which prepares it as the item entry
        // layer of this frame.
        uiAction.prepareEntryLayer(itemEntry);

        /**
         * Setup POSUIActions
         */
        uiAction.setPosComponent(posComponent, this);
        // The same ledger-name and item-search fields are later restricted by setAdminAccess when
        // a saved sale is edited, and onLedgerChange moves focus back to TF_ItemSearch.
        uiAction.prepareTextField(
                TF_LedgerName, TF_Address, TF_Phone,
                TF_ItemSearch);
        // ChkPricePolicy goes to uiAction together with the table; updateUI later disables it and
        // sets its tick from the master.
        uiAction.setupUI(item_table, ChkPricePolicy);
        uiAction.prepareGlass();
        uiAction.layerActions();
        uiAction.setActions();
        // Hands the date picker to uiAction for its action; this frame's own onDateChange does
        // nothing, so any date handling comes from uiAction.
        uiAction.setAction(inv_date);

        /**
         * Setup extra windows and printing
         */
        xtra = new POS_XtraOpener(this, posComponent);
        xtra.openReceipt();
        xtra.openSaleExtra();

        posPrint = new POS_Print(this, posComponent);
        // Registers the print shortcut with the TAX_INVOICE format; jButton13 opens PrintFormat
        // with the same constant, so the format chosen there and the shortcut refer to one print
        // type.
        posPrint.printWithShortcut(POS_Print.TAX_INVOICE);

        /**
         * Subscribe To Update Preference
         */
        PrefObserver.get().getPub().subscribe(this);

    }

    /**
     * A field rather than a local so both constructors compile against one task; it is initialized
     * before the constructor body runs, so it already exists when the id constructor schedules it.
     */
    Runnable load_to_edit = new Runnable() {
        @Override
        public void run() {
            // Admin restrictions are applied only after the saved voucher has been loaded, so they
            // cover the edited sale's fields. Both run on the Swing event thread.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // Runs on the event thread, so replacing the master and updating the table,
                    // date and ledger fields happen where Swing expects them; if loading throws,
                    // setAdminAccess on the next line is not reached.
                    Load_for_Edit();
                    setAdminAccess();
                }
            });
        }
    };

    /**
     * Replaces the default sale with the stored one. The master is swapped and handed to
     * posComponent before reloadItems, so the items are reloaded for the loaded voucher, and the
     * flags and fields set afterwards all come from it rather than from preferences.
     */
    private void Load_for_Edit() {
        // Writes the requested id to standard output each time a saved sale is loaded.
        System.out.println("Loading id: " + masterId);
        // A fresh loader fetches the master by masterId; the result becomes the object both
        // VchMaster and posComponent hold from now on.
        VchMaster = new Vch_Master_Loader().loadById(masterId);
        posComponent.setMaster(VchMaster);
        posComponent.reloadItems();
        // The saved voucher's own inclusive-of-taxes value overrides the preference 11 value set
        // in LoadDefault; again only the exact string YES gives true.
        posComponent.setInclusiveOfTax(VchMaster.getInclusiveOfTaxes().equals("YES"));
        // Takes the POS_UI from posComponent and gives it the date picker so the invoice date it
        // holds can be written into the picker.
        posComponent.getPosUI().setInvoiceDate(inv_date);
        // Loads the ledger of the saved sale through the same uiAction call that onLedgerChange
        // uses.
        uiAction.loadLedger(VchMaster.getLedgerId());
    }

    /**
     * Applies admin restrictions to six controls at once: the ledger and item-search fields, the
     * more-options and receipt buttons, the item table and the date picker. Only the edit path
     * calls this; a new sale restricts just inv_date, in setMasterDefault.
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

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed"
    // desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created first and configured and placed afterwards, so the constraint
        // blocks below can refer to any of them.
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
        // The TextField helper supplies the JTextField used for each of the four text inputs;
        // fonts and placement are set here afterwards.
        TF_LedgerName = new TextField().text();
        jButton8 = new JButton();
        jLabel14 = new JLabel();
        TF_Address = new TextField().text();
        jLabel15 = new JLabel();
        TF_Phone = new TextField().text();
        // The picker object is a DatePicker held in a JXDatePicker field; its display format is
        // set after it is added, further down.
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

        // Every panel in this form uses GridBagLayout; each component's place comes only from
        // gridx, gridy and the other constraint fields set just before its add call.
        getContentPane().setLayout(new GridBagLayout());

        jPanel1.setLayout(new GridBagLayout());

        jPanel2.setLayout(new GridBagLayout());

        // In the Font constructor the middle argument is the style, where 0 is plain and 1 is
        // bold, as used throughout this form.
        jLabel2.setFont(new Font("Tahoma", 0, 24)); // NOI18N
        jLabel2.setForeground(new Color(0, 102, 102));
        jLabel2.setText("SALE | INVOICE NO. ");
        // One variable is reused, but a new GridBagConstraints object is created before each add;
        // GridBagLayout keeps its own copy when a component is added, so settings never carry over
        // from one component to the next.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(0, 10, 5, 0);
        jPanel2.add(jLabel2, gridBagConstraints);

        jLabel1.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // The [x] label is the close control of this form; it has a hand cursor and a mouse
        // listener rather than being a button.
        jLabel1.setText("[x]");
        jLabel1.setCursor(new Cursor(Cursor.HAND_CURSOR));
        // Any mouse click on the label, whatever the button, goes to jLabel1MouseClicked, which
        // closes the frame.
        jLabel1.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        // weightx 1.0 with an EAST anchor keeps the [x] label at the right edge of the header
        // however wide the frame becomes.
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
        // Initial text only; updateUI hands this label to POS_UI.setInvoiceNo whenever
        // posComponent reports an update.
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
        // jPanel1 stacks the header at gridy 0, the party panel at 3 and the item panel at 4;
        // empty rows 1 and 2 take no height in GridBagLayout, so only the order of these values
        // matters.
        jPanel1.add(jPanel2, gridBagConstraints);

        Panel_Party.setLayout(new GridBagLayout());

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
        // setOpaque(true) is what makes the grey background paint; captions left non-opaque show
        // the panel's background instead.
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
        // The icon is loaded from the classpath; getResource returns null when the file is absent
        // and the ImageIcon URL constructor then fails while the form is being built, which
        // applies to every button icon below.
        jButton8.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/add.png"))); // NOI18N
        // Alt+A triggers the Add button from the keyboard.
        jButton8.setMnemonic('A');
        jButton8.setText("Add");
        jButton8.setBorder(BorderFactory.createLineBorder(new Color(0, 153, 153)));
        jButton8.setContentAreaFilled(false);
        // The Add button opens Add_Party through jButton8ActionPerformed.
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

        inv_date.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        inv_date.setMaximumSize(new Dimension(150, 25));
        inv_date.setMinimumSize(new Dimension(150, 25));
        // The picker is given a 150 by 25 minimum and preferred size so the date cell keeps a
        // fixed width beside the Date caption.
        inv_date.setPreferredSize(new Dimension(150, 25));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(1, 1, 1, 10);
        jPanel4.add(inv_date, gridBagConstraints);
        // The picker shows and parses dates in Application.DATE_FORMAT; setMasterDefault reads its
        // current date in milliseconds when the sale is created.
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
        // Initial text only; updateUI passes this label to posComponent.showBalance.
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
        // The party fields panel gets both weights, so extra width and height in the party row go
        // to it and not to the grand-total box.
        Panel_Party.add(jPanel4, gridBagConstraints);

        jPanel5.setBorder(BorderFactory.createEtchedBorder());
        jPanel5.setMinimumSize(new Dimension(200, 127));
        // The grand-total box is fixed at 200 by 127 as its minimum and preferred size; with no
        // weightx below, it keeps that width while the party panel stretches.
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

        // The checkbox shows whether prices include taxes; setMasterDefault sets its tick from
        // preference 11 and updateUI later disables it and sets it from the master, so after the
        // first update it cannot be toggled here.
        ChkPricePolicy.setBackground(new Color(255, 204, 102));
        ChkPricePolicy.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        // Alt+T reaches the checkbox until updateUI disables it.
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
        // The model starts with no rows and nine columns; rows are filled by code through the
        // helpers, not typed into the table.
        item_table.setModel(new DefaultTableModel(
                new Object [][] {

                },
                new String [] {
                    "SL NO.", "ITEM CODE", "ITEM / DESCRIPTION", "PRICE", "QUANTITY", "UNIT", "DISC%", "TAX%", "TOTAL AMOUNT"
                }
                ) {
                    // One flag per header column, all false, so no cell can be edited in place;
                    // adding a header column without extending this array would make
                    // isCellEditable index past its end for that column.
                    boolean[] canEdit = new boolean [] {
                            false, false, false, false, false, false, false, false, false
                    };

                    // columnIndex is the model's column index, so the flags follow the header
                    // order above even if the user drags columns.
                    public boolean isCellEditable(int rowIndex, int columnIndex) {
                        return canEdit [columnIndex];
                    }
                });
        // The table fills the whole scroll viewport even with few rows, so the empty area below
        // the rows belongs to the table.
        item_table.setFillsViewportHeight(true);
        // Rows are 30 pixels high to suit the 16-point table font.
        item_table.setRowHeight(30);
        jScrollPane1.setViewportView(item_table);
        // Always true here since the model was just given nine columns. Columns 0, 1 and 3 to 8
        // get equal minimum, preferred and maximum widths, so column 2, ITEM / DESCRIPTION, is the
        // only one that absorbs spare or lost width.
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
        // The scroll pane is the only cell in the item panel with weighty, so vertical space goes
        // to the item list.
        jPanel3.add(jScrollPane1, gridBagConstraints);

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
        // jPanel9 holds the action row in gridx order: the Total items caption at 0, its count at
        // 1, MORE OPTIONS at 2, RECEIPT at 4, PRINT at 5, PRINT FORMAT at 6 and SEND at 7; gridx 3
        // is empty and takes no width.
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
        // Only the item count carries weightx in this row, so spare width opens up after it and
        // the buttons stay packed to the right.
        jPanel9.add(L_TotalItems, gridBagConstraints);

        btnMoreOption.setFont(new Font("Tahoma", 0, 14)); // NOI18N
        btnMoreOption.setIcon(new ImageIcon(getClass().getResource("/px/peasx/v20/pos/assets/more.png"))); // NOI18N
        btnMoreOption.setText("MORE OPTIONS");
        btnMoreOption.setBorder(BorderFactory.createLineBorder(new Color(0, 102, 102)));
        btnMoreOption.setContentAreaFilled(false);
        // Routed to btnMoreOptionActionPerformed, which ignores the click while the master's id is
        // 0.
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
        // Routed to btnReceiptActionPerformed, which does its work on a separate thread.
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
        // onNext shows or hides this button from preference 25 and then revalidates jPanel9, so
        // the other buttons close up when it is hidden.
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
        // ipadx 20 makes SEND wider than the other buttons, which use 8.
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
        // jPanel10 lays captions and values in alternating cells: Total Amount at gridx 0 and its
        // value at 1, then captions at 2, 4, 6, 8 and 10 each followed by its value; the captions
        // at 2 to 10 carry weightx, so spare width goes to them.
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

        // jPanel11 is a grey hint bar of caption pairs only; these labels carry no listeners, so
        // the keys they name must be bound elsewhere, by the helpers set up in LoadDefault.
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
        // jPanel8 stacks the action row at gridy 0, the totals row at 1 and the hint bar at 4; as
        // in jPanel1, empty rows take no space.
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
        // The item panel is the only row of jPanel1 with weighty, so when the frame grows
        // vertically the table grows and the header and party rows keep their height.
        jPanel1.add(jPanel3, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        getContentPane().add(jPanel1, gridBagConstraints);

        // pack sizes the frame to the preferred sizes of the layout just built.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void jLabel1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseClicked
        // Takes the same path as the frame's own close control: the closing event is fired and the
        // default close operation is then applied.
        this.doDefaultCloseAction();
    }//GEN-LAST:event_jLabel1MouseClicked

    private void btnMoreOptionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnMoreOptionActionPerformed
        // The button does nothing while the current master's id is 0, so XtraWin_Sale opens only
        // for a master with a nonzero id.
        if (posComponent.getMaster().getId() == 0) {
            return;
        }
        // XtraWin_Sale gets the shared posComponent, so whatever it changes acts on the sale shown
        // in this frame.
        new WindowOpener(this).OpenDown(new XtraWin_Sale(posComponent));
    }//GEN-LAST:event_btnMoreOptionActionPerformed

    private void jButton12ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton12ActionPerformed
        // The PRINT button calls POS_Print.Sale with true; the CTRL+P shortcut was registered
        // separately in LoadDefault.
        posPrint.Sale(true);
    }//GEN-LAST:event_jButton12ActionPerformed

    private void jButton13ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton13ActionPerformed
        // Opens the format editor for the TAX_INVOICE print type, the same type the print shortcut
        // uses.
        new WindowOpener(this).OpenDown(new PrintFormat(posComponent, POS_Print.TAX_INVOICE));
    }//GEN-LAST:event_jButton13ActionPerformed

    private void jButton8ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton8ActionPerformed
        // Unlike the other openers, this one is given the desktop pane holding this frame;
        // getDesktopPane returns null when the frame is not inside a desktop pane. The frame
        // itself is passed to Add_Party as its second argument.
        new WindowOpener().openDown(getDesktopPane(), new Add_Party(26L, this));
    }//GEN-LAST:event_jButton8ActionPerformed

    private void btnReceiptActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnReceiptActionPerformed
        // The id check and the window opening run on a new thread, so the click handler returns at
        // once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A master with id 0 gets no receipt; the button text and state are left untouched
                // in that case.
                if (posComponent.getMaster().getId() == 0) {
                    return;
                }
                // The button is disabled and reads PLEASE WAIT only for as long as OpenDown takes
                // to return, then is restored to RECEIPT.
                btnReceipt.setEnabled(false);
                btnReceipt.setText("PLEASE WAIT");
                new WindowOpener(CounterSale.this).OpenDown(new Sale_Receipt(posComponent));
                btnReceipt.setEnabled(true);
                btnReceipt.setText("RECEIPT");
            }
        }).start();
    }//GEN-LAST:event_btnReceiptActionPerformed

    private void jButton14ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_jButton14ActionPerformed
        new WindowOpener(this).OpenDown(new ShareInvoices(posComponent));
    }//GEN-LAST:event_jButton14ActionPerformed

    /**
     * ---------------------------------------------------------------------------------
     * --------------------- POS OBSERVER
     */

    @Override
    public void updateUI(POS_UI pui) {
        // Called back by posComponent through POSObserver. Each summary label is handed to the
        // POS_UI, which sets its text, so this frame keeps no totals of its own.
        pui.setItemCount(L_TotalItems);
        pui.setInvoiceNo(L_InvoiceNo);
        pui.setTotalBilled(L_TotalAmount);
        pui.setTotalShipped(L_ShippedAmount);
        pui.setTaxAmount(L_TaxAmount);
        pui.setDiscountAmount(L_DiscountAmount);
        pui.setAdjustment(L_Adjustment);
        pui.setChargedAmount(L_ChargedAmount);
        pui.setGrandTotal(L_GrandTotal);

        // After every update the checkbox is disabled and its tick follows VchMaster, so the tax
        // policy of a sale is shown here and set only through the master.
        ChkPricePolicy.setEnabled(false);
        ChkPricePolicy.setSelected(VchMaster.getInclusiveOfTaxes().equals("YES"));
        // Writes the ledger's account balance into L_AcBalance through posComponent.
        posComponent.showBalance(L_AcBalance);
    }

    @Override
    public void onVchTypeChange(InvVoucherType vch) {
        // Forwards the chosen voucher type object to posComponent, replacing the group-based type
        // set in LoadDefault.
        posComponent.setInvVoucherType(vch);

    }

    /**
     * Item add, update and delete need no action in this frame; it reacts to posComponent only
     * through updateUI and the master and ledger callbacks.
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
        // Keeps VchMaster and posComponent pointing at the same new master, so updateUI's checkbox
        // tick and every later handler read the replacement.
        VchMaster = vch;
        posComponent.setMaster(VchMaster);
    }

    @Override
    public void onLedgerChange(long ledgerId) {
        // The ledger id is written into posComponent's master first, then its details are loaded,
        // then focus moves to item search so the next step of the sale is adding items.
        posComponent.getMaster().setLedgerId(ledgerId);
        uiAction.loadLedger(ledgerId);
        TF_ItemSearch.grabFocus();
    }

    /**
     * Date changes need no handling in this frame.
     */
    @Override
    public void onDateChange(long dateLong) {
    }

    /**
     * ---------------------------------------------------------------------------------
     * -------------------- PREFERENCE OBSERVER
     */

    @Override
    public void onSubscribe(Disposable d) {

    }

    /**
     * Completion and errors of the preference stream are ignored; after either, no further onNext
     * arrives and the receipt button keeps its last visibility.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void onNext(ArrayList<Preference> t) {
        // The receipt button is shown only when preference 25 equals YES exactly; posComponent's
        // counter-sale flag is not changed here.
        boolean showReceipt = Preference.getValue(25).equals("YES");
        boolean printAfterSave = Preference.getValue(19).equals("YES");
        // Changing visibility alone does not relayout the row; invalidate, validate and repaint on
        // jPanel9 make the remaining buttons move into the freed or needed space at once.
        btnReceipt.setVisible(showReceipt);
        jPanel9.invalidate();
        jPanel9.validate();
        jPanel9.repaint();
    }

    @Override
    public void onError(Throwable e) {

    }

    /**
     * Fills a new master with sale defaults: party CASH, group and type SALE, the picker's current
     * date, the TAX INVOICE header, stock flow OUT, tax flow IN, and the inclusive-of-taxes value
     * from preference 11. It runs first in LoadDefault so posComponent receives an already filled
     * master.
     */
    private void setMasterDefault() {
        VchMaster.setLedgerName("CASH");
        VchMaster.setVchGroup(VOUCHER_GROUP);
        VchMaster.setVchType(VOUCHER_TYPE);
        // The picker's current date at construction becomes the sale date; Load_for_Edit later
        // writes the saved date back into the picker through POS_UI.
        VchMaster.setLongDate(inv_date.getDateInMillis());
        VchMaster.setInvoiceHeader("TAX INVOICE");
        VchMaster.setInventoryIO(IO_TYPE);
        VchMaster.setTaxIO(TAX_IO);
        VchMaster.setInclusiveOfTaxes(Preference.getValue(11));
        // The tick mirrors the value just stored, by the same exact YES comparison used elsewhere.
        ChkPricePolicy.setSelected(VchMaster.getInclusiveOfTaxes().equals("YES"));
        // For a new sale only the date is put under admin access; setAdminAccess adds five more
        // controls on the edit path.
        new AdminAccess().requires(inv_date);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox ChkPricePolicy;
    private JLabel L_AcBalance;
    private JLabel L_Adjustment;
    private JLabel L_ChargedAmount;
    private JLabel L_DiscountAmount;
    private JLabel L_GrandTotal;
    private JLabel L_InvoiceNo;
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
    private JButton btnMoreOption;
    private JButton btnReceipt;
    /**
     * Holds the DatePicker created in initComponents; its date is read by setMasterDefault and set
     * through POS_UI on edit.
     */
    private JXDatePicker inv_date;
    /**
     * Display-only item table; its columns and fixed widths are set in initComponents and it is
     * shared with posComponent and uiAction.
     */
    private JTable item_table;
    private JButton jButton12;
    private JButton jButton13;
    private JButton jButton14;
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

    String VOUCHER_TYPE = "SALE",
            VOUCHER_GROUP = "SALE",
            VOUCHER_NO = "",
            IO_TYPE = "OUT",
            TAX_IO = "IN";
    /**
     * Stays 0 for a new sale; only the id constructor sets it, and only Load_for_Edit reads it.
     */
    long masterId = 0;

    /**
     * A fresh master filled by setMasterDefault; Load_for_Edit and onMasterUpdate replace the
     * object, and each replacement is passed to posComponent.
     */
    InvVoucherMaster VchMaster = new InvVoucherMaster();
    /**
     * Created during field initialization with this frame as both arguments, before initComponents
     * runs, so the table and labels reach it later through setupUI and the POS_UI calls.
     */
    POS_Components posComponent = new POS_Components(this, this);
    /**
     * Created during field initialization; LoadDefault later gives it posComponent and the form's
     * widgets.
     */
    POS_UIActions uiAction = new POS_UIActions(this);
    /**
     * Assigned in LoadDefault, after posComponent is configured.
     */
    POS_XtraOpener xtra;
    /**
     * Declared as Pos_EntryUI but holds the Layer_Item_Entry built in LoadDefault and passed to
     * uiAction.
     */
    Pos_EntryUI itemEntry;
    /**
     * Assigned in LoadDefault; used by the PRINT button and the print shortcut with the
     * TAX_INVOICE type.
     */
    POS_Print posPrint;

}
