package px.peasx.models.inv;

import java.math.BigDecimal;
import java.math.RoundingMode;

import px.peasx.models.pos.InvVoucher;

/**
 * Turns a quantity counted in sub-units into display text in unit and sub-unit, e.g. 27 with 12
 * PCS to a BOX gives "2 BOX 3 PCS", 24 gives "2 BOX", 5 gives "5 PCS" and 0 gives "0 BOX".
 * A negative quantity gets one leading "-". unitValue is the number of sub-units in one unit; with
 * a unitValue of 1 or less the quantity is shown in the unit alone.
 */
public class StockFactory {

    private static final int DEFAULT_SCALE = 3;

    public StockFactory() {
    }

    public static String getStrStock(double qnty, double unitValue, String unit, String subUnit) {
        return getStrStock(qnty, unitValue, DEFAULT_SCALE, unit, subUnit);
    }

    /** unitScale is the number of decimals shown for a part quantity (the default when 0 or less). */
    public static String getStrStock(double qnty, double unitValue, double unitScale, String unit, String subUnit) {
        // A fractional scale is truncated, so 2.7 gives 2.
        int scale = unitScale > 0 ? (int) unitScale : DEFAULT_SCALE;
        // The sign is taken before abs, so only one "-" ever leads the text.
        String sign = qnty < 0 ? "-" : "";
        BigDecimal q = BigDecimal.valueOf(Math.abs(qnty));

        // Zero, or a unitValue of 1 or less, is shown in the unit alone. For example, 5 with
        // unitValue 1 gives "5 BOX".
        if (unitValue <= 1 || q.signum() == 0) {
            return sign + format(q, scale) + " " + text(unit);
        }

        BigDecimal conv = BigDecimal.valueOf(unitValue);
        // DOWN keeps whole units only. For example, 27 with 12 gives 2.
        BigDecimal units = q.divide(conv, 0, RoundingMode.DOWN);
        // The remainder can be fractional. For example, 27.5 with 12 gives 3.5, shown as "2 BOX
        // 3.5 PCS".
        BigDecimal rest = q.subtract(units.multiply(conv));

        StringBuilder sb = new StringBuilder(sign);
        // A count below one unit leaves out the unit part. For example, 5 gives "5 PCS".
        if (units.signum() > 0) {
            sb.append(format(units, scale)).append(" ").append(text(unit));
        }
        if (rest.signum() > 0) {
            if (units.signum() > 0) {
                sb.append(" ");
            }
            sb.append(format(rest, scale)).append(" ").append(text(subUnit));
        }
        return sb.toString();
    }

    public static String getStock(double qnty, ViewInventory inv) {
        return getStrStock(qnty, inv.getSubUnitValue(), inv.getUnit(), inv.getSubUnit());
    }

    public static String getStock(double qnty, InvStock stock) {
        return getStrStock(qnty, stock.getSubUnitValue(), stock.getUnit(), stock.getSubUnit());
    }

    public static String getOpeningStock(InvStock stock) {
        return getStock(stock.getOpeningStock(), stock);
    }

    public static String getInwardStock(InvStock stock) {
        return getStock(stock.getInwardStock(), stock);
    }

    public static String getOutwardStock(InvStock stock) {
        return getStock(stock.getOutwardStock(), stock);
    }

    public static String getClosingStock(InvStock stock) {
        return getStock(stock.getClosingStock(), stock);
    }

    /** The line's moved quantity (sub-units) as unit and sub-unit text. */
    public static String getIOQntySubUnit(InvVoucher vch) {
        return getStrStock(vch.getIO_QntySubUnit(), vch.getUnitValue(), vch.getItemUnitScale(),
                vch.getItemUnit(), vch.getItemSubUnit());
    }

    /** The line's billed quantity, entered in the line's unit, as unit and sub-unit text. */
    public static String getQntyBilled(InvVoucher vch) {
        return getStrStock(toSubUnit(vch, vch.getQntyBilledd()), vch.getUnitValue(), vch.getItemUnitScale(),
                vch.getItemUnit(), vch.getItemSubUnit());
    }

    /** The line's unbilled (free) quantity, entered in the line's unit, as unit and sub-unit text. */
    public static String getQntyUnbilled(InvVoucher vch) {
        return getStrStock(toSubUnit(vch, vch.getQntyUnbilled()), vch.getUnitValue(), vch.getItemUnitScale(),
                vch.getItemUnit(), vch.getItemSubUnit());
    }

    // A quantity entered in the main unit is multiplied by the sub-units per unit.
    private static double toSubUnit(InvVoucher vch, double qnty) {
        // Units are compared ignoring case, with null treated as "".
        boolean mainUnit = text(vch.getUnit()).equalsIgnoreCase(text(vch.getItemUnit()));
        // A line in any other unit is taken to be already in sub-units.
        return mainUnit && vch.getUnitValue() > 1 ? qnty * vch.getUnitValue() : qnty;
    }

    private static String format(BigDecimal v, int scale) {
        // The value is rounded to scale, then trailing zeros are stripped. toPlainString keeps 10
        // as "10" instead of "1E+1".
        return v.setScale(scale, RoundingMode.HALF_EVEN).stripTrailingZeros().toPlainString();
    }

    private static String text(String s) {
        // null becomes "", so the word "null" never appears in the text.
        return s == null ? "" : s;
    }
}
