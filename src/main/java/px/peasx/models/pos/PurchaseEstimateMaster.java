package px.peasx.models.pos;

/**
 * A purchase estimate read from INV_VOUCHER_MASTER for the estimate lists.
 */
public class PurchaseEstimateMaster extends EstimateMaster {
}
