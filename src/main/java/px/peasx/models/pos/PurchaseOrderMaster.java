package px.peasx.models.pos;

/**
 * A purchase order read from INV_VOUCHER_MASTER for the purchase order lists.
 */
public class PurchaseOrderMaster extends OrderMaster {
}
