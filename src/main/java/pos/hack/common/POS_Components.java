/*
 * Coordinates one inventory voucher being edited: an in-memory item list, the table shown for it,
 * and the database rows for both the master and the items. Each item change follows the same
 * order: update the list, refresh the table, save the master first if it has no id yet, save the
 * item, recompute the master totals, then push the master to the UI and notify the observer.
 * calculateMaster derives the billed, tax, discount, round-off and grand totals from the items,
 * using the voucher config's inclusive-of-taxes flag. The master and config must be set before any
 * item method runs.
 */
package pos.hack.common;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JTable;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherConfig;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;
import px.peasx.posdb.vchitem.InvVoucher_Loader;

public class POS_Components {

	/**
	 * Creates the UI helper for this frame and an empty item list, and keeps the observer that is
	 * told to refresh after each change.
	 */
	public POS_Components(JInternalFrame frame,POS_Observer observer) {
		this.frame=frame;
		this.observer=observer;
		posUI=new POS_UI(frame);
                posItems=new POS_Items();
	}
	
	public void setMaster(InvVoucherMaster master) {
		this.master=master;
	}
	
	public InvVoucherMaster getMaster() {
		return this.master;
	}
	
	public void setVchConfig(InvVoucherConfig config) {
		this.vchConfig=config;
	}
	
	public InvVoucherConfig getVchConfig() {
		return this.vchConfig;
	}
	
	public POS_UI getPosUI() {
		return this.posUI;
	}

    public void setLedgerVchType(int TYPE) {
        this.LEDGER_VCH_TYPE = TYPE;
    }

    public int getLedgerVchType() {
        return this.LEDGER_VCH_TYPE;
    }
	
    /**
     * Looks up the voucher type by its group and index through POS_VoucherTypes.
     */
    public void setInvVoucherType(String vchGroup, int index) {
        this.invVchType = new POS_VoucherTypes().getInvVoucherType(vchGroup, index);
    }

    public void setInvVoucherType(InvVoucherType invVchType) {
        this.invVchType = invVchType;
    }

    public InvVoucherType getInvVoucherType() {
        return this.invVchType;
    }
	
	public POS_Items getPosItems() {
		return this.posItems;
	}

	public void setupUI(JTable table) {
		this.item_table=table;
		posUI.setupTable(this.item_table);
	}
	
	/**
	 * Inserts the master and takes back the master and config from the database helper, so the
	 * master carries its new id.
	 */
	public void addMaster() {
		POS_to_Db ptDb=new POS_to_Db().setMaster(master).setConfig(vchConfig);
		ptDb.insertMaster();
		master=ptDb.getMaster();
		vchConfig=ptDb.getConfig();
	}
	
	public void addAll() {
		addAll(this.posItems.getItemList());
	}
	
	/**
	 * Replaces the whole item list and saves the list against the master.
	 */
	public void addAll(ArrayList<InvVoucher> list) {
		posItems.setItemList(list);
		posUI.updateTable(posItems);
		// An id of 0 means the master has not been saved yet; it is inserted first so the items
		// have a master to belong to.
		if(master.getId()==0) {
			addMaster();
		}
		POS_to_Db ptDb=new POS_to_Db(this.master);
		ptDb.SaveItemList(posItems.getItemList());
		posItems.calculateTotal();
		calculateMaster();
		posUI.setMaster(master);
		observer.updateUI(posUI);
	}
	
	/**
	 * Hands the list to the database helper as a stock update; the in-memory items, totals and UI
	 * are not changed.
	 */
	public void updateStock(ArrayList<InvVoucher> list) {
		POS_to_Db ptDb=new POS_to_Db(this.master);
		ptDb.UpdateStockFromList(list);
	}
	
	/**
	 * Appends one item and saves it right away, saving the master first if it has no id yet.
	 */
	public void addItem(InvVoucher vch) {
		posItems.addItem(vch);
		posUI.AddToTable(vch);
		if(master.getId()==0) {
			addMaster();
		}
		POS_to_Db ptDb=new POS_to_Db(this.master);
		ptDb.setVch(vch).SaveItem();
		// The new item sits at the last index, so it gets the id that the save just produced.
		posItems.updateItemId(posItems.getItemCount()-1, ptDb.getVch().getId());
		calculateMaster();
		posUI.setMaster(master);
		observer.updateUI(posUI);
	}
	
	/**
	 * Replaces the item at one index with an edited one and saves the change.
	 */
	public void updateItem(InvVoucher vch,int index) {
		InvVoucher oldVch=posItems.getVoucher(index);
		// The edited item takes over the old id so that the update hits the same database row; the
		// old item is also passed along for the update.
		vch.setId(oldVch.getId());
		posItems.updateItem(vch, index);
		posUI.updateTable(posItems);
		POS_to_Db ptDb=new POS_to_Db(this.master).setVch(vch);
		ptDb.UpdateItem(oldVch);
		calculateMaster();
		observer.updateUI(posUI);
		posUI.setMaster(master);
	}
        
