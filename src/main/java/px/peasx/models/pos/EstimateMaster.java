package px.peasx.models.pos;

/**
 * A proforma or estimate read from INV_VOUCHER_MASTER for its lists: an order master with its
 * type and party.
 */
public class EstimateMaster extends OrderMaster {

    /**
     * These start empty, so list rows whose query omits type or party show blank text.
     */
    private String vchType = "";
    private long ledgerId;
    private String ledgerName = "";

    public String getVchType() {
        return vchType;
    }

    public long getLedgerId() {
        return ledgerId;
    }

    public String getLedgerName() {
        return ledgerName;
    }
}
