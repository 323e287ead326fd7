/*
 * Internal frame for the extra details of a saved sale: order, transport, delivery, notes and
 * e-way bill fields, plus the bill discount, other charge and adjustment. The text fields are
 * written straight to INV_VOUCHER_MASTER by id. The three amounts are left out of that update and
 * are set on the reloaded master instead, which the POS components then recalculate and save
 * through updateMaster. MERGE opens InvoiceMarge for the master's id and closes this window.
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

import uiAction.win.WindowOpener;
import uistyle.tf.TextField;

/**
 * Ctrl+M / MORE OPTIONS of a saved sale: order, transport, delivery and notes of the master,
 * the bill discount, other charge and adjustment, and MERGE (InvoiceMarge).
 */
public class XtraWin_Sale extends JInternalFrame {

    POS_Components pos;
    JTextField TF_OrderNo = new TextField().text();
    JTextField TF_OrderDate = new TextField().text();
    JTextField TF_Transporter = new TextField().text();
    JTextField TF_VehicleNo = new TextField().text();
    JTextField TF_Route = new TextField().text();
    JTextField TF_DeliveryMode = new TextField().text();
    JTextField TF_DeliveryAddress = new TextField().text();
    JTextField TF_DeliveryNote = new TextField().text();
    JTextField TF_OtherNote = new TextField().text();
    JTextField TF_EwayBillNo = new TextField().text();
    JTextField TF_Discount;
    JTextField TF_OtherCharge;
    JTextField TF_Adjustment;
    JButton btnSave = new JButton("SAVE");
    JButton btnMarge = new JButton("MERGE INTO ANOTHER INVOICE");
    JLabel L_Message = new JLabel(" ");

    public XtraWin_Sale(POS_Components pos) {
        super("MORE OPTIONS : " + pos.getMaster().getVoucherNo(), true, true, true, true);
        this.pos = pos;
        InvVoucherMaster m = pos.getMaster();
        TF_OrderNo.setText(m.getOrderNo());
        TF_OrderDate.setText(m.getOrderDate());
        TF_Transporter.setText(m.getTransporterName());
        TF_VehicleNo.setText(m.getVehicleNo());
        TF_Route.setText(m.getTrnsportRoute());
        TF_DeliveryMode.setText(m.getDeliveryMode());
        TF_DeliveryAddress.setText(m.getDeliveryAdderss());
        TF_DeliveryNote.setText(m.getDeliveryNote());
        TF_OtherNote.setText(m.getOtherNote());
        TF_EwayBillNo.setText(m.geteWayBillNo());
        // The amount fields start at the master's stored discount, charge and adjustment values.
        TF_Discount = new TextField().decimal(m.getDiscountAmount());
        TF_OtherCharge = new TextField().decimal(m.getChargedAmount());
        TF_Adjustment = new TextField().decimal(m.getAdjustment());

        JPanel form = new JPanel(new GridLayout(0, 2, 5, 5));
        // Label and field pairs are listed in display order; the two-column grid puts each label
        // to the left of its field.
        Object[][] rows = {{"Order No.", TF_OrderNo}, {"Order Date", TF_OrderDate}, {"Transporter", TF_Transporter},
            {"Vehicle No.", TF_VehicleNo}, {"Route", TF_Route}, {"Delivery Mode", TF_DeliveryMode},
            {"Delivery Address", TF_DeliveryAddress}, {"Delivery Note", TF_DeliveryNote}, {"Other Note", TF_OtherNote},
            {"E-Way Bill No.", TF_EwayBillNo}, {"Discount Amount", TF_Discount}, {"Other Charge", TF_OtherCharge},
            {"Adjustment", TF_Adjustment}};
        for (Object[] r : rows) {
            form.add(new JLabel(" " + r[0]));
            form.add((JTextField) r[1]);
        }
        JPanel buttons = new JPanel(new GridLayout(1, 2, 5, 5));
        buttons.add(btnMarge);
        buttons.add(btnSave);
        getContentPane().add(form, BorderLayout.NORTH);
        getContentPane().add(L_Message, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        btnSave.addActionListener(e -> save());
        // The merge window opens for the master's id before this window closes. Nothing typed here
        // is saved by MERGE.
        btnMarge.addActionListener(e -> {
            new WindowOpener(this).OpenDown(new InvoiceMarge(pos.getMaster().getId()));
            doDefaultCloseAction();
        });
        setSize(500, 480);
    }

    /**
     * Blank or non-numeric text counts as 0, so clearing the discount field removes the discount
     * on save.
     */
    private double value(JTextField tf) {
        try {
            return Double.parseDouble(tf.getText().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Each text field goes to its column, trimmed. The LinkedHashMap keeps the columns in the
     * order listed.
     */
    private void save() {
        long id = pos.getMaster().getId();
        Map<String, Object> cols = new LinkedHashMap<>();
        cols.put("ORDER_NO", TF_OrderNo.getText().trim());
        cols.put("ORDER_DATE", TF_OrderDate.getText().trim());
        cols.put("TRANSPORTER_NAME", TF_Transporter.getText().trim());
        cols.put("VEHICLE_NO", TF_VehicleNo.getText().trim());
        cols.put("TRNSPORT_ROUTE", TF_Route.getText().trim());
        cols.put("DELIVERY_MODE", TF_DeliveryMode.getText().trim());
        cols.put("DELIVERY_ADDERSS", TF_DeliveryAddress.getText().trim());
        cols.put("DELIVERY_NOTE", TF_DeliveryNote.getText().trim());
        cols.put("OTHER_NOTE", TF_OtherNote.getText().trim());
        cols.put("EWAY_BILL_NO", TF_EwayBillNo.getText().trim());
        Map<String, Object> where = new HashMap<>();
        where.put("ID", id);
        // An unsaved voucher (id 0) is rejected before any query runs, and so is an update that
        // changes no row. In both cases the master on screen is left as it was.
        if (id == 0 || new DbUpdater().setQuery("INV_VOUCHER_MASTER", cols, where).executeRow() <= 0) {
            L_Message.setText("Not saved.");
            return;
        }
        // the screen's master takes the stored fields, then the amounts and the totals
        InvVoucherMaster m = new Vch_Master_Loader().loadById(id);
        // The amounts are set on the freshly loaded master, so the stored text fields and the
        // typed amounts are saved together. calculateMaster runs before updateMaster, so the saved
        // totals are computed with the new amounts.
        m.setDiscountAmount(value(TF_Discount));
        m.setChargedAmount(value(TF_OtherCharge));
        m.setAdjustment(value(TF_Adjustment));
        pos.setMaster(m);
        pos.calculateMaster();
        pos.updateMaster();
        doDefaultCloseAction();
    }
}
