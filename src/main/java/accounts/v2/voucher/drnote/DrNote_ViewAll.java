package accounts.v2.voucher.drnote;

import accounts.v2.voucher.Vch_ViewAll;

/**
 * The DEBIT NOTE vouchers (LEDGER_ENTRIES of group DEBIT NOTE), all dates.
 */
public class DrNote_ViewAll extends Vch_ViewAll {

    public DrNote_ViewAll() {
        super("DEBIT NOTES", "DEBIT NOTE", 0, Long.MAX_VALUE);
    }
}
