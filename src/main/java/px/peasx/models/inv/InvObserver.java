package px.peasx.models.inv;

/**
 * Callbacks fired when an item or a batch has been created.
 */
public class InvObserver {

    /**
     * Each interface is called after its item or batch is created.
     */
    public interface InventoryCreate {

        void onInvCreate(long itemId);
    }

    public interface BatchCreate {

        void onBatchCreate(long itemId, String batchNo);
    }
}
