package app.utils.xtra;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Tax arithmetic on amounts: takes the tax out of a tax-inclusive amount, or adds it to a net one.
 */
public class Calculator {

    private static final BigDecimal HUNDRED = new BigDecimal("100");

    /** The taxable (net) amount inside a tax-inclusive amount: gross * 100 / (100 + tax%). */
    public static BigDecimal getTaxableA(BigDecimal taxP, BigDecimal gross) {
        // Six decimals, half-even; e.g. 118 at 18% gives 100.000000.
        return gross.multiply(HUNDRED).divide(HUNDRED.add(taxP), 6, RoundingMode.HALF_EVEN);
    }

    /** The tax-inclusive amount of a net amount: net * (100 + tax%) / 100. */
    public static BigDecimal getTaxedA(BigDecimal taxP, BigDecimal net) {
        // e.g. 100 at 18% gives 118.000000.
        return net.multiply(HUNDRED.add(taxP)).divide(HUNDRED, 6, RoundingMode.HALF_EVEN);
    }
}
