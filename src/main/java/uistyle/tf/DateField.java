package uistyle.tf;

import java.awt.Font;

import javax.swing.JTextField;

import conf.Application;

/**
 * Text field for a date typed as Application.DATE_FORMAT (dd-MM-yyyy).
 */
public class DateField extends JTextField {

    public DateField() {
        setFont(new Font("Tahoma", Font.PLAIN, 16));
        // The tooltip shows the pattern; typed text is not checked here.
        setToolTipText(Application.DATE_FORMAT);
    }
}
