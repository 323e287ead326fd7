/*
 * Reloads a stored voucher and its item lines by master id, then hands the items to a POS_Items
 * and has it calculate its total. calculateItems separately sums quantities and amounts across the
 * loaded lines into the counter fields. It needs reconcile to have run first: before that the list
 * is empty and every sum stays zero.
 */
package px.peasx.v20.pos.entr.utils;

import java.math.BigDecimal;
import java.util.ArrayList;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.posdb.vchitem.InvVoucher_Loader;

public class POS_Reconcile {

  public POS_Reconcile(long masterId) {
    this.masterId = masterId;

  }

  /**
   * The master and the item list are fetched fresh on each call, replacing the earlier list.
   */
  public void reconcile( boolean calculateItems) {

    master = new Vch_Master_Loader().loadById(masterId);
    vchList = new InvVoucher_Loader().byMasterId(masterId);

    posItems = new POS_Items();
    posItems.setItemList(vchList);
    posItems.calculateTotal();

  }

  public void calculateItems() {

    itemCount = vchList.size();

    // Sums add onto the fields' current values, which are zero when the object is built.
    for (InvVoucher vch : vchList) {

      qntyBilled += vch.getQntyBilledd();
      qntyShipped += vch.getQntyShipped();
      qntyUnbilled += vch.getQntyUnbilled();

      // new BigDecimal(double) keeps the double's exact binary value, so an amount of 0.1 adds
      // slightly more than one tenth.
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

  ArrayList<InvVoucher> vchList = new ArrayList<InvVoucher>();

  InvVoucherMaster master;
  POS_Items posItems;

  long masterId;
  int itemCount = 0;
  double qntyBilled = 0;
  double qntyShipped = 0;
  double qntyUnbilled = 0;

  BigDecimal billedAmount = new BigDecimal("0");
  BigDecimal shippedAmount = new BigDecimal("0");
  BigDecimal unbilledAmount = new BigDecimal("0");

  BigDecimal discAmount = new BigDecimal("0");
  BigDecimal amountAfterDiscount = new BigDecimal("0");
  BigDecimal taxAmount = new BigDecimal("0");
  BigDecimal cessAmount = new BigDecimal("0");
  BigDecimal totalAmount = new BigDecimal("0");

}
