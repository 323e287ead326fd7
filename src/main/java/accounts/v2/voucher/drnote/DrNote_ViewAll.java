package accounts.v2.voucher.drnote;

import accounts.v2.voucher.Vch_ViewAll;

/**
 * The debit notes (LEDGER_ENTRIES of group DRNOTE, as the DRNOTE vouchers post), all dates.
 */
public class DrNote_ViewAll extends Vch_ViewAll {

    public DrNote_ViewAll() {
        // The group passed is DRNOTE, not the title, and it spans every stored date.
        super("DEBIT NOTES", "DRNOTE", 0, Long.MAX_VALUE);
    }
}
