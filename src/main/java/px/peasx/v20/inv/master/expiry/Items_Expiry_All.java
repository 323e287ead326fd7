/*
 * Fetches inventory rows on a Swing background worker and passes them to the inherited list and
 * table. loadAll asks InventoryLists for expired items, and loadByMonth asks for items expiring
 * within the inherited getDuration() value. Both store the result with setList and then refresh
 * through setTableItems inside done(), which runs on the event dispatch thread. Both methods reuse
 * the task field, so a second call replaces the reference to an earlier worker without cancelling
 * it.
 */
package px.peasx.v20.inv.master.expiry;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.models.inv.ViewInventory;

public class Items_Expiry_All extends Items_Expiry {
    
    /**
     * Holds only the most recently started worker; each load call overwrites it, and this class
     * reads it only to call execute.
     */
    SwingWorker<ArrayList<ViewInventory>, ArrayList<ViewInventory>> task;
    
    @Override
    public void loadAll() {
        
        task = new SwingWorker<ArrayList<ViewInventory>, ArrayList<ViewInventory>>(){

            @Override
            protected ArrayList<ViewInventory> doInBackground() throws Exception {
                // Runs off the event dispatch thread, so the database query does not freeze the
                // window while it works.
                ArrayList<ViewInventory> list = new InventoryLists().getExpired();
                return list;
            }

            @Override
            protected void done() {
                
                try {
                    // get() does not block here because done() runs only after doInBackground
                    // ends; an exception from the query comes back as ExecutionException, and
                    // setTableItems is then skipped.
                    setList(get());
                    setTableItems();
                    
                    
                } catch (InterruptedException | ExecutionException ex) {
                    // On failure the previous list and table rows stay as they were, and the error
                    // goes only to standard error.
                    System.err.println("Error. Task is stopped unexpectedly");
                    System.err.println(ex.toString());
                } 
                
            }
            
        };
        
        task.execute();
        
        
        
    }
    
    @Override
    public void loadByMonth() {
        
        task = new SwingWorker<ArrayList<ViewInventory>, ArrayList<ViewInventory>>(){

            @Override
            protected ArrayList<ViewInventory> doInBackground() throws Exception {
                // getDuration() is read on the worker thread when the task runs, not at the moment
                // loadByMonth is called.
                ArrayList<ViewInventory> list = new InventoryLists().getExpiry(getDuration());
                return list;
            }

            @Override
            protected void done() {
                
                try {
                    setList(get());
                    setTableItems();
                    
                    
                } catch (InterruptedException | ExecutionException ex) {
                    System.err.println("Error. Task is stopped unexpectedly");
                    System.err.println(ex.toString());
                } 
                
            }
            
        };
        
        task.execute();
        
    }

    /**
     * Does nothing here; vendor filtering is done by loadByParty in Items_Expiry_Party.
     */
    @Override
    public void loadByParty() {
        
    }

}
