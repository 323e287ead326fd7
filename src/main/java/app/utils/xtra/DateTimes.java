package app.utils.xtra;

import conf.Application;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formats epoch milliseconds as a date in Application.DATE_FORMAT (dd-MM-yyyy), local time zone.
 */
public class DateTimes {

    public String getStrDate(long millis) {
        // A new formatter per call, as SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(Application.DATE_FORMAT).format(new Date(millis));
    }
}
