package px.peasx.v20.pos.entr.parts;

import accounts.models.Ledgers;

/**
 * What a voucher screen does with a ledger picked in a ledger picker.
 */
public interface OnLedgerPicked {

    /**
     * Receives the ledger chosen in the picker.
     */
    void process(Ledgers ledger);
}
