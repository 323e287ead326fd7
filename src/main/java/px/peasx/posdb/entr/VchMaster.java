package px.peasx.posdb.entr;

import java.util.HashMap;
import java.util.Map;

import px.peasx.models.pos.InvVoucherMaster;

/**
 * Column maps of one INV_VOUCHER_MASTER row, as POSEntry inserts and updates it.
 */
public class VchMaster {

    InvVoucherMaster master;

    public VchMaster(InvVoucherMaster master) {
        this.master = master;
    }

    /**
     * Every table column but ID, with the master's field values.
     */
    public Map getColumns() {
        return ModelColumns.of(master, "INV_VOUCHER_MASTER");
    }

    /**
     * Matches this master's row by its ID.
     */
    public Map getParams() {
        Map<String, Object> where = new HashMap<>();
        where.put("ID", master.getId());
        return where;
    }

    /**
     * [columns, where] that rewrite the voucher number only.
     */
    public Map[] getVchNoUpdater() {
        // Only VOUCHER_NO is set, so every other column keeps its stored value.
        Map<String, Object> cols = new HashMap<>();
        cols.put("VOUCHER_NO", master.getVoucherNo());
        return new Map[]{cols, getParams()};
    }
}
