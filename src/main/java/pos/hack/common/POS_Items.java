/*
 * Keeps the ordered list of sale line vouchers and a set of totals derived from it. addItem,
 * updateItem, removeItem, removeItems and setItemList each end by calling calculateTotal, so the
 * counts and amounts match the list after those calls. updateItemId, changeIoType, and edits made
 * through getItemList or getVoucher do not recompute, so totals stay as they were until
 * calculateTotal is called again. Amounts are summed as BigDecimal and returned as double.
 */
package pos.hack.common;

import java.math.BigDecimal;
import java.util.ArrayList;

import px.peasx.models.pos.InvVoucher;

public class POS_Items {

  public void addItem(InvVoucher vch) {

    itemList.add(vch);
    System.out.println("Item added: " + vch.getItemId() + " " + vch.getItemName());
    calculateTotal();

  }

  /**
   * Replaces the line at index while keeping its position. index must be within 0..size-1, or
   * remove throws IndexOutOfBoundsException before anything is added.
   */
  public void updateItem(InvVoucher vch, int index) {

    itemList.remove(index);
    itemList.add(index, vch);
    calculateTotal();
    
  }

  public void removeItem(int index) {

    itemList.remove(index);
    calculateTotal();

  }

  /**
   * Removes lines one at a time from the front until the list is empty, then recomputes, so every
   * total returns to zero and itemCount to 0.
   */
  public void removeItems() {

    while(itemList.size()> 0) {
      itemList.remove(0);
    }

    calculateTotal();

  }

  public InvVoucher getVoucher(int index) {
    return itemList.get(index);
  }

  /**
   * Changes only the stored id of an existing line; no amount changes, so totals are not
   * recomputed.
   */
  public void updateItemId(int index, long id) {

    itemList.get(index).setId(id);  
    System.out.println("List updated: List Index: " + index + " Item Id: " + id );

  }

  /**
   * Returns the index of the last line whose item id matches, or -1 when none does. Scanning from
   * the end means that with matches at 1 and 4 the result is 4. The empty check returns the same
   * -1 the loop would.
   */
  public int alreadyAdded(long itemId) {

    int index = -1;

    if(itemList.isEmpty()) {
      return -1;
    }
    
    for(int i = itemList.size()-1; i >= 0; i--)  {
      if(itemId == itemList.get(i).getItemId()) {
        index = i;
        break;
      }
    }

    return index;

  }

  /**
   * Rewrites the tax direction, voucher type and inventory direction on every line. Amounts are
   * not touched, so there is no recompute.
   */
  public void changeIoType(String taxIO, String vchType, String inventoryIO) {

    for (InvVoucher vch : itemList) {
      vch.setTaxIO(taxIO);
      vch.setVchType(vchType);
      vch.setInventoryIO(inventoryIO);
    }

  }

  /**
   * Rebuilds every aggregate from scratch: zero everything, then add each line. Quantities are
   * truncated to int at each step, so a running 2 plus a line of 1.5 gives (int) 3.5 = 3. Amounts
   * go through new BigDecimal(double), which keeps the exact binary value, so 0.1 adds as
   * 0.1000000000000000055...; the getters convert back with doubleValue.
   */
  public void calculateTotal() {

    itemCount = itemList.size();

    resetAllValues();

    for (InvVoucher vch : itemList) {

      qntyBilled = (int) (qntyBilled + vch.getQntyBilledd());
      qntyShipped = (int) (qntyShipped + vch.getQntyShipped());
      qntyUnbilled = (int) (qntyUnbilled + vch.getQntyUnbilled());
  
      billedAmount = billedAmount.add(new BigDecimal(vch.getBilledAmount()));
      shippedAmount = shippedAmount.add(new BigDecimal(vch.getShippedAmount()));
      unbilledAmount = unbilledAmount.add(new BigDecimal(vch.getUnbilledAmount()));
      discAmount = discAmount.add(new BigDecimal(vch.getDiscAmount()));
      amountAfterDiscount = amountAfterDiscount.add(new BigDecimal(vch.getAmountAfterDiscount()));
      taxAmount = taxAmount.add(new BigDecimal(vch.getTaxAmount()));
      cessAmount = cessAmount.add(new BigDecimal(vch.getCessAmount()));
      totalAmount = totalAmount.add(new BigDecimal(vch.getTotalAmount()));
  
    }
    
  }

  /**
   * Returns the live list, not a copy, so changes made through it skip calculateTotal.
   */
  public ArrayList<InvVoucher> getItemList() {
    return this.itemList;
  }

  /**
   * Adopts the caller's list as is, so the list is then shared with the caller, and recomputes all
   * totals from it.
   */
  public void setItemList( ArrayList<InvVoucher> iList) {
    itemList = iList;
    calculateTotal();
  }

  public int getItemCount() {
    return this.itemCount;
  }

  public int getQntyBilled() {
    return this.qntyBilled;
  }

  public int getQntyShipped () {
    return this.qntyShipped;
  }

  public int getQntyUnbilled() {
    return this.qntyUnbilled;
  }

  public double getBilledAmount() {
    return this.billedAmount.doubleValue();
  }

  public double getShippedAmount() {
    return this.shippedAmount.doubleValue();
  }

  public double getUnbilledAmount() {
    return this.unbilledAmount.doubleValue();
  }

  public double getDiscountAmount() { 
    return this.discAmount.doubleValue(); 
  }

  public double getAmountAfterDiscount() {
    return this.amountAfterDiscount.doubleValue();
  }

  public double getTaxAmount() {
    return this.taxAmount.doubleValue();
  }

  public double getCessAmount() {
    return this.cessAmount.doubleValue();
  }

  public double getTotalAmount() {
    return this.totalAmount.doubleValue();
  }

  /**
   * Zeroes only the sums; itemCount is set by calculateTotal before this runs.
   */
  private void resetAllValues() {

    qntyBilled = 0;
    qntyShipped = 0;
    qntyUnbilled = 0;
    
    billedAmount = new BigDecimal("0");
    shippedAmount = new BigDecimal("0");
    unbilledAmount = new BigDecimal("0");
    discAmount = new BigDecimal("0");
    amountAfterDiscount = new BigDecimal("0");
    taxAmount = new BigDecimal("0");
    cessAmount = new BigDecimal("0");
    totalAmount = new BigDecimal("0");

  }

    /**
     * itemList is the only source of data; every field below it holds values that are valid only
     * as of the last calculateTotal call.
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
    BigDecimal cessAmount = new BigDecimal("0");
    BigDecimal totalAmount = new BigDecimal("0");

}
