/*
 * Lists each stock entry with its MRP, closing stock and purchase, sale and MRP values in a Swing
 * table, and can sum those values into labels. setupTable and setupUI must run before LoadAll.
 * LoadAll fills list from Stock_ListLoader, builds the rows with PopulateTable and computes the
 * totals with reportSummary. LoadSearch replaces only the rows. Print reads the totals held in the
 * fields, and the Shortcuts keys open detail windows for the selected row's id and batch.
 */
package px.peasx.v20.inv.stock.reports;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.Decimals;

import globals.WindowOpen;

import inventory.ui.stock.Stock_By_InvId;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import inventory.hack.kb.WinActions;

import preference.models.Preference;

import printPreview.Print_JTable;

import px.peasx.invdb.stock.Stock_ListLoader;
import px.peasx.models.inv.InvStock;
import px.peasx.models.inv.StockFactory;
import px.peasx.v20.inv.master.entr.Inventory_Updater;
import px.peasx.v20.inv.master.entr.Update_BatchDetail;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Stock_Values {

    public Utils__Stock_Values(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Preference 3 set to "YES" means batches are kept; otherwise the BATCH_NO column is hidden.
     * The item code column is always hidden, though it is still exported.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        maintainBatch = Preference.getValue(3).equals("YES");
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        if (!maintainBatch) {
            ts.HideColumn(5);
        }
        ts.HideColumn(ITEM_CODE);
        ts.cellAlign(MRP, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(STOCK, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(PURCHASE_VALUE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(SALE_VALUE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(MRP_VALUE, TableStyle.CELL_ALIGN_RIGHT);
        ts.autoResize();
    }

    public void setupUI(
            JTextField tf_ItemSearch,
            JLabel l_TotalItems,
            JLabel l_MrpValue,
            JLabel l_PurchaseValue,
            JLabel l_SaleValue) {

        this.tf_ItemSearch = tf_ItemSearch;
        this.l_TotalItems = l_TotalItems;
        this.l_MrpValue = l_MrpValue;
        this.l_PurchaseValue = l_PurchaseValue;
        this.l_SaleValue = l_SaleValue;
    }

    /**
     * reportSummary runs after PopulateTable and reads the same list, so the labels always
     * describe the rows just loaded.
     */
    public void LoadAll() {
        list = new Stock_ListLoader().loadAll(true);
        PopulateTable();
        reportSummary();
    }

    /**
     * The summary labels and the totals used by Print are not recomputed here. They keep the
     * figures from the last LoadAll.
     */
    public void LoadSearch(String search) {
        list = new Stock_ListLoader().loadSearch(search);
        PopulateTable();
    }

    /**
     * Each table key reads the selected row's id from the ID column, and P also reads its batch
     * from BATCH_NO. A row must therefore be selected. Enter opens Stock_IO, Ctrl+Enter the item
     * editor, P the batch detail, S the per-item stock list, and the window keys F5, Ctrl+P and
     * Ctrl+E reload, print and export.
     */
    public void Shortcuts() {
        WinActions act = new WinActions(frame);
        act.setFocusOnSearch(tf_ItemSearch);
        act.setFocusOnTable(table);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                WindowOpen win = new WindowOpen();
                Stock_IO add = new Stock_IO(
                        Long.parseLong(table.getValueAt(table.getSelectedRow(), ID).toString()));
                win.openDown(add, frame.getDesktopPane());
            }
        });

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK, "CTRL_ENTER").setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), ID).toString());

                new WindowOpener().open(frame.getDesktopPane(), new Inventory_Updater(l));
            }
        });

        new TableKeys(table).setKey(KeyEvent.VK_P, "P").setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), ID).toString());
                String batchNo = table.getValueAt(table.getSelectedRow(), BATCH_NO).toString();

                new WindowOpener(frame).OpenDown(new Update_BatchDetail(
                        l, batchNo, false
                ));

            }
        });

        new TableKeys(table).setKey(KeyEvent.VK_S, "S").setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), ID).toString());
                new WindowOpener(frame).OpenDown(new Stock_By_InvId(l));

            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_F5,"F5").setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                LoadAll();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });
        
    }

    /**
     * The MRP, purchase and sale totals multiply each value by the closing stock only, as the
     * per-row cells in PopulateTable do. For example, a stock of 4 at MRP 10 adds 40 to the MRP
     * total, the same as its row shows.
     */
    public void reportSummary() {
        // The totals start from zero on every call, so repeated calls do not add to earlier sums.
        // itemCount ends equal to list.size().
        itemCount = 0;
        prchValue = BigDecimal.ZERO;
        mrpValue = BigDecimal.ZERO;
        saleValue = BigDecimal.ZERO;
        for (InvStock item : list) {
            BigDecimal UNIT_VAL = new BigDecimal(item.getSubUnitValue());            
            BigDecimal CUR_STOCK = new BigDecimal(item.getClosingStock());  // actual

            BigDecimal mrp = new BigDecimal(item.getMRP());
            BigDecimal cost = new BigDecimal(item.getProductValue());
            BigDecimal price = new BigDecimal(item.getSalesValue());
            mrpValue = mrpValue.add(mrp.multiply(CUR_STOCK));
            prchValue = prchValue.add(cost.multiply(CUR_STOCK));
            saleValue = saleValue.add(price.multiply(CUR_STOCK));
            itemCount++;
        }
        l_TotalItems.setText("" + list.size());
        l_PurchaseValue.setText(Decimals.get2(prchValue));
        l_MrpValue.setText(Decimals.get2(mrpValue));
        l_SaleValue.setText(Decimals.get2(saleValue));
    }

    /**
     * Rows are built in the order of the column constants at the end of the class. Each value cell
     * is the unit value times the closing stock; for example, a stock of 4 at a cost of 2.5 shows
     * a purchase value of 10.00.
     */
    public void PopulateTable() {
        new TableStyle(table).ClearRows();
        if (list.size() > 0) {
            for (InvStock item : list) {

                BigDecimal UNIT_VAL = new BigDecimal(item.getSubUnitValue());                
                BigDecimal CUR_STOCK = new BigDecimal(item.getClosingStock());  // actual

                BigDecimal mrp = new BigDecimal(item.getMRP());
                BigDecimal cost = new BigDecimal(item.getProductValue());
                BigDecimal price = new BigDecimal(item.getSalesValue());
                BigDecimal mrpVal = mrp.multiply(CUR_STOCK);
                BigDecimal prchVal = cost.multiply(CUR_STOCK);
                BigDecimal salesVal = price.multiply(CUR_STOCK);
                
                model.addRow(new Object[]{
                    item.getInvId(),
                    item.getItemCode(),
                    item.getItemName(),
                    item.getUnit().equals(item.getSubUnit())
                    ? item.getSubUnitValue() + " " + item.getUnit()
                    : "1 " + item.getUnit() + " = " + item.getSubUnitValue() + " " + item.getSubUnit(),
                    "",
                    item.getBatchNo(),
                    df.format(item.getMRP()),
                    StockFactory.getStock(item.getClosingStock(), item),
                    Decimals.get2(prchVal),
                    Decimals.get2(salesVal),
                    Decimals.get2(mrpVal)
                });
            }
        }

    }

    /**
     * Column 0, the id, is skipped. The ten headers pair in order with table columns 1 to 10.
     */
    public void exportToXL() {
        String[] header = {
            "ITEM CODE","ITEM NAME", "MOU", "HSN CODE", "BATCH NO", "MRP", "STOCK", "PURCHASE VALUE", "SALE VALUE", "MRP VALUE"
        };
        int[] columns = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).OpenDown(export);
    }

    /**
     * The totals are read from the fields that reportSummary sets; they are null until it has run
     * once. Column headers for all eleven columns are mapped to COLUMN_n placeholders in the
     * report template.
     */
    public void Print() {

        Map hm = new HashMap();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("TOTAL_ITEM", "" + itemCount);
        hm.put("S_VALUE", Decimals.get2(saleValue));
        hm.put("P_VALUE", Decimals.get2(prchValue));
        hm.put("MRP_VALUE", Decimals.get2(mrpValue));
        
        for (int col = 0; col < 11; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }
        String fileName = "info/print/inv_stock_value.jasper";
        new WindowOpener(frame).OpenDown(new Print_JTable(
                "INVENTORY STATEMENT SUMMARY",
                fileName,
                hm,
                table));

    }
    
    /**
     * These three totals and itemCount are written only by reportSummary.
     */
    BigDecimal prchValue; 
    BigDecimal saleValue; 
    BigDecimal mrpValue; 
    int itemCount;

    DecimalFormat df = new DecimalFormat("0.00");
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JTextField tf_ItemSearch;
    JLabel l_TotalItems, l_MrpValue, l_PurchaseValue, l_SaleValue;
    ArrayList<InvStock> list = new ArrayList<>();
    /**
     * Set from preference 3 in setupTable. Its default of true applies only until setupTable runs.
     */
    boolean maintainBatch = true;
    /**
     * These are the model column indexes that match the row layout in PopulateTable. They stay
     * valid when columns are hidden.
     */
    static final int ID = 0;
    static final int ITEM_CODE = 1;
    static final int ITEM_NAME = 2;
    static final int MOU = 3;
    static final int HSN_CODE = 4;
    static final int BATCH_NO = 5;
    static final int MRP = 6;
    static final int STOCK = 7;
    static final int PURCHASE_VALUE = 8;
    static final int SALE_VALUE = 9;
    static final int MRP_VALUE = 10;

}
