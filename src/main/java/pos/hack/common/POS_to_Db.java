/*
 * Deletes sale lines from the database, reverses their stock effect through Stock_Updater, and
 * passes tax-amount updates to InvVoucher_Save. State is set through chained setters that return
 * this. DeleteItem and updateTax() read vch, and deleteItems reads master, so those fields must be
 * set before the calls. The class is marked deprecated.
 */
package pos.hack.common;

import java.util.ArrayList;

import px.peasx.invdb.stock.Stock_Updater;
import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherConfig;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherTaxSummary;
import px.peasx.posdb.vchitem.InvVoucher_Save;

@Deprecated
public class POS_to_Db {

    long id = 0;

    private InvVoucher vch;
    InvVoucherTaxSummary taxSum;
    InvVoucherMaster master;
    InvVoucherConfig conf;
    

    public POS_to_Db() {

    }

    public POS_to_Db(InvVoucherMaster master) {
        this.master = master;
    }

    @Deprecated
    public void insertMaster() {

    }

    @Deprecated
    public void SaveItem() {

    }

    @Deprecated
    public void SaveItemList(ArrayList<InvVoucher> list) {

    }

    @Deprecated
    public void UpdateStockFromList(ArrayList<InvVoucher> list) {


    }

    @Deprecated
    private void updateStock(InvVoucher vch){

        
    }

    @Deprecated
    public boolean UpdateItem(InvVoucher EditingVch) {
        return false;
    }

    /**
     * Deletes the current vch row by its id. Only if that succeeds does it reverse the stock move,
     * keyed by item id and batch and sized by the sub-unit quantity: an "OUT" line calls update
     * with 1 and true, an "IN" line with 2 and false. Lines with any other direction, such as
     * "N/A", skip the stock step. Returns true whenever Delete succeeds and false when it fails.
     */
    public boolean DeleteItem() {

        id = vch.getId();
        InvVoucher_Save save = new InvVoucher_Save();

        if(save.Delete(id)) {

            // getInventoryIO must be non-null here, since equals is called on its result.
            if(vch.getInventoryIO().equals("OUT")) {
                Stock_Updater updater = new Stock_Updater((vch.getItemId()), 1, (vch.getBatchNo()));
                updater.update(vch.getIO_QntySubUnit(), id, 1, true);
                return true;
            }else if (vch.getInventoryIO().equals("IN")) {
                Stock_Updater updater = new Stock_Updater((vch.getItemId()), 1, (vch.getBatchNo()));
                updater.update(vch.getIO_QntySubUnit(), id, 2, false);
            }

            return true;

        } else {
            return false;
        }

    }

    /**
     * Deletes every line of the master in one call by master id. It then walks the given list and
     * reverses stock for each line, as DeleteItem does, but passes the line's total amount as
     * update's second argument. The list is expected to hold the lines of that master.
     */
    public void deleteItems(ArrayList<InvVoucher> list) {

        InvVoucher_Save save = new InvVoucher_Save();
        save.DeleteAll(master.getId());

        for(InvVoucher iVch : list) {

            if(iVch.getInventoryIO().equals("OUT")) {
                Stock_Updater updater = new Stock_Updater((iVch.getItemId()), 1, (iVch.getBatchNo()));
                updater.update(iVch.getIO_QntySubUnit(), iVch.getTotalAmount(), 1, true);
            }else if (iVch.getInventoryIO().equals("IN")) {
                Stock_Updater updater = new Stock_Updater((iVch.getItemId()), 1, (iVch.getBatchNo()));
                updater.update(iVch.getIO_QntySubUnit(), iVch.getTotalAmount(), 2, false);
            }

        }

    }

    /**
     * Passes the single current vch to updateTaxAmount; the overload below passes a whole list
     * instead.
     */
    public void updateTax() { 
        InvVoucher_Save save = new InvVoucher_Save();
        save.updateTaxAmount(vch);
    }

    public void updateTax(ArrayList<InvVoucher> list)  {
        InvVoucher_Save save = new InvVoucher_Save();
        save.updateTaxAmount(list);
    }

    public InvVoucher getVch() {
        return vch;
    }

    /**
     * Returns this so calls chain, for example new POS_to_Db().setVch(v).DeleteItem().
     */
    public POS_to_Db setVch(InvVoucher vch)   {
        this.vch = vch;
        return this;
    }

    public InvVoucherTaxSummary getTaxSum() {
        return taxSum;
    }

    public POS_to_Db setTax(InvVoucherTaxSummary taxSum) {
        this.taxSum = taxSum;
        return this;
    }

    public InvVoucherMaster getMaster() {
        return master;
    }

    public POS_to_Db setMaster(InvVoucherMaster mst) {
        this.master = mst;
        return this;
    }

    public InvVoucherConfig getConfig() {
        return conf;
    }

    public POS_to_Db setConfig(InvVoucherConfig mst) {
        this.conf = mst;
        return this;
    }  

}
