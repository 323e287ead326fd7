package app.utils.xtra;

import conf.Application;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * The twelve months of a fiscal year (April to March), each with its first and last millisecond
 * in the local time zone and its label ("MMM yyyy", e.g. "Apr 2026").
 */
public class FYMonths {

    /** The months of Application.FISCAL_YEAR. */
    public List<FYDates> getMonths() {
        return getMonths(Application.FISCAL_YEAR);
    }

    /** The months of the fiscal year "yyyy-yy", e.g. "2026-27" gives Apr 2026 to Mar 2027. */
    public List<FYDates> getMonths(String fy) {
        // The month name follows the default locale, e.g. "Apr" in English.
        DateTimeFormatter label = DateTimeFormatter.ofPattern("MMM yyyy");
        LocalDate month = Duration.fyStart(fy);
        List<FYDates> list = new ArrayList<>();
        // Each month runs from its 1st to the day before the next 1st; e.g. Feb 2027 ends on 28
        // February.
        for (int i = 0; i < 12; i++) {
            LocalDate last = month.plusMonths(1).minusDays(1);
            list.add(new FYDates(Duration.firstMillis(month), Duration.lastMillis(last), month.format(label)));
            month = month.plusMonths(1);
        }
        return list;
    }

    /**
     * Immutable; built only by getMonths.
     */
    public static class FYDates {

        /**
         * Epoch milliseconds, inclusive at both ends.
         */
        private final long datFrom;
        private final long datTo;
        private final String strMonth;

        private FYDates(long datFrom, long datTo, String strMonth) {
            this.datFrom = datFrom;
            this.datTo = datTo;
            this.strMonth = strMonth;
        }

        public long getDatFrom() {
            return datFrom;
        }

        public long getDatTo() {
            return datTo;
        }

        public String getStrMonth() {
            return strMonth;
        }
    }
}
