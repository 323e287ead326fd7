/*
 * Builds one voucher entry frame from constructor settings and delegates work to three
 * collaborators. POS_Components holds the master and lines and computes totals. POS_UIActions
 * wires the party and item pickers and keys, and POS_Print prints. Each subclass adds its Ctrl+M
 * binding, MORE OPTIONS window and PRINT action through three abstract hooks. A new voucher starts
 * on the CASH ledger; an existing one is reloaded 500 ms after construction and then locked behind
 * AdminAccess. The frame is also the observer: it takes the stored master back in onMasterUpdate
 * and the chosen party in onLedgerChange.
 */
package px.peasx.v20.pos.entr.ui;

import conf.Application;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import preference.models.Preference;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.invchType.InvVchTypes;
import px.peasx.v20.pos.entr.parts.Add_Party;
import px.peasx.v20.pos.entr.parts.Layer_Item_Entry;
import px.peasx.v20.pos.entr.parts.PrintFormat;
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
 * The voucher entry screen shared by the returns, orders, quotation, challan, GRN, notes and stock
 * journals, on the pattern of Sale/Purchase: the subclass gives the voucher group and type, stock and
 * tax direction, ledger posting type, party group, print key, picker actions and its extra window.
 */
public abstract class Vch_Entry extends JInternalFrame implements POSObserver {

    /**
     * 0 for a new voucher; a positive id is loaded by Load_for_Edit after the frame is built.
     */
    long masterId;
    /**
     * Replaced by Load_for_Edit and onMasterUpdate; each time it is handed to posComponent again,
     * so both refer to the same master.
     */
    InvVoucherMaster VchMaster = new InvVoucherMaster();
    POS_Components posComponent = new POS_Components(this, this);
    /**
     * Set during field initialisation, before any constructor body runs. An override of actions()
     * must therefore not rely on its own subclass's fields.
     */
    POS_UIActions uiAction = actions();
    Pos_EntryUI itemEntry;
    protected POS_Print posPrint;
    /**
     * Built in the constructor before bindMore, because the subclasses' bindMore calls it.
     */
    POS_XtraOpener xtra;

    JTextField TF_LedgerName = new TextField().text();
    JTextField TF_Address = new TextField().text();
    JTextField TF_Phone = new TextField().text();
    JTextField TF_ItemSearch = new TextField().text();
    JXDatePicker inv_date = new DatePicker();
    JCheckBox ChkPricePolicy = new JCheckBox("Prices inclusive of tax");
    JTable item_table = new JTable(new DefaultTableModel(new Object[]{"SL NO.", "ITEM CODE", "ITEM / DESCRIPTION",
        "PRICE", "QUANTITY", "UNIT", "DISC%", "TAX%", "TOTAL AMOUNT"}, 0) {
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    });
    JLabel L_InvoiceNo = new JLabel("2021-22/1");
    JLabel L_AcBalance = new JLabel("A/c Balance: 0.00 Dr");
    JLabel L_TotalItems = new JLabel("0");
    JLabel L_TotalAmount = new JLabel("0.00");
    JLabel L_ShippedAmount = new JLabel("0.00");
    JLabel L_TaxAmount = new JLabel("0.00");
    JLabel L_DiscountAmount = new JLabel("0.00");
    JLabel L_Adjustment = new JLabel("0.00");
    JLabel L_ChargedAmount = new JLabel("0.00");
    JLabel L_RoundOff = new JLabel("0.00");
    JLabel L_GrandTotal = new JLabel("0.00");
    JButton btnAddParty = new JButton("Add");
    JButton btnMoreOption = new JButton("MORE OPTIONS");
    JButton btnPrint = new JButton("PRINT");
    JButton btnPrintFormat = new JButton("PRINT FORMAT");

    /** A voucher of the type named after its group (the group's first). */
    Vch_Entry(long masterId, String group, String io, String taxIO, int ledgerVchType, boolean salePrice,
            long partyGroup, String printKey) {
        // The type name defaults to the group name, e.g. CHALLAN picks the CHALLAN type of group
        // CHALLAN.
        this(masterId, group, group, io, taxIO, ledgerVchType, salePrice, partyGroup, printKey);
    }

