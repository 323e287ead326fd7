/*
 * Computes a voucher's figures in two stages: first the per-item amounts, then the header totals
 * and grand total kept in the master. calculateAll runs a fresh item calculator for each item in
 * the shared POS components and writes the results back into that item. It then has the item list
 * re-sum them, copies the sums into the master and finishes with calculate. calculate on its own
 * only redoes the header stage from values already in the master, so it suits changes to the
 * discount, extra charge or adjustment. The master and the tax-inclusive flag are read once, in
 * the constructor.
 */
package px.peasx.v20.pos.entr.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;

public class POS_MasterCalculator {

	public POS_MasterCalculator(POS_Components pos) {
		this.pos = pos;
		master = pos.getMaster();
		inclusiveOfTax = pos.isInclusiveOfTax();
	}

	public InvVoucherMaster calculateAll() {
		// The bound is the count stored by the last calculateTotal, not the live size of the list.
		for (int i = 0; i < pos.getPosItems().getItemCount(); i++) {
			InvVoucher inv = pos.getPosItems().getVoucher(i);
			// A new calculator for each item keeps no state from the previous one. Every item
			// receives the master's discount percentage alongside its own discount.
			itemCalculator = new POS_ItemsCalculator(inclusiveOfTax);

			itemCalculator.setPrice(new BigDecimal(inv.getPrice()));

			itemCalculator.setMrp(new BigDecimal(inv.getItemMRP()));
			itemCalculator.setQntyBilled(new BigDecimal(inv.getQntyBilledd()));
			itemCalculator.setQntyShipped(new BigDecimal(inv.getQntyShipped()));
			itemCalculator.setQntyUnBilled(new BigDecimal(inv.getQntyUnbilled()));
			itemCalculator.setItemDisPercentage(new BigDecimal(inv.getDiscPercentage()));
			itemCalculator.setMastetDiscount(new BigDecimal(master.getDiscountPercentage()));
			itemCalculator.setTaxPercentage(new BigDecimal(inv.getTaxPercentage()));
			itemCalculator.setCessPercentage(new BigDecimal(inv.getCessPercentage()));

			itemCalculator.calculate();

			// Results are written into the voucher objects themselves, and these are the values
			// calculateTotal sums below. Re-summing before this write-back would total stale
			// values.
			inv.setQntyBilledd(itemCalculator.getQntyBilled().doubleValue());
			inv.setQntyShipped(itemCalculator.getQntyShipped().doubleValue());
			inv.setQntyUnbilled(itemCalculator.getQntyUnBilled().doubleValue());
			inv.setDiscPercentage(itemCalculator.getItemDisPercentage().doubleValue());
			inv.setDiscAmount(itemCalculator.getItemDisAmount().doubleValue());
			inv.setTreadDiscAmount(itemCalculator.getTreadDiscount().doubleValue());
			inv.setAmountAfterDiscount(itemCalculator.getTaxableValue().doubleValue());
			inv.setBilledAmount(itemCalculator.getBilledAmount().doubleValue());
			inv.setShippedAmount(itemCalculator.getShippedAmount().doubleValue());
			inv.setUnbilledAmount(itemCalculator.getUnbilledAmount().doubleValue());
			inv.setTaxAmount(itemCalculator.getTaxAmount().doubleValue());
			inv.setCessAmount(itemCalculator.getCessAmount().doubleValue());
			inv.setMRPTotal(itemCalculator.getMrpTotal().doubleValue());
			inv.setTotalAmount(itemCalculator.getTotalAmount().doubleValue());

		}

		// calculate posItems
		pos.getPosItems().calculateTotal();
		// update master
		master.setTotalAmountBilled(pos.getPosItems().getBilledAmount());
		master.setTotalAmountShipped(pos.getPosItems().getShippedAmount());
		master.setTotalAmountUnbilled(pos.getPosItems().getUnbilledAmount());
		master.setItemTotal(pos.getPosItems().getTotalAmount());
		master.setSumOfMrpTotal(pos.getPosItems().getMrpTotal());
		// The master's tax figure combines tax and cess, so the exclusive grand total includes
		// cess too.
		master.setTaxAmount(pos.getPosItems().getTaxAmount() + pos.getPosItems().getCessAmount());
		master.setTaxableValue(pos.getPosItems().getActualTaxable());
		master.setSumOfBillSundry(pos.getPosItems().getBillSundryTotal());

		return calculate();
	}

	/**
	 * Leaves the items and this calculator's working fields untouched. This does no harm, because
	 * calculate reloads every working value from the master.
	 */
	public InvVoucherMaster resetAmounts() {

		master.setItemTotal(0);
		master.setDiscountPercentage(0);
		master.setDiscountAmount(0);

		master.setAmountAfterDiscount(0);

		master.setChargedAmount(0);
		master.setChargedAmount(0);

		master.setAdjustment(0);
		master.setTotalAmountBilled(0);
		master.setTotalAmountShipped(0);
		master.setTotalAmountUnbilled(0);
		master.setTaxPercentage(0);
		master.setTaxAmount(0);
		master.setItemTotal(0);
		master.setTaxableValue(0);
		master.setSumOfBillSundry(0);
		master.setRoundOff(0);
		master.setGrandTotal(0);

		return master;
	}

