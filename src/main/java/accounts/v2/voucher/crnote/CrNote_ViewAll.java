package accounts.v2.voucher.crnote;

import accounts.v2.voucher.Vch_ViewAll;

/**
 * The credit notes (LEDGER_ENTRIES of group CRNOTE, as the CRNOTE vouchers post), all dates.
 */
public class CrNote_ViewAll extends Vch_ViewAll {

    public CrNote_ViewAll() {
        // The group passed is CRNOTE, not the title, and it spans every stored date.
        super("CREDIT NOTES", "CRNOTE", 0, Long.MAX_VALUE);
    }
}
