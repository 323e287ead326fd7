/*
 * Recalculates every line of each purchase voucher in a date range and writes the results back
 * through the POS entry components. reconcile fetches the purchase masters for the range. For each
 * one, initMaster builds a fresh POS_Components configured as a purchase, loads the stored master
 * and its items, and switches tax inclusion to the voucher's own setting. Each item is then
 * rebuilt by getInvVoucher and put back at the same index with updateItem. The object serves as
 * its own POS callback target with empty handlers and calls doDefaultCloseAction once all vouchers
 * are done.
 */
package px.peasx.v20.pos.reconcile;

import java.math.BigDecimal;
import java.util.ArrayList;

import preference.models.Preference;

import px.peasx.invdb.master.InventoryLoader;
import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.purchase.Purchase_ListLoader;
import px.peasx.v20.pos.entr.parts.Tbl_VchItems;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_InvVoucher;
import px.peasx.v20.pos.entr.utils.POS_UI;
import px.peasx.v20.pos.entr.utils.POS_UIActions;
import px.peasx.v20.pos.entr.utils.POS_XtraOpener;
import px.peasx.v20.pos.entr.utils.Pos_EntryUI;

public class Rec_Purchase extends Reconcile {

    public Rec_Purchase(long f,long t){
        super(f,t);
    }

    /**
     * Left empty; the masters are fetched inside reconcile instead.
     */
    @Override
    public void loadMasters() {
    }

    @Override
    public void reconcile() {
        vchList = new Purchase_ListLoader()
                .byDate(getStartDate(), getEndDate()).get();
        System.out.println(vchList.size()+" Invoices found.");

        setMessage(vchList.size()+" Invoices found.");
        for (InvVoucherMaster mst: vchList){
            // Stored in the field before initMaster is called, because initMaster reads masterId
            // from there.
            masterId = mst.getId();
            initMaster();
            Preference.getValue(16).equals("YES");

            // The size is read again on each pass, and each recalculated line replaces the one at
            // the same index.
            for (int i=0; i< posComponent.getPosItems().getItemList().size();i++){
                InvVoucher vch = posComponent.getPosItems().getVoucher(i);
                InvVoucher vchh = getInvVoucher(vch);
                posComponent.updateItem(vchh,i);
            }
        }

        // Runs once after every voucher in the list has been processed, including when none were
        // found.
        doDefaultCloseAction();
    }

    private void initMaster(){
        // a new master and components each time: the previous voucher's writes may still be running
        VchMaster = new InvVoucherMaster();
        // This object is passed as both POS arguments, so POS events come back to the empty
        // handlers below.
        posComponent = new POS_Components(this, this);
        // The defaults go on a new blank master, so the components are set up as a purchase before
        // the stored master replaces it.
        setMasterDefault();
        posComponent.setupUI(new Tbl_VchItems());
        posComponent.setMaster(VchMaster);
        posComponent.setLedgerVchType(2);
        posComponent.setInvVoucherType(
                VOUCHER_GROUP,
                0
        );
        posComponent.setLoadSalePrice(true);

        // Preference 11 sets tax inclusion only until the stored voucher's own flag overrides it
        // below.
        posComponent.setInclusiveOfTax(
                Preference.
                        getValue(11)
                        .equals("YES")
        );
        posComponent.setCounterSale(Preference
                .getValue(25)
                .equals("YES")
        );
        posComponent.setEnableRound(Preference
                .getValue(23)
                .equals("YES")
        );

        //Load Data
        VchMaster = new Vch_Master_Loader().loadById(masterId);
        // reloadItems fills the item list that reconcile then iterates, so the loaded master must
        // be attached first.
        posComponent.setMaster(VchMaster);
        posComponent.reloadItems();
        // Lines are recalculated with the tax inclusion the voucher was saved with, not the
        // current preference.
        posComponent.setInclusiveOfTax(
                VchMaster.getInclusiveOfTaxes()
                        .equals("YES"));

        setMessage("Checking invoice: "+VchMaster.getVoucherNo());
    }

