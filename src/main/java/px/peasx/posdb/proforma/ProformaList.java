/*
 * Returns active PROFORMA voucher masters in date, then id order, either within an inclusive date
 * range or matching search text.
 */
package px.peasx.posdb.proforma;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Proforma invoices (voucher group PROFORMA): by date range, or by party name or voucher number.
 */
public class ProformaList {

    public ArrayList<InvVoucherMaster> getByDate(long from, long to) {
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'PROFORMA' "
                        + "AND LONG_DATE BETWEEN ? AND ? AND IS_ACTIVE = 'Y' ORDER BY LONG_DATE, ID")
                .bindParam(from)
                .bindParam(to)
                .getAll();
    }

    public ArrayList<InvVoucherMaster> getSearch(String text) {
        // The text is wrapped in % as given and bound twice, once for the upper-cased party name
        // and once for the upper-cased voucher number.
        String like = "%" + text + "%";
        return new DbObject<>(InvVoucherMaster.class)
                .setQuery("SELECT * FROM INV_VOUCHER_MASTER WHERE VCH_GROUP = 'PROFORMA' AND IS_ACTIVE = 'Y' "
                        + "AND (UPPER(LEDGER_NAME) LIKE ? OR UPPER(VOUCHER_NO) LIKE ?) ORDER BY LONG_DATE, ID")
                .bindParam(like)
                .bindParam(like)
                .getAll();
    }
}
