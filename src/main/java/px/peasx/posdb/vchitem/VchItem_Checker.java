package px.peasx.posdb.vchitem;

/**
 * Tells whether an item batch is used on any live voucher line.
 */
public class VchItem_Checker {

    /**
     * True as soon as one voucher line carries this item and batch number.
     */
    public boolean batchHasTransaction(long invId, String batchNo) {
        return new Inv_Voucher_Counter().rowCountInVoucher(invId, batchNo) > 0;
    }
}
