package app.utils.xtra;

import conf.Application;
import java.time.LocalDate;
import java.time.ZoneId;

/**
 * Date ranges as {first millisecond of the first day, last millisecond of the last day} in the
 * local time zone: today, this month, this calendar year, and the application's fiscal year.
 */
public class Duration {

    public static long[] today() {
        LocalDate d = LocalDate.now();
        return new long[]{firstMillis(d), lastMillis(d)};
    }

    public long[] getThisMonth() {
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        // The last day is the one before next month's first, e.g. 29 February in a leap year.
        return new long[]{firstMillis(first), lastMillis(first.plusMonths(1).minusDays(1))};
    }

    public long[] getThisYear() {
        LocalDate first = LocalDate.now().withDayOfYear(1);
        return new long[]{firstMillis(first), lastMillis(first.plusYears(1).minusDays(1))};
    }

    /** 1 April to 31 March of Application.FISCAL_YEAR ("2026-27"). */
    public static long[] getAppDuration() {
        LocalDate first = fyStart(Application.FISCAL_YEAR);
        return new long[]{firstMillis(first), lastMillis(first.plusYears(1).minusDays(1))};
    }

    /** 1 April of the fiscal year "yyyy-yy". */
    static LocalDate fyStart(String fy) {
        // Only the first four characters count: "2026-27" gives 1 April 2026.
        return LocalDate.of(Integer.parseInt(fy.trim().substring(0, 4)), 4, 1);
    }

    static long firstMillis(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    static long lastMillis(LocalDate d) {
        // One millisecond before the next day starts, so a 23- or 25-hour daylight-saving day is
        // covered whole.
        return firstMillis(d.plusDays(1)) - 1;
    }
}
