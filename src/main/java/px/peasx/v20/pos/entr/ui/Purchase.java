/*
 * Builds a Swing internal frame for entering or editing a purchase voucher. It holds the party
 * fields, an invoice date, a read-only item table, a row of totals labels and a shortcut legend.
 * Construction lays out the widgets, fills a fresh InvVoucherMaster with purchase defaults, and
 * hands the table, text fields and master to the POS_Components and POS_UIActions helpers; item
 * entry, extra windows and printing then run through those helpers. Given a saved id, it waits one
 * second and then, on the Swing event thread, loads that voucher into the helpers and passes five
 * controls to AdminAccess. As a POSObserver it then receives callbacks: a POS_UI to fill the
 * totals labels, a replacement master, a new ledger id or a voucher type. Each place that replaces
 * VchMaster also passes it to posComponent.setMaster.
 */
package px.peasx.v20.pos.entr.ui;

import globals.WindowOpen;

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

import uistyle.dtPiker.DatePicker;

import preference.models.Preference;

import printDb.PrintSetup;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.parts.Add_Party;
import px.peasx.v20.pos.entr.parts.Layer_Item_Entry;
import px.peasx.v20.pos.entr.parts.PrintFormat;
import px.peasx.v20.pos.entr.parts.XtraWin__Purchase;
import px.peasx.v20.pos.entr.utils.POSObserver;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_Print;
import px.peasx.v20.pos.entr.utils.POS_UI;
import px.peasx.v20.pos.entr.utils.POS_UIActions;
import px.peasx.v20.pos.entr.utils.POS_XtraOpener;
import px.peasx.v20.pos.entr.utils.Pos_EntryUI;

import styles.TF;

import uiAction.win.AdminAccess;
import uiAction.win.WindowOpener;

/**
 * Purchase is passed to its helpers both as a frame and as the observer they report to. Its state
 * is the voucher master plus the widgets made in initComponents, so every constructor must call
 * initComponents before LoadDefault.
 */
public class Purchase extends JInternalFrame implements POSObserver {

	/**
	 * Id of the saved voucher to edit. It stays 0 for a new purchase, because only Purchase(long)
	 * sets it, and only that constructor schedules load_to_edit.
	 */
	long masterId = 0;
	/**
	 * VOUCHER_TYPE and VOUCHER_GROUP hold the same text. setMasterDefault writes each into its own
	 * master field, and LoadDefault also passes the group to setInvVoucherType.
	 */
	String VOUCHER_TYPE = "PURCHASE";
	String VOUCHER_GROUP = "PURCHASE";
	String VOUCHER_NO = "";
	/**
	 * IO_TYPE and TAX_IO are copied into the master by setMasterDefault as its inventory and tax
	 * directions, so a purchase records stock as IN and tax as OUT.
	 */
	String IO_TYPE = "IN";
	String TAX_IO = "OUT";

	/**
	 * The voucher being built. It starts empty, is filled by setMasterDefault, and is replaced
	 * whole by Load_for_Edit or onMasterUpdate. Each replacement is followed by
	 * posComponent.setMaster, and updateUI reads this field to set the price-policy checkbox.
	 */
	InvVoucherMaster VchMaster = new InvVoucherMaster();

	/**
	 * Field initializers run before the constructor body, so both helpers exist before
	 * initComponents creates any widget. They get the frame now, but the table and text fields
	 * reach them only later, in LoadDefault. POS_Components receives this twice: once as the frame
	 * and once as the POSObserver it implements.
	 */
	POS_Components posComponent = new POS_Components(this, this);
	POS_UIActions uiAction = new POS_UIActions(this);
	/**
	 * itemEntry, posPrint and xtra stay null until LoadDefault creates them. The PRINT button
	 * handler reads posPrint, so it depends on the constructor having finished.
	 */
	Pos_EntryUI itemEntry;
	POS_Print posPrint;
	POS_XtraOpener xtra;

