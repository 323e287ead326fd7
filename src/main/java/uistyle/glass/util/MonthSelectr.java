package uistyle.glass.util;

/**
 * Callback given the {first, last} millisecond of the month picked in a MonthSelector.
 */
public interface MonthSelectr {

    /**
     * range[0] is the first millisecond of the month and range[1] the last, both inclusive.
     */
    void onMonthSelect(long[] range);
}
