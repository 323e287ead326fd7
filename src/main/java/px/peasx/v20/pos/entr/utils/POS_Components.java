/*
 * Keeps the state of one POS invoice window: the master header, the item list, the table and UI
 * helper, the selected voucher type and the billing options. Each item change follows a fixed
 * order: update the item list, refresh the table, recompute the master totals, show the master
 * through the observer, and then pass the change to POS_toDb. setMaster has to run before
 * setInvVoucherType or setInclusiveOfTax, because both write onto the master object.
 */
package px.peasx.v20.pos.entr.utils;

import accounts.db.ledger.loader.LedgerBalance;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;
import px.peasx.posdb.invchType.InvVchTypes;
import px.peasx.posdb.vchitem.InvVoucher_Loader;

public class POS_Components {

    public POS_Components(JInternalFrame frame, POSObserver observer) {
        this.frame = frame;
        this.observer = observer;
        posUI = new POS_UI(frame);
        posItems = new POS_Items();
    }

    public JInternalFrame getFrame() {
        return frame;
    }

    public void setMaster(InvVoucherMaster master) {
        this.master = master;
    }

    public InvVoucherMaster getMaster() {
        return master;
    }

    public POS_UI getPosUI() {
        return posUI;
    }

    public void setLedgerVchType(int type) {
        LEDGER_VCH_TYPE = type;
    }

    public int getLedgerVchType() {
        return LEDGER_VCH_TYPE;
    }

    /**
     * The index selects a type from the group's list in order, and an index outside that list
     * throws from ArrayList.get.
     */
    public void setInvVoucherType(String vchGroup, int index) {
        ArrayList<InvVoucherType> tList
                = InvVchTypes.getByGroup(vchGroup);

        setInvVoucherType(tList.get(index));
    }

    /**
     * Copies every ledger id, the invoice heading and the prefix from the voucher type onto the
     * master, so later saves and ledger postings use that type's accounts.
     */
    public void setInvVoucherType(InvVoucherType invVchType) {
        this.invVchType = invVchType;
        master.setVchGroup(invVchType.getGroupName());
        master.setVchType(invVchType.getVoucherName());
        master.setLedgerId(invVchType.getPartyLedger());
        master.setAcLedger(invVchType.getLedgerId());
        master.setTaxLedger(invVchType.getTaxLedgerId());
        master.setIgstLedger(invVchType.getIgstLedgerId());
        master.setCgstLedger(invVchType.getCgstLedgerId());
        master.setSgstLedger(invVchType.getSgstLedgerId());
        master.setCessLedger(invVchType.getCessLedgerId());
        master.setExtChrgLedger(invVchType.getExtraChargeLedgerId());
        master.setAdjustmentLedger(invVchType.getAdjustmentLedgerId());
        master.setRoundOffLedger(invVchType.getRoundOffLedger());
        master.setInvoiceHeader(invVchType.getPrintName());
        master.setPerFix(invVchType.getVoucherPrefix());

    }

    public InvVoucherType getInvVoucherType() {
        return invVchType;
    }

    public POS_Items getPosItems() {
        return posItems;
    }

    public void setupUI(JTable table) {
        this.item_table = table;
        posUI.setupTable(item_table);

    }

    /**
     * Replaces the whole item list, so the totals are worked out over exactly the new list before
     * it is passed on for saving.
     */
    public void addAll(ArrayList<InvVoucher> vchList) {
        posItems.setItemList(vchList);
        posUI.updateTable(posItems);
        calculateMaster();
        posUI.setMaster(master);
        observer.updateUI(posUI);
        new POS_toDb(this, observer).addAllItems();
    }

    public void addItem(InvVoucher vch) {
        posItems.addItem(vch);
        posUI.AddToTable(vch);
        calculateMaster();
        reloadMasterUI();
        new POS_toDb(this, observer).addItem(vch);
    }

    /**
     * The new item takes over the old row's id, so the save goes to the existing database row. The
     * old item is also handed on, so the stored values can be compared with the new ones.
     */
    public void updateItem(InvVoucher vch, int index) {
        InvVoucher oldVch = posItems.getVoucher(index);
        vch.setId(oldVch.getId());
        posItems.updateItem(vch, index);
        posUI.updateTable(posItems);
        calculateMaster();
        reloadMasterUI();
        new POS_toDb(this, observer).updateItem(vch, oldVch);
    }

    /**
     * The item is read before it is removed, because the index no longer points at it after
     * removeItem.
     */
    public void deleteItem(int index) {
        InvVoucher oldVch = posItems.getVoucher(index);
        posItems.removeItem(index);
        posUI.updateTable(posItems);
        calculateMaster();
        reloadMasterUI();
        new POS_toDb(this, observer).deleteItem(oldVch);
    }

    public void updateMaster() {
        new POS_toDb(this, observer).updateMaster();
        reloadMasterUI();
    }

    public void updateVoucherNo(String oldVchNo) {
        new POS_toDb(this, observer).updateVchNo(oldVchNo);
    }

