package accounts.v2.voucher.journals;

import accounts.v2.voucher.Vch_ViewAll;

/**
 * The JOURNAL vouchers (LEDGER_ENTRIES of group JOURNAL), all dates.
 */
public class Journals_ViewAll extends Vch_ViewAll {

    public Journals_ViewAll() {
        // The group passed is JOURNAL; 0 to Long.MAX_VALUE takes every stored date.
        super("JOURNALS", "JOURNAL", 0, Long.MAX_VALUE);
    }
}
