package px.peasx.posdb.ewaybill;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.EwayBills;

/**
 * Reads saved e-way bills (EWAY_BILLS, id = the sale's master id): pick the rows (byId, byDate,
 * byConsignor), then get() the first or getList() all.
 */
public class EwayBillLoader {

    /**
     * Starts empty, so before any by... call get() gives an empty bill and getList() an empty
     * list. Each by... call replaces the list.
     */
    ArrayList<EwayBills> list = new ArrayList<>();

    public EwayBillLoader byId(long id) {
        list = new DbObject<>(EwayBills.class)
                .setQuery("SELECT * FROM EWAY_BILLS WHERE ID = ?")
                .bindParam(id)
                .getAll();
        return this;
    }

    public EwayBillLoader byDate(long from, long to) {
        // Starts from sale masters, so every live sale in the range is listed whether or not a
        // bill was saved. Without a bill, the number, party and value come from the master and the
        // other columns are null. IS_ACTIVE <> 'NO' also drops rows whose IS_ACTIVE is null.
        list = new DbObject<>(EwayBills.class)
                .setQuery("SELECT m.ID, m.LONG_DATE, e.SUPPLY_TYPE, COALESCE(e.DOC_NO, m.VOUCHER_NO) AS DOC_NO, "
                        + "COALESCE(e.TO_TRADER_NAME, m.LEDGER_NAME) AS TO_TRADER_NAME, e.TRNS_NAME, e.TRNS_MODE, "
                        + "COALESCE(e.INVOICE_VALUE, m.GRAND_TOTAL) AS INVOICE_VALUE "
                        + "FROM INV_VOUCHER_MASTER m LEFT JOIN EWAY_BILLS e ON e.ID = m.ID "
                        + "WHERE m.VCH_GROUP = 'SALE' AND m.IS_ACTIVE <> 'NO' AND m.LONG_DATE BETWEEN ? AND ? "
                        + "ORDER BY m.LONG_DATE, m.ID")
                .bindParam(from)
                .bindParam(to)
                .getAll();
        return this;
    }

    /** Bills whose consignee (to-trader) name contains the text. */
    public EwayBillLoader byConsignor(String name) {
        // The name is upper-cased but not trimmed, so surrounding spaces must match too.
        list = new DbObject<>(EwayBills.class)
                .setQuery("SELECT * FROM EWAY_BILLS WHERE UPPER(TO_TRADER_NAME) LIKE ? ORDER BY LONG_DATE, ID")
                .bindParam("%" + name.toUpperCase() + "%")
                .getAll();
        return this;
    }

    /** The first bill, or an empty one (id 0) when none was found. */
    public EwayBills get() {
        // Only the first row is returned; the lists are ordered by date, then id.
        return list.isEmpty() ? new EwayBills() : list.get(0);
    }

    public ArrayList<EwayBills> getList() {
        return list;
    }
}
