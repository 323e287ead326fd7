package px.peasx.v20.pos.entr.utils;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;

/**
 * Callbacks of a voucher screen: the POS components report edits and saves through it.
 */
public interface POSObserver {

    /**
     * Each item callback receives the voucher line concerned.
     */
    void onItemAdd(InvVoucher vch);

    void onItemUpdate(InvVoucher vch);

    void onItemDelete(InvVoucher vch);

    void onMasterUpdate(InvVoucherMaster master);

    /**
     * Ledger and date changes are reported as raw long values, not objects.
     */
    void onLedgerChange(long ledgerId);

    void onDateChange(long millis);

    void onVchTypeChange(InvVoucherType type);

    void updateUI(POS_UI pui);
}
