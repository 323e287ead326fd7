/*
 * Shows every inventory row with its prices under one pricing scheme, and lets ENTER open the
 * scheme item editor for the selected row. Both setui overloads must be called before loadAll or
 * setActions, because those use the table, model, style and search field they store. loadAll runs
 * the query on a SwingWorker background thread and adds rows only in done(). Swing runs done() on
 * the event dispatch thread, so the table is changed on that thread alone.
 */
package px.peasx.v20.inv.pricing.utils;

import app.utils.xtra.Decimals;

import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.models.inv.ViewInventory;
import px.peasx.rx.InvObservers;
import px.peasx.v20.inv.master.entr.Scheme_ItemSave;

import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Pricing_SchemeItems {

    ArrayList<ViewInventory> invList = new ArrayList<>();
    JTextField tf_Search;
    JTable table;
    DefaultTableModel tModel;
    TableStyle ts;

    long schemeid;

    JInternalFrame frame;
    InvObservers.OnSchemeItemUpdate observer;
    
    public Utils__Pricing_SchemeItems(JInternalFrame frame, InvObservers.OnSchemeItemUpdate observer, long schemeid) {
        this.frame = frame;
        this.observer = observer;
        this.schemeid = schemeid;
    }
    
    public void loadAll() {

        // Clearing the rows and the search box happens at once on the calling thread, so the table
        // stays empty until the background query finishes.
        ts.ClearRows();
        tf_Search.setText("");
        
        SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {
            
            @Override
            protected Void doInBackground() throws Exception {
                invList = new InventoryLists().getAll();
                return null;
            }

            @Override
            protected void done() {
                setTableItem();
            }
            
        };
        task.execute();
    }

    private void setTableItem() {
        
        for (ViewInventory i : invList) {
            // Column 0 holds the pricing id as text and is read back as a long on ENTER; both
            // price cells are computed for this scheme's id.
            tModel.addRow(new Object[]{String.valueOf(i.getPricingId()), i.getItemCode(), i.getItemName(), i.getBatchNo(), Decimals.get2(i.getMRP()), Decimals.get2(i.getPriceWithoutTax(schemeid)), Decimals.get2(i.getPriceWithTax(schemeid))});
        }
    }

    public void setui(JTable table) {
        this.table = table;
        tModel = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.ClearRows();
    }

    public void setui(JTextField tf_Search) {
        this.tf_Search = tf_Search;
    }

    public void setActions() {
        WinKeysAction wKey = new WinKeysAction(frame);
        TableKeysAction tKey = new TableKeysAction(table);

        wKey.setFocusOnSearch(tf_Search);
        wKey.setFocusOnTable(table);

        tKey.setENTER(() -> {

            long pricingId = ts.getLong(table.getSelectedRow(), 0);

            // The whole loaded list goes to the editor together with the chosen pricing id, the
            // scheme id and the observer.
            new WindowOpener(frame).OpenDown(new Scheme_ItemSave(invList, pricingId,schemeid,observer));
        });

        // Rows are filtered from the search field's text as the user types.
        new TableRowFilter(table).filterOnKeyPress(tf_Search);
    }

}
