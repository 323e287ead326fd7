/*
 * Recomputes one voucher line outside the entry screen. The setters collect the stock row, the
 * billed and unbilled quantities with their unit, the discount policy and values, and the price
 * and MRP. calculate feeds these, together with the stock row's tax and cess rates, into a
 * POS_ItemsCalculator. getInvVoucher then copies the voucher master's identity fields, the stock
 * row's item fields and the calculator's results into a new InvVoucher. setPOS must come before
 * calculate and getInvVoucher, since both read it, and calculate must run before getInvVoucher
 * because the calculator only exists after it.
 */
package px.peasx.v20.pos.entr.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;

/**
 * Builds a voucher line from an inventory row, quantities, discount and price without the entry
 * layer (used to recalculate saved lines).
 */
public class POS_InvVoucher {

    /**
     * Each setter returns this, so the whole line can be set up in one chained expression.
     */
    public POS_InvVoucher setPOS(POS_Components pos) {
        this.pos = pos;
        return this;
    }

    public POS_InvVoucher setInv(ViewInventory inv) {
        this.inv = inv;
        return this;
    }

    public POS_InvVoucher setQnty(BigDecimal billed, BigDecimal unbilled, String unit) {
        this.billed = billed;
        this.unbilled = unbilled;
        this.unit = unit;
        return this;
    }

    /**
     * true: the item discount is the percentage; false: it is worked out from the amount.
     */
    public POS_InvVoucher setDiscPolicy(boolean discountInPercent) {
        this.discountInPercent = discountInPercent;
        return this;
    }

    public POS_InvVoucher setDiscount(BigDecimal itemP, BigDecimal itemA, BigDecimal cashP) {
        this.itemP = itemP;
        this.itemA = itemA;
        this.cashP = cashP;
        return this;
    }

    public POS_InvVoucher setPrice(BigDecimal mrp, BigDecimal price) {
        this.mrp = mrp;
        this.price = price;
        return this;
    }

    public void calculate() {
        // With the percent policy the item percentage is used as is. Otherwise the amount becomes
        // a percentage of the gross before discount: price 50 × billed 4 = 200, and an amount of
        // 10 gives 10 × 100 / 200 = 5.000000 percent at six decimals.
        BigDecimal disc = itemP;
        BigDecimal gross = price.multiply(billed);
        if (!discountInPercent) {
            // A zero gross, from a zero price or a zero billed quantity, gives a zero percentage
            // instead of dividing by zero.
            disc = gross.signum() == 0 ? BigDecimal.ZERO
                    : itemA.multiply(new BigDecimal("100")).divide(gross, 6, RoundingMode.HALF_EVEN);
        }
        // A new calculator is made on each run, and its tax-inclusive mode follows the entry
        // components, so results from earlier calls are not reused.
        calculator = new POS_ItemsCalculator(pos.isInclusiveOfTax());
        calculator.setPrice(price);
        calculator.setMrp(mrp);
        calculator.setQntyBilled(billed);
        // Shipped is billed plus unbilled, so 4 billed and 1 unbilled ship 5.
        calculator.setQntyShipped(billed.add(unbilled));
        calculator.setQntyUnBilled(unbilled);
        calculator.setItemDisPercentage(disc);
        calculator.setMastetDiscount(cashP);
        calculator.setTaxPercentage(new BigDecimal(inv.getTaxPercentage()));
        calculator.setCessPercentage(new BigDecimal(inv.getCessPercentage()));
        calculator.calculate();
    }

