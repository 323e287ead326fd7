package px.peasx.posdb.vchitem;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucher;

/**
 * Item serial numbers of the voucher lines: every serial number with its item, or the lines moving
 * a serial number IN or OUT within a date range (oldest first, so the latest comes last).
 */
public class InvVoucher_SlNos {

    public InvVoucher_SlNos loadSlNos() {
        // DISTINCT gives one row per item, name and serial, however many lines carry it. A NULL
        // serial fails the <> test too, so those lines drop out.
        list = new DbObject<>(InvVoucher.class)
                .setQuery("SELECT DISTINCT v.ITEM_ID, v.ITEM_NAME, v.ITEM_SL_NO FROM INV_VOUCHER v "
                        + "JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID "
                        + "WHERE v.ITEM_SL_NO <> '' AND v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' "
                        + "ORDER BY v.ITEM_NAME, v.ITEM_SL_NO")
                .getAll();
        return this;
    }

    public InvVoucher_SlNos loadWithIO(String io, long from, long to) {
        list = new DbObject<>(InvVoucher.class)
                .setQuery("SELECT v.* FROM INV_VOUCHER v JOIN INV_VOUCHER_MASTER m ON m.ID = v.MASTER_ID "
                        + "WHERE v.INVENTORY_IO = ? AND v.LONGDATE BETWEEN ? AND ? AND v.ITEM_SL_NO <> '' "
                        + "AND v.IS_ACTIVE = 'Y' AND m.IS_ACTIVE = 'Y' ORDER BY v.LONGDATE, v.ID")
                .bindParam(io)
                .bindParam(from)
                .bindParam(to)
                .getAll();
        return this;
    }

    public ArrayList<InvVoucher> get() {
        return list;
    }

    /**
     * Starts empty, so get() before any load returns an empty list.
     */
    ArrayList<InvVoucher> list = new ArrayList<>();
}
