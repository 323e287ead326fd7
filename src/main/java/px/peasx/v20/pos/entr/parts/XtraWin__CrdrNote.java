/*
 * Generic more-options internal frame. Each row of label, INV_VOUCHER_MASTER column and current
 * value becomes a labelled text field, and save writes all of them, trimmed, to the master row by
 * id. After a successful update, the master is reloaded, recalculated and saved through the POS
 * components. The public constructor shows a credit or debit note's original invoice and note;
 * subclasses pass their own rows.
 */
package px.peasx.v20.pos.entr.parts;

import app.db.query.DbUpdater;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.utils.POS_Components;

import uistyle.tf.TextField;

/**
 * Ctrl+M / MORE OPTIONS of a saved credit or debit note: the original invoice and a note. Also the
 * base of the other vouchers' more-options windows: rows of {label, INV_VOUCHER_MASTER column, value}.
 */
public class XtraWin__CrdrNote extends JInternalFrame {

    POS_Components pos;
    /**
     * Fields are keyed by column name in insertion order. If two rows name the same column, only
     * the later field is kept and saved, though both labels appear in the form.
     */
    Map<String, JTextField> fields = new LinkedHashMap<>();
    JButton btnSave = new JButton("SAVE");
    JLabel L_Message = new JLabel(" ");

    public XtraWin__CrdrNote(POS_Components pos) {
        this(pos, new Object[][]{{"Original Invoice No.", "BILL_NO", pos.getMaster().getBillNo()},
            {"Original Invoice Date", "BILL_DATE", pos.getMaster().getBillDate()},
            {"Reason / Note", "OTHER_NOTE", pos.getMaster().getOtherNote()}});
    }

    protected XtraWin__CrdrNote(POS_Components pos, Object[][] rows) {
        super("MORE OPTIONS : " + pos.getMaster().getVoucherNo(), true, true, true, true);
        this.pos = pos;
        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        for (Object[] r : rows) {
            JTextField tf = new TextField().text();
            // The value must be a String or null, or this cast fails.
            tf.setText((String) r[2]);
            fields.put((String) r[1], tf);
            form.add(new JLabel(" " + r[0]));
            form.add(tf);
        }
        getContentPane().add(form, BorderLayout.NORTH);
        getContentPane().add(L_Message, BorderLayout.CENTER);
        getContentPane().add(btnSave, BorderLayout.SOUTH);
        btnSave.addActionListener(e -> save());
        // The height grows 32 pixels per row: 3 rows give 156, and 7 rows give 284.
        setSize(460, 60 + 32 * rows.length);
    }

    private void save() {
        long id = pos.getMaster().getId();
        Map<String, Object> cols = new LinkedHashMap<>();
        fields.forEach((col, tf) -> cols.put(col, tf.getText().trim()));
        Map<String, Object> where = new HashMap<>();
        where.put("ID", id);
        // Id 0 means the voucher is unsaved, so nothing is written.
        if (id == 0 || new DbUpdater().setQuery("INV_VOUCHER_MASTER", cols, where).executeRow() <= 0) {
            L_Message.setText("Not saved.");
            return;
        }
        // the screen's master takes the stored fields, keeping its totals
        InvVoucherMaster m = new Vch_Master_Loader().loadById(id);
        pos.setMaster(m);
        pos.calculateMaster();
        pos.updateMaster();
        doDefaultCloseAction();
    }
}
