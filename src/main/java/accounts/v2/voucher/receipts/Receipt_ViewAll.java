package accounts.v2.voucher.receipts;

import accounts.v2.voucher.Vch_ViewAll;

/**
 * The RECEIPT vouchers (LEDGER_ENTRIES of group RECEIPT) in a date range.
 */
public class Receipt_ViewAll extends Vch_ViewAll {

    public Receipt_ViewAll(long from, long to) {
        // The caller chooses the range; Main passes 0 to Long.MAX_VALUE to list every date.
        super("RECEIPTS", "RECEIPT", from, to);
    }
}