    /**
     * Only the stock record is looked up fresh, by item id and batch number; the other inputs are
     * copied from the stored line and the loaded master.
     */
    private InvVoucher getInvVoucher(InvVoucher v){
        setMessage("Calculating invoice. "+v.getVchNo()+" "+v.getItemId());

        ViewInventory inventory
                = new InventoryLoader()
                .getInventory(
                        v.getItemId(),
                        v.getBatchNo()
                );

        // Collect & pass quantities
        BigDecimal qntyBilled = new BigDecimal(v.getQntyBilledd());
        BigDecimal qntyUnBilled = new BigDecimal(v.getQntyUnbilled());
        String unit = v.getUnit();

        // Collect & pass discounts
        BigDecimal itemDiscP = new BigDecimal(v.getDiscPercentage());
        BigDecimal itemDiscA = new BigDecimal(v.getDiscAmount());
        // The cash discount is the master-level percentage of the loaded voucher, so all its lines
        // use the same value.
        BigDecimal cashDiscP = new BigDecimal(
                posComponent.getMaster().getDiscountPercentage());

        // Collect and pass price
        BigDecimal mrp = new BigDecimal(v.getItemMRP());
        BigDecimal price = new BigDecimal(v.getPrice());

        POS_InvVoucher calc = new POS_InvVoucher()
                .setPOS(posComponent)
                .setInv(inventory)
                .setQnty(qntyBilled, qntyUnBilled, unit)
                .setDiscPolicy(true)
                .setDiscount(itemDiscP, itemDiscA, cashDiscP)
                .setPrice(mrp, price);
        // calculate must run before getInvVoucher, which returns the recomputed line.
        calc.calculate();

        return calc.getInvVoucher();
    }


    //A simple POS API
    @Override
    public void onItemAdd(InvVoucher vch) {

    }

    /**
     * This handler and the other POS callbacks below are empty, so POS events cause no action in
     * this class.
     */
    @Override
    public void onItemUpdate(InvVoucher vch) {

    }

    @Override
    public void onItemDelete(InvVoucher vch) {

    }

    @Override
    public void onMasterUpdate(InvVoucherMaster vch) {
    }

    @Override
    public void onLedgerChange(long ledgerId) {

    }

    @Override
    public void onDateChange(long millis) {

    }

    @Override
    public void onVchTypeChange(InvVoucherType type) {

    }

    @Override
    public void updateUI(POS_UI pui) {

    }

    /**
     * Sets ledger CASH, purchase group and type, the current time, stock in and tax out; the
     * inclusive flag keeps the raw preference text.
     */
    private void setMasterDefault() {
        VchMaster.setLedgerName("CASH");
        VchMaster.setVchGroup(VOUCHER_GROUP);
        VchMaster.setVchType(VOUCHER_TYPE);
        VchMaster.setLongDate(System.currentTimeMillis());
        VchMaster.setInvoiceHeader("TAX INVOICE");
        VchMaster.setInventoryIO(IO_TYPE);
        VchMaster.setTaxIO(TAX_IO);

        VchMaster.setInclusiveOfTaxes(
                Preference
                        .getValue(11)
        );
    }

    /**
     * Set per voucher by reconcile and read by initMaster.
     */
    long masterId=0;
    String VOUCHER_TYPE = "PURCHASE";
    String VOUCHER_GROUP = "PURCHASE";
    String VOUCHER_NO = "";
    String IO_TYPE = "IN";
    String TAX_IO = "OUT";
    InvVoucherMaster VchMaster = new InvVoucherMaster();

    /**
     * Replaced for each voucher by initMaster; this first instance is used only until then.
     */
    POS_Components posComponent = new POS_Components(this,this);
    POS_UIActions uiAction = new POS_UIActions(this);

    POS_XtraOpener xtra;
    Pos_EntryUI itemEntry;
    /**
     * Filled by reconcile with the purchase masters in the range.
     */
    ArrayList<InvVoucherMaster> vchList  = new ArrayList<>();
}
