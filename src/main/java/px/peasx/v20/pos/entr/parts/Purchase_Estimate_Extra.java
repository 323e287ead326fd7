package px.peasx.v20.pos.entr.parts;

import px.peasx.v20.pos.entr.utils.POS_Components;

/** MORE OPTIONS of a saved purchase estimate: the supplier's quotation, reference and notes, and the amounts. */
public class Purchase_Estimate_Extra extends XtraWin__Purchase {

    public Purchase_Estimate_Extra(POS_Components pos) {
        // The supplier's quotation is kept in BILL_NO and BILL_DATE. Values are read as the window
        // opens.
        super(pos, new String[][]{
            {"Supplier Quotation No.", "BILL_NO", pos.getMaster().getBillNo()},
            {"Quotation Date", "BILL_DATE", pos.getMaster().getBillDate()},
            {"Ref. No.", "REF_NO", pos.getMaster().getRefNo()},
            {"Ref. Date", "REF_DATE", pos.getMaster().getRefDate()},
            {"Delivery Note", "DELIVERY_NOTE", pos.getMaster().getDeliveryNote()},
            {"Other Note", "OTHER_NOTE", pos.getMaster().getOtherNote()}});
    }
}
