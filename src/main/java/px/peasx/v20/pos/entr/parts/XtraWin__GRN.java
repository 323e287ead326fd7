/*
 * Goods received note window built on the generic more-options base. It passes rows of label,
 * INV_VOUCHER_MASTER column and current master value for the order, supplier bill, transport and
 * note fields. The base builds the form and saves those columns.
 */
package px.peasx.v20.pos.entr.parts;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.v20.pos.entr.utils.POS_Components;

/**
 * Ctrl+M / MORE OPTIONS of a saved goods received note: order, supplier's bill, transport and note.
 */
public class XtraWin__GRN extends XtraWin__CrdrNote {

    public XtraWin__GRN(POS_Components pos) {
        super(pos, rows(pos.getMaster()));
    }

    static Object[][] rows(InvVoucherMaster m) {
        return new Object[][]{{"Order No.", "ORDER_NO", m.getOrderNo()},
            {"Order Date", "ORDER_DATE", m.getOrderDate()},
            {"Supplier Bill No.", "BILL_NO", m.getBillNo()},
            {"Supplier Bill Date", "BILL_DATE", m.getBillDate()},
            {"Transporter", "TRANSPORTER_NAME", m.getTransporterName()},
            {"Vehicle No.", "VEHICLE_NO", m.getVehicleNo()},
            {"Other Note", "OTHER_NOTE", m.getOtherNote()}};
    }
}
