package px.peasx.posdb.posLedger;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;

/**
 * Keeps a posted voucher's bill sundry entries current: when a bill sundry line (one with its own
 * item ledger) is added, changed or deleted, the voucher is posted again with its posted type.
 */
public class Update_BillSundry {

    public Update_BillSundry(InvVoucherMaster master) {
        this.master = master;
    }

    public void onItemAdd(InvVoucher vch) {
        refresh(vch);
    }

    public void onItemUpdate(InvVoucher vch) {
        refresh(vch);
    }

    public void onItemDelete(InvVoucher vch) {
        refresh(vch);
    }

    private void refresh(InvVoucher vch) {
        // Only bill sundry lines change ledger entries. repost() keeps the posted type and posts
        // nothing for a voucher that was never posted.
        if (vch.getItemLedgerId() > 0) {
            new POS_Ledger(master).repost();
        }
    }

    InvVoucherMaster master;
}