	/**
	 * New purchase: masterId stays 0, no load is scheduled, and setAdminAccess is never called, so
	 * none of the five controls is passed to AdminAccess.
	 */
	public Purchase() {
		initComponents();
		LoadDefault();
	}

	/**
	 * Edit path. initComponents must come before LoadDefault because setMasterDefault reads
	 * inv_date and ChkPricePolicy, which are null until created. The defaults set here are
	 * replaced by the loaded voucher about a second later.
	 */
	public Purchase(long id) {
		this.masterId = id;
		this.initComponents();
		this.LoadDefault();
		// load the saved voucher once the frame has been set up
		ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
		// load_to_edit is already assigned here, because field initializers run before constructor
		// bodies. The one-second wait happens on the scheduler's worker thread, and the task then
		// hands its work to the event thread.
		scheduler.schedule(load_to_edit, 1, TimeUnit.SECONDS);
		// shutdown() refuses new tasks but, under the executor's default policy, still runs the
		// delayed task already queued, after which the worker thread ends. No reference to the
		// scheduler is kept.
		scheduler.shutdown();
	}

	/**
	 * Wires the new frame to its helpers in a fixed order: defaults into the master, then
	 * posComponent settings, then the item entry layer, the UI actions, the extra-window openers
	 * and the print shortcut.
	 */
	private void LoadDefault() {

		// Must run before setMaster, so that posComponent receives a master that is already filled
		// rather than an empty one.
		setMasterDefault();

		// The table goes to posComponent before uiAction.setupUI receives it below, so both
		// helpers hold the same JTable instance.
		posComponent.setupUI(item_table);
		posComponent.setMaster(VchMaster);
		posComponent.setLedgerVchType(2);
		// The group string set on the master is also given to posComponent here, so the master and
		// the helper start from the same voucher group.
		posComponent.setInvVoucherType(VOUCHER_GROUP, 0);

		posComponent.setLoadSalePrice(false);
		// Two preference keys decide tax inclusion and rounding. Each flag is true only when the
		// stored text equals "YES" exactly, so "yes" or any other text gives false. Key 11 is the
		// same value setMasterDefault copies into the master, so for a new purchase the flag and
		// the voucher field agree.
		posComponent.setInclusiveOfTax(Preference.getValue(11).equals("YES"));
		posComponent.setEnableRound(Preference.getValue(23).equals("YES"));
		posComponent.setCounterSale(false);

		// The entry layer is built only after every posComponent flag above is set. It is then
		// registered with uiAction through prepareEntryLayer, and it is held as a Pos_EntryUI.
		itemEntry = new Layer_Item_Entry(posComponent, this);

		// uiAction is given the entry layer first, then posComponent with this frame, then the
		// widgets. layerActions, setActions and setAction(inv_date) run only after all widgets
		// have been handed over.
		uiAction.prepareEntryLayer(itemEntry);
		uiAction.setPosComponent(posComponent, this);
		// The four text fields go in a fixed argument order: ledger name, address, phone, item
		// search.
		uiAction.prepareTextField(TF_LedgerName, TF_Address, TF_Phone, TF_ItemSearch);
		uiAction.setupUI(item_table, ChkPricePolicy);
		uiAction.prepareGlass();

		uiAction.layerActions();
		uiAction.setActions();
		uiAction.setAction(inv_date);

		// xtra is given this frame and posComponent. openReceipt and openPurchaseExtra are each
		// called once, here at setup.
		xtra = new POS_XtraOpener(this, posComponent);
		xtra.openReceipt();
		xtra.openPurchaseExtra();

		// The print shortcut uses the PURCHASE_INVOICE constant from PrintSetup, while the PRINT
		// FORMAT button passes the one declared on POS_Print.
		posPrint = new POS_Print(this, posComponent);
		posPrint.printWithShortcut(PrintSetup.PURCHASE_INVOICE);

	}

