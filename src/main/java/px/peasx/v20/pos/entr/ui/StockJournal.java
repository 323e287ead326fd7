package px.peasx.v20.pos.entr.ui;

import conf.Application;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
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
import px.peasx.v20.pos.entr.utils.POS_UIActions__Production;
import px.peasx.v20.pos.entr.utils.Pos_EntryUI;

import uiAction.win.WindowOpener;

import uistyle.dtPiker.DatePicker;
import uistyle.tf.TextField;

/**
 * Production voucher (group "STOCK-JOURNAL", type "PRODUCTION"): the items made come into stock,
 * nothing is posted to the ledgers. Opened by id it shows any stock journal voucher. Consumption
 * and the voucher-mode sale are the same screen with another group, type and direction.
 */
public class StockJournal extends JInternalFrame implements POSObserver {

    public StockJournal() {
        this(0);
    }

    public StockJournal(long masterId) {
        this(masterId, "STOCK-JOURNAL", "PRODUCTION", "IN", "N/A", 0, false, 6L, POS_Print.PRODUCTION);
    }

    /**
     * ledgerVchType: 0 no posting, 1 party Dr; partyGroup: the ledger group Add makes parties in;
     * masterId 0 is a new voucher.
     */
    protected StockJournal(long masterId, String group, String type, String io, String taxIO, int ledgerVchType,
            boolean salePrice, long partyGroup, String printKey) {
        super(type + " | VOUCHER NO.", true, true, true, true);
        this.masterId = masterId;
        initComponents(type);

        VchMaster.setLedgerName("CASH");
        VchMaster.setVchGroup(group);
        VchMaster.setVchType(type);
        VchMaster.setLongDate(inv_date.getDateInMillis());
        VchMaster.setInvoiceHeader(type);
        VchMaster.setInventoryIO(io);
        VchMaster.setTaxIO(taxIO);
        VchMaster.setInclusiveOfTaxes(Preference.getValue(11));

        posComponent.setupUI(item_table);
        posComponent.setMaster(VchMaster);
        posComponent.setLedgerVchType(ledgerVchType);
        for (InvVoucherType t : InvVchTypes.getByGroup(group)) {
            if (t.getVoucherName().equals(type)) {
                posComponent.setInvVoucherType(t);
            }
        }
        posComponent.setLoadSalePrice(salePrice);
        posComponent.setInclusiveOfTax(Preference.getValue(11).equals("YES"));
        posComponent.setEnableRound(Preference.getValue(23).equals("YES"));

        uiAction = actions();
        itemEntry = new Layer_Item_Entry(posComponent, this);
        uiAction.prepareEntryLayer(itemEntry);
        uiAction.setPosComponent(posComponent, this);
        uiAction.prepareTextField(TF_LedgerName, TF_Address, TF_Phone, TF_ItemSearch);
        uiAction.setupUI(item_table, ChkPricePolicy);
        uiAction.prepareGlass();
        uiAction.layerActions();
        uiAction.setActions();
        uiAction.setAction(inv_date);

        posPrint = new POS_Print(this, posComponent);
        posPrint.printWithShortcut(printKey);
        btnPrint.addActionListener(e -> print());
        btnPrintFormat.addActionListener(e -> new WindowOpener(this).OpenDown(new PrintFormat(posComponent, printKey)));
        btnAddParty.addActionListener(e -> new WindowOpener(this).OpenDown(new Add_Party(partyGroup, this)));

        if (masterId > 0) {
            Executors.newSingleThreadScheduledExecutor().schedule(this::Load_for_Edit, 500L, TimeUnit.MILLISECONDS);
        }
    }

    /** The controller of the party and item pickers. */
    protected POS_UIActions actions() {
        return new POS_UIActions__Production(this);
    }

    protected void print() {
        posPrint.Production(true);
    }

