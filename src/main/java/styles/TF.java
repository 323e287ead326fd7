package styles;

import java.awt.Font;

import javax.swing.JTextField;

/**
 * Older text-field factory: TF2() gives a plain styled field.
 */
public class TF {

    /**
     * Each call gives a new field in 16-point plain Tahoma.
     */
    public JTextField TF2() {
        JTextField tf = new JTextField();
        tf.setFont(new Font("Tahoma", Font.PLAIN, 16));
        return tf;
    }
}