    /**
     * group / type: the voucher group and its INV_VOUCHER_TYPE of that name (else the first);
     * io / taxIO: stock and tax direction; ledgerVchType: 1 party Dr, 2 party Cr, 0 no posting;
     * masterId 0 is a new voucher.
     */
    Vch_Entry(long masterId, String group, String type, String io, String taxIO, int ledgerVchType,
            boolean salePrice, long partyGroup, String printKey) {
        // The frame is built and laid out before the master is configured, since initComponents
        // needs only the type name.
        super(type + " | VOUCHER NO.", true, true, true, true);
        this.masterId = masterId;
        initComponents(type);

        // A new voucher starts on the CASH ledger until a party is chosen.
        VchMaster.setLedgerName("CASH");
        VchMaster.setVchGroup(group);
        VchMaster.setVchType(type);
        VchMaster.setLongDate(inv_date.getDateInMillis());
        VchMaster.setInvoiceHeader(type);
        VchMaster.setInventoryIO(io);
        VchMaster.setTaxIO(taxIO);
        // Preference 11 gives the tax-inclusive default; the checkbox mirrors it, e.g. YES ticks
        // Prices inclusive of tax.
        VchMaster.setInclusiveOfTaxes(Preference.getValue(11));
        ChkPricePolicy.setSelected(VchMaster.getInclusiveOfTaxes().equals("YES"));

        posComponent.setupUI(item_table);
        posComponent.setMaster(VchMaster);
        posComponent.setLedgerVchType(ledgerVchType);
        // The type whose name matches is used, otherwise the group's first type. The group must
        // have at least one type, or get(0) throws.
        ArrayList<InvVoucherType> types = InvVchTypes.getByGroup(group);
        posComponent.setInvVoucherType(types.stream().filter(t -> t.getVoucherName().equals(type)).findFirst()
                .orElse(types.get(0)));
        posComponent.setLoadSalePrice(salePrice);
        posComponent.setInclusiveOfTax(Preference.getValue(11).equals("YES"));
        // Rounding follows preference 23 being YES; counter-sale mode is always off on these
        // screens.
        posComponent.setEnableRound(Preference.getValue(23).equals("YES"));
        posComponent.setCounterSale(false);

        // The entry layer needs the configured posComponent, and the picker controller is wired
        // only after it, ending with the keys and the date picker.
        itemEntry = new Layer_Item_Entry(posComponent, this);
        uiAction.prepareEntryLayer(itemEntry);
        uiAction.setPosComponent(posComponent, this);
        uiAction.prepareTextField(TF_LedgerName, TF_Address, TF_Phone, TF_ItemSearch);
        uiAction.setupUI(item_table, ChkPricePolicy);
        uiAction.prepareGlass();
        uiAction.layerActions();
        uiAction.setActions();
        uiAction.setAction(inv_date);

        // openReceipt runs before bindMore, so a subclass's bindMore works on the bindings already
        // in place, as StockJournal removes F8.
        xtra = new POS_XtraOpener(this, posComponent);
        xtra.openReceipt();
        bindMore();
        posPrint = new POS_Print(this, posComponent);
        // The same print key also drives PRINT FORMAT below.
        posPrint.printWithShortcut(printKey);

        btnPrint.addActionListener(e -> print());
        btnPrintFormat.addActionListener(e -> new WindowOpener(this).OpenDown(new PrintFormat(posComponent, printKey)));
        // MORE OPTIONS does nothing until the voucher has been stored and has an id above 0.
        btnMoreOption.addActionListener(e -> {
            if (posComponent.getMaster().getId() > 0) {
                new WindowOpener(this).OpenDown(more());
            }
        });
        // New parties are created in the subclass's party group, e.g. 26 for sale-side vouchers.
        btnAddParty.addActionListener(e -> new WindowOpener().openDown(getDesktopPane(), new Add_Party(partyGroup, this)));

        // The load is delayed 500 ms on a one-shot scheduler and then queued onto the event
        // thread. shutdown still lets the already scheduled task run, after which the thread ends.
        if (masterId > 0) {
            ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.schedule(() -> SwingUtilities.invokeLater(this::Load_for_Edit), 500L, TimeUnit.MILLISECONDS);
            scheduler.shutdown();
        }
    }

    /** The controller of the party and item pickers. */
    protected POS_UIActions actions() {
        return new POS_UIActions(this);
    }

    /** Binds Ctrl+M to the voucher's extra window through POS_XtraOpener. */
    abstract void bindMore();

    /** The MORE OPTIONS window of a saved voucher. */
    abstract JInternalFrame more();

    /** PRINT: the voucher's POS_Print method with preview. */
    abstract void print();

    /**
     * Replaces the blank master with the stored one, reloads its lines and restores its own tax
     * mode, date and party. It then passes the party field, item search, MORE OPTIONS, table and
     * date to AdminAccess.requires.
     */
    private void Load_for_Edit() {
        VchMaster = new Vch_Master_Loader().loadById(masterId);
        posComponent.setMaster(VchMaster);
        posComponent.reloadItems();
        posComponent.setInclusiveOfTax(VchMaster.getInclusiveOfTaxes().equals("YES"));
        posComponent.getPosUI().setInvoiceDate(inv_date);
        uiAction.loadLedger(VchMaster.getLedgerId());
        AdminAccess access = new AdminAccess();
        access.requires(TF_LedgerName);
        access.requires(TF_ItemSearch);
        access.requires(btnMoreOption);
        access.requires(item_table);
        access.requires(inv_date);
    }

