/*
 * Builds and saves a stock transfer voucher in one window. The ledger lists are loaded when the
 * fields are set up, which happens before the constructor body runs. The constructor then either
 * loads a stored voucher or fills in the defaults for a new one. Each ADD turns one side's item
 * picker into an OUT or IN line held in items, and the table is redrawn. SAVE writes the master
 * first, because every new line needs its id. It then writes only the lines that have no id yet,
 * and refreshes the header labels from master.
 */
package pos.ui.stockJournal;

import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;

import app.db.query.DbObject;
import app.db.query.DbUpdater;

import conf.Application;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.hack.stockJournal.JournalUI;
import pos.hack.stockJournal.JournalUIAction;
import pos.hack.stockJournal.Journal_Items;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.entr.VchMaster;
import px.peasx.posdb.entr.Voucher;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.vchitem.InvVoucher_Loader;
import px.peasx.v20.pos.entr.utils.POS_Stock;

import uistyle.dtPiker.DatePicker;

/**
 * Stock journal (transfer) voucher: items go out of one store (a ledger of group 29) and into
 * another (group 30). SAVE stores one voucher (group "STOCK-JOURNAL", type "STK_JRNL"; the out-store
 * as its ledger, the in-store name as NAME) with OUT and IN lines, and moves their stock. id 0 is new.
 */
public class Stock_Transfar extends JInternalFrame {

    /**
     * masterId greater than 0 loads that stored voucher and its lines; 0 or a negative value
     * starts a new voucher held in memory, with nothing written until SAVE.
     */
    public Stock_Transfar(long masterId) {
        super("STOCK JOURNAL", true, true, true, true);
        initComponents();

        // The combo boxes, fields, buttons and key actions are wired up by JournalUIAction before
        // the listeners below are added.
        action.prepareComboBox(CB_ConsLedger, CB_ProdLedger, CB_ConsUnit, CB_ProdUnit);
        action.prepareFields(TF_ConsItem, TF_ConsQnty, TF_ProdItem, TF_ProdQnty);
        action.prepareFields(btnConsAdd, btnProdAdd);
        action.prepareGlass();
        action.setActions();
        journalUI.setupTable(jTable1);

        // Both sides share addItem; only the widgets passed in and the direction tag "OUT" or "IN"
        // differ, and that tag is stored on the line.
        btnConsAdd.addActionListener(e -> addItem(CB_ConsUnit, TF_ConsItem, TF_ConsQnty, "OUT"));
        btnProdAdd.addActionListener(e -> addItem(CB_ProdUnit, TF_ProdItem, TF_ProdQnty, "IN"));
        btnSave.addActionListener(e -> save());

        if (masterId > 0) {
            master = new Vch_Master_Loader().loadById(masterId);
            items.setItemList(new InvVoucher_Loader().byMasterId(masterId));
            journalUI.updateTable(items);
            // The combo index is matched through the ledger lists, so select and save both assume
            // entry i of the combo is entry i of consLedgers or prodLedgers.
            select(CB_ConsLedger, consLedgers, master.getLedgerName());
            // The in-store is found by the master's NAME column, because save stores the in-store
            // ledger's name there rather than an id.
            select(CB_ProdLedger, prodLedgers, master.getName());
        } else {
            master.setVchGroup("STOCK-JOURNAL");
            master.setVchType("STK_JRNL");
            master.setInvoiceHeader("STOCK JOURNAL");
            master.setInventoryIO("N/A");
            master.setTaxIO("N/A");
            // For a new voucher the date is read from the picker now, and read again on SAVE, so a
            // date changed before saving is the one kept.
            master.setLongDate(inv_date.getDateInMillis());
        }
        showMaster();
    }

