package uistyle.dtPiker;

import org.jdesktop.swingx.JXDatePicker;

import globals.DateSetter;

/**
 * Static date-picker helpers: first millisecond of the picked day, {from, to} range, date text.
 */
public class DatePkrs {

    public static long getFirstMillis(JXDatePicker picker) {
        return new DateSetter().getFirstMillisOfDay(picker);
    }

    /** {first millisecond of from's day, last millisecond of to's day}. */
    public static long[] getDuration(JXDatePicker from, JXDatePicker to) {
        DateSetter ds = new DateSetter();
        // Both ends are whole days, so when from and to are the same day the range covers that
        // full day.
        return new long[]{ds.getFirstMillisOfDay(from), ds.getLastMillisOfDay(to)};
    }

    /** The picked day as Application.DATE_FORMAT text. */
    public static String getStrDate(JXDatePicker picker) {
        // The picked day goes through getFirstMillis, so any time part is dropped before
        // formatting.
        return new DateSetter().LongToStrDate(getFirstMillis(picker));
    }
}
