/*
 * Proforma window built on the purchase more-options base. It passes rows of label,
 * INV_VOUCHER_MASTER column and the master's current value for order, reference, delivery and note
 * fields. The base adds the discount, charge and adjustment amounts and does the saving.
 */
package px.peasx.v20.pos.entr.parts;

import px.peasx.v20.pos.entr.utils.POS_Components;

/** MORE OPTIONS of a saved proforma: order, reference, delivery and notes, and the amounts. */
public class Proforma_Extra extends XtraWin__Purchase {

    public Proforma_Extra(POS_Components pos) {
        super(pos, new String[][]{
            {"Order No.", "ORDER_NO", pos.getMaster().getOrderNo()},
            {"Order Date", "ORDER_DATE", pos.getMaster().getOrderDate()},
            {"Ref. No.", "REF_NO", pos.getMaster().getRefNo()},
            {"Ref. Date", "REF_DATE", pos.getMaster().getRefDate()},
            {"Delivery Mode", "DELIVERY_MODE", pos.getMaster().getDeliveryMode()},
            {"Delivery Address", "DELIVERY_ADDERSS", pos.getMaster().getDeliveryAdderss()},
            {"Delivery Note", "DELIVERY_NOTE", pos.getMaster().getDeliveryNote()},
            {"Other Note", "OTHER_NOTE", pos.getMaster().getOtherNote()}});
    }
}
