/*
 * Turns a date picker's day into its first and last millisecond, gives the start of the fiscal
 * year from Application.FISCAL_YEAR, and sets pickers to today, the first of the month or that
 * fiscal start. It also converts between millis and Application.DATE_FORMAT text. Both day bounds
 * go through startOfDay, and setFirstDateOfYear reuses getFirstMillisOfFiscalYear. A new
 * SimpleDateFormat is built on every call, so no formatter is shared between calls.
 */
package globals;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.jdesktop.swingx.JXDatePicker;

import conf.Application;

/**
 * Date helpers for pickers and date text (Application.DATE_FORMAT), in the local time zone. A
 * picker without a date counts as today.
 */
public class DateSetter {

    public long getFirstMillisOfDay(JXDatePicker picker) {
        return startOfDay(picker).getTimeInMillis();
    }

    public long getLastMillisOfDay(JXDatePicker picker) {
        Calendar cal = startOfDay(picker);
        cal.add(Calendar.DAY_OF_MONTH, 1);
        // The start of the next day minus 1 ms gives 23:59:59.999. Adding a calendar day, not 86
        // 400 000 ms, keeps this right on days that are 23 or 25 hours long.
        return cal.getTimeInMillis() - 1;
    }

    /** 1 April 00:00 of the fiscal year Application.FISCAL_YEAR ("2026-27"). */
    public long getFirstMillisOfFiscalYear() {
        Calendar cal = Calendar.getInstance();
        int year;
        try {
            // The first four characters are read as the starting year.
            year = Integer.parseInt(Application.FISCAL_YEAR.substring(0, 4));
        } catch (RuntimeException e) {
            // A null, short or non-numeric value lands here, and the year is taken from today
            // instead. From April on it is this year, and before April it is last year: 15 Feb
            // 2027 gives 2026.
            year = cal.get(Calendar.MONTH) >= Calendar.APRIL ? cal.get(Calendar.YEAR) : cal.get(Calendar.YEAR) - 1;
        }
        // clear() drops the current time of day, so the result is exactly midnight at the start of
        // 1 April.
        cal.clear();
        cal.set(year, Calendar.APRIL, 1);
        return cal.getTimeInMillis();
    }

    public void setDateToday(JXDatePicker picker) {
        picker.setDate(new Date());
    }

    public void setFirstDateOfMonth(JXDatePicker picker) {
        Calendar cal = Calendar.getInstance();
        // Only the day field changes, so the picker gets the first of this month at the current
        // time of day.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        picker.setDate(cal.getTime());
    }

    /** First day of the fiscal year. */
    public void setFirstDateOfYear(JXDatePicker picker) {
        picker.setDate(new Date(getFirstMillisOfFiscalYear()));
    }

    public String LongToStrDate(long millis) {
        return new SimpleDateFormat(Application.DATE_FORMAT).format(new Date(millis));
    }

    /** Millis of the date text, or 0 when it is not a valid date. */
    public long StrToLongDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
        // Non-lenient parsing rejects a date such as 31 February instead of rolling it into March.
        sdf.setLenient(false);
        try {
            return sdf.parse(date.trim()).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }

    private Calendar startOfDay(JXDatePicker picker) {
        Calendar cal = Calendar.getInstance();
        // Without a date the calendar keeps the current instant, which is how an empty picker
        // counts as today.
        if (picker.getDate() != null) {
            cal.setTime(picker.getDate());
        }
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal;
    }
}
