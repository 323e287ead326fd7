package uistyle.dtPiker;

import java.awt.Font;
import java.util.Date;

import org.jdesktop.swingx.JXDatePicker;

import conf.Application;

/**
 * Date picker showing dates as Application.DATE_FORMAT, starting on today.
 */
public class DatePicker extends JXDatePicker {

    /**
     * Each new picker starts on the current moment, with the time of day included.
     */
    public DatePicker() {
        setFormats(Application.DATE_FORMAT);
        setDate(new Date());
        setFont(new Font("Tahoma", Font.PLAIN, 16));
    }
}
