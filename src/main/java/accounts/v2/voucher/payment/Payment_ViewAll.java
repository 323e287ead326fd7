package accounts.v2.voucher.payment;

import accounts.v2.voucher.Vch_ViewAll;

/**
 * The PAYMENT vouchers (LEDGER_ENTRIES of group PAYMENT) in a date range.
 */
public class Payment_ViewAll extends Vch_ViewAll {

    public Payment_ViewAll(long from, long to) {
        // The caller chooses the range; Main passes 0 to Long.MAX_VALUE to list every date.
        super("PAYMENTS", "PAYMENT", from, to);
    }
}
