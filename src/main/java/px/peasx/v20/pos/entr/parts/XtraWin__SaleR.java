package px.peasx.v20.pos.entr.parts;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.v20.pos.entr.utils.POS_Components;

/**
 * Ctrl+M / MORE OPTIONS of a saved sale return: the sale invoice returned, transport and note.
 */
public class XtraWin__SaleR extends XtraWin__CrdrNote {

    public XtraWin__SaleR(POS_Components pos) {
        super(pos, rows(pos.getMaster()));
    }

    /**
     * Each row is {label, INV_VOUCHER_MASTER column, current value}. BILL_NO and BILL_DATE hold
     * the returned sale invoice here.
     */
    static Object[][] rows(InvVoucherMaster m) {
        return new Object[][]{{"Sale Invoice No.", "BILL_NO", m.getBillNo()},
            {"Sale Invoice Date", "BILL_DATE", m.getBillDate()},
            {"Transporter", "TRANSPORTER_NAME", m.getTransporterName()},
            {"Vehicle No.", "VEHICLE_NO", m.getVehicleNo()},
            {"Reason / Note", "OTHER_NOTE", m.getOtherNote()}};
    }
}
