package uistyle.dtPiker;

import java.awt.Font;

import org.jdesktop.swingx.JXDatePicker;

import conf.Application;

/**
 * Date picker showing dates as Application.DATE_FORMAT.
 */
public class DatePicker extends JXDatePicker {

    public DatePicker() {
        setFormats(Application.DATE_FORMAT);
        setFont(new Font("Tahoma", Font.PLAIN, 16));
    }
}
