package accounts.v2.voucher.contra;

import accounts.v2.voucher.Vch_ViewAll;

/**
 * The CONTRA vouchers (LEDGER_ENTRIES of group CONTRA), all dates.
 */
public class Contra_ViewAll extends Vch_ViewAll {

    public Contra_ViewAll() {
        // 0 to Long.MAX_VALUE takes every stored date, so the list has no range to choose.
        super("CONTRA", "CONTRA", 0, Long.MAX_VALUE);
    }
}
