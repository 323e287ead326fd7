package px.peasx.posdb.entr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import px.peasx.models.pos.InvVoucher;

/**
 * Column maps of INV_VOUCHER rows, as POSEntry inserts, updates and deletes them.
 */
public class Voucher {

    InvVoucher vch;

    /**
     * Leaves vch null, so only getColumns(list) and getToDelete can be used on this instance.
     */
    public Voucher() {
    }

    public Voucher(InvVoucher vch) {
        this.vch = vch;
    }

    /**
     * The columns POSEntry copies from the master (id, date, number, type, IO flags) are left out
     * while blank, so an edited line that was built without them keeps its stored values.
     */
    public Map getColumns() {
        Map<String, Object> map = ModelColumns.of(vch, "INV_VOUCHER");
        for (String col : new String[]{"MASTER_ID", "LONGDATE", "VCH_NO", "VCH_TYPE", "INVENTORY_IO", "TAX_IO"}) {
            Object v = map.get(col);
            // equals(0L) matches only a Long zero, so a zero held as another number type stays in
            // the map.
            if (v == null || v.equals("") || v.equals(0L)) {
                map.remove(col);
            }
        }
        return map;
    }

    public Map getParams() {
        Map<String, Object> where = new HashMap<>();
        where.put("ID", vch.getId());
        return where;
    }

    /**
     * Unlike getColumns(), these maps keep the columns copied from the master even when they are
     * blank. There is one map per line, in list order.
     */
    public ArrayList<Map> getColumns(ArrayList<InvVoucher> list) {
        ArrayList<Map> maps = new ArrayList<>();
        for (InvVoucher v : list) {
            maps.add(ModelColumns.of(v, "INV_VOUCHER"));
        }
        return maps;
    }

    /**
     * [columns, where] that mark every line of a master deleted (IS_ACTIVE "NO").
     */
    public Map[] getToDelete(long masterId) {
        // Lines are matched by MASTER_ID alone, so lines already deleted are marked again.
        Map<String, Object> cols = new HashMap<>();
        cols.put("IS_ACTIVE", "NO");
        Map<String, Object> where = new HashMap<>();
        where.put("MASTER_ID", masterId);
        return new Map[]{cols, where};
    }
}
