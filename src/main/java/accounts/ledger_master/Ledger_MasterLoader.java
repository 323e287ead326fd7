/*
 * Builds every query from SELECT, so each method returns the same five columns mapped into
 * ViewModel_LedgerMaster.
 */
package accounts.ledger_master;

import accounts.models.ViewModel_LedgerMaster;
import app.db.query.DbObject;
import java.util.ArrayList;

/**
 * Ledger rows for lists and report headers: id, name, address, phone and group name.
 */
public class Ledger_MasterLoader {

    /**
     * The LEFT JOIN keeps ledgers whose group is missing.
     */
    static final String SELECT = "SELECT l.ID, l.LEDGER_NAME, l.ADDRESS, l.PHONE_NO, g.GROUP_NAME "
            + "FROM LEDGERS l LEFT JOIN LEDGER_GROUPS g ON g.ID = l.GROUP_ID ";

    public ViewModel_LedgerMaster LoadLedgerBy_Id(long ledgerId) {
        return new DbObject<>(ViewModel_LedgerMaster.class)
                .setQuery(SELECT + "WHERE l.ID = ?").bindParam(ledgerId).get();
    }

    public ArrayList<ViewModel_LedgerMaster> LoadByGroup(long groupId) {
        return new DbObject<>(ViewModel_LedgerMaster.class)
                .setQuery(SELECT + "WHERE l.GROUP_ID = ? ORDER BY l.LEDGER_NAME").bindParam(groupId).getAll();
    }

    /** Ledgers whose name contains the keyword (any case). */
    public ArrayList<ViewModel_LedgerMaster> search(String keyword) {
        // The keyword is trimmed, uppercased and wrapped in %, so " cash " becomes %CASH% and
        // matches Petty Cash. An empty keyword matches every named ledger, a null keyword throws
        // NullPointerException, and a % or _ the user types acts as a wildcard.
        return new DbObject<>(ViewModel_LedgerMaster.class)
                .setQuery(SELECT + "WHERE UPPER(l.LEDGER_NAME) LIKE ? ORDER BY l.LEDGER_NAME")
                .bindParam("%" + keyword.trim().toUpperCase() + "%").getAll();
    }
}
