/*
 * Drives a per-vendor expiry summary table inside an internal frame. setupTable must run before
 * any load or key handling, because setTableItems and the Enter handler use the model and style it
 * stores. loadExpiry and loadAllCreditors each fetch InvVoucher rows on a background worker into
 * the shared vchList and rebuild the rows in done(). setActions binds Enter so that the vendor id
 * in column 0 of the selected row opens an Items_Expiry_Party window with the current duration.
 */
package px.peasx.v20.inv.master.expiry;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.VchItem_Expiry;

import uiAction.table.TableKeysAction;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Expiry_Party_Summary {
    
    ArrayList<InvVoucher> vchList = new ArrayList<>();
    /**
     * Index 0 and index 1 go to getExpiryParty and to the Items_Expiry_Party constructor. The
     * array starts as {0,0} until setDuration replaces it.
     */
    long[] duration = {0,0};
    
    TableStyle tStyle;
    DefaultTableModel tModel;
    JTable table;
    JInternalFrame frame;
    
    public Utils__Expiry_Party_Summary(JInternalFrame frame) {
        this.frame = frame;
    }
    
    public void setDuration(long[] du) {
        // Stores the caller's array reference rather than a copy, so later changes the caller
        // makes to that array are seen here.
        this.duration = du;
    }
    
    public void setupTable(JTable table) {
        this.table = table;
        // The cast requires the table to use a DefaultTableModel; any other model type throws
        // ClassCastException.
        tModel = (DefaultTableModel)table.getModel();
        tStyle = new TableStyle(table);
        tStyle.changeHeader();
        // Column 2 holds the item count, so it is right-aligned.
        tStyle.cellAlign(2, TableStyle.CELL_ALIGN_RIGHT);
        tStyle.ClearRows();
        
    }
    
    public void loadExpiry() {
        
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // The whole list is replaced on the worker thread, and done() reads it after get()
                // confirms the query finished without an exception.
                vchList = new VchItem_Expiry().getExpiryParty(duration[0], duration[1]);
                return null;
            }

            @Override
            protected void done() {
                // get() rethrows a query failure as ExecutionException, which skips setTableItems
                // and leaves the old rows showing.
                try {
                    get();
                    setTableItems();
                } catch (InterruptedException | ExecutionException ex) {
                    System.err.println("Error. Task is stopped unexpectedly");
                    System.err.println(ex.toString());
                }
            }
            
        };
        worker.execute();
    }
    
    public void loadAllCreditors() {
        
        SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>() {
            @Override
            protected Void doInBackground() throws Exception {
                // Same flow as loadExpiry, but the query takes no duration bounds.
                vchList = new VchItem_Expiry().getAllCreditors();
                return null;
            }

            @Override
            protected void done() {
                try {
                    get();
                    setTableItems();
                } catch (InterruptedException | ExecutionException ex) {
                    System.err.println("Error. Task is stopped unexpectedly");
                    System.err.println(ex.toString());
                }
            }
            
        };
        worker.execute();
        
    }
    
    private void setTableItems() {
        
        // Clearing first keeps repeated loads from appending duplicate rows; an empty vchList
        // leaves the table empty.
        tStyle.ClearRows();
        
        for(InvVoucher vch : vchList) {
            
            // Each voucher becomes one row: ledger id as text in column 0, ledger name in column
            // 1, and item count as text in column 2.
            tModel.addRow(new Object[] {
                String.valueOf(vch.getLedgerId()),
                vch.getLedgerName(),
                String.valueOf(vch.getItemCount())
            });
            
        }
        
    }
    
    public void setActions() {
        
        WinKeysAction wKey = new WinKeysAction(frame);
        TableKeysAction tKey = new TableKeysAction(table);
        
         wKey.setFocusOnTable(table);
         
         tKey.setENTER(() -> {
             
             // Reads back the ledger id that setTableItems wrote into column 0 and parses it as a
             // long through tStyle.
             long vendorId = tStyle.getLong(table.getSelectedRow(), 0);
             
             // The bounds are read when Enter is pressed, so a setDuration call made after
             // setActions still applies to the next window opened.
             new WindowOpener(frame).OpenDown(new Items_Expiry_Party(vendorId,
                     duration[0], 
                     duration[1]));
             
         });
        
    }
    
    public void print() {
        
    }
    
    public void exportToXL() {
        
    }
    
}
