/*
 * Holds a point-of-sale voucher's line items in a list and recomputes running totals of
 * quantities, amounts, discounts, tax, cess and MRP after each change. addItem, updateItem,
 * removeItem, removeItems and setItemList each end by calling calculateTotal, so the getters
 * reflect the list as of the last such call. calculateTotal only sums each item's stored figures,
 * so those figures must be filled in first. Edits made through the list returned by getItemList,
 * or to a voucher's own fields, reach the totals only after calculateTotal runs again.
 */
package px.peasx.v20.pos.entr.utils;

import java.math.BigDecimal;
import java.util.ArrayList;

import px.peasx.models.pos.InvVoucher;

public class POS_Items {

	public void addItem(InvVoucher vch) {
		itemList.add(vch);
		System.out.println("Item added: " + vch.getItemId() + " " + vch.getItemName());
		calculateTotal();
	}

	public void updateItem(InvVoucher vch, int index) {
		itemList.set(index, vch);
		calculateTotal();
	}

	public void removeItem(int index) {
		itemList.remove(index);
		calculateTotal();
	}

	/**
	 * Empties the list from the front and then recomputes, so every total returns to zero and
	 * itemCount to 0.
	 */
	public void removeItems() {
		while (itemList.size() > 0) {
			itemList.remove(0);
		}
		calculateTotal();
	}

	public InvVoucher getVoucher(int index) {
		return itemList.get(index);
	}

	/**
	 * Totals are not recomputed here because calculateTotal never reads the voucher's id.
	 */
	public void updateItemId(int index, long id) {
		itemList.get(index).setId(id);
		System.out.println("List updated: List Index: " + index + " Item Id: " + id);
	}

	/**
	 * Scans from the last entry back, so with duplicates the highest index wins: item 7 at indexes
	 * 1 and 4 returns 4. An empty list or an absent id gives -1.
	 */
	public int alreadyAdded(long itemId) {
		int index = -1;
		if (itemList.isEmpty()) {
			return -1;
		}
		for (int i = itemList.size() - 1; i >= 0; i--) {
			if (itemId == itemList.get(i).getItemId()) {
				index = i;
				break;
			}
		}
		return index;
	}

	/**
	 * Totals are left alone because calculateTotal reads none of the three fields written here.
	 */
	public void changeIoType(String taxIO, String vchType, String inventoryIO) {
		for (InvVoucher vch : itemList) {
			vch.setTaxIO(taxIO);
			vch.setVchType(vchType);
			vch.setInventoryIO(inventoryIO);
		}
	}

	/**
	 * Each call rebuilds every total from zero, so repeated calls never double-count. new
	 * BigDecimal(double) carries each double's exact binary value into the sum.
	 */
	public void calculateTotal() {

		itemCount = itemList.size();
		resetAllValues();
		for (InvVoucher vch : itemList) {
			qntyBilled += vch.getQntyBilledd();
			qntyShipped += vch.getQntyShipped();
			qntyUnbilled += vch.getQntyUnbilled();

			billedAmount = billedAmount.add(new BigDecimal(vch.getBilledAmount()));
			shippedAmount = shippedAmount.add(new BigDecimal(vch.getShippedAmount()));
			unbilledAmount = unbilledAmount.add(new BigDecimal(vch.getUnbilledAmount()));

			discAmount = discAmount.add(new BigDecimal(vch.getDiscAmount()));
			treadDiscount = treadDiscount.add(new BigDecimal(vch.getTreadDiscAmount()));
			actualTaxable = actualTaxable.add(new BigDecimal(vch.getAmountAfterDiscount()));

			cessAmount = cessAmount.add(new BigDecimal(vch.getCessAmount()));
			mrpTotal = mrpTotal.add(new BigDecimal(vch.getMRPTotal()));

			// An item's tax counts only when its RCM flag is exactly "N"; with any other value its
			// tax is left out, but its other amounts are still summed.
			if (vch.getIsGstRCM().equals("N")) {
				taxAmount = taxAmount.add(new BigDecimal(vch.getTaxAmount()));
			}

			// Each item's total goes into exactly one bucket. Items with a positive ledger id go
			// to billSundryTotal and the rest to totalAmount, so totals of 500 (ledger 0) and 20
			// (ledger 12) give 500 and 20.
			BigDecimal iTotal, bsTotal;
			if (vch.getItemLedgerId() > 0) {
				iTotal = BigDecimal.ZERO;
				bsTotal = new BigDecimal(vch.getTotalAmount());

			} else {
				bsTotal = BigDecimal.ZERO;
				iTotal = new BigDecimal(vch.getTotalAmount());
			}

			totalAmount = totalAmount.add(iTotal);
			billSundryTotal = billSundryTotal.add(bsTotal);
		}

	}

