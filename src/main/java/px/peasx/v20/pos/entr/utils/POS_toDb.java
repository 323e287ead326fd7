/*
 * Saves point-of-sale item edits to the database and keeps stock and bill-sundry ledger changes in
 * step with them. A single-item add, update or delete builds a task that does four things in turn.
 * It saves the voucher through POSEntry, refreshes the master view and applies the matching
 * POS_Stock change. For voucher types with a ledger, it also applies the matching
 * Update_BillSundry change. runInOrder then chains these tasks on background threads, while the
 * bulk, voucher-number and master operations call POSEntry outside that chain.
 */
package px.peasx.v20.pos.entr.utils;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.posLedger.Update_BillSundry;

public class POS_toDb {

    InvVoucher vch;
    InvVoucherMaster master;

    POS_Components component;
    POSObserver observer;

    public POS_toDb() {
    }

    /**
     * The master is read once here, but the queued tasks call component.getMaster() again at the
     * time they run.
     */
    public POS_toDb(POS_Components component,POSObserver observer) {
        this.component = component;
        this.observer = observer;
        this.master = component.getMaster();
    }

    public void addItem(InvVoucher vch) {

        // Runs on a new thread so the caller returns at once; calls from several edits run one
        // after another in the order they were made.
        Runnable task = () -> {
            long start = System.currentTimeMillis();

            POSEntry entry = new POSEntry(component,observer).setVoucher(vch);
            entry.addItem();
            component.reloadMasterUI();

            // stock engine
            new POS_Stock(vch).onAdd();

            // for ledger update
            if (component.getLedgerVchType() > 0) {
                new Update_BillSundry(component.getMaster()).onItemAdd(vch);
            }

            long end = System.currentTimeMillis();
            System.out.println("Time taken: " + (end - start));

        };
        runInOrder(task);
    }

    /**
     * Both the new and the old voucher reach the stock engine, but the ledger update receives only
     * the new one.
     */
    public void updateItem(InvVoucher vch, InvVoucher oldVoucher) {
        Runnable task = () -> {
            long start = System.currentTimeMillis();
            POSEntry entry = new POSEntry(component,observer).setVoucher(vch);
            entry.updateItem();
            component.reloadMasterUI();

            // stock engine
            new POS_Stock(vch).onUpdate(oldVoucher);

            // for ledger update
            if (component.getLedgerVchType() > 0) {
                new Update_BillSundry(component.getMaster()).onItemUpdate(vch);
            }

            long end = System.currentTimeMillis();
            System.out.println("Time taken: " + (end - start));
        };
        runInOrder(task);
    }

    public void deleteItem(InvVoucher vch) {
        Runnable task = () -> {
            long start = System.currentTimeMillis();
            // A delete is saved through the same updateItem path with the line marked inactive,
            // instead of through a separate removal call.
            vch.setIsActive("NO");
            POSEntry entry = new POSEntry(component,observer).setVoucher(vch);
            entry.updateItem();
            component.reloadMasterUI();

            // stock engine
            new POS_Stock(vch).onDelete();

            // for ledger update
            if (component.getLedgerVchType() > 0) {
                new Update_BillSundry(component.getMaster()).onItemDelete(vch);
            }

            long end = System.currentTimeMillis();
            System.out.println("Time taken: " + (end - start));

        };
        runInOrder(task);

    }

    /**
     * This field is static, so every instance shares one chain, and an edit from one POS_toDb
     * waits for tasks started by any other.
     */
    private static Thread lastItemThread;

    /**
     * Synchronized so that reading the previous thread and storing the new one happen as one step;
     * otherwise two callers could chain to the same predecessor and run side by side. If the join
     * is interrupted, the flag is restored and the task runs anyway.
     */
    private static synchronized void runInOrder(Runnable r) {
        final Thread prev = lastItemThread;
        Thread t = new Thread(() -> {
            if (prev != null) {
                try {
                    prev.join();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
            r.run();
        });
        lastItemThread = t;
        t.start();
    }

    /**
     * Runs on the caller's thread and does not wait for queued single-item tasks.
     */
    public void addAllItems() {

        long start = System.currentTimeMillis();
        POSEntry entry = new POSEntry(component,observer);
        entry.addAll();
        component.reloadMasterUI();
        long end = System.currentTimeMillis();
        System.out.println("Time taken: " + (end - start));

    }

    /**
     * Uses its own thread outside runInOrder, so it is not ordered against queued item tasks.
     */
    public void deleteAllItems() {

        Thread t = new Thread(new Runnable() {

            @Override
            public void run() {
                long start = System.currentTimeMillis();
                POSEntry entry = new POSEntry(component,observer);
                entry.deleteAll();
                long end = System.currentTimeMillis();
                System.out.println("Time taken: " + (end - start));

            }

        });
        t.start();
    }

    public void updateVchNo(String oldVchNo) {
        POSEntry entry = new POSEntry(component,observer);
        entry.updateVchNo(oldVchNo);
    }

    public void updateMaster() {
        System.out.println("is intestate: " + component.getMaster().getIsInterstate());
        POSEntry entry = new POSEntry(component,observer);
        entry.updateMaster();
    }

}
