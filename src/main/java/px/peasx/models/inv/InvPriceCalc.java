package px.peasx.models.inv;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Works out an item's cost and price with and without tax, per unit and per sub-unit, from the
 * entered standard cost and selling price (per main unit). The entered figures include tax when
 * taxInclusive is true. Rounding follows Update_BatchDetail2: each figure to 2 places.
 */
public class InvPriceCalc {

    private static final BigDecimal HUNDRED = new BigDecimal("100");

    private final BigDecimal conv;
    private final boolean taxInclusive;
    private ViewInventory inv;

    public InvPriceCalc(int subUnitValue, boolean taxInclusive) {
        // A sub-unit value of 0 or less counts as 1, which keeps the divisions in split from
        // dividing by zero.
        this.conv = new BigDecimal(subUnitValue > 0 ? subUnitValue : 1);
        this.taxInclusive = taxInclusive;
    }

    public InvPriceCalc setPrice(ViewInventory inv) {
        this.inv = inv;
        return this;
    }

    public void calculateCost() {
        // setPrice must be called first, because split reads the tax percentage from inv.
        BigDecimal[] r = split(BigDecimal.valueOf(inv.getStandardCost()));
        inv.setCostWithTax(r[0].doubleValue());
        inv.setCostwithtaxSU(r[1].doubleValue());
        inv.setCostWithoutTax(r[2].doubleValue());
        inv.setCostWithoutTaxSU(r[3].doubleValue());
    }

    public void calculatePrice() {
        BigDecimal[] r = split(BigDecimal.valueOf(inv.getSellingPrice()));
        inv.setPriceWithTax(r[0].doubleValue());
        inv.setPriceWithTaxSU(r[1].doubleValue());
        inv.setPriceWithoutTax(r[2].doubleValue());
        inv.setPriceWithoutTaxSU(r[3].doubleValue());
    }

    public ViewInventory getPrice() {
        return inv;
    }

    /** Returns {with tax, with tax per sub-unit, without tax, without tax per sub-unit}. */
    private BigDecimal[] split(BigDecimal input) {
        BigDecimal taxP = BigDecimal.valueOf(inv.getTaxPercentage());
        // factor is 100 plus the tax rate. For example, 18% gives 118.
        BigDecimal factor = HUNDRED.add(taxP);
        // The per-sub-unit figure is kept to 6 places so that each result is rounded only once, at
        // 2.
        BigDecimal inputSU = input.divide(conv, 6, RoundingMode.HALF_EVEN);

        BigDecimal withTax;
        BigDecimal withTaxSU;
        BigDecimal withoutTax;
        BigDecimal withoutTaxSU;
        if (taxInclusive) {
            withTax = input.setScale(2, RoundingMode.HALF_EVEN);
            withTaxSU = inputSU.setScale(2, RoundingMode.HALF_EVEN);
            // The without-tax figure comes from the already rounded with-tax figure. For example,
            // 118.00 at 18% gives 100.00; with 12 sub-units, 9.83 gives 8.33.
            withoutTax = withTax.multiply(HUNDRED).divide(factor, 2, RoundingMode.HALF_EVEN);
            withoutTaxSU = withTaxSU.multiply(HUNDRED).divide(factor, 2, RoundingMode.HALF_EVEN);
        } else {
            withoutTax = input.setScale(2, RoundingMode.HALF_EVEN);
            withoutTaxSU = inputSU.setScale(2, RoundingMode.HALF_EVEN);
            // Here the with-tax figure comes from the unrounded input. For example, 100 at 18%
            // gives 118.00, and the sub-unit 8.333333 gives 9.83.
            withTax = input.multiply(factor).divide(HUNDRED, 2, RoundingMode.HALF_EVEN);
            withTaxSU = inputSU.multiply(factor).divide(HUNDRED, 2, RoundingMode.HALF_EVEN);
        }
        return new BigDecimal[]{withTax, withTaxSU, withoutTax, withoutTaxSU};
    }
}