	/**
	 * Each run starts from what the master currently holds, and the branch is chosen by the flag
	 * captured at construction.
	 */
	public InvVoucherMaster calculate() {
		billedAmount = new BigDecimal(master.getTotalAmountBilled());
		itemTotal = new BigDecimal(master.getItemTotal());
		sumOfBillSundry = new BigDecimal(master.getSumOfBillSundry());
		taxableValue = new BigDecimal(master.getTaxableValue());
		taxAmount = new BigDecimal(master.getTaxAmount());

		discPercentage = new BigDecimal(master.getDiscountPercentage());
		discAmount = new BigDecimal(master.getDiscountAmount());
		extCharge = new BigDecimal(master.getChargedAmount());
		adjustment = new BigDecimal(master.getAdjustment());

		if (inclusiveOfTax) {
			taxIsInclusive();
		} else {
			taxIsExclusive();
		}

		return master;
	}

	/**
	 * When prices include tax, the billed total already contains it. The grand total is then
	 * billed + extra charge - discount - adjustment, and the item total, bill sundries and tax are
	 * not added.
	 */
	private void taxIsInclusive() {

		// A discount percentage drives the amount, e.g. 5% of 1,240.00 gives 62.00; otherwise the
		// amount drives the percentage. A zero billed total gives a zero percentage.
		if (master.getDiscInPercent().equals("YES")) {
			discAmount = discPercentage.divide(ONE_HUNDRED, 6, RoundingMode.HALF_EVEN)
					.multiply(new BigDecimal(master.getTotalAmountBilled())).setScale(2, RoundingMode.HALF_EVEN);
			master.setDiscountAmount(discAmount.doubleValue());
		} else {

			discPercentage = master.getTotalAmountBilled() == 0 ? BigDecimal.ZERO
					: discAmount.divide(new BigDecimal(master.getTotalAmountBilled()), 6,
					RoundingMode.HALF_EVEN).multiply(ONE_HUNDRED);
			master.setDiscountPercentage(discPercentage.doubleValue());
		}

		BigDecimal tempTotal = billedAmount.add(extCharge).subtract(discAmount).subtract(adjustment);

		grandTotal = pos.isEnableRound() ? tempTotal.setScale(0, RoundingMode.HALF_EVEN)
				: tempTotal.setScale(2, RoundingMode.HALF_EVEN);
		// roundOff is the unsigned gap between the rounded and unrounded totals. Half-even
		// rounding turns 1,240.50 into 1,240 and 1,241.50 into 1,242, and each gives 0.50.
		roundOff = grandTotal.compareTo(tempTotal) > 0 ? grandTotal.subtract(tempTotal)
				: tempTotal.subtract(grandTotal);

		// With rounding off, the stored round-off is 0, even though scaling to two decimals may
		// have changed the total.
		master.setRoundOff(pos.isEnableRound() ? roundOff.doubleValue() : 0);
		master.setGrandTotal(grandTotal.doubleValue());

	}

	/**
	 * When tax is added on top, the discount base is the item total, not the billed total. The
	 * grand total is item total + bill sundries + tax (with cess) + extra charge - discount -
	 * adjustment. For example, 1,000 + 50 + 180 with a 10% discount of 100.00 gives 1,130.00.
	 */
	private void taxIsExclusive() {

		if (master.getDiscInPercent().equals("YES")) {
			discAmount = discPercentage.divide(ONE_HUNDRED, 6, RoundingMode.HALF_EVEN).multiply(itemTotal)
					.setScale(2, RoundingMode.HALF_EVEN);
			master.setDiscountAmount(discAmount.doubleValue());
		} else {

			// A zero item total gives a zero percentage.
			discPercentage = itemTotal.signum() == 0 ? BigDecimal.ZERO
					: discAmount.divide(itemTotal, 6, RoundingMode.HALF_EVEN).multiply(ONE_HUNDRED);
			// A 25.00 discount on a 1,000 item total gives 0.025000 × 100, stored as 2.5.
			master.setDiscountPercentage(discPercentage.doubleValue());
		}

		BigDecimal tempTotal = itemTotal.add(sumOfBillSundry).add(taxAmount).add(extCharge).subtract(discAmount)
				.subtract(adjustment);


		// Rounds to whole units only when rounding is enabled, as in the inclusive path.
		grandTotal = pos.isEnableRound() ? tempTotal.setScale(0, RoundingMode.HALF_EVEN)
				: tempTotal.setScale(2, RoundingMode.HALF_EVEN);
		roundOff = grandTotal.compareTo(tempTotal) > 0 ? grandTotal.subtract(tempTotal)
				: tempTotal.subtract(grandTotal);

		master.setRoundOff(pos.isEnableRound() ? roundOff.doubleValue() : 0);
		master.setGrandTotal(grandTotal.doubleValue());

	}

	BigDecimal billedAmount = BigDecimal.ZERO;
	BigDecimal itemTotal = BigDecimal.ZERO;
	BigDecimal sumOfBillSundry = BigDecimal.ZERO;

	BigDecimal taxableValue = BigDecimal.ZERO;
	BigDecimal taxAmount = BigDecimal.ZERO;
	BigDecimal discPercentage = BigDecimal.ZERO;

	BigDecimal discAmount = BigDecimal.ZERO;
	BigDecimal extCharge = BigDecimal.ZERO;
	BigDecimal adjustment = BigDecimal.ZERO;

	BigDecimal grandTotal = BigDecimal.ZERO;
	BigDecimal roundOff = BigDecimal.ZERO;

	/**
	 * Converts between percentage and fraction in both discount directions.
	 */
	BigDecimal ONE_HUNDRED = new BigDecimal("100");
	BigDecimal ONE_PERCENT = new BigDecimal("0.01");

	/**
	 * Supplies the items, the master and the rounding switch; the switch is read on every
	 * calculation rather than cached.
	 */
	POS_Components pos;

	InvVoucherMaster master;
	POS_ItemsCalculator itemCalculator;
	boolean inclusiveOfTax;

}
