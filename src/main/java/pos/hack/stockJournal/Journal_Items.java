/*
 * Keeps an ordered list of InvVoucher lines together with totals of quantities and money amounts
 * taken over that list. addItem, updateItem, removeItem and setItemList each rebuild every total
 * through calculateTotal, so the getters match the list right after those calls. Changes made
 * through the list returned by getItemList, through a voucher from getVoucher, or through
 * updateItemId do not rebuild the totals. Amounts are summed as BigDecimal and handed out as
 * double.
 */
package pos.hack.stockJournal;

import java.math.BigDecimal;
import java.util.ArrayList;

import px.peasx.models.pos.InvVoucher;

public class Journal_Items {

    public void addItem(InvVoucher vch){                
        itemList.add(vch);        
        System.out.println("Item added: " + vch.getItemId() + " " +vch.getItemName());
        calculateTotal();   
    }

    /**
     * Removes the old voucher and inserts the new one at the same index, so the order of the other
     * lines is kept; the index must be in 0..size-1 or remove throws IndexOutOfBoundsException.
     */
    public void updateItem(InvVoucher vch, int index){
        itemList.remove(index);
        itemList.add(index, vch);
        calculateTotal();
    }

    public void removeItem(int index){
        itemList.remove(index);
        calculateTotal();
    }

    public InvVoucher getVoucher(int index){
        return (InvVoucher) itemList.get(index);
    }

    /**
     * Only the voucher's id changes, and the id plays no part in any total, so no recalculation
     * happens here.
     */
    public void updateItemId(int index, long id){
        itemList.get(index).setId(id);
        System.out.println("List updated: List Index: " +index + " Item Id: " + id);
    }

    /**
     * Rebuilds every total from the whole list rather than adjusting it by the changed line, so
     * the result does not depend on earlier calls; for example, two vouchers with billed
     * quantities 3 and 5 give qntyBilled 8.
     */
    public void calculateTotal(){
        itemCount = itemList.size();
        // The reset has to come before the loop, otherwise each call would add the list again on
        // top of the previous totals.
        resetAllValues();
        for(InvVoucher vch : itemList){
            qntyBilled += vch.getQntyBilledd();
            qntyShipped += vch.getQntyShipped();
            qntyUnbilled += vch.getQntyUnbilled();
            billedAmount = billedAmount.add(new BigDecimal(vch.getBilledAmount()));
            shippedAmount = shippedAmount.add(new BigDecimal(vch.getShippedAmount()));
            unbilledAmount = unbilledAmount.add(new BigDecimal(vch.getUnbilledAmount()));
            discAmount = discAmount.add(new BigDecimal(vch.getDiscAmount()));
            amountAfterDiscount = amountAfterDiscount.add(new BigDecimal(vch.getAmountAfterDiscount()));
            taxAmount = taxAmount.add(new BigDecimal(vch.getTaxAmount()));
            totalAmount = totalAmount.add(new BigDecimal(vch.getTotalAmount()));
        }
    }

    /**
     * Returns the live list, not a copy; edits made through it leave the totals stale until
     * calculateTotal is called.
     */
    public ArrayList<InvVoucher> getItemList(){
        return itemList;
    }

    /**
     * Keeps the caller's list object itself, so later changes the caller makes to it are shared
     * with this instance.
     */
    public void setItemList(ArrayList<InvVoucher> iList){
        this.itemList = iList;
        calculateTotal();
    }

    public int getItemCount(){
        return itemCount;
    }

    public int getQntyBilled(){
        return qntyBilled;
    }

    public int getQntyShipped(){
        return qntyShipped;
    }

    public int getQntyUnbilled(){
        return qntyUnbilled;
    }

    public double getBilledAmount(){
        return billedAmount.doubleValue();
    }

    public double getShippedAmount(){
        return shippedAmount.doubleValue();
    }

    public double getUnbilledAmount(){
        return unbilledAmount.doubleValue();
    }

    public double getDiscountAmount(){
        return discAmount.doubleValue();
    }

    public double getAmountAfterDiscount(){
        return amountAfterDiscount.doubleValue();
    }

    public double getTaxAmount(){
        return taxAmount.doubleValue();
    }

    public double getTotalAmount(){
        return totalAmount.doubleValue();
    }

    private void resetAllValues(){
        qntyBilled = 0;
        qntyShipped = 0;
        qntyUnbilled = 0;

        billedAmount = new BigDecimal("0");
        shippedAmount = new BigDecimal("0");
        unbilledAmount = new BigDecimal("0");
        discAmount = new BigDecimal("0");
        amountAfterDiscount = new BigDecimal("0");
        taxAmount = new BigDecimal("0");
        totalAmount = new BigDecimal("0");
    }


  /**
   * An empty list with zero totals, so the getters return 0 before any item is added.
   */
  ArrayList<InvVoucher> itemList = new ArrayList<>();
  int itemCount = 0;
  int qntyBilled = 0;
  int qntyShipped = 0;
  int qntyUnbilled = 0;

  BigDecimal billedAmount = new BigDecimal("0");
  BigDecimal shippedAmount = new BigDecimal("0");
  BigDecimal unbilledAmount = new BigDecimal("0");
  BigDecimal discAmount = new BigDecimal("0");
  BigDecimal amountAfterDiscount = new BigDecimal("0");
  BigDecimal taxAmount = new BigDecimal("0");
  BigDecimal totalAmount = new BigDecimal("0");

}