    public InvVoucher getInvVoucher() {
        InvVoucherMaster m = pos.getMaster();
        InvVoucher v = new InvVoucher();
        v.setMasterId(m.getId());
        v.setLongdate(m.getLongDate());
        v.setVchNo(m.getVoucherNo());
        v.setVchType(m.getVchType());
        v.setTaxIO(m.getTaxIO());

        v.setItemId(inv.getItemId());
        v.setItemCode(inv.getItemCode());
        v.setItemName(inv.getItemName());
        v.setItemGroupId(inv.getGroupId());
        v.setItemCategoryId(inv.getCategoryId());
        v.setHsnCode(inv.getHsnCode());
        v.setItemLedgerId(inv.getLedgerId());
        v.setItemType(inv.getSupplyType());
        v.setBillSundryIsIncome(inv.getBillSundryIsIncome());
        v.setItemPrice(mrp.doubleValue());
        v.setItemMRP(mrp.doubleValue());
        v.setItemPTR(inv.getPtr());
        v.setItemCurrency(inv.getCurrency());
        v.setConversionRate(1);
        v.setItemExpDate(inv.getExpDate());
        v.setItemPricingId(inv.getPricingId());
        v.setItemStockId(inv.getId());
        v.setBatchNo(inv.getBatchNo());

        v.setUnit(unit);
        v.setPrice(price.doubleValue());
        v.setPriceExclTax(calculator.getPriceExclTax().doubleValue());
        v.setPriceInclTax(calculator.getPriceInclTax().doubleValue());
        v.setQntyBilledd(calculator.getQntyBilled().doubleValue());
        v.setQntyShipped(calculator.getQntyShipped().doubleValue());
        v.setQntyUnbilled(calculator.getQntyUnBilled().doubleValue());
        v.setQntyStrBilled(billed.stripTrailingZeros().toPlainString());
        // Quantity strings drop trailing zeros, so 2.500 shows as 2.5, and an unbilled quantity of
        // zero is stored as an empty string.
        v.setQntyStrUnbilled(unbilled.signum() == 0 ? "" : unbilled.stripTrailingZeros().toPlainString());
        // stock moves in sub-units: a line in the main unit counts SUB_UNIT_VALUE sub-units each
        double shipped = calculator.getQntyShipped().doubleValue();
        // The sub-unit multiplication applies only when the line's unit is the stock row's main
        // unit and that unit differs from the sub-unit. Shipping 3 in the main unit with a
        // sub-unit value of 10 records 30; any other unit records 3.
        boolean mainUnit = unit.equals(inv.getUnit()) && !unit.equals(inv.getSubUnit());
        v.setIO_QntySubUnit(mainUnit ? shipped * inv.getSubUnitValue() : shipped);

        v.setDiscPercentage(calculator.getItemDisPercentage().doubleValue());
        v.setDiscAmount(calculator.getItemDisAmount().doubleValue());
        v.setTreadDiscAmount(calculator.getTreadDiscount().doubleValue());
        v.setAmountAfterDiscount(calculator.getTaxableValue().doubleValue());
        v.setBilledAmount(calculator.getBilledAmount().doubleValue());
        v.setShippedAmount(calculator.getShippedAmount().doubleValue());
        v.setUnbilledAmount(calculator.getUnbilledAmount().doubleValue());
        v.setTaxClass(inv.getTaxClass());
        v.setIsGstRCM(inv.getIsGstRCM());
        v.setTaxName(inv.getTaxName());
        v.setTaxType(inv.getTaxType());
        v.setTaxPercentage(inv.getTaxPercentage());
        v.setCessPercentage(inv.getCessPercentage());
        v.setTaxAmount(calculator.getTaxAmount().doubleValue());
        v.setCessAmount(calculator.getCessAmount().doubleValue());
        v.setMRPTotal(calculator.getMrpTotal().doubleValue());
        v.setTotalAmount(calculator.getTotalAmount().doubleValue());
        v.setTotalExclTax(calculator.getTotalExclTax().doubleValue());
        v.setTotalInclTax(calculator.getTotalInclTax().doubleValue());
        // The direction of stock movement is taken from the master only when the stock row
        // maintains stock ("YES"); otherwise the line is marked N/A.
        v.setInventoryIO(inv.getMaintainStock().equals("YES") ? m.getInventoryIO() : "N/A");
        return v;
    }

    POS_Components pos;
    ViewInventory inv;
    POS_ItemsCalculator calculator;
    BigDecimal billed = BigDecimal.ZERO, unbilled = BigDecimal.ZERO;
    String unit = "";
    /**
     * Defaults are the percent policy, zero quantities, discounts and prices, and an empty unit.
     */
    boolean discountInPercent = true;
    BigDecimal itemP = BigDecimal.ZERO, itemA = BigDecimal.ZERO, cashP = BigDecimal.ZERO;
    BigDecimal mrp = BigDecimal.ZERO, price = BigDecimal.ZERO;
}
