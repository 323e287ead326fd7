package px.peasx.posdb.vchitem;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucher;

/**
 * Suppliers and the batches bought from them: ledgerId, ledgerName and itemCount per party.
 */
public class VchItem_Expiry {

    /**
     * Both queries append their own conditions after this text, so it has to end with an open
     * WHERE clause and a trailing space.
     */
    private static final String BOUGHT = "FROM INV_VOUCHER v JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID "
            + "WHERE m.VCH_GROUP = 'PURCHASE' AND v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' ";

    /** Each party of a purchase with the number of bought batches that expire within from..to. */
    public ArrayList<InvVoucher> getExpiryParty(long from, long to) {
        // COUNT(DISTINCT s.ID) counts a batch once even when it was bought on several lines.
        // EXP_DATE > 0 drops batches that have no expiry date.
        return new DbObject<>(InvVoucher.class)
                .setQuery("SELECT l.ID AS LEDGER_ID, l.LEDGER_NAME, COUNT(DISTINCT s.ID) AS ITEM_COUNT "
                        + BOUGHT.replace("WHERE", "JOIN LEDGERS l ON l.ID = m.LEDGER_ID "
                                + "JOIN INV_STOCK s ON s.ID = v.ITEM_STOCK_ID WHERE")
                        + "AND s.IS_ACTIVE = 'YES' AND s.EXP_DATE > 0 AND s.EXP_DATE BETWEEN ? AND ? "
                        + "GROUP BY l.ID, l.LEDGER_NAME ORDER BY l.LEDGER_NAME")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    /** Every sundry creditor (ledger group 25) with the number of items bought from it. */
    public ArrayList<InvVoucher> getAllCreditors() {
        // The correlated subquery keeps creditors with no purchases, whose count is 0. It counts
        // distinct items, not batches.
        return new DbObject<>(InvVoucher.class)
                .setQuery("SELECT l.ID AS LEDGER_ID, l.LEDGER_NAME, (SELECT COUNT(DISTINCT v.ITEM_ID) " + BOUGHT
                        + "AND m.LEDGER_ID = l.ID) AS ITEM_COUNT FROM LEDGERS l WHERE l.GROUP_ID = 25 ORDER BY l.LEDGER_NAME")
                .getAll();
    }
}
