package accounts.v2.voucher.crnote;

import accounts.v2.voucher.Vch_ViewAll;

/**
 * The CREDIT NOTE vouchers (LEDGER_ENTRIES of group CREDIT NOTE), all dates.
 */
public class CrNote_ViewAll extends Vch_ViewAll {

    public CrNote_ViewAll() {
        super("CREDIT NOTES", "CREDIT NOTE", 0, Long.MAX_VALUE);
    }
}
