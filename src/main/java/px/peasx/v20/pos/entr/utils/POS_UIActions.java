/*
 * Wires keyboard, focus and picker behaviour for a point-of-sale entry window around a shared
 * POS_Components model and an item-entry layer. Setup runs in stages. setPosComponent and the
 * prepare and setup methods store the fields, pickers and layer manager. setActions and
 * layerActions then bind handlers that read those fields, so they must come after. A picked item
 * is either added straight to the counter list or opened in the entry layer. A picked party is
 * copied onto the voucher master, which is written back if it already has an id. The layer closes
 * on Escape, on the closer label, or when the item search box regains focus, and closing clears
 * and refocuses that box.
 */
package px.peasx.v20.pos.entr.utils;

import accounts.db.ledger.LedgerListLoader__POS;
import accounts.models.Ledgers;

import app.comp.db.CompanyData;

import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdesktop.swingx.JXDatePicker;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.models.inv.InvObserver;
import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.inv.master.entr.Inventory_Add_Min;
import px.peasx.v20.pos.entr.parts.Change_VchType;
import px.peasx.v20.pos.entr.parts.Glass_ItemPicker;
import px.peasx.v20.pos.entr.parts.Glass_LedgerPicker;
import px.peasx.v20.pos.entr.parts.Glass_Reconcile;
import px.peasx.v20.pos.entr.parts.InvoiceNumber;
import px.peasx.v20.pos.entr.parts.OnItemPicked;
import px.peasx.v20.pos.entr.parts.SchemeSetter;

import uiAction.focus.TField;
import uiAction.table.TableKeysAction;
import uiAction.tfield.TFieldKeys;
import uiAction.win.LayerManager;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

/**
 * Implements InventoryCreate so that the quick-add item window opened by createNewItem can call
 * onInvCreate back with the new item's id.
 */
public class POS_UIActions implements InvObserver.InventoryCreate {

    /**
     * Shared voucher model. Its master's id is 0 until the voucher is saved, and several handlers
     * below test that id to decide whether to act.
     */
    POS_Components pos;
    POSObserver observer;
    JInternalFrame frame;

    JTable partyTable;

    JPanel partyGlass;
    JPanel itemGlass;

    JPanel layerPanel;

    JTextField TF_LedgerName;
    JTextField TF_Address;
    JTextField TF_PhoneNo;
    JTextField TF_ItemSearch;
    JTextField TF_Code;
    JTextField TF_Qnty;

    JComboBox Box_Batch;

    JButton BtnSave;
    JButton BtnUpdate;

    JLabel L_LayerCloser;

    JCheckBox pricePolicy;

    Pos_EntryUI itemEntry;
    JTable itemTable;

    public POS_UIActions(JInternalFrame frame) {
        this.frame = frame;
    }

    public void setPosComponent(POS_Components pos, POSObserver observer) {
        this.pos = pos;
        this.observer = observer;
    }

    /**
     * Links the four fields through TField in the order ledger name, address, phone, item search.
     * setActions and layerActions use TF_ItemSearch, so this must run before them.
     */
    public void prepareTextField(JTextField TF_LedgerName,
            JTextField TF_Address,
            JTextField TF_PhoneNo,
            JTextField TF_ItemSearch) {

        this.TF_LedgerName = TF_LedgerName;
        this.TF_Address = TF_Address;
        this.TF_PhoneNo = TF_PhoneNo;
        this.TF_ItemSearch = TF_ItemSearch;

        new TField(TF_LedgerName).moveTo(TF_Address);
        new TField(TF_Address, TF_LedgerName).moveTo(TF_PhoneNo);
        new TField(TF_PhoneNo, TF_Address).moveTo(TF_ItemSearch);
        new TField(TF_ItemSearch).remember(TF_PhoneNo);

    }

