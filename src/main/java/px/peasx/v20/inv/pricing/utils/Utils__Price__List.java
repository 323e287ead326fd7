/*
 * Fills a Swing price-list table with inventory rows and wires the window's keys to open editors,
 * print and export. The caller passes in the table, the search field and two checkboxes through
 * setupTable and setupUI. Both must run before any Load method or setShortCuts, because
 * PopulateTable and the key actions use those fields. Each Load method replaces the shared list
 * with a fresh query result and rebuilds every row from it. The checkboxes are read only then, so
 * changing one takes effect on the next load.
 */
package px.peasx.v20.inv.pricing.utils;

import app.utils.files.Table_XLSExport;

import printPreview.Print_JTable;

import inventory.ui.stock.Stock_By_InvId;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import preference.models.Preference;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.invdb.master.Inventory_Counter;
import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.inv.master.entr.Inventory_Updater;
import px.peasx.v20.inv.master.entr.Update_BatchDetail2;
import px.peasx.v20.inv.pricing.ui.Update_RetailDiscount;

import uiAction.table.TableKeysAction;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Price__List {

    JInternalFrame frame;
    
    JTable table;
    JTextField tf_ItemSearch;
    JCheckBox chk_AltUnit;
    JCheckBox chk_zeroStock;
    DefaultTableModel model;
    
    /**
     * Latest query result; each Load method replaces it whole rather than merging into it.
     */
    ArrayList<ViewInventory> list = new ArrayList<>();
    
    TableStyle ts;
    /**
     * Set in setupTable from the preferences. While false the batch column is hidden, though
     * PopulateTable still writes a batch value into it.
     */
    boolean maintainBatch = true;

    public Utils__Price__List(JInternalFrame frame) {
        this.frame = frame;
    }
    
    /**
     * Unlike the other loaders, this one does not move focus or select a row afterwards.
     */
    public void Load() {

        this.list = new InventoryLists().getLatest();
        PopulateTable();
    }

    public void LoadAll() {

        this.list = new InventoryLists().getAll();
        PopulateTable();
        // The first row is selected only when one exists, since setRowSelectionInterval(0, 0) on
        // an empty table throws IllegalArgumentException.
        if(table.getRowCount()>0){
            table.grabFocus();
            table.setRowSelectionAllowed(true);
            table.setRowSelectionInterval(0, 0);
        }
    }

    public void LoadSearch(String str) {
        this.list = new InventoryLists().getSearch(str);
        PopulateTable();
    }

    public void LoadByCategory(long cat) {
        this.list = new InventoryLists().getByCategory(cat);
        PopulateTable();
        if(table.getRowCount()>0){
            table.grabFocus();
            table.setRowSelectionAllowed(true);
            table.setRowSelectionInterval(0, 0);
        }
    }

    public void LoadByGroup(long group) {
        this.list = new InventoryLists().getByGroup(group);
        PopulateTable();
        if(table.getRowCount()>0){
            table.grabFocus();
            table.setRowSelectionAllowed(true);
            table.setRowSelectionInterval(0, 0);
        }
    }

    public void InventoryCount(JLabel totalItem) {
        Inventory_Counter counter = new Inventory_Counter();
        // Prefixing an empty string turns the count into text whatever its numeric type.
        totalItem.setText("" + counter.getTotalItems());
    }
    
    public void setupTable(JTable table){
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        
        // Batch handling is on only when preference 3 reads exactly YES; any other text hides the
        // batch column.
        this.maintainBatch = Preference.getValue(3).equals("YES");
        
        ts = new TableStyle(table);
        ts.changeHeader();
        if(!maintainBatch) ts.HideColumn(BATCH_NO);
        
        // Only the six numeric columns are right-aligned; the ID, code, name and batch columns
        // keep the default alignment.
        ts.cellAlign(MRP, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TAX, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(COST, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(PRICE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(PURCHASE_PRICE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(SALE_PRICE, TableStyle.CELL_ALIGN_RIGHT);
        ts.autoResize();    
    }
    
    public void setupUI(JTextField tf_ItemSearch , JCheckBox chk_AltUnit, JCheckBox chk_zerostock){
        this.tf_ItemSearch = tf_ItemSearch;
        this.chk_AltUnit = chk_AltUnit;
        this.chk_zeroStock = chk_zerostock;
    }
    
    private void PopulateTable() {

        // Old rows are cleared first so each load shows only the current list.
        new TableStyle(table).ClearRows();

        for (ViewInventory price : list) {

            // When this box is ticked, items whose current stock is zero or negative get no row;
            // unticked, every item in the list gets one.
            if (chk_zeroStock.isSelected()) {
                if (!(price.getCurrentStock() <= 0)) {
                    // Each row has ten cells in the order of the column constants. With the
                    // alternate unit ticked, the four cost and price cells use the SU getters and
                    // the sub-unit label, so 12.5 shows as "12.50  /" followed by the sub-unit.
                    if (chk_AltUnit.isSelected()) {
                        // In this branch the PURCHASE_PRICE column shows the sub-unit cost with
                        // tax.
                        model.addRow(new Object[]{price.getItemId(), price.getItemCode(), price.getItemName(), price.getBatchNo(), df.format(price.getMRP())+"  /"+price.getSubUnit(),
                        String.valueOf(price.getTaxPercentage()),  df.format(price.getCostWithoutTaxSU())+ "  /"+price.getSubUnit(),  df.format(price.getPriceWithoutTaxSU())+ "  /"+price.getSubUnit(),  df.format(price.getCostwithtaxSU())+ "  /"+price.getSubUnit(),  df.format(price.getPriceWithTaxSU())+ "  /"+price.getSubUnit()});
                    } else {
                        // Here the cost and price cells come from the main-unit getters and carry
                        // the unit label.
                        model.addRow(new Object[]{price.getItemId(), price.getItemCode(), price.getItemName(), price.getBatchNo(), df.format(price.getMRP())+" /"+price.getSubUnit(),
                        String.valueOf(price.getTaxPercentage()), df.format(price.getCostWithoutTax())+"  /"+price.getUnit(), df.format(price.getPriceWithoutTax())+"  /"+price.getUnit(), df.format(price.getCostWithTax())+"  /"+price.getUnit(), df.format(price.getPriceWithTax())+"  /"+price.getUnit()});
                    }
                }
            } else {
                // The same two row layouts as above, built without the stock check.
                if (chk_AltUnit.isSelected()) {
                    model.addRow(new Object[]{price.getItemId(), price.getItemCode(), price.getItemName(), price.getBatchNo(), df.format(price.getMRP())+"  /"+price.getSubUnit(),
                    String.valueOf(price.getTaxPercentage()), df.format(price.getCostWithoutTaxSU())+"  /"+price.getSubUnit(), df.format(price.getPriceWithoutTaxSU())+"  /"+price.getSubUnit(), df.format(price.getCostwithtaxSU())+"  /"+price.getSubUnit(), df.format(price.getPriceWithTaxSU())+"  /"+price.getSubUnit()});
                } else {
                    model.addRow(new Object[]{price.getItemId(), price.getItemCode(), price.getItemName(), price.getBatchNo(), df.format(price.getMRP())+" /"+price.getSubUnit(),
                    String.valueOf(price.getTaxPercentage()), df.format(price.getCostWithoutTax())+"  /"+price.getUnit(), df.format(price.getPriceWithoutTax())+"  /"+price.getUnit(), df.format(price.getCostWithTax())+"  /"+price.getUnit(), df.format(price.getPriceWithTax())+"  /"+price.getUnit()});
                }
            }

        }
    }
    
    public void setShortCuts(){
        WinKeysAction act = new WinKeysAction(frame);
        TableKeysAction tKey = new TableKeysAction(table);
        
        act.setFocusOnTable(table);
        act.setFocusOnSearch(tf_ItemSearch);
        // F5 goes through LoadAll, so a refresh drops any search, category or group filter and
        // selects the first row.
        act.setF5(()-> LoadAll());
        act.setCtrlP(()-> print());
        act.setCtrlE(()-> exportToXL());
        
        // Every table action reads the selected row through ts, the style built in setupTable, at
        // the ID and BATCH_NO indexes, so those constants must match the model's columns.
        tKey.setENTER(()-> {
            
            long itemId = ts.getLong(table.getSelectedRow(), ID);
            String batch = ts.getString(table.getSelectedRow(), BATCH_NO);
            
            new WindowOpener(frame).OpenDown(new Update_BatchDetail2(itemId, batch, false));
        });
        
        // Editing the item itself needs only its ID, not the batch.
        tKey.setCtrlENTER(()->{
            long itemId = ts.getLong(table.getSelectedRow(), ID);
            new WindowOpener(frame).OpenDown(new Inventory_Updater(itemId));
        });
        
        tKey.setD(()-> {
            long itemId = ts.getLong(table.getSelectedRow(), ID);
            String batch = ts.getString(table.getSelectedRow(), BATCH_NO);
            new WindowOpener(frame).OpenDown(new Update_RetailDiscount(itemId,batch));
        });
        
        tKey.setS(()-> {
            long itemId = ts.getLong(table.getSelectedRow(), ID);
            new WindowOpener(frame).OpenDown(new Stock_By_InvId(itemId));
        });
        
    }

    public void print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("PAGE_TITTLE", "PRICE LIST");
        // Maps the names of the first nine columns, indexes 0 to 8, to COLUMN_0 through COLUMN_8
        // for the report template; columns from index 9 on get no entry.
        for (int col = 0; col < 9; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }
        
        String fileName = "info/print/inv_price_list.jasper";
        Print_JTable preview = new Print_JTable("PRICE LIST", fileName, hm, table);
        new WindowOpener(frame).OpenDown(preview);

    }

    public void exportToXL() {
        // The header and column arrays pair up by position, so "ITEM CODE" goes with column 1 and
        // "SALE PRICE" with column 9. The ID column 0 is left out, and both arrays must keep the
        // same length and order.
        String[] header = new String[]{"ITEM CODE", "ITEM NAME", "BATCH NO", "MRP", "TAX", "COST", "PRICE", "PURCHASE PRICE", "SALE PRICE"};
        int[] columns = new int[]{1, 2, 3, 4, 5, 6, 7, 8, 9};

        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).OpenDown(export);
    }
    
    /**
     * Two fixed decimals, so 7 becomes "7.00" and 12.5 becomes "12.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Model column indexes, in the order PopulateTable writes each row's cells.
     */
    int ID = 0;
    int ITEM_CODE = 1;
    int ITEM_NAME = 2;
    int BATCH_NO = 3;
    int MRP = 4;
    int TAX = 5;
    int COST = 6;
    int PRICE = 7;
    int PURCHASE_PRICE = 8;
    int SALE_PRICE = 9;
}
