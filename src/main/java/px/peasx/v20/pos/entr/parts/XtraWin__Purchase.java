/*
 * Internal frame for a saved purchase's extra details. A list of label, INV_VOUCHER_MASTER column
 * and value rows becomes text fields, followed by the bill discount, other charge and adjustment.
 * Save writes the text fields to the master row by id and reloads that row. It then sets the three
 * amounts on it and has the POS components recalculate and save the master. The public constructor
 * supplies the purchase rows; subclasses pass their own rows through the protected constructor.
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
 * Ctrl+M / MORE OPTIONS of a saved purchase: the supplier's bill, order, transport and notes of the
 * master, the bill discount, other charge and adjustment. Purchase_Estimate_Extra and Proforma_Extra
 * show their own list of master fields through the protected constructor.
 */
public class XtraWin__Purchase extends JInternalFrame {

    POS_Components pos;
    /**
     * Maps each column name to its field, in row order. It decides which columns save updates, so
     * only the listed columns are written.
     */
    Map<String, JTextField> fields = new LinkedHashMap<>();
    JTextField TF_Discount;
    JTextField TF_OtherCharge;
    JTextField TF_Adjustment;
    JButton btnSave = new JButton("SAVE");
    JLabel L_Message = new JLabel(" ");

    public XtraWin__Purchase(POS_Components pos) {
        this(pos, new String[][]{
            {"Supplier Bill No.", "BILL_NO", pos.getMaster().getBillNo()},
            {"Supplier Bill Date", "BILL_DATE", pos.getMaster().getBillDate()},
            {"Order No.", "ORDER_NO", pos.getMaster().getOrderNo()},
            {"Order Date", "ORDER_DATE", pos.getMaster().getOrderDate()},
            {"Transporter", "TRANSPORTER_NAME", pos.getMaster().getTransporterName()},
            {"Vehicle No.", "VEHICLE_NO", pos.getMaster().getVehicleNo()},
            {"Weight", "WEIGHT", pos.getMaster().getWeight()},
            {"Packets", "PKT", pos.getMaster().getPkt()},
            {"E-Way Bill No.", "EWAY_BILL_NO", pos.getMaster().geteWayBillNo()},
            {"Other Note", "OTHER_NOTE", pos.getMaster().getOtherNote()}});
    }

    /** rows: {label, INV_VOUCHER_MASTER column, current value} */
    protected XtraWin__Purchase(POS_Components pos, String[][] rows) {
        super("MORE OPTIONS : " + pos.getMaster().getVoucherNo(), true, true, true, true);
        this.pos = pos;
        InvVoucherMaster m = pos.getMaster();
        TF_Discount = new TextField().decimal(m.getDiscountAmount());
        TF_OtherCharge = new TextField().decimal(m.getChargedAmount());
        TF_Adjustment = new TextField().decimal(m.getAdjustment());

        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        for (String[] r : rows) {
            JTextField tf = new TextField().text();
            // Because rows is a String array, every current value, weight and packets included,
            // arrives as a String.
            tf.setText(r[2]);
            fields.put(r[1], tf);
            form.add(new JLabel(" " + r[0]));
            form.add(tf);
        }
        // The amounts always come after the listed rows and are not part of fields, so the SQL
        // update never includes them.
        Object[][] amounts = {{"Discount Amount", TF_Discount}, {"Other Charge", TF_OtherCharge}, {"Adjustment", TF_Adjustment}};
        for (Object[] r : amounts) {
            form.add(new JLabel(" " + r[0]));
            form.add((JTextField) r[1]);
        }
        getContentPane().add(form, BorderLayout.NORTH);
        getContentPane().add(L_Message, BorderLayout.CENTER);
        getContentPane().add(btnSave, BorderLayout.SOUTH);
        btnSave.addActionListener(e -> save());
        // The height is the row count plus five, at 40 pixels each: the 10 purchase rows give 600,
        // and the 6 estimate rows give 440.
        setSize(500, 40 * (rows.length + 5));
    }

    /**
     * Blank or non-numeric amount text counts as 0.
     */
    private double value(JTextField tf) {
        try {
            return Double.parseDouble(tf.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void save() {
        long id = pos.getMaster().getId();
        Map<String, Object> cols = new LinkedHashMap<>();
        fields.forEach((col, tf) -> cols.put(col, tf.getText().trim()));
        Map<String, Object> where = new HashMap<>();
        where.put("ID", id);
        // An unsaved voucher (id 0), or an update that changes no row, stops here with the master
        // untouched.
        if (id == 0 || new DbUpdater().setQuery("INV_VOUCHER_MASTER", cols, where).executeRow() <= 0) {
            L_Message.setText("Not saved.");
            return;
        }
        // the screen's master takes the stored fields, then the amounts and the totals
        InvVoucherMaster m = new Vch_Master_Loader().loadById(id);
        // The amounts go onto the reloaded master, so the stored text fields and the new amounts
        // are saved together. calculateMaster runs before updateMaster, so the saved totals use
        // them.
        m.setDiscountAmount(value(TF_Discount));
        m.setChargedAmount(value(TF_OtherCharge));
        m.setAdjustment(value(TF_Adjustment));
        pos.setMaster(m);
        pos.calculateMaster();
        pos.updateMaster();
        doDefaultCloseAction();
    }
}