    private void Load_for_Edit() {
        VchMaster = new Vch_Master_Loader().loadById(masterId);
        posComponent.setMaster(VchMaster);
        posComponent.reloadItems();
        posComponent.setInclusiveOfTax(VchMaster.getInclusiveOfTaxes().equals("YES"));
        posComponent.getPosUI().setInvoiceDate(inv_date);
        uiAction.loadLedger(VchMaster.getLedgerId());
    }

    private void initComponents(String type) {
        inv_date.setFormats(new String[]{Application.DATE_FORMAT});
        JLabel title = new JLabel(type + " | VOUCHER NO. ");
        title.setFont(new Font("Tahoma", 0, 24));
        title.setForeground(new Color(0, 102, 102));
        L_InvoiceNo.setFont(title.getFont());
        L_InvoiceNo.setForeground(title.getForeground());
        JPanel head = new JPanel(new BorderLayout(10, 0));
        head.add(title, BorderLayout.WEST);
        head.add(L_InvoiceNo, BorderLayout.CENTER);

        JPanel party = new JPanel(new GridLayout(0, 4, 5, 5));
        JPanel ledger = new JPanel(new BorderLayout());
        ledger.add(TF_LedgerName, BorderLayout.CENTER);
        ledger.add(btnAddParty, BorderLayout.EAST);
        Object[] fields = {" Ledger Name/Party", ledger, " Date", inv_date, " Address", TF_Address, " Phone No", TF_Phone,
            " Search Item", TF_ItemSearch, "", ChkPricePolicy};
        for (Object f : fields) {
            party.add(f instanceof String ? new JLabel((String) f) : (java.awt.Component) f);
        }
        JPanel north = new JPanel(new BorderLayout());
        north.add(head, BorderLayout.NORTH);
        north.add(party, BorderLayout.CENTER);

        JPanel totals = new JPanel(new GridLayout(0, 6, 5, 2));
        Object[] pairs = {"Total Items", L_TotalItems, "Total Amount", L_TotalAmount, "Shipped Amount", L_ShippedAmount,
            "Tax Amount", L_TaxAmount, "Discount", L_DiscountAmount, "Adjustment", L_Adjustment,
            "Other Charge", L_ChargedAmount, "Round Off", L_RoundOff, "GRAND TOTAL", L_GrandTotal};
        for (int i = 0; i < pairs.length; i += 2) {
            totals.add(new JLabel(pairs[i] + " ", JLabel.RIGHT));
            totals.add((JLabel) pairs[i + 1]);
        }
        JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
        buttons.add(btnPrint);
        buttons.add(btnPrintFormat);
        JLabel keys = new JLabel(" ENTER = EDIT ITEM   DELETE = DELETE ITEM   F11 = VOUCHER TYPE   CTRL+P = PRINT   F3 = SEARCH");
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

    /** A stock journal's stock direction follows its type (F11 before the first save). */
    @Override
    public void onVchTypeChange(InvVoucherType type) {
        posComponent.setInvVoucherType(type);
        if (type.getVoucherName().equals("CONSUMPTION")) {
            posComponent.getMaster().setInventoryIO("OUT");
        } else if (type.getVoucherName().equals("PRODUCTION")) {
            posComponent.getMaster().setInventoryIO("IN");
        }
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

    @Override
    public void onMasterUpdate(InvVoucherMaster vch) {
        VchMaster = vch;
        posComponent.setMaster(VchMaster);
    }

    @Override
    public void onLedgerChange(long ledgerId) {
        posComponent.getMaster().setLedgerId(ledgerId);
        uiAction.loadLedger(ledgerId);
        TF_ItemSearch.grabFocus();
    }

    @Override
    public void onDateChange(long millis) {
    }

    long masterId;
    protected InvVoucherMaster VchMaster = new InvVoucherMaster();
    protected POS_Components posComponent = new POS_Components(this, this);
    protected POS_UIActions uiAction;
    protected POS_Print posPrint;
    Pos_EntryUI itemEntry;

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
    JLabel L_InvoiceNo = new JLabel("");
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
    JButton btnPrint = new JButton("PRINT");
    JButton btnPrintFormat = new JButton("PRINT FORMAT");
}