    /**
     * Pulls the panel, code and quantity fields, buttons and closer label from the entry UI and
     * builds the LayerManager. prepareGlass needs TF_Code, and showLayer, hideLayer and the
     * Ctrl+Space check need the manager, so this must run before those.
     */
    public void prepareEntryLayer(Pos_EntryUI itemEntry) {
        this.itemEntry = itemEntry;

        layerPanel = itemEntry.getGlassPanel();

        TF_Code = itemEntry.getTF_ItemCode();

        TF_Qnty = itemEntry.getTF_Qnty();

        BtnSave = itemEntry.getSaveButton();
        BtnUpdate = itemEntry.getUpdateButton();

        L_LayerCloser = itemEntry.getL_LayerCloser();

        layerManager = new LayerManager(frame).build(layerPanel, false);
    }

    /**
     * Builds two item pickers and one ledger picker. One item picker sits on the search box and
     * one on the layer's code field; the ledger picker sits on the party name field. Subclasses
     * replace this method to change the ledger picker.
     */
    public void prepareGlass() {

        Glass_ItemPicker iPicker = new Glass_ItemPicker(TF_ItemSearch, frame, pos);
        iPicker.AddAction(new OnItemPicked() {
            @Override
            public void process(ViewInventory vInventory) {
                // In counter-sale mode, process adds the item directly without opening the layer.
                // processUi always opens the layer, even in that mode.
                if (pos.isCounterSale()) {
                    addToCounter(vInventory);
                    return;
                }
                showLayer(vInventory);
            }

            @Override
            public void processUi(ViewInventory vInventory) {
                showLayer(vInventory);
            }
        });

        // The code-field picker refills the layer that is already open instead of opening it
        // again.
        Glass_ItemPicker lPicker = new Glass_ItemPicker(TF_Code, frame, pos);
        lPicker.AddAction(new OnItemPicked() {
            @Override
            public void process(ViewInventory vInventory) {
                itemEntry.setInventory(vInventory);
                itemEntry.loadItemDetails();
            }

            @Override
            public void processUi(ViewInventory vInventory) {
                itemEntry.setInventory(vInventory);
                itemEntry.loadItemDetails();
            }
        });

        Glass_LedgerPicker ledger = new Glass_LedgerPicker(TF_LedgerName, frame);
        ledger.AddAction((ls) -> {

            // Compares the two states without regard to case. For example, "Kerala" against
            // "KERALA" gives "N", and any mismatch gives "Y".
            String isInterState = ls.getState().toUpperCase().equals(CompanyData.getCompany().getState().toUpperCase())
                    ? "N" : "Y";
            // An empty GSTIN marks the party as unregistered ("NO").
            String isRegistered = ls.getGstn().isEmpty() ? "NO" : "YES";

            pos.getMaster().setLedgerId(ls.getId());
            pos.getMaster().setLedgerName(ls.getLedgerName());
            pos.getMaster().setIsInterstate(isInterState);
            pos.getMaster().setGstRegistered(isRegistered);
            pos.getMaster().setName(ls.getLedgerName());
            pos.getMaster().setPhoneNo(ls.getPhoneNo());
            pos.getMaster().setAddress(ls.getAddress());
            pos.setCreditLImit(ls.getCredit_limit());

            TF_LedgerName.setText(ls.getLedgerName());
            TF_Address.setText(ls.getAddress());
            TF_PhoneNo.setText(ls.getPhoneNo());

            TF_Address.grabFocus();

            // Only a voucher that already has an id is written back. For a new voucher (id 0),
            // only the in-memory master changes here.
            if (pos.getMaster().getId() > 0) {
                pos.updateMaster();
            }

        });

    }

    /**
     * Refills the party fields for an existing voucher; it sets the ledger name, the party's name,
     * address and phone, the tax flags and credit limit but not the ledger id on the master.
     */
    public void loadLedger(long ledgerId) {
        // Fetches the ledger by id and fills the text fields before the master. The tax flags use
        // the same state and GSTIN tests as the ledger picker.
        Ledgers ls = new LedgerListLoader__POS().LoadDataById(ledgerId);

        TF_LedgerName.setText(ls.getLedgerName());
        TF_Address.setText(ls.getAddress());
        TF_PhoneNo.setText(ls.getPhoneNo());

        String isInterState = ls.getState().toUpperCase().equals(CompanyData.getCompany().getState().toUpperCase())
                ? "N" : "Y";
        String isRegistered = ls.getGstn().isEmpty() ? "NO" : "YES";
        pos.getMaster().setLedgerName(ls.getLedgerName());
        pos.getMaster().setName(ls.getLedgerName());
        pos.getMaster().setPhoneNo(ls.getPhoneNo());
        pos.getMaster().setAddress(ls.getAddress());
        pos.getMaster().setIsInterstate(isInterState);
        pos.getMaster().setGstRegistered(isRegistered);
        pos.setCreditLImit(ls.getCredit_limit());

    }