    /**
     * Copies the item-list totals into the master, with tax and cess added together; for example,
     * tax 18 and cess 2 give a tax amount of 20. POS_MasterCalculator then finishes the header,
     * and its result replaces the master field.
     */
    public void calculateMaster() {
        master.setTotalAmountBilled(posItems.getBilledAmount());
        master.setTotalAmountShipped(posItems.getShippedAmount());
        master.setTotalAmountUnbilled(posItems.getUnbilledAmount());
        master.setItemTotal(posItems.getTotalAmount());

        master.setSumOfBillSundry(posItems.getBillSundryTotal());
        master.setTaxableValue(posItems.getActualTaxable());
        master.setTaxAmount(posItems.getTaxAmount() + posItems.getCessAmount());
        master.setSumOfTreadDisc(posItems.getTreadDiscount());
        master.setSumOfMrpTotal(posItems.getMrpTotal());
        POS_MasterCalculator mCalc = new POS_MasterCalculator(this);
        master = mCalc.calculate();

    }

    /**
     * Loads the saved items for the current master id and redraws the table. It then sets the
     * ledger, heading and prefix fields again from the selected voucher type, so invVchType must
     * already be set. The party ledger, group and type name are not set again here.
     */
    public void reloadItems() {
        InvVoucher_Loader loader = new InvVoucher_Loader();
        posItems.setItemList(loader.byMasterId(master.getId()));
        posUI.setMaster(master);
        posUI.updateTable(posItems);
        observer.updateUI(posUI);
        master.setAcLedger(invVchType.getLedgerId());
        master.setTaxLedger(invVchType.getTaxLedgerId());
        master.setIgstLedger(invVchType.getIgstLedgerId());
        master.setCgstLedger(invVchType.getCgstLedgerId());
        master.setSgstLedger(invVchType.getSgstLedgerId());
        master.setCessLedger(invVchType.getCessLedgerId());
        master.setExtChrgLedger(invVchType.getExtraChargeLedgerId());
        master.setAdjustmentLedger(invVchType.getAdjustmentLedgerId());
        master.setRoundOffLedger(invVchType.getRoundOffLedger());
        master.setInvoiceHeader(invVchType.getPrintName());
        master.setPerFix(invVchType.getVoucherPrefix());

    }

    /**
     * Fetches the items without touching the UI or the master.
     */
    public void loadItems() {
        InvVoucher_Loader loader = new InvVoucher_Loader();
        posItems.setItemList(loader.byMasterId(master.getId()));
    }

    /**
     * Deletes the items first and then writes the master with amounts reset and marked inactive,
     * so the header is kept but counts as cancelled.
     */
    public void deleteInvoice() {
        new POS_toDb(this, observer).deleteAllItems();
        master = new POS_MasterCalculator(this).resetAmounts();
        master.setIsActive("NO");
        new POS_toDb(this, observer).updateMaster();

    }

    public void reloadMasterUI() {
        posUI.setMaster(master);
        observer.updateUI(posUI);
    }

    /**
     * FIELDS
     */
    int LEDGER_VCH_TYPE = 0;
    /**
     * Kept in step with the master's inclusive-of-taxes flag by its setter.
     */
    boolean inclusiveOfTax = false;
    boolean loadSalePrice = false;
    boolean counterSale = false;
    boolean enableRound = false;
    double creditLImit = 0;
    double ledgerBalance = 0;
    long schemeId = 0;

    POS_UI posUI;
    POS_Items posItems;
    InvVoucherType invVchType;
    POSObserver observer;
    JInternalFrame frame;
    JTable item_table;
    InvVoucherMaster master;

    public boolean isInclusiveOfTax() {
        return inclusiveOfTax;
    }

    public void setInclusiveOfTax(boolean inclusiveOfTax) {
        this.inclusiveOfTax = inclusiveOfTax;
        this.master.setInclusiveOfTaxes(inclusiveOfTax ? "YES" : "NO");
    }

    public boolean isLoadSalePrice() {
        return loadSalePrice;
    }

    public void setLoadSalePrice(boolean loadSalePrice) {
        this.loadSalePrice = loadSalePrice;
    }

    public boolean isCounterSale() {
        return counterSale;
    }

    public void setCounterSale(boolean counterSale) {
        this.counterSale = counterSale;
    }

    public double getLedgerBalance() {
        return ledgerBalance;
    }

    public void setLedgerBalance(double ledgerBalance) {
        this.ledgerBalance = ledgerBalance;
    }

    public double getCreditLImit() {
        return creditLImit;
    }

    public void setCreditLImit(double creditLImit) {
        this.creditLImit = creditLImit;
    }

    public void setEnableRound(boolean enableRound) {
        this.enableRound = enableRound;
    }

    public boolean isEnableRound() {
        return enableRound;
    }

    /**
     * A credit limit of 0 turns the check off and leaves the label blank without looking up the
     * balance. Otherwise the party balance is fetched. For example, a limit of 5000 with a balance
     * of 5000 or more shows the red warning. A balance of -250 shows "250.0Cr", and 1200 shows
     * "1200.0Dr".
     */
    public void showBalance(JLabel label) {
        label.setText("");
        if (creditLImit == 0) {
            return;
        }

        ledgerBalance = new LedgerBalance().getBalance(master.getLedgerId());

        if (creditLImit <= ledgerBalance) {
            label.setForeground(Color.red);
            label.setText("Credit limit exeeded.");
        } else {
            label.setForeground(Color.black);
            label.setText(ledgerBalance < 0 ? ledgerBalance * -1 + "Cr" : ledgerBalance + "Dr");
        }

    }

    public long getSchemeId() {
        return schemeId;
    }

    public void setSchemeId(long schemeId) {
        this.schemeId = schemeId;
    }
}
