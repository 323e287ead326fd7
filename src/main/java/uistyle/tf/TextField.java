package uistyle.tf;

import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;

import javax.swing.JTextField;

/**
 * Factory of styled text fields: plain text, whole numbers only, or decimals only (typing of other
 * characters is blocked; setText is not checked).
 */
public class TextField {

    public JTextField text() {
        JTextField tf = new JTextField();
        tf.setFont(new Font("Tahoma", Font.PLAIN, 16));
        return tf;
    }

    /**
     * Only digits pass, so a sign or decimal point cannot be typed.
     */
    public JTextField integerOnly() {
        return allow(text(), "0123456789");
    }

    /** Whole-number field starting with the given value. */
    public JTextField integerOnly(int value) {
        JTextField tf = integerOnly();
        tf.setText(String.valueOf(value));
        return tf;
    }

    public JTextField decimal() {
        JTextField tf = allow(text(), "0123456789.-");
        tf.setHorizontalAlignment(JTextField.RIGHT);
        return tf;
    }

    /** Decimal field starting with the given value. */
    public JTextField decimal(double value) {
        JTextField tf = decimal();
        // The value shows at most two decimals with trailing zeros dropped: 3.0 shows 3 and 1.239
        // shows 1.24.
        tf.setText(new DecimalFormat("0.##").format(value));
        return tf;
    }

    private JTextField allow(JTextField tf, String chars) {
        tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                char c = e.getKeyChar();
                // Control characters such as Backspace pass so editing still works. Pasted text
                // does not go through keyTyped and is not filtered.
                if (!Character.isISOControl(c) && chars.indexOf(c) < 0) {
                    e.consume();
                }
            }
        });
        return tf;
    }
}
