package px.peasx.posdb.invchType;

import app.db.query.DbObject;

import java.util.ArrayList;

import px.peasx.models.pos.InvVoucherType;

/**
 * Voucher types (INV_VOUCHER_TYPE) of a voucher group, first seeded first.
 */
public class InvVchTypes {

    /**
     * Ordered by ID, which is insertion order. The group name must match exactly.
     */
    public static ArrayList<InvVoucherType> getByGroup(String group) {
        return new DbObject<>(InvVoucherType.class)
                .setQuery("SELECT * FROM INV_VOUCHER_TYPE WHERE GROUP_NAME = ? ORDER BY ID")
                .bindParam(group)
                .getAll();
    }
}