	public ArrayList<InvVoucher> getItemList() {
		return itemList;
	}

	/**
	 * Keeps the given list object itself, so later outside edits to it change this object's
	 * contents.
	 */
	public void setItemList(ArrayList<InvVoucher> iList) {
		itemList = iList;
		calculateTotal();
	}

	public int getItemCount() {
		return itemCount;
	}
	public int getQntyBilled() {
		return qntyBilled;
	}

	public int getQntyShipped() {
		return qntyShipped;
	}

	public int getQntyUnbilled() {
		return qntyUnbilled;
	}

	public double getBilledAmount() {
		return billedAmount.doubleValue();
	}

	public double getShippedAmount() {
		return shippedAmount.doubleValue();
	}

	public double getUnbilledAmount() {
		return unbilledAmount.doubleValue();
	}

	public double getDiscountAmount() {
		return discAmount.doubleValue();
	}

	public double getActualTaxable() {
		return actualTaxable.doubleValue();
	}

	public double getTaxAmount() {
		return taxAmount.doubleValue();
	}

	public double getCessAmount() {
		return cessAmount.doubleValue();
	}

	public double getMrpTotal() {
		return mrpTotal.doubleValue();
	}

	public double getTotalAmount() {
		return totalAmount.doubleValue();
	}

	public double getTreadDiscount() {
		return treadDiscount.doubleValue();
	}

	public double getBillSundryTotal() {
		return billSundryTotal.doubleValue();
	}

	private void resetAllValues() {
		qntyBilled = 0;
		qntyShipped = 0;
		qntyUnbilled = 0;

		billedAmount = new BigDecimal("0");
		shippedAmount = new BigDecimal("0");
		unbilledAmount = new BigDecimal("0");

		discAmount = new BigDecimal("0");
		treadDiscount = new BigDecimal("0");
		actualTaxable = new BigDecimal("0");

		taxAmount = new BigDecimal("0");
		cessAmount = new BigDecimal("0");

		totalAmount = new BigDecimal("0");
		billSundryTotal = new BigDecimal("0");

		mrpTotal = new BigDecimal("0");
	}

	ArrayList<InvVoucher> itemList = new ArrayList<>();

	int itemCount = 0;
	int qntyBilled = 0;
	int qntyShipped = 0;
	int qntyUnbilled = 0;

	BigDecimal billedAmount = new BigDecimal("0");
	BigDecimal shippedAmount = new BigDecimal("0");
	BigDecimal unbilledAmount = new BigDecimal("0");

	BigDecimal discAmount = new BigDecimal("0");
	BigDecimal treadDiscount = new BigDecimal("0");
	BigDecimal actualTaxable = new BigDecimal("0");

	BigDecimal taxAmount = new BigDecimal("0");
	BigDecimal cessAmount = new BigDecimal("0");
	BigDecimal mrpTotal = new BigDecimal("0");

	BigDecimal totalAmount = new BigDecimal("0");
	BigDecimal billSundryTotal = new BigDecimal("0");
}
