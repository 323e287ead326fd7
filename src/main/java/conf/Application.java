package conf;

import java.awt.Color;
import java.time.LocalDate;

/**
 * Application settings, read from system properties with a default.
 */
public class Application {

    /**
     * Read once at class load; create=true makes Derby create the database at info/db when it is
     * missing.
     */
    public static String DB_URL = System.getProperty("db.url", "jdbc:derby:info/db;create=true");
    public static String ACCESS = System.getProperty("access", "ADMIN");
    public static String FISCAL_YEAR = System.getProperty("fiscal.year", fiscalYear(LocalDate.now()));
    public static final String DATE_FORMAT = "dd-MM-yyyy";
    public static final Color FRAME_TRANSPARENT = new Color(0, 0, 0, 64);

    /** India's April to March year of the date, as "2026-27". */
    static String fiscalYear(LocalDate date) {
        // January to March belong to the year begun the April before; e.g. February 2027 gives
        // "2026-27", and 2099 gives "2099-00".
        int start = date.getMonthValue() >= 4 ? date.getYear() : date.getYear() - 1;
        return start + "-" + String.format("%02d", (start + 1) % 100);
    }
}
