package px.peasx.models.pos;

/**
 * Tax summary holder of the older POS engine (pos.hack.common); its callers only pass it around.
 */
public class InvVoucherTaxSummary {
}
