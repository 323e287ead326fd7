/*
 * Lists pricing schemes in a table and maps keys to open a scheme's items or its master editor.
 * setupTable and setupUI have to be called before loadAll or setShortCuts, since the rows and key
 * actions use the table, model, style and search field they store. The observer given to the
 * constructor is used here only to be handed to the master editor that Ctrl+ENTER opens.
 */
package px.peasx.v20.inv.pricing.utils;

import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.invdb.pricing.SchemeMasterLoader;
import px.peasx.models.inv.InvSchemes;
import px.peasx.rx.InvObservers;
import px.peasx.v20.inv.master.entr.Scheme_Master;
import px.peasx.v20.inv.pricing.ui.Pricing_SchemeItems;

import uiAction.table.TableKeysAction;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Pricing_Scheme {

    JInternalFrame frame;
    
    InvObservers.OnInvSchemeUpdate observer;
    
    JTable table;
    JTextField tf_ItemSearch;
    DefaultTableModel model;
    
    ArrayList<InvSchemes> list = new ArrayList<>();
    
    TableStyle ts;

    public Utils__Pricing_Scheme(JInternalFrame frame, InvObservers.OnInvSchemeUpdate observer) {
        this.frame = frame;
        this.observer = observer;
    }
    
    public void loadAll() {

        this.list = new SchemeMasterLoader().getMasters();
        PopulateTable();
    }
    
    public void setupTable(JTable table){
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();

        ts = new TableStyle(table);
        ts.changeHeader();
        // The ID column is hidden from view, yet the key actions still read the scheme id from
        // that column index.
        ts.HideColumn(ID);
        ts.autoResize();    
    }
    
    public void setupUI(JTextField tf_ItemSearch){
        this.tf_ItemSearch = tf_ItemSearch;
    }
    
    
    private void PopulateTable() {

        // Rows are cleared before refilling, so an F5 reload does not duplicate them.
        new TableStyle(table).ClearRows();

        for (InvSchemes price : list) {

           model.addRow(new Object[]{price.getId(), 
                                     price.getSchemeName(),
                                     price.getIsActive()});
            
        }
    }
    
  

    public void setShortCuts(){
        WinKeysAction act = new WinKeysAction(frame);
        TableKeysAction tKey = new TableKeysAction(table);
        
        act.setFocusOnTable(table);
        act.setFocusOnSearch(tf_ItemSearch);
        act.setF5(()-> loadAll());
        
        tKey.setENTER(()-> {
            
            long l = ts.getLong(table.getSelectedRow(), ID);
            new WindowOpener(frame).OpenDown(new Pricing_SchemeItems(l));
        });
        
        tKey.setCtrlENTER(()->{
            long l = ts.getLong(table.getSelectedRow(), ID);
            new WindowOpener(frame).OpenDown(new Scheme_Master(l,observer));
        });
        
        // Schemes cannot be removed from this table; DELETE only shows a message and leaves the
        // rows as they are.
        tKey.setDELETE(()->{
            JOptionPane.showMessageDialog(null, "Delete not allowed. You can edit the name and alter the pricing.");
        });
    }

    /**
     * Model column indexes matching the three cells PopulateTable writes for each scheme.
     */
    int ID = 0;
    int SCHEME_NAME = 1;
    int IS_ACTIVE = 2;
}
