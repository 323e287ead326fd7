package accounts.db.ledger;

import accounts.models.Ledgers;

/**
 * The party ledger of a POS voucher, by id.
 */
public class LedgerListLoader__POS {

    /**
     * Uses the same query as LedgerLoader.getLedger, so the result carries the balance and Dr/Cr
     * as well.
     */
    public Ledgers LoadDataById(long ledgerId) {
        return new LedgerLoader().getLedger(ledgerId);
    }
}