    /**
     * Splits the master discount over the items and works out each item's taxable amount and tax,
     * then sets the master's taxable amount, tax, round-off and grand total. For example, an item
     * total of 1000 with a 10% discount and 18% tax gives a discount of 100, a taxable amount of
     * 900 and a tax of 162.
     */
    public void calculateTaxable() {

        BigDecimal masterTaxable = new BigDecimal("0");
        BigDecimal masterTax = new BigDecimal("0");
        BigDecimal discP = new BigDecimal(master.getDiscountPercentage());
        BigDecimal itemtotal = new BigDecimal(master.getItemTotal());
        // The percentage is divided at 6 decimals and then rounded to 2 after multiplying, so
        // 12.5% of 333.33 gives 41.66625, which rounds to 41.67.
        BigDecimal disc = discP
                .divide(new BigDecimal("100"), 6, java.math.RoundingMode.HALF_EVEN)
                .multiply(itemtotal).setScale(2, java.math.RoundingMode.HALF_EVEN);
        master.setDiscountAmount( disc.doubleValue());

        for (int i = 0; i < posItems.getItemCount(); i++) {
            InvVoucher inv = posItems.getVoucher(i);

            BigDecimal taxP = new BigDecimal(inv.getTaxPercentage());
            BigDecimal total = new BigDecimal(inv.getTotalAmount());

            BigDecimal d = new BigDecimal(master.getDiscountPercentage());
            BigDecimal disAmnt = d
                    .divide(new BigDecimal(100), 6, java.math.RoundingMode.HALF_EVEN)
                    .multiply(total);

            BigDecimal taxable = total.subtract(disAmnt);

            BigDecimal taxAmount = taxP
                    .divide(new BigDecimal(100), 6, java.math.RoundingMode.HALF_EVEN)
                    .multiply(taxable);

            // The master sums take the unrounded item values, and only the final sums are rounded,
            // so the master totals can differ by a cent from the sum of the rounded item values.
            masterTaxable = masterTaxable.add(taxable);
            masterTax = masterTax.add(taxAmount);

            taxable = taxable.setScale(2, java.math.RoundingMode.HALF_EVEN);
            taxAmount = taxAmount.setScale(2, java.math.RoundingMode.HALF_EVEN);

            posItems.getItemList().get(i).setAmountAfterDiscount(taxable.doubleValue());
            posItems.getItemList().get(i).setTaxAmount(taxAmount.doubleValue());

        }

        masterTaxable = masterTaxable.setScale(2, java.math.RoundingMode.HALF_EVEN);
        masterTax = masterTax.setScale(2, java.math.RoundingMode.HALF_EVEN);

        master.setAmountAfterDiscount(masterTaxable.doubleValue());
        master.setTaxAmount(masterTax.doubleValue());

        BigDecimal total = new BigDecimal("0");

        // When prices include tax, the billed amount already holds the tax; otherwise the computed
        // tax is added to the item total.
        if (vchConfig.getInclusiveOfTaxes().equals("YES")) {
            total = new BigDecimal(master.getTotalAmountBilled())
                    .add(new BigDecimal(master.getChargedAmount()))
                    .subtract(new BigDecimal(master.getDiscountAmount()))
                    .subtract(new BigDecimal(master.getAdjustment()));

        } else {
            total = itemtotal
                    .add(masterTax)
                    .add(new BigDecimal(master.getChargedAmount()))
                    .subtract(new BigDecimal(master.getDiscountAmount()))
                    .subtract(new BigDecimal(master.getAdjustment()));
        }
        
        // The total is rounded to a whole amount with HALF_EVEN, so 1062.50 becomes 1062 and
        // 1063.50 becomes 1064.
        BigDecimal grandTotal = total.setScale(0, java.math.RoundingMode.HALF_EVEN);

        // The round-off is the distance between the two, so it is never negative whichever way the
        // rounding went.
        BigDecimal roundOff = (grandTotal.compareTo(total) > 0)
                ? grandTotal.subtract(total)
                : total.subtract(grandTotal);

        master.setAmountAfterDiscount(masterTaxable.doubleValue());
        master.setRoundOff(roundOff.doubleValue());
        master.setGrandTotal(grandTotal.doubleValue());

    }
    
    /**
     * Writes the item list's current tax figures to the database.
     */
    public void updateTaxable(){
        new POS_to_Db().updateTax(posItems.getItemList());
    }
	
	/**
	 * The item is read before it is removed so that its database row can still be deleted
	 * afterwards.
	 */
	public void deleteItem(int index) {
		InvVoucher oldVch=posItems.getVoucher(index); //old VCH 
		posItems.removeItem(index);  //remove from list
		posUI.updateTable(posItems); //update table
		POS_to_Db ptDb=new POS_to_Db(this.master).setVch(oldVch);
		ptDb.DeleteItem();
		calculateMaster();
		posUI.setMaster(master);
		observer.updateUI(posUI);
	}
	
