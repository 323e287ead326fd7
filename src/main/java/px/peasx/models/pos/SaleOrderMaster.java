package px.peasx.models.pos;

/**
 * A sale order read from INV_VOUCHER_MASTER for the sale order lists.
 */
public class SaleOrderMaster extends OrderMaster {
}