	/**
	 * Started on the scheduler's worker thread and run on the Swing event thread. It loads the
	 * voucher first and restricts the editing controls afterwards, so the restriction covers fields
	 * already filled with saved data.
	 */
	Runnable load_to_edit = new Runnable() {
		public void run() {
			// This outer run executes on the scheduler thread. invokeLater queues the real work on
			// the event thread, where Swing requires component and model changes to happen.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					Load_for_Edit();
					setAdminAccess();
				}
			});
		}
	};

	/**
	 * Replaces the default master with the one loaded for masterId. setMaster runs before
	 * reloadItems, so reloadItems works against the loaded voucher and not the defaults.
	 */
	private void Load_for_Edit() {
		VchMaster = (new Vch_Master_Loader()).loadById(masterId);
		posComponent.setMaster(VchMaster);
		posComponent.reloadItems();
		// The date picker is handed to posComponent's POS_UI. setMasterDefault earlier moved the
		// date the other way, from the picker into the master.
		posComponent.getPosUI().setInvoiceDate(inv_date);
		// Uses the ledger id stored in the loaded master; onLedgerChange makes the same loadLedger
		// call when the ledger changes.
		uiAction.loadLedger(VchMaster.getLedgerId());
	}

	/**
	 * Called only from load_to_edit, so only frames opened on a saved voucher pass controls to
	 * AdminAccess: ledger name, item search, MORE OPTIONS, the item table and the date picker.
	 * Address, phone, the print buttons and the price checkbox are not passed. The AdminAccess
	 * object is local and not kept.
	 */
	private void setAdminAccess() {
		AdminAccess access = new AdminAccess();
		access.requires(TF_LedgerName);
		access.requires(TF_ItemSearch);
		access.requires(btnMoreOption);
		access.requires(item_table);
		access.requires(inv_date);
	}

	/**
	 * Builds the widget tree with GridBagLayout. jPanel1 fills the content pane and stacks the
	 * title bar in row 0, the party and grand-total panels in row 1, and the item area in row 2.
	 * Row 2 is the only one with vertical weight, so it takes any spare height. No voucher data is
	 * read here.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		jPanel1 = new JPanel();
		Panel_Party = new JPanel();
		jPanel4 = new JPanel();
		jLabel40 = new JLabel();
		jLabel13 = new JLabel();
		// The four text fields come from the TF helper instead of a plain JTextField. They are
		// kept as fields so LoadDefault can hand them to uiAction.
		TF_LedgerName = new TF().TF2();
		jButton8 = new JButton();
		jLabel14 = new JLabel();
		TF_Address = new TF().TF2();
		jLabel15 = new JLabel();
		TF_Phone = new TF().TF2();
		// DatePicker is assigned to a field declared as JXDatePicker, so it must be that type or a
		// subclass of it.
		inv_date = new DatePicker();
		jLabel16 = new JLabel();
		L_AcBalance = new JLabel();
		jPanel5 = new JPanel();
		jLabel41 = new JLabel();
		L_GrandTotal = new JLabel();
		L_RoundOff = new JLabel();
		jPanel3 = new JPanel();
		jScrollPane1 = new JScrollPane();
		item_table = new JTable();
		jPanel7 = new JPanel();
		jLabel45 = new JLabel();
		jLabel19 = new JLabel();
		TF_ItemSearch = new TF().TF2();
		ChkPricePolicy = new JCheckBox();
		jPanel8 = new JPanel();
		jPanel9 = new JPanel();
		jLabel46 = new JLabel();
		L_TotalItems = new JLabel();
		btnMoreOption = new JButton();
		jButton12 = new JButton();
		jButton13 = new JButton();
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
		jLabel3 = new JLabel();
		jLabel4 = new JLabel();
		jLabel5 = new JLabel();
		jLabel6 = new JLabel();
		jLabel7 = new JLabel();
		L_ViewCategories = new JLabel();
		jLabel20 = new JLabel();
		jLabel21 = new JLabel();
		jLabel22 = new JLabel();
		jLabel23 = new JLabel();
		jPanel2 = new JPanel();
		jLabel8 = new JLabel();
		jLabel9 = new JLabel();
		jSeparator2 = new JSeparator();
		L_InvoiceNo = new JLabel();

		getContentPane().setLayout(new GridBagLayout());

		jPanel1.setLayout(new GridBagLayout());

		Panel_Party.setLayout(new GridBagLayout());

		jPanel4.setBorder(BorderFactory.createEtchedBorder());
		jPanel4.setLayout(new GridBagLayout());

		jLabel40.setBackground(new Color(204, 204, 204));
		// In this method, font style 1 is Font.BOLD and 0 is Font.PLAIN.
		jLabel40.setFont(new Font("Tahoma", 1, 16)); // NOI18N
		jLabel40.setForeground(new Color(0, 102, 102));
		jLabel40.setHorizontalAlignment(SwingConstants.LEFT);
		jLabel40.setText("Ledger A/c");
		// A fresh GridBagConstraints is created before every add, so no setting carries over from
		// one component to the next.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		// gridwidth 2 spans the heading over the caption and field columns. The balance label
		// starts at column 2 and spans three, so row 0 covers columns 0 to 4.
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.ipady = 5;
		gridBagConstraints.weightx = 1.0D;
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
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(1, 1, 1, 1);
		jPanel4.add(TF_LedgerName, gridBagConstraints);

		jButton8.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		// getResource returns null when the image is not on the classpath at this path, and
		// ImageIcon cannot be built from a null URL. The asset must therefore ship with the
		// classes; the same holds for the more, print and settings icons.
		jButton8.setIcon(new ImageIcon(
				getClass().getResource("/px/peasx/v20/pos/assets/add.png"))); // NOI18N
		jButton8.setText("Add");
		jButton8.setBorder(BorderFactory.createLineBorder(
				new Color(153, 153, 153)));
		jButton8.setContentAreaFilled(false);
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
		// The address field spans columns 1 and 2, under the ledger field and the Add button,
		// which leaves columns 3 and 4 for the phone caption and field.
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 6;
		gridBagConstraints.ipady = 6;
		gridBagConstraints.weightx = 1.0D;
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
		// Minimum, preferred and maximum size are all 150 by 25, so the picker keeps that size
		// while the fields around it stretch.
		inv_date.setMaximumSize(new Dimension(150, 25));
		inv_date.setMinimumSize(new Dimension(150, 25));
		inv_date.setPreferredSize(new Dimension(150, 25));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets(1, 1, 1, 10);
		jPanel4.add(inv_date, gridBagConstraints);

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
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(5, 10, 5, 5);
		// jPanel4 takes all the horizontal weight in Panel_Party, so the party fields grow with
		// the frame and the grand-total box beside them does not.
		Panel_Party.add(jPanel4, gridBagConstraints);

		jPanel5.setBorder(BorderFactory.createEtchedBorder());
		// Minimum and preferred size are both 200 by 127, which keeps the grand-total box at a
		// fixed width to the right of the party panel.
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
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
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
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(0, 10, 10, 10);
		jPanel5.add(L_GrandTotal, gridBagConstraints);

		L_RoundOff.setBackground(new Color(204, 204, 204));
		L_RoundOff.setFont(new Font("Tahoma", 1, 12)); // NOI18N
		L_RoundOff.setForeground(new Color(0, 102, 102));
		L_RoundOff.setHorizontalAlignment(SwingConstants.RIGHT);
		L_RoundOff.setText("0.00");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		// Round-off is right-aligned under the total. It fills only horizontally and has no
		// vertical weight, so the caption and total above it share any extra height.
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.ipadx = 5;
		gridBagConstraints.ipady = 5;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(2, 2, 2, 2);
		jPanel5.add(L_RoundOff, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weighty = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 10);
		Panel_Party.add(jPanel5, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		jPanel1.add(Panel_Party, gridBagConstraints);

		jPanel3.setLayout(new GridBagLayout());

		item_table.setFont(new Font("Tahoma", 0, 16)); // NOI18N
		// Nine columns. Their indices, 0 to 8, are the ones the width settings below refer to.
		item_table.setModel(new DefaultTableModel(new Object[][] {

		}, new String[] { "SL", "ITEM CODE", "ITEM / DESCRIPTION",
				"PRICE", "QUANTITY", "UNIT", "DISC[%]", "TAX[%]",
				"TOTAL AMOUNT" }) {
			// Every entry is false, so isCellEditable never allows editing inside the table. For
			// example, column 4 (QUANTITY) is read-only here. The array needs one entry per
			// column, or a column index past its end throws.
			boolean[] canEdit = new boolean[] { false, false, false, false,
					false, false, false, false, false };

			public boolean isCellEditable(int rowIndex, int columnIndex) {
				return canEdit[columnIndex];
			}
		});
		item_table.setFillsViewportHeight(true);
		// Rows 30 pixels high fit the 16-point table font.
		item_table.setRowHeight(30);
		jScrollPane1.setViewportView(item_table);
		// Always true with the nine-column model set above. Each column sized here gets equal
		// minimum, preferred and maximum widths, which fixes it. Column 2 (ITEM / DESCRIPTION) is
		// the only one left free, so it absorbs the remaining width. Widths in column order: 60,
		// 120, free, 100, 80, 100, 80, 80, 120.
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
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		// The scroll pane is the only child of jPanel3 with vertical weight. The item list grows
		// with the frame, while the search bar above and the totals below keep their height.
		gridBagConstraints.insets = new Insets(4, 10, 0, 10);
		jPanel3.add(jScrollPane1, gridBagConstraints);

		// The Add Item bar sits in row 0 of jPanel3, above the table.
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
		gridBagConstraints.weightx = 1.0D;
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
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(1, 1, 10, 1);
		jPanel7.add(TF_ItemSearch, gridBagConstraints);

		ChkPricePolicy.setBackground(new Color(255, 204, 0));
		ChkPricePolicy.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		// Alt+T toggles the checkbox through its mnemonic until updateUI disables it.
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
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(0, 10, 0, 10);
		jPanel3.add(jPanel7, gridBagConstraints);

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
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 5, 5, 5);
		jPanel9.add(L_TotalItems, gridBagConstraints);

		btnMoreOption.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		btnMoreOption
				.setIcon(new ImageIcon(
						getClass().getResource(
								"/px/peasx/v20/pos/assets/more.png"))); // NOI18N
		btnMoreOption.setText("MORE OPTIONS");
		btnMoreOption.setBorder(BorderFactory.createLineBorder(
				new Color(153, 153, 153)));
		btnMoreOption.setContentAreaFilled(false);
		// The handler does nothing for a voucher whose id is 0; see btnMoreOptionActionPerformed.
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
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		jPanel9.add(btnMoreOption, gridBagConstraints);

		jButton12.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jButton12.setIcon(new ImageIcon(
				getClass().getResource("/px/peasx/v20/pos/assets/print.png"))); // NOI18N
		jButton12.setText("PRINT");
		jButton12.setBorder(BorderFactory.createLineBorder(
				new Color(153, 153, 153)));
		jButton12.setContentAreaFilled(false);
		jButton12.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton12ActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 8;
		gridBagConstraints.ipady = 8;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		jPanel9.add(jButton12, gridBagConstraints);

		jButton13.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jButton13.setIcon(new ImageIcon(
				getClass().getResource(
						"/px/peasx/v20/pos/assets/settings.png"))); // NOI18N
		jButton13.setText("PRINT FORMAT");
		jButton13.setBorder(BorderFactory.createLineBorder(
				new Color(153, 153, 153)));
		jButton13.setContentAreaFilled(false);
		jButton13.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				jButton13ActionPerformed(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.ipadx = 8;
		gridBagConstraints.ipady = 8;
		gridBagConstraints.insets = new Insets(5, 5, 5, 0);
		jPanel9.add(jButton13, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(0, 10, 0, 10);
		jPanel8.add(jPanel9, gridBagConstraints);

		// jPanel10 places caption and value pairs by gridx, not by the order they are added: 0 to
		// 1 total, 2 to 3 shipped, 4 to 5 taxable with L_TaxAmount, 6 to 7 discount, 8 to 9
		// adjustment, 10 to 11 other charge. Only the captions in columns 2, 4, 6, 8 and 10 carry
		// horizontal weight, so they take extra width and their right-aligned text stays next to
		// each value.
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
		gridBagConstraints.weightx = 1.0D;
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
		gridBagConstraints.weightx = 1.0D;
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
		gridBagConstraints.weightx = 1.0D;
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
		gridBagConstraints.weightx = 1.0D;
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
		// The last value has a right inset of 10, so the row ends with the same margin as the
		// panels above.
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
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(1, 10, 1, 1);
		jPanel10.add(jLabel51, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		jPanel8.add(jPanel10, gridBagConstraints);

		// The shortcut legend is plain text. These labels have no listeners, so changing their
		// text does not change which keys act.
		jPanel11.setBackground(new Color(204, 204, 204));
		jPanel11.setLayout(new GridBagLayout());

		jLabel3.setFont(new Font("Tahoma", 1, 16)); // NOI18N
		jLabel3.setForeground(new Color(204, 51, 0));
		jLabel3.setText("F4 =");
		gridBagConstraints = new GridBagConstraints();
		// Grid columns set the visible order, not the order of the add calls: ENTER, DELETE,
		// CTRL+P, F3 and F4 pairs at columns 0 to 9.
		gridBagConstraints.gridx = 8;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 5, 0);
		jPanel11.add(jLabel3, gridBagConstraints);

		jLabel4.setFont(new Font("Tahoma", 1, 16)); // NOI18N
		jLabel4.setForeground(new Color(0, 102, 102));
		jLabel4.setText("NEW PURCHASE");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 9;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 10, 5, 0);
		jPanel11.add(jLabel4, gridBagConstraints);

		jLabel5.setFont(new Font("Tahoma", 1, 16)); // NOI18N
		jLabel5.setForeground(new Color(204, 51, 0));
		jLabel5.setText("F3 =");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 6;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 5, 0);
		jPanel11.add(jLabel5, gridBagConstraints);

		jLabel6.setFont(new Font("Tahoma", 1, 16)); // NOI18N
		jLabel6.setForeground(new Color(0, 102, 102));
		jLabel6.setText("SEARCH");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 7;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 10, 5, 0);
		jPanel11.add(jLabel6, gridBagConstraints);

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
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 10, 5, 0);
		jPanel11.add(L_ViewCategories, gridBagConstraints);

		jLabel20.setFont(new Font("Tahoma", 1, 16)); // NOI18N
		jLabel20.setForeground(new Color(204, 51, 0));
		jLabel20.setText("DELETE =");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 5, 0);
		jPanel11.add(jLabel20, gridBagConstraints);

		jLabel21.setFont(new Font("Tahoma", 1, 16)); // NOI18N
		jLabel21.setForeground(new Color(0, 102, 102));
		jLabel21.setText("DELETE ITEM");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 10, 5, 0);
		jPanel11.add(jLabel21, gridBagConstraints);

		jLabel22.setFont(new Font("Tahoma", 1, 16)); // NOI18N
		jLabel22.setForeground(new Color(204, 51, 0));
		jLabel22.setText("CTRL+P =");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(5, 10, 5, 0);
		jPanel11.add(jLabel22, gridBagConstraints);

		jLabel23.setFont(new Font("Tahoma", 1, 16)); // NOI18N
		jLabel23.setForeground(new Color(0, 102, 102));
		jLabel23.setText("PRINT");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 5;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(5, 10, 5, 0);
		jPanel11.add(jLabel23, gridBagConstraints);

		// Row 4, with rows 2 and 3 unused. GridBagLayout gives empty rows no height, so the legend
		// sits directly under the totals.
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 4;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		jPanel8.add(jPanel11, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		jPanel3.add(jPanel8, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		jPanel1.add(jPanel3, gridBagConstraints);

		jPanel2.setLayout(new GridBagLayout());

		jLabel8.setFont(new Font("Tahoma", 0, 24)); // NOI18N
		jLabel8.setForeground(new Color(0, 102, 102));
		jLabel8.setText("PURCHASE | INVOICE NO. ");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(0, 10, 5, 0);
		jPanel2.add(jLabel8, gridBagConstraints);

		jLabel9.setFont(new Font("Tahoma", 0, 14)); // NOI18N
		jLabel9.setText("[x]");
		// The [x] label works as a close control through a mouse listener, not as a button.
		jLabel9.setCursor(new Cursor(Cursor.HAND_CURSOR));
		jLabel9.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				jLabel9MouseClicked(evt);
			}
		});
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(10, 10, 10, 10);
		jPanel2.add(jLabel9, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.gridwidth = 2;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		jPanel2.add(jSeparator2, gridBagConstraints);

		L_InvoiceNo.setFont(new Font("Tahoma", 0, 24)); // NOI18N
		L_InvoiceNo.setForeground(new Color(0, 102, 102));
		// Initial text only. updateUI later passes this label to POS_UI.setInvoiceNo.
		L_InvoiceNo.setText("2021-22/1");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.insets = new Insets(0, 0, 5, 10);
		jPanel2.add(L_InvoiceNo, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.weightx = 1.0D;
		jPanel1.add(jPanel2, gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.weighty = 1.0D;
		// jPanel1 is the only child of the content pane and has both weights set, so it fills the
		// frame.
		getContentPane().add(jPanel1, gridBagConstraints);

		// pack() sizes the frame to the preferred size of the layout built above.
		pack();
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Checks the master held by posComponent, not the VchMaster field. A master with id 0 makes
	 * the click do nothing. A voucher with a non-zero id, such as one loaded by Load_for_Edit,
	 * opens XtraWin__Purchase on this frame's desktop pane.
	 */
	private void btnMoreOptionActionPerformed(ActionEvent evt) {
		if (posComponent.getMaster().getId() == 0) {
			return;
		}
		new WindowOpen().openDown(new XtraWin__Purchase(posComponent),
				getDesktopPane());
	}

	/**
	 * Prints through the POS_Print helper created in LoadDefault, passing true.
	 */
	private void jButton12ActionPerformed(ActionEvent evt) {
		posPrint.Purchase(true);
	}

	/**
	 * Opens the print-format window for this frame's posComponent, using a WindowOpener bound to
	 * this frame.
	 */
	private void jButton13ActionPerformed(ActionEvent evt) {
		new WindowOpener(this).OpenDown(new PrintFormat(posComponent,
				POS_Print.PURCHASE_INVOICE));
	}

	/**
	 * Add_Party receives this frame. onLedgerChange is the callback this class provides for a
	 * newly chosen ledger id.
	 */
	private void jButton8ActionPerformed(ActionEvent evt) {
		new WindowOpener().openDown(getDesktopPane(),
				new Add_Party(25L, Purchase.this));
	}

	/**
	 * Follows the frame's default close operation. This class never sets it, so Swing's
	 * JInternalFrame default applies, which disposes the frame.
	 */
	private void jLabel9MouseClicked(MouseEvent evt) {
		this.doDefaultCloseAction();
	}

	/**
	 * Hands each totals label to the POS_UI so it can fill them. It then disables the price-policy
	 * checkbox and sets it from the current VchMaster. After this runs, the user cannot toggle the
	 * box: a value of exactly YES shows checked, and any other value shows unchecked.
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
		pui.setRoundOff(L_RoundOff);
		pui.setGrandTotal(L_GrandTotal);
		ChkPricePolicy.setEnabled(false);
		ChkPricePolicy.setSelected(VchMaster.getInclusiveOfTaxes().equals("YES"));

	}

	@Override
	public void onVchTypeChange(InvVoucherType type) {
		// Forwards the new voucher type to posComponent; this frame keeps no copy of it.
		posComponent.setInvVoucherType(type);
	}

	/**
	 * This frame accepts item add, update and delete notifications and ignores them.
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
	 * Keeps the field and posComponent on the same master object, the same way Load_for_Edit does.
	 */
	@Override
	public void onMasterUpdate(InvVoucherMaster vch) {
		VchMaster = vch;
		posComponent.setMaster(VchMaster);
	}

	/**
	 * Writes the new ledger id into the master held by posComponent, reloads the ledger details,
	 * then moves focus to item search so entry can continue from the keyboard.
	 */
	@Override
	public void onLedgerChange(long ledgerId) {
		posComponent.getMaster().setLedgerId(ledgerId);
		uiAction.loadLedger(ledgerId);
		this.TF_ItemSearch.grabFocus();
	}

	/**
	 * Date changes are not copied into the master here. The master's date is set once, from
	 * inv_date, in setMasterDefault.
	 */
	@Override
	public void onDateChange(long millis) {
	}

	/**
	 * Fills the empty master for a new purchase. LoadDefault calls it first, after initComponents,
	 * because it reads inv_date and ChkPricePolicy. On the edit path these values are thrown away
	 * when Load_for_Edit replaces the master.
	 */
	private void setMasterDefault() {
		// The ledger name starts as CASH.
		VchMaster.setLedgerName("CASH");
		VchMaster.setVchGroup(VOUCHER_GROUP);
		VchMaster.setVchType(VOUCHER_TYPE);
		// Takes the picker's value at construction time, as milliseconds.
		VchMaster.setLongDate(inv_date.getDateInMillis());
		VchMaster.setInvoiceHeader("PURCHASE INVOICE");
		VchMaster.setInventoryIO(IO_TYPE);
		VchMaster.setTaxIO(TAX_IO);
		// Stores the raw preference text. The checkbox is checked only when that text equals
		// "YES", which matches the setInclusiveOfTax flag that LoadDefault reads from the same
		// key.
		VchMaster.setInclusiveOfTaxes(Preference.getValue(11));
		ChkPricePolicy.setSelected(VchMaster.getInclusiveOfTaxes().equals("YES"));
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Variables">
	//GEN-BEGIN:variables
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
	/**
	 * Holds the EDIT ITEM legend text in the shortcut bar.
	 */
	private JLabel L_ViewCategories;
	private JPanel Panel_Party;
	private JTextField TF_Address;
	private JTextField TF_ItemSearch;
	private JTextField TF_LedgerName;
	private JTextField TF_Phone;
	/**
	 * The MORE OPTIONS button; it is also passed to AdminAccess on the edit path.
	 */
	private JButton btnMoreOption;
	/**
	 * Declared as JXDatePicker but created as DatePicker in initComponents. It supplies the date
	 * in setMasterDefault and is handed to uiAction, POS_UI and AdminAccess.
	 */
	private JXDatePicker inv_date;
	/**
	 * The read-only nine-column table. LoadDefault hands it to posComponent and uiAction, and the
	 * edit path also passes it to AdminAccess.
	 */
	private JTable item_table;
	/**
	 * jButton12 is PRINT, jButton13 is PRINT FORMAT and jButton8 is the Add button beside the
	 * ledger name.
	 */
	private JButton jButton12;
	private JButton jButton13;
	private JButton jButton8;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel16;
	private JLabel jLabel19;
	private JLabel jLabel20;
	private JLabel jLabel21;
	private JLabel jLabel22;
	private JLabel jLabel23;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel40;
	private JLabel jLabel41;
	private JLabel jLabel45;
	private JLabel jLabel46;
	private JLabel jLabel49;
	private JLabel jLabel5;
	private JLabel jLabel50;
	private JLabel jLabel51;
	private JLabel jLabel52;
	private JLabel jLabel54;
	private JLabel jLabel56;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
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
	private JSeparator jSeparator2;
	// End of variables declaration//GEN-END:variables
	// </editor-fold>
}
