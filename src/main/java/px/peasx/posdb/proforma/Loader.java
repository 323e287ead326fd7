package px.peasx.posdb.proforma;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.ProformaMaster;

/**
 * Proforma invoices (INV_VOUCHER_MASTER rows of group PROFORMA) by party, date or search text;
 * byGroup serves the estimate and order lists too.
 */
public class Loader {

    public ArrayList<ProformaMaster> loadByDateAndLedger(long ledgerId) {
        // All dates for the party; only live proformas.
        return byGroup(ProformaMaster.class, "PROFORMA", "LEDGER_ID = ?", ledgerId);
    }

    public ArrayList<ProformaMaster> loadByDateAndLedger(long ledgerId, long from, long to) {
        return byGroup(ProformaMaster.class, "PROFORMA", "LEDGER_ID = ? AND LONG_DATE BETWEEN ? AND ?", ledgerId, from, to);
    }

    public ArrayList<ProformaMaster> loadByDate(long from, long to) {
        return byGroup(ProformaMaster.class, "PROFORMA", "LONG_DATE BETWEEN ? AND ?", from, to);
    }

    public ArrayList<ProformaMaster> loadSearchResult(String text) {
        // One pattern is bound twice: first for the voucher number, then for the party name.
        return byGroup(ProformaMaster.class, "PROFORMA", "(UPPER(VOUCHER_NO) LIKE ? OR UPPER(LEDGER_NAME) LIKE ?)",
                "%" + text + "%", "%" + text + "%");
    }

    /** The group's live vouchers that meet the condition, by date. */
    public static <T> ArrayList<T> byGroup(Class<T> cls, String vchGroup, String where, Object... params) {
        // where is pasted into the SQL as written, and its placeholders bind after the group, in
        // params order. It is joined with AND, so an OR condition needs its own brackets, as
        // loadSearchResult does.
        DbObject<T> db = new DbObject<>(cls).setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = ? "
                + "AND IS_ACTIVE = 'Y' AND " + where + " ORDER BY LONG_DATE, ID").bindParam(vchGroup);
        for (Object p : params) {
            db.bindParam(p);
        }
        return db.getAll();
    }
}
