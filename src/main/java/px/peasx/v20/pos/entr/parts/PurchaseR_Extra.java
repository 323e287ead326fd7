package px.peasx.v20.pos.entr.parts;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.v20.pos.entr.utils.POS_Components;

/**
 * Ctrl+M / MORE OPTIONS of a saved purchase return: the purchase bill returned, transport and note.
 */
public class PurchaseR_Extra extends XtraWin__CrdrNote {

    public PurchaseR_Extra(POS_Components pos) {
        super(pos, rows(pos.getMaster()));
    }

    /**
     * Rows of {label, column, value}. XtraWin__CrdrNote casts each value to String, so each getter
     * must return a String or null.
     */
    static Object[][] rows(InvVoucherMaster m) {
        return new Object[][]{{"Purchase Bill No.", "BILL_NO", m.getBillNo()},
            {"Purchase Bill Date", "BILL_DATE", m.getBillDate()},
            {"Transporter", "TRANSPORTER_NAME", m.getTransporterName()},
            {"Vehicle No.", "VEHICLE_NO", m.getVehicleNo()},
            {"Reason / Note", "OTHER_NOTE", m.getOtherNote()}};
    }
}
