/*
 * Attaches a Glass_Popup to a ledger field and searches LEDGERS by name, alias or phone number.
 * The latest results are kept so that a picked row index maps back to its Ledgers object for the
 * OnLedgerPicked action.
 */
package px.peasx.v20.pos.entr.parts;

import app.db.query.DbObject;

import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JTextField;

import accounts.models.Ledgers;

/**
 * Party search under a voucher's ledger field: ledgers by name, alias or phone.
 */
public class Glass_LedgerPicker {

    JTextField tf;
    JInternalFrame frame;
    ArrayList<Ledgers> list = new ArrayList<>();
    OnLedgerPicked action;
    /**
     * where and groupId are filled in by subclasses; where is spliced into the SQL and must carry
     * exactly one placeholder whenever groupId is non-null.
     */
    String where = "";
    Object groupId;

    public Glass_LedgerPicker(JTextField tf, JInternalFrame frame) {
        this.tf = tf;
        this.frame = frame;
        new Glass_Popup(tf, new String[]{"LEDGER", "ADDRESS", "PHONE"}, this::search, row -> action.process(list.get(row)));
    }

    public void AddAction(OnLedgerPicked action) {
        this.action = action;
    }

    private ArrayList<Object[]> search(String text) {
        String like = "%" + text.toUpperCase() + "%";
        // One pattern is bound three times; phone numbers are matched without upper-casing, and at
        // most 50 rows come back sorted by name.
        DbObject<Ledgers> db = new DbObject<>(Ledgers.class)
                .setQuery("SELECT * FROM LEDGERS WHERE (UPPER(LEDGER_NAME) LIKE ? OR UPPER(LEDGER_ALIAS) LIKE ? OR PHONE_NO LIKE ?)"
                        + where + " ORDER BY LEDGER_NAME FETCH FIRST 50 ROWS ONLY")
                .bindParam(like).bindParam(like).bindParam(like);
        // groupId binds last, matching the placeholder that where adds after the three LIKE ones.
        if (groupId != null) {
            db.bindParam(groupId);
        }
        list = db.getAll();
        ArrayList<Object[]> rows = new ArrayList<>();
        for (Ledgers l : list) {
            rows.add(new Object[]{l.getLedgerName(), l.getAddress(), l.getPhoneNo()});
        }
        return rows;
    }
}