    /**
     * Selects the last entry whose ledger name equals name, because the loop does not stop at the
     * first match; with no match, the selection is left unchanged.
     */
    private void select(JComboBox box, ArrayList<ViewModel_LedgerMaster> list, String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getLedgerName().equals(name)) {
                box.setSelectedIndex(i);
            }
        }
    }

    /** A line of the item last picked on that side; the side is cleared for the next item. */
    private void addItem(JComboBox unit, JTextField tfItem, JTextField tfQnty, String io) {
        InvVoucher v;
        try {
            // Any RuntimeException from building the line, such as no item picked or a quantity
            // that is not a whole number, leaves items unchanged and only shows the message.
            v = action.getInvVoucher(unit, tfQnty, io);
        } catch (RuntimeException e) {
            L_Message.setText("Pick an item and enter a whole quantity.");
            return;
        }
        // The stock row is looked up by the item and batch the line carries, so the line points at
        // that exact batch.
        v.setItemStockId(new InventoryLoader().getInventory(v.getItemId(), v.getBatchNo()).getId());
        items.addItem(v);
        journalUI.updateTable(items);
        tfItem.setText("");
        tfQnty.setText("");
        // Emptying the unit combo forces a fresh item pick before the next ADD on this side.
        unit.removeAllItems();
        L_Message.setText(" ");
    }

    /** Stores the master (numbered FY/n on the first save) and the lines not yet stored. */
    private void save() {
        // A voucher needs at least one line and both ledgers picked; otherwise nothing is written.
        if (items.getItemCount() == 0 || CB_ConsLedger.getSelectedIndex() < 0 || CB_ProdLedger.getSelectedIndex() < 0) {
            L_Message.setText("Pick both ledgers and add items.");
            return;
        }
        ViewModel_LedgerMaster from = consLedgers.get(CB_ConsLedger.getSelectedIndex());
        master.setLedgerId(from.getId());
        master.setLedgerName(from.getLedgerName());
        // The in-store has no id column on the master, so only its ledger name is kept, in NAME.
        master.setName(prodLedgers.get(CB_ProdLedger.getSelectedIndex()).getLedgerName());
        master.setLongDate(inv_date.getDateInMillis());
        // The item total and the grand total are both set to the same items total; no tax or
        // discount is added on a transfer.
        master.setTotalAmountBilled(items.getBilledAmount());
        master.setTotalAmountShipped(items.getShippedAmount());
        master.setItemTotal(items.getTotalAmount());
        master.setGrandTotal(items.getTotalAmount());

        // Id 0 means the master was never stored, so it is inserted and numbered; a stored master
        // is updated in place and keeps its number.
        if (master.getId() == 0) {
            // The next serial is the highest SL_NO for this voucher type and fiscal year plus 1,
            // and COALESCE makes it 1 when there is none; for example, a highest of 12 gives 13,
            // and the voucher number becomes the fiscal year, a slash and 13.
            int slNo = new DbObject<>(InvVoucherMaster.class)
                    .setQuery("SELECT COALESCE(MAX(SL_NO), 0) AS SL_NO FROM INV_VOUCHER_MASTER WHERE VCH_TYPE = ? AND FYEAR = ?")
                    .bindParam(master.getVchType()).bindParam(master.getfYear()).get().getSlNo() + 1;
            master.setSlNo(slNo);
            master.setVoucherNo(Application.FISCAL_YEAR + "/" + slNo);
            master.setId(new DbUpdater().setQuery("INV_VOUCHER_MASTER", new VchMaster(master).getColumns(), true)
                    .executeAndGetId());
        } else {
            VchMaster m = new VchMaster(master);
            new DbUpdater().setQuery("INV_VOUCHER_MASTER", m.getColumns(), m.getParams()).executeRow();
        }
        // Catches a failed insert, which leaves an id of 0 or less, before any line is written
        // with a bad master id.
        if (master.getId() <= 0) {
            L_Message.setText("Not saved.");
            return;
        }
        for (InvVoucher v : items.getItemList()) {
            // Lines that already have an id were stored and moved on an earlier save, so skipping
            // them stops stock from being moved twice when SAVE is pressed again.
            if (v.getId() == 0) {
                v.setMasterId(master.getId());
                v.setLongdate(master.getLongDate());
                v.setVchNo(master.getVoucherNo());
                v.setVchType(master.getVchType());
                v.setTaxIO("N/A");
                v.setId(new DbUpdater().setQuery("INV_VOUCHER", new Voucher(v).getColumns(), true).executeAndGetId());
                // POS_Stock.onAdd is called only after the line has its database id.
                new POS_Stock(v).onAdd();
            }
        }
        showMaster();
        L_Message.setText("Saved.");
    }

    /**
     * Pushes master's number, date and totals into the header and footer labels through JournalUI;
     * it is called after loading and after each save.
     */
    private void showMaster() {
        journalUI.setMaster(master);
        journalUI.setInvoiceDate(inv_date);
        journalUI.setInvoiceNo(L_InvoiceNo);
        journalUI.setItemCount(L_TotalItems);
        journalUI.setItemTotal(L_ItemTotal);
    }

    private void initComponents() {
        JPanel head = new JPanel(new FlowLayout(FlowLayout.LEFT));
        head.add(new JLabel("STOCK JOURNAL | VOUCHER NO. "));
        head.add(L_InvoiceNo);
        head.add(new JLabel("   DATE"));
        head.add(inv_date);

        JPanel sides = new JPanel(new GridLayout(1, 2, 10, 0));
        sides.add(side("OUT OF (CONSUMPTION)", CB_ConsLedger, TF_ConsItem, CB_ConsUnit, TF_ConsQnty, btnConsAdd));
        sides.add(side("INTO (PRODUCTION)", CB_ProdLedger, TF_ProdItem, CB_ProdUnit, TF_ProdQnty, btnProdAdd));
        JPanel north = new JPanel(new BorderLayout());
        north.add(head, BorderLayout.NORTH);
        north.add(sides, BorderLayout.CENTER);

        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(L_Message);
        south.add(new JLabel("   ITEMS"));
        south.add(L_TotalItems);
        south.add(new JLabel("   ITEM TOTAL"));
        south.add(L_ItemTotal);
        south.add(btnSave);
        L_Message.setForeground(Color.red);

        getContentPane().add(north, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        setSize(900, 550);
    }

    /**
     * Lays out one side as label and widget pairs in two columns, with the ADD button in the last
     * row.
     */
    private JPanel side(String title, JComboBox ledger, JTextField item, JComboBox unit, JTextField qnty, JButton add) {
        JPanel p = new JPanel(new GridLayout(0, 2, 5, 5));
        p.setBorder(BorderFactory.createTitledBorder(title));
        p.add(new JLabel("Ledger"));
        p.add(ledger);
        p.add(new JLabel("Item"));
        p.add(item);
        p.add(new JLabel("Unit"));
        p.add(unit);
        p.add(new JLabel("Quantity"));
        p.add(qnty);
        p.add(new JLabel(""));
        p.add(add);
        return p;
    }

    /**
     * A new voucher has id 0, which save reads as not yet stored.
     */
    InvVoucherMaster master = new InvVoucherMaster();
    Journal_Items items = new Journal_Items();
    JournalUI journalUI = new JournalUI(this);
    JournalUIAction action = new JournalUIAction(this);
    /**
     * Ledger group 29 lists the stores stock goes out of, and group 30 lists the stores it goes
     * into.
     */
    ArrayList<ViewModel_LedgerMaster> consLedgers = new Ledger_MasterLoader().LoadByGroup(29L);
    ArrayList<ViewModel_LedgerMaster> prodLedgers = new Ledger_MasterLoader().LoadByGroup(30L);

    JXDatePicker inv_date = new DatePicker();
    JComboBox CB_ConsLedger = new JComboBox();
    JComboBox CB_ProdLedger = new JComboBox();
    JComboBox CB_ConsUnit = new JComboBox();
    JComboBox CB_ProdUnit = new JComboBox();
    JTextField TF_ConsItem = new JTextField();
    JTextField TF_ConsQnty = new JTextField();
    JTextField TF_ProdItem = new JTextField();
    JTextField TF_ProdQnty = new JTextField();
    JButton btnConsAdd = new JButton("ADD");
    JButton btnProdAdd = new JButton("ADD");
    JButton btnSave = new JButton("SAVE");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"SL NO", "ITEM CODE", "ITEM NAME", "QNTY", "UNIT",
        "AMOUNT"}, 0));
    JLabel L_InvoiceNo = new JLabel("");
    JLabel L_TotalItems = new JLabel("0");
    JLabel L_ItemTotal = new JLabel("0.00");
    JLabel L_Message = new JLabel(" ");
}
