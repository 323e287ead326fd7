/*
 * Reruns the POS line calculation over every sale voucher in a date range and stores the
 * recalculated lines. For each master returned by Sale_ListLoader, initMaster sets up new
 * POS_Components as a sale, loads that voucher and its items, and adopts the voucher's saved
 * tax-inclusion flag. reconcile then walks the loaded items, rebuilds each one through
 * getInvVoucher and POS_InvVoucher, and writes it back at its index. Status text is reported with
 * setMessage at each stage, and doDefaultCloseAction is called after the last voucher.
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
import px.peasx.posdb.sale.Sale_ListLoader;
import px.peasx.v20.pos.entr.parts.Tbl_VchItems;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_InvVoucher;
import px.peasx.v20.pos.entr.utils.POS_UI;
import px.peasx.v20.pos.entr.utils.POS_UIActions;
import px.peasx.v20.pos.entr.utils.POS_XtraOpener;

public class Rec_Sales extends Reconcile{


    public Rec_Sales(long f,long t){
        super(f,t);
    }

    /**
     * Empty; reconcile loads the masters itself.
     */
    @Override
    public void loadMasters() {
    }

    @Override
    public void reconcile() {
        vchList = new Sale_ListLoader()
                .byDate(getStartDate(), getEndDate()).get();
        System.out.println(vchList.size()+" Invoices found.");

        setMessage(vchList.size()+" Invoices found.");
        for (InvVoucherMaster mst: vchList){
            // The id is passed straight to initMaster, so no field carries it between calls.
            long masterId = mst.getId();
            initMaster(masterId);
            Preference.getValue(16).equals("YES");

            // The bound comes from the freshly loaded item list and is checked again on each pass;
            // each result replaces the line at index i.
            for (int i=0; i< posComponent.
                    getPosItems().getItemList().size();i++){
                InvVoucher vch = posComponent.getPosItems().getVoucher(i);
                InvVoucher vchh = getInvVoucher(vch);
                posComponent.updateItem(vchh,i);
            }
        }

        // Reached after the loop even when the range holds no vouchers.
        doDefaultCloseAction();
    }

    private void initMaster(long masterId) {
        // a new master and components each time: the previous voucher's writes may still be running
        VchMaster = new InvVoucherMaster();
        // Both arguments are this object, which receives POS events in the empty handlers below.
        posComponent = new POS_Components(this, this);
        setMasterDefault();
        posComponent.setupUI(new Tbl_VchItems());
        posComponent.setMaster(VchMaster);
        posComponent.setLedgerVchType(1);
        posComponent.setInvVoucherType("SALE", 0);
        posComponent.setLoadSalePrice(true);
        // These preference values set the starting behaviour of the components; the tax-inclusion
        // value is replaced by the voucher's own flag after loading.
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
        // The loaded master replaces the defaults object, and reloadItems then fills the items
        // that reconcile iterates.
        VchMaster = new Vch_Master_Loader().loadById(masterId);
        posComponent.setMaster(VchMaster);
        posComponent.reloadItems();
        // Using the saved flag keeps each line's recalculation on the same tax basis it was saved
        // with.
        posComponent.setInclusiveOfTax(
                VchMaster.getInclusiveOfTaxes()
                        .equals("YES"));
        setMessage("Checking invoice: "
                +VchMaster.getVoucherNo());
    }

    private InvVoucher getInvVoucher(InvVoucher v){
        setMessage("Calculating invoice. "+v.getVchNo()+" "+v.getItemId());

        // Only the stock record is fetched fresh, by item id and batch number; quantities,
        // discounts and prices come from the stored line.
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
        // The cash discount percentage is taken from the loaded master, so every line of the
        // voucher uses the same value.
        BigDecimal cashDiscP = new BigDecimal(
                posComponent.getMaster().getDiscountPercentage());

        // Collect and pass price
        BigDecimal mrp = new BigDecimal(v.getItemMRP());
        BigDecimal price = new BigDecimal(v.getPrice());

        // The discount policy is fixed to true here, and calculate must run before getInvVoucher
        // returns the result.
        POS_InvVoucher calc = new POS_InvVoucher()
                .setPOS(posComponent)
                .setInv(inventory)
                .setQnty(qntyBilled, qntyUnBilled, unit)
                .setDiscPolicy(true)
                .setDiscount(itemDiscP, itemDiscA, cashDiscP)
                .setPrice(mrp, price);
        calc.calculate();

        return calc.getInvVoucher();
    }

    //A simple POS API
    @Override
    public void onItemAdd(InvVoucher vch) {

    }

    /**
     * Like the other POS callbacks here, this handler is empty, so updateItem calls trigger no
     * work in this class.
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
     * Sets sale defaults: CASH ledger, SALE group and type, the current time, stock out and tax
     * in; this object is replaced once the stored master loads.
     */
    private void setMasterDefault() {
        VchMaster.setLedgerName("CASH");
        VchMaster.setVchGroup("SALE");
        VchMaster.setVchType("SALE");
        VchMaster.setLongDate(System.currentTimeMillis());
        VchMaster.setInvoiceHeader("TAX INVOICE");
        VchMaster.setInventoryIO("OUT");
        VchMaster.setTaxIO("IN");

        VchMaster.setInclusiveOfTaxes(
                Preference
                        .getValue(11)
        );
    }

    InvVoucherMaster VchMaster = new InvVoucherMaster();

    /**
     * Built at construction and rebuilt for every voucher by initMaster.
     */
    POS_Components posComponent = new POS_Components(this,this);
    POS_UIActions uiAction = new POS_UIActions(this);

    POS_XtraOpener xtra;

    /**
     * Filled by reconcile with the sale masters in the range.
     */
    ArrayList<InvVoucherMaster> vchList  = new ArrayList<>();
}
