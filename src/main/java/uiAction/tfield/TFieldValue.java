package uiAction.tfield;

import java.math.BigDecimal;

import javax.swing.JTextField;

/**
 * Reads a number from a text field; text that is not a number gives zero (or the default).
 */
public class TFieldValue {

    public static BigDecimal getBigDecimal(JTextField tf) {
        return getBigDecimal(tf, BigDecimal.ZERO);
    }

    public static BigDecimal getBigDecimal(JTextField tf, BigDecimal dflt) {
        try {
            // The text is trimmed first. "1e3" reads as 1000, while "1,000" or blank text gives
            // dflt.
            return new BigDecimal(tf.getText().trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    public static double getDouble(JTextField tf) {
        return getBigDecimal(tf).doubleValue();
    }
}
