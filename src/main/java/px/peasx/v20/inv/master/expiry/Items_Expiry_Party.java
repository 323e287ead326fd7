/*
 * Shows the expiring items of one vendor. The constructor hands the vendor id and the two bounds f
 * and t to the inherited Items_Expiry state. loadByParty then queries InventoryLists on a
 * background worker using the inherited vendorId and duration, and in done() it stores and
 * displays the rows. loadAll and loadByMonth do nothing here, so only loadByParty fills the table.
 */
package px.peasx.v20.inv.master.expiry;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import javax.swing.SwingWorker;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.models.inv.ViewInventory;

public class Items_Expiry_Party extends Items_Expiry {

    /**
     * Utils__Expiry_Party_Summary passes its duration[0] and duration[1] as f and t.
     */
    public Items_Expiry_Party(long vendorId, long f, long t) {
        super(vendorId, f, t);
    }
    
    
    
    SwingWorker<ArrayList<ViewInventory>, ArrayList<ViewInventory>> task;
    
    @Override
    public void loadAll() {
        
        
        
    }
    
    @Override
    public void loadByMonth() {
        
        
        
    }

    @Override
    public void loadByParty() {
        task = new SwingWorker<ArrayList<ViewInventory>, ArrayList<ViewInventory>>(){

            @Override
            protected ArrayList<ViewInventory> doInBackground() throws Exception {
                // The outer instance is named explicitly because this code runs inside the
                // anonymous worker; both fields are read on the background thread.
                ArrayList<ViewInventory> list = new InventoryLists().getExpiry(Items_Expiry_Party.this.vendorId, Items_Expiry_Party.this.duration);
                return list;
            }

            @Override
            protected void done() {
                
                try {
                    // The rows are stored before the table is rebuilt, so setTableItems works from
                    // the new list.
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
    
}