    /**
     * Both values are dereferenced in setActions, so this must run first.
     */
    public void setupUI(JTable itemTable, JCheckBox pricePolicy) {

        this.itemTable = itemTable;
        this.pricePolicy = pricePolicy;

    }

    /**
     * Binds window, table, checkbox and search-box keys. Call this only after prepareTextField,
     * prepareEntryLayer and setupUI, since every handler uses their fields.
     */
    public void setActions() {

        WinKeysAction wKey = new WinKeysAction(frame);
        wKey.setFocusOnSearch(TF_ItemSearch);
        wKey.setF3(() -> TF_ItemSearch.requestFocusInWindow());
        wKey.setCtrlSPACE(() -> {

            // Ctrl+Space jumps to the first item row. It is skipped while the entry layer is open,
            // and on an empty table, where setRowSelectionInterval(0, 0) would throw.
            if (layerManager.isVisible()) {
                return;
            }

            if (itemTable.getRowCount() == 0) {
                return;
            }
            itemTable.requestFocus();
            itemTable.grabFocus();
            itemTable.setRowSelectionAllowed(true);
            itemTable.setRowSelectionInterval(0, 0);
            itemTable.scrollRectToVisible(itemTable.getCellRect(0, 0, true));

        });

        wKey.setF11(() -> {

            // F11 opens the voucher-type changer only while the voucher is unsaved (id 0).
            if (pos.getMaster().getId() > 0) { // CANCEL if edit is on
                return;
            }

            new WindowOpener(frame).OpenDown(new Change_VchType(pos, observer));
        });

        wKey.setCtrlR(() -> {

            // Reconcile needs a saved voucher, so Ctrl+R is ignored while the id is 0.
            if (pos.getMaster().getId() == 0) { // NO VOUCHER YET
                return;
            }

            new WindowOpener(frame).OpenDown(new Glass_Reconcile(observer, pos));

        });

        // Unlike F11 and Ctrl+R, Ctrl+U and Ctrl+H open their windows whatever the master's id.
        wKey.setCtrlU(() -> {

            new WindowOpener(frame).OpenDown(new InvoiceNumber(pos));

        });

        wKey.setCtrlH(() -> {

            new WindowOpener(frame).OpenDown(new SchemeSetter(pos));

        });

        TableKeysAction tKey = new TableKeysAction(itemTable);
        tKey.setENTER(() -> {

            // Enter opens the layer in edit mode; the selected table row index is used as the list
            // index.
            showlayerToEdit(itemTable.getSelectedRow());

        });

        tKey.setDELETE(() -> {
            int ans
                    = JOptionPane.showConfirmDialog(null, "Item will be removed. Proceed? ");
            // showConfirmDialog returns 0 only for Yes. No, Cancel and closing the dialog (-1) all
            // keep the item.
            if (ans != 0) {
                return;
            }

            pos.deleteItem(itemTable.getSelectedRow());
        });

        // The listener fires on every select and deselect. It copies the new state to the model
        // and then resets the entry layer's configuration.
        pricePolicy.addItemListener((ItemEvent e) -> {

            if (e.getSource() == pricePolicy) {

                pos.setInclusiveOfTax(pricePolicy.isSelected());
                itemEntry.resetConfig();

                System.out.println("Price is inclusive of tax: "
                        + (pos.isInclusiveOfTax() ? "YES" : "NO"));

            }

        });

        TFieldKeys tfKey = new TFieldKeys(TF_ItemSearch);

        // Ctrl+N opens a blank entry layer plus the quick-add item window; onInvCreate later fills
        // the layer with the created item.
        tfKey.setCTRL_N(() -> {

            createNewItem();
        });

        // The search box repeats Ctrl+R and Ctrl+H, with the same id guard for reconcile.
        tfKey.setCTRL_R(() -> {

            if (pos.getMaster().getId() == 0) {
                return;
            }

            new WindowOpener(frame).OpenDown(new Glass_Reconcile(observer, pos));

        });

        tfKey.setCTRL_H(() -> {

            new WindowOpener(frame).OpenDown(new SchemeSetter(pos));

        });

    }

