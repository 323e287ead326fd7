package app.utils.xtra;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Formats numbers with a fixed count of decimals (half-up, no grouping), e.g. get2(12.5) gives
 * "12.50", so the text can be parsed back.
 */
public class Decimals {

    public static String get2(double value) {
        // NaN and infinities have no BigDecimal form, so they come out as "NaN" or "Infinity".
        return Double.isFinite(value) ? format(BigDecimal.valueOf(value), 2) : String.valueOf(value);
    }

    public static String get2(BigDecimal value) {
        return format(value, 2);
    }

    public static String get3(double value) {
        return Double.isFinite(value) ? format(BigDecimal.valueOf(value), 3) : String.valueOf(value);
    }

    public static String get6(double value) {
        return Double.isFinite(value) ? format(BigDecimal.valueOf(value), 6) : String.valueOf(value);
    }

    private static String format(BigDecimal value, int scale) {
        // Doubles arrive via Double.toString, so 2.345 rounds half-up to "2.35", not down.
        return value.setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