    /**
     * Lays out the header with title, number and a [x] close label, then a four-column party grid,
     * the item table, and a six-column totals grid above the buttons and key hints.
     */
    private void initComponents(String type) {
        inv_date.setFormats(new String[]{Application.DATE_FORMAT});
        JLabel title = new JLabel(type + " | VOUCHER NO. ");
        title.setFont(new Font("Tahoma", 0, 24));
        title.setForeground(new Color(0, 102, 102));
        L_InvoiceNo.setFont(title.getFont());
        L_InvoiceNo.setForeground(title.getForeground());
        JLabel close = new JLabel("[x]");
        close.setCursor(new Cursor(Cursor.HAND_CURSOR));
        close.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                doDefaultCloseAction();
            }
        });
        JPanel head = new JPanel(new BorderLayout(10, 0));
        head.add(title, BorderLayout.WEST);
        head.add(L_InvoiceNo, BorderLayout.CENTER);
        head.add(close, BorderLayout.EAST);

        JPanel party = new JPanel(new GridLayout(0, 4, 5, 5));
        party.add(new JLabel(" Ledger Name/Party"));
        JPanel ledger = new JPanel(new BorderLayout());
        ledger.add(TF_LedgerName, BorderLayout.CENTER);
        ledger.add(btnAddParty, BorderLayout.EAST);
        party.add(ledger);
        party.add(new JLabel(" Date"));
        party.add(inv_date);
        party.add(new JLabel(" Address"));
        party.add(TF_Address);
        party.add(new JLabel(" Phone No"));
        party.add(TF_Phone);
        party.add(new JLabel(" Search Item"));
        party.add(TF_ItemSearch);
        party.add(ChkPricePolicy);
        party.add(L_AcBalance);

        JPanel north = new JPanel(new BorderLayout());
        north.add(head, BorderLayout.NORTH);
        north.add(party, BorderLayout.CENTER);

        JPanel totals = new JPanel(new GridLayout(0, 6, 5, 2));
        Object[] pairs = {"Total Items", L_TotalItems, "Total Amount", L_TotalAmount, "Shipped Amount", L_ShippedAmount,
            "Tax Amount", L_TaxAmount, "Discount", L_DiscountAmount, "Adjustment", L_Adjustment,
            "Other Charge", L_ChargedAmount, "Round Off", L_RoundOff, "GRAND TOTAL", L_GrandTotal};
        // The array alternates caption and label: 18 entries give 9 pairs, which fill 3 rows of
        // the 6-column grid.
        for (int i = 0; i < pairs.length; i += 2) {
            totals.add(new JLabel(pairs[i] + " ", JLabel.RIGHT));
            totals.add((JLabel) pairs[i + 1]);
        }
        JPanel buttons = new JPanel(new GridLayout(1, 3, 5, 5));
        buttons.add(btnMoreOption);
        buttons.add(btnPrint);
        buttons.add(btnPrintFormat);
        JLabel keys = new JLabel(" ENTER = EDIT ITEM   DELETE = DELETE ITEM   F11 = VOUCHER TYPE   CTRL+P = PRINT   "
                + "CTRL+M = MORE OPTIONS   F3 = SEARCH");
        keys.setForeground(new Color(204, 51, 0));
        JPanel south = new JPanel(new BorderLayout(0, 5));
        south.add(totals, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.CENTER);
        south.add(keys, BorderLayout.SOUTH);

        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(item_table), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        setSize(1000, 600);
    }

    /**
     * Called by POS_UI to bind the total labels. Once totals are shown, the tax-inclusive checkbox
     * is locked and resynced to the master, so the mode can no longer change for this voucher.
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
        posComponent.showBalance(L_AcBalance);
    }

    /**
     * Only the type is stored here; StockJournal also sets the stock direction from it.
     */
    @Override
    public void onVchTypeChange(InvVoucherType type) {
        posComponent.setInvVoucherType(type);
    }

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
     * Keeps the field and posComponent on the stored master, so later saves and MORE OPTIONS see
     * its id.
     */
    @Override
    public void onMasterUpdate(InvVoucherMaster vch) {
        VchMaster = vch;
        posComponent.setMaster(VchMaster);
    }

    /**
     * The chosen party's id goes onto the master and the party is loaded into the fields; focus
     * then moves to item search for the next entry.
     */
    @Override
    public void onLedgerChange(long ledgerId) {
        posComponent.getMaster().setLedgerId(ledgerId);
        uiAction.loadLedger(ledgerId);
        TF_ItemSearch.grabFocus();
    }

    @Override
    public void onDateChange(long millis) {
    }
}
