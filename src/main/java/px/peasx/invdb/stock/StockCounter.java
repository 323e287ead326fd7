package px.peasx.invdb.stock;

import app.db.query.DbObject;

import px.peasx.models.inv.InvStock;

/**
 * Totals of INV_STOCK: one item's stock over its batches, and the value totals of all batches.
 */
public class StockCounter {

    /**
     * INV_STOCK marks live rows with 'YES', while the voucher tables use 'Y'. Both strings must
     * match their table.
     */
    private static final String SUMS = "SELECT SUM(OPENING_STOCK) AS OPENING_STOCK, SUM(INWARD_STOCK) AS INWARD_STOCK, "
            + "SUM(OUTWARD_STOCK) AS OUTWARD_STOCK, SUM(CLOSING_STOCK) AS CLOSING_STOCK, "
            + "SUM(OPENING_VALUE) AS OPENING_VALUE, SUM(INWARD_VALUE) AS INWARD_VALUE, "
            + "SUM(OUTWARD_VALUE) AS OUTWARD_VALUE, SUM(CLOSING_VALUE) AS CLOSING_VALUE "
            + "FROM INV_STOCK WHERE IS_ACTIVE = 'YES'";

    /** {opening, inward, outward, opening value, closing} of the item's batches; stock in sub-units. */
    public double[] getTotalItemSum(long itemId) {
        InvStock s = new DbObject<>(InvStock.class).setQuery(SUMS + " AND ITEM_ID = ?").bindParam(itemId).get();
        // Callers read this array by position: index 3 is the opening value and index 4 the
        // closing stock.
        return new double[]{s.getOpeningStock(), s.getInwardStock(), s.getOutwardStock(), s.getOpeningValue(),
            s.getClosingStock()};
    }

    public double getTotalOpeningValue() {
        return new DbObject<>(InvStock.class).setQuery(SUMS).get().getOpeningValue();
    }

    /** {inward value, outward value, closing value} of all batches. */
    public double[] getInOutClosingValues() {
        // One query gives all three value totals, read from a single result row.
        InvStock s = new DbObject<>(InvStock.class).setQuery(SUMS).get();
        return new double[]{s.getInwardValue(), s.getOutwardValue(), s.getClosingValue()};
    }
}
