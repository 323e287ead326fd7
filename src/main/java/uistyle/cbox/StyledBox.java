package uistyle.cbox;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JComboBox;

/**
 * Combo box with the plain font and white background of the entry forms.
 */
public class StyledBox<E> extends JComboBox<E> {

    /**
     * Every instance gets the entry-form font and a white background.
     */
    public StyledBox() {
        setFont(new Font("Tahoma", Font.PLAIN, 16));
        setBackground(Color.WHITE);
    }
}
