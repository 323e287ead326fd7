/*
 * Turns the held inventory item into a sale line and sends it to the POS. If the item is already
 * on the bill, its line is rebuilt with quantity plus one and replaced at the same index;
 * otherwise a new line with quantity 1 is added. checkIfItemAdded sets the shared fields QNTY,
 * EDITING_INDEX and id, which getInVoucher and addToSale then read. That is why addToSale runs
 * these steps in this order and is synchronized.
 */
package pos.hack.common;

import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;

public class Pos_Counter {
    
    ViewInventory inventory;
    POS_Components pos;
    long id = 0;
    int EDITING_INDEX = -1;
    double QNTY = 1;
    
    public Pos_Counter(ViewInventory inventory, POS_Components pos) {
        this.inventory = inventory;
        this.pos =pos;
    }

    public synchronized void addToSale() {

        // look up an existing line first so the voucher is built with the increased quantity
        checkIfItemAdded();
        InvVoucher vch = getInVoucher();

        // id above 0 is the id read from the matched line, and it is copied onto the rebuilt
        // voucher before the replace. Resetting id to 0 on both paths keeps it from carrying into
        // the next call.
        if( id > 0) {
            vch.setId(id);
            pos.updateItem(vch, EDITING_INDEX);
            id = 0;
        } else {
            pos.addItem(vch);
            id = 0;
        }

    }

    /**
     * Builds a voucher of QNTY units at the selling price: a price of 40 and QNTY 3 give billed,
     * shipped and total amounts of 120. Discount, tax and cess amounts start at 0; only the
     * percentages are copied.
     */
    private InvVoucher getInVoucher() {

        InvVoucher v = new InvVoucher();
  
            v.setItemId(inventory.getItemId());
            v.setItemCode(inventory.getItemCode());
            v.setItemName(inventory.getItemName());
            v.setItemGroupId(inventory.getGroupId());
            v.setItemCategoryId(inventory.getCategoryId());
            v.setHsnCode(inventory.getHsnCode());
            v.setItemPrice(inventory.getMRP());
            v.setItemCurrency(inventory.getCurrency());
            v.setConversionRate(1);
  
            v.setBatchNo(inventory.getBatchNo());
            v.setUnit(inventory.getSubUnit());
            v.setPrice(inventory.getSellingPrice());
            v.setQntyBilledd(QNTY);
            v.setQntyShipped(QNTY);
            v.setQntyUnbilled(0);
            v.setIO_QntySubUnit(QNTY);
  
            v.setDiscPercentage(0);
            v.setDiscAmount(0);
            v.setAmountAfterDiscount(0);
  
            v.setBilledAmount(inventory.getSellingPrice() * QNTY);
            v.setShippedAmount(inventory.getSellingPrice() * QNTY);
            v.setUnbilledAmount(0);
  
            v.setTaxPercentage(inventory.getTaxPercentage());
            v.setCessPercentage(inventory.getCessPercentage());
            v.setTaxAmount(0);
            v.setCessAmount(0);
  
            v.setTotalAmount(inventory.getSellingPrice() * QNTY);
  
            // Items that keep stock take their direction from the voucher config; all others get
            // "N/A", which the stock steps in POS_to_Db skip. getMaintainStock must be non-null.
            v.setInventoryIO(inventory.getMaintainStock().equals("YES") ? 
                    pos.getVchConfig().getInventoryIO() : "N/A");
            
            return v;

    } 

    /**
     * QNTY resets to 1 so a new item starts at one. On a match it becomes the existing billed
     * quantity plus one, so 2 becomes 3. Because the match comes from alreadyAdded, with duplicate
     * lines the last one is edited.
     */
    private void checkIfItemAdded() {

        QNTY = 1;
        EDITING_INDEX = pos.posItems.alreadyAdded(inventory.getItemId());

        if (EDITING_INDEX > -1) {
            InvVoucher vch = pos.posItems.getVoucher(EDITING_INDEX);

            id = vch.getId();
            System.out.println("ID " + id);

            QNTY = vch.getQntyBilledd() + 1; 
            System.out.println("QNTY " + QNTY);

            System.out.println("INDEX " + EDITING_INDEX);

        }
    }

}
