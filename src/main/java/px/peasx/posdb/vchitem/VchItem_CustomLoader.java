package px.peasx.posdb.vchitem;

import app.db.query.DbObject;

import px.peasx.models.pos.InvVoucher;

/**
 * Voucher-line lookups: the supplier of an item's latest purchase.
 */
public class VchItem_CustomLoader {

    /** The party of the item's latest live purchase, or 0 when it was never bought. */
    public long getLastSupplier(long invId) {
        // The newest purchase by voucher date wins, and on the same date the higher voucher id
        // wins. Both the line and its voucher must be live.
        return new DbObject<>(InvVoucher.class)
                .setQuery("SELECT m.LEDGER_ID FROM INV_VOUCHER v JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID "
                        + "WHERE v.ITEM_ID = ? AND m.VCH_GROUP = 'PURCHASE' AND v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' "
                        + "ORDER BY m.LONG_DATE DESC, m.ID DESC FETCH FIRST ROW ONLY")
                .bindParam(invId)
                .get()
                .getLedgerId();
    }
}
