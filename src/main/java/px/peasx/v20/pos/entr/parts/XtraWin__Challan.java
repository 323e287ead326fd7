/*
 * Delivery challan window built on the generic more-options base. It passes rows of label,
 * INV_VOUCHER_MASTER column and current master value for the order, transport and delivery fields.
 * The base builds the form and saves only those columns.
 */
package px.peasx.v20.pos.entr.parts;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.v20.pos.entr.utils.POS_Components;

/**
 * Ctrl+M / MORE OPTIONS of a saved delivery challan: order, transport and delivery of the master.
 */
public class XtraWin__Challan extends XtraWin__CrdrNote {

    public XtraWin__Challan(POS_Components pos) {
        super(pos, rows(pos.getMaster()));
    }

    static Object[][] rows(InvVoucherMaster m) {
        return new Object[][]{{"Order No.", "ORDER_NO", m.getOrderNo()},
            {"Order Date", "ORDER_DATE", m.getOrderDate()},
            {"Transporter", "TRANSPORTER_NAME", m.getTransporterName()},
            {"Vehicle No.", "VEHICLE_NO", m.getVehicleNo()},
            {"Delivery Mode", "DELIVERY_MODE", m.getDeliveryMode()},
            {"Delivery Address", "DELIVERY_ADDERSS", m.getDeliveryAdderss()},
            {"Delivery Note", "DELIVERY_NOTE", m.getDeliveryNote()}};
    }
}
