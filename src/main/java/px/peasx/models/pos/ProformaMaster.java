package px.peasx.models.pos;

/**
 * A proforma invoice read from INV_VOUCHER_MASTER for the proforma lists.
 */
public class ProformaMaster extends EstimateMaster {
}
