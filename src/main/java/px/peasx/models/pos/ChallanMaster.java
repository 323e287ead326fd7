package px.peasx.models.pos;

/**
 * A challan read from INV_VOUCHER_MASTER for the challan lists.
 */
public class ChallanMaster extends OrderMaster {
}
