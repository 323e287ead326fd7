package px.peasx.invdb.stock;

import app.db.query.DbUpdater;

/**
 * Posts one voucher line's quantity (sub-units) and value to its batch row of INV_STOCK; the
 * closing value follows the closing stock at the batch's cost per sub-unit.
 */
public class Stock_Updater_POS {

    long stockId;

    public Stock_Updater_POS(long itemStockId) {
        this.stockId = itemStockId;
    }

    /** add true: more came in (closing rises); false: an inward is reversed. */
    public int updateInward(double qnty, double value, boolean add) {
        // A reversal adds the negated figures. For example, undoing an inward of 5 takes 5 off
        // both inward and closing.
        double q = add ? qnty : -qnty;
        double v = add ? value : -value;
        return post("INWARD", q, v, q);
    }

    /** reverse true: an outward is reversed (closing rises); false: more went out. */
    public int updateOutward(double qnty, double value, boolean reverse) {
        double q = reverse ? -qnty : qnty;
        double v = reverse ? -value : value;
        // Outward moves closing the other way. For example, an outward of 5 adds 5 to
        // OUTWARD_STOCK and subtracts 5 from CLOSING_STOCK.
        return post("OUTWARD", q, v, -q);
    }

    private int post(String io, double q, double v, double closing) {
        // io is joined into the column names, so it must be "INWARD" or "OUTWARD". closing is
        // bound twice, once for CLOSING_STOCK and once inside CLOSING_VALUE.
        return new DbUpdater()
                .setQuery("UPDATE INV_STOCK SET " + io + "_STOCK = " + io + "_STOCK + ?, "
                        + io + "_VALUE = " + io + "_VALUE + ?, CLOSING_STOCK = CLOSING_STOCK + ?, "
                        + "CLOSING_VALUE = (CLOSING_STOCK + ?) * COST_WITHOUT_TAX_SU WHERE ID = ?")
                .bindParam(q)
                .bindParam(v)
                .bindParam(closing)
                .bindParam(closing)
                .bindParam(stockId)
                .executeRow();
    }
}