    /**
     * Stores the committed date on the master and writes it back only for a saved voucher.
     */
    public void setAction(JXDatePicker dt) {

        dt.addActionListener(e -> {

            // JXDatePicker also fires a cancel command. Only a commit changes the date, so
            // cancelling leaves the master untouched.
            if (!"datePickerCommit".equals(e.getActionCommand())) {
                return;
            }

            pos.getMaster().setLongDate(dt.getDateInMillis());
            if (pos.getMaster().getId() > 0) {
                pos.updateMaster();
            }

        });

    }

    /**
     * Runs POS_Counter on a new thread and then clears the search box. Because of join, the
     * calling thread waits, and this method returns only once the item has been added.
     */
    private void addToCounter(ViewInventory inventory) {

        try {
            Runnable r = () -> {

                new POS_Counter(pos, pos.isInclusiveOfTax())
                        .setInventory(inventory)
                        .addItem();

                TF_ItemSearch.setText("");

            };

            Thread t = new Thread(r);
            t.start();
            t.join();

        } catch (InterruptedException ex) {
            System.out.println("Thread cannot be joined." + ex.toString());
        }

    }

    boolean inFullScreen = false;
    JPanel p;
    /**
     * Null until prepareEntryLayer builds it.
     */
    LayerManager layerManager;

    /**
     * Registers the three ways to close the item layer. It needs TF_ItemSearch, L_LayerCloser and
     * layerPanel, so call it after prepareTextField and prepareEntryLayer.
     */
    public void layerActions() {

        // Returning focus to the search box closes the layer, and hideLayer itself puts focus back
        // there.
        TF_ItemSearch.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                hideLayer();
            }
        });

        L_LayerCloser.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {
                hideLayer();
            }
        });

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets Escape work from any focused field inside the
        // layer panel, not just the panel itself.
        layerPanel.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), "ESCAPE");
        layerPanel.getActionMap().put("ESCAPE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                hideLayer();
            }
        });

    }

    /**
     * Opens the layer and loads the item at listIndex inside LayerManager's show callback.
     */
    private void showlayerToEdit(int listIndex) {

        layerManager.showLayer(() -> {
            itemEntry.loadForEdit(listIndex);
        });

    }

    /**
     * Public so callers outside this class can open the layer. The item is set before
     * loadItemDetails, which reads it.
     */
    public void showLayer(ViewInventory inventory) {

        layerManager.showLayer(() -> {
            itemEntry.setInventory(inventory);
            itemEntry.loadItemDetails();

        });

    }

    /**
     * After hiding, the search box is emptied and refocused, ready for the next item.
     */
    private void hideLayer() {
        layerManager.hideLayer(() -> {
            TF_ItemSearch.setText("");
            TF_ItemSearch.requestFocusInWindow();
            TF_ItemSearch.grabFocus();

        });
    }

    private void createNewItem() {

        // A blank ViewInventory resets the layer before the add window opens over it.
        showLayer(new ViewInventory());
        new WindowOpener(frame).OpenDown(new Inventory_Add_Min(this));

    }

    // loads the newly created item into the entry layer after a short delay
    @Override
    public void onInvCreate(long itemId) {
        // Loads on a scheduler thread one second later, then updates the layer on the Swing event
        // thread; each call creates a new single-thread executor, shut down once its task has run.
        Runnable r = () -> {
            ViewInventory inv = new InventoryLoader().getInventory(itemId);
            SwingUtilities.invokeLater(() -> {
                // Focus moves to quantity before the item loads, so the user can type the quantity
                // straight away.
                itemEntry.getTF_Qnty().grabFocus();
                itemEntry.setInventory(inv);
                itemEntry.loadItemDetails();
            });
        };

        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.schedule(r, 1, TimeUnit.SECONDS);
        scheduler.shutdown();
    }

}
