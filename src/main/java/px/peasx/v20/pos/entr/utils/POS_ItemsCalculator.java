/*
 * Works out every amount of one voucher line in a single pass. The setters store the inputs, and
 * calculate derives the prices with and without tax, the item discount, the taxable value, tax,
 * cess, the billed, shipped and unbilled amounts, the per-line master discount and the MRP total.
 * The getters then read those results. Inputs and outputs start at zero, so the getters return
 * zero until calculate has run, and each run overwrites the outputs from the current inputs. The
 * constructor fixes whether the price includes tax for the object's life.
 */
package px.peasx.v20.pos.entr.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts of one voucher line from price, quantities, discount and tax. The price includes tax
 * when the voucher is inclusive of tax. Taxable value (= total amount) is after the item
 * discount and without tax; the billed amount is with tax. The master (trade) discount is only
 * worked out per line, it does not lower the line's taxable value.
 */
public class POS_ItemsCalculator {

    public POS_ItemsCalculator(boolean inclusiveOfTax) {
        this.inclusiveOfTax = inclusiveOfTax;
    }

    public void calculate() {
        // Tax and cess are combined into one rate at ten decimals, and the discount becomes the
        // fraction kept: 18 percent tax and a 10 percent discount give a taxRate of 0.18 and a
        // discRate of 0.9.
        BigDecimal taxRate = taxPercentage.add(cessPercentage).divide(HUNDRED, 10, RoundingMode.HALF_EVEN);
        BigDecimal discRate = BigDecimal.ONE.subtract(itemDisPercentage.divide(HUNDRED, 10, RoundingMode.HALF_EVEN));

        // Unit prices are kept at six decimals. An inclusive 118 at rate 0.18 gives 100.000000
        // excluding tax, and an exclusive 100 gives 118.000000 including tax.
        priceExclTax = inclusiveOfTax
                ? price.divide(BigDecimal.ONE.add(taxRate), 6, RoundingMode.HALF_EVEN)
                : price.setScale(6, RoundingMode.HALF_EVEN);
        priceInclTax = inclusiveOfTax
                ? price.setScale(6, RoundingMode.HALF_EVEN)
                : price.multiply(BigDecimal.ONE.add(taxRate)).setScale(6, RoundingMode.HALF_EVEN);

        // When prices include tax the discount is taken on the tax-inclusive gross, otherwise on
        // the tax-exclusive gross, and it is rounded to two decimals. For example, an inclusive
        // 118 × 2 = 236 less 10 percent takes 23.60 off and leaves 212.40.
        BigDecimal gross = (inclusiveOfTax ? price : priceExclTax).multiply(qntyBilled);
        itemDisAmount = gross.multiply(BigDecimal.ONE.subtract(discRate)).setScale(2, RoundingMode.HALF_EVEN);
        BigDecimal afterDisc = gross.subtract(itemDisAmount);

        // Inclusive mode fixes the billed amount first and backs out the taxable value, so 212.40
        // / 1.18 = 180.00; exclusive mode uses the discounted gross itself as the taxable value.
        if (inclusiveOfTax) {
            billedAmount = afterDisc.setScale(2, RoundingMode.HALF_EVEN);
            taxableValue = afterDisc.divide(BigDecimal.ONE.add(taxRate), 2, RoundingMode.HALF_EVEN);
        } else {
            taxableValue = afterDisc.setScale(2, RoundingMode.HALF_EVEN);
        }
        // Tax and cess are each rounded to two decimals from the taxable value, so 180.00 at 18
        // percent is 32.40.
        taxAmount = taxableValue.multiply(taxPercentage).divide(HUNDRED, 2, RoundingMode.HALF_EVEN);
        cessAmount = taxableValue.multiply(cessPercentage).divide(HUNDRED, 2, RoundingMode.HALF_EVEN);
        if (inclusiveOfTax) {
            // the tax is what is left of the billed amount, so that taxable + tax = billed
            taxAmount = billedAmount.subtract(taxableValue).subtract(cessAmount);
        } else {
            // In exclusive mode billed is taxable plus tax plus cess: price 100, quantity 2 and 10
            // percent off give 180.00 + 32.40 + 0 = 212.40.
            billedAmount = taxableValue.add(taxAmount).add(cessAmount);
        }

        // Shipped and unbilled amounts use the discounted tax-inclusive unit price, left unrounded
        // until it is multiplied: 118 × 0.9 = 106.2, so 3 shipped is 318.60 and 1 unbilled is
        // 106.20.
        BigDecimal unitBilled = priceInclTax.multiply(discRate);
        shippedAmount = unitBilled.multiply(qntyShipped).setScale(2, RoundingMode.HALF_EVEN);
        unbilledAmount = unitBilled.multiply(qntyUnBilled).setScale(2, RoundingMode.HALF_EVEN);
        // The master discount percentage applies to the taxable value, so 5 percent of 180.00 is
        // 9.00.
        treadDiscount = taxableValue.multiply(mastetDiscount).divide(HUNDRED, 2, RoundingMode.HALF_EVEN);
        mrpTotal = mrp.multiply(qntyBilled).setScale(2, RoundingMode.HALF_EVEN);
        totalAmount = taxableValue;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public void setMrp(BigDecimal mrp) {
        this.mrp = mrp;
    }

    public void setQntyBilled(BigDecimal qntyBilled) {
        this.qntyBilled = qntyBilled;
    }

    public void setQntyShipped(BigDecimal qntyShipped) {
        this.qntyShipped = qntyShipped;
    }

    public void setQntyUnBilled(BigDecimal qntyUnBilled) {
        this.qntyUnBilled = qntyUnBilled;
    }

    public void setItemDisPercentage(BigDecimal itemDisPercentage) {
        this.itemDisPercentage = itemDisPercentage;
    }

    public void setMastetDiscount(BigDecimal mastetDiscount) {
        this.mastetDiscount = mastetDiscount;
    }

    public void setTaxPercentage(BigDecimal taxPercentage) {
        this.taxPercentage = taxPercentage;
    }

    public void setCessPercentage(BigDecimal cessPercentage) {
        this.cessPercentage = cessPercentage;
    }

    public BigDecimal getQntyBilled() {
        return qntyBilled;
    }

    public BigDecimal getQntyShipped() {
        return qntyShipped;
    }

    public BigDecimal getQntyUnBilled() {
        return qntyUnBilled;
    }

    public BigDecimal getItemDisPercentage() {
        return itemDisPercentage;
    }

    public BigDecimal getItemDisAmount() {
        return itemDisAmount;
    }

    public BigDecimal getTreadDiscount() {
        return treadDiscount;
    }

    public BigDecimal getTaxableValue() {
        return taxableValue;
    }

    public BigDecimal getBilledAmount() {
        return billedAmount;
    }

    public BigDecimal getShippedAmount() {
        return shippedAmount;
    }

    public BigDecimal getUnbilledAmount() {
        return unbilledAmount;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public BigDecimal getCessAmount() {
        return cessAmount;
    }

    public BigDecimal getMrpTotal() {
        return mrpTotal;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public BigDecimal getPriceExclTax() {
        return priceExclTax;
    }

    public BigDecimal getPriceInclTax() {
        return priceInclTax;
    }

    public BigDecimal getTotalExclTax() {
        return taxableValue;
    }

    public BigDecimal getTotalInclTax() {
        return billedAmount;
    }

    static final BigDecimal HUNDRED = new BigDecimal("100");

    boolean inclusiveOfTax;
    BigDecimal price = BigDecimal.ZERO, mrp = BigDecimal.ZERO;
    BigDecimal qntyBilled = BigDecimal.ZERO, qntyShipped = BigDecimal.ZERO, qntyUnBilled = BigDecimal.ZERO;
    BigDecimal itemDisPercentage = BigDecimal.ZERO, mastetDiscount = BigDecimal.ZERO;
    BigDecimal taxPercentage = BigDecimal.ZERO, cessPercentage = BigDecimal.ZERO;

    BigDecimal itemDisAmount = BigDecimal.ZERO, treadDiscount = BigDecimal.ZERO;
    BigDecimal taxableValue = BigDecimal.ZERO, billedAmount = BigDecimal.ZERO;
    BigDecimal shippedAmount = BigDecimal.ZERO, unbilledAmount = BigDecimal.ZERO;
    BigDecimal taxAmount = BigDecimal.ZERO, cessAmount = BigDecimal.ZERO;
    BigDecimal mrpTotal = BigDecimal.ZERO, totalAmount = BigDecimal.ZERO;
    BigDecimal priceExclTax = BigDecimal.ZERO, priceInclTax = BigDecimal.ZERO;
}