	public void updateLedger() {
	}
	
    /**
     * Recomputes the master totals from the current items; every method that changes the item list
     * calls it before pushing the master to the UI.
     */
    private void calculateMaster() {
        
        master.setTotalAmountBilled(posItems.getBilledAmount());
        master.setTotalAmountShipped(posItems.getShippedAmount());
        master.setTotalAmountUnbilled(posItems.getUnbilledAmount());
        master.setItemTotal(posItems.getTotalAmount());
        
        // Cess is counted in the master tax amount, and the exclusive-tax grand total below adds
        // it as well.
        master.setTaxAmount(posItems.getTaxAmount()+posItems.getCessAmount());
        BigDecimal discP = new BigDecimal(master.getDiscountPercentage());
        BigDecimal itemtotal = new BigDecimal(master.getItemTotal());
        
        BigDecimal disc = new BigDecimal("0");
        BigDecimal total = new BigDecimal("0");
        
        // With tax-inclusive prices the discount is taken from the billed amount, and otherwise
        // from the item total.
        if (vchConfig.getInclusiveOfTaxes().equals("YES")) {
            disc = discP
                    .divide(new BigDecimal("100"), 6, RoundingMode.HALF_EVEN)
                    .multiply(new BigDecimal(master.getTotalAmountBilled()))
                    .setScale(2, RoundingMode.HALF_EVEN);
             
             master.setDiscountAmount( disc.doubleValue());
             
            total = new BigDecimal(posItems.getBilledAmount())
                    .add(new BigDecimal(master.getChargedAmount()))
                    .subtract(new BigDecimal(master.getDiscountAmount()))
                    .subtract(new BigDecimal(master.getAdjustment()));

        } else {
            
         disc = discP
                .divide(new BigDecimal("100"), 6, RoundingMode.HALF_EVEN)
                .multiply(itemtotal)
                .setScale(2, RoundingMode.HALF_EVEN);
        
         master.setDiscountAmount( disc.doubleValue());
         
         // In the exclusive branch the grand total is the item total plus tax and cess plus
         // charges, less the discount and adjustment.
         total = new BigDecimal(posItems.getTotalAmount())
                    .add(new BigDecimal(posItems.getTaxAmount()))
                    .add(new BigDecimal(posItems.getCessAmount()))
                    .add(new BigDecimal(master.getChargedAmount()))
                    .subtract(new BigDecimal(master.getDiscountAmount()))
                    .subtract(new BigDecimal(master.getAdjustment()));
        }

        System.out.println("TAX TOTAL: "+master.getTaxAmount());
              
        // Rounding mode 6 is BigDecimal.ROUND_HALF_EVEN, the same rounding calculateTaxable uses.
        BigDecimal grandTotal = total.setScale(0, 6);

        BigDecimal roundOff = (grandTotal.compareTo(total) > 0) ? grandTotal.subtract(total) : total.subtract(grandTotal);
        // The amount after discount is the item total less the discount in both branches, computed
        // in double.
        master.setAmountAfterDiscount((posItems.getTotalAmount()-master.getDiscountAmount()));
        master.setRoundOff(roundOff.doubleValue());
        master.setGrandTotal(grandTotal.doubleValue());
    }
    
    /**
     * Reloads the items from the database by the master id, which replaces any unsaved changes
     * held in memory.
     */
    public void reloadItems() {
    	System.out.println("master: "+master.getLedgerName());
    	InvVoucher_Loader loader=new InvVoucher_Loader();
    	posItems.setItemList(loader.byMasterId(master.getId()));
    	posUI.setMaster(master);
    	posUI.updateTable(posItems);
    	observer.updateUI(posUI);
    }
    
    /**
     * Deletes every item row, empties the list and recomputes the master, which is then left with
     * zero item totals.
     */
    public void deleteInvoice() {
    	POS_to_Db ptDb=new POS_to_Db(master);
    	ptDb.deleteItems(posItems.getItemList());
    	posItems.removeItems();
    	calculateMaster();
    	posUI.setMaster(master);
    	observer.updateUI(posUI);
	}
    
    public void reloadMasterUI() {
    	posUI.setMaster(master);
    	observer.updateUI(posUI);
	}
    
    /*
    |--------------------------------------------------------------------------
    | COMPONENTS
    |--------------------------------------------------------------------------
    */
    InvVoucherMaster master;
    POS_Items posItems;
    
    InvVoucherConfig vchConfig;
    
    /**
     * Stays 0 unless a caller sets it.
     */
    int LEDGER_VCH_TYPE=0;
    InvVoucherType invVchType;
    
    POS_UI posUI;
    POS_Observer observer;
    JInternalFrame frame;
    JTable item_table;

}
