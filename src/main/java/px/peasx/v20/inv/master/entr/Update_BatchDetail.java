package px.peasx.v20.inv.master.entr;

/**
 * The batch and price screen under the name most callers use; Update_BatchDetail2 is the screen.
 */
public class Update_BatchDetail extends Update_BatchDetail2 {

    /**
     * createNew is passed through unchanged.
     */
    public Update_BatchDetail(long invId, String batchNo, boolean createNew) {
        super(invId, batchNo, createNew);
    }
}
