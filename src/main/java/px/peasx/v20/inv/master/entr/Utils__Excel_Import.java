/*
 * Loads rows of an inventory spreadsheet into a Swing table, turns each row into an inventory
 * record and saves those records in bulk; it can also fill the table with the current inventory
 * and export it in the same column layout. Data flows from the file picker to loadFile, which
 * fills the table, then to prepareItem, which builds viewInv and enables Save only when every row
 * converted. Save runs insert on a new thread, which computes prices and opening stock and creates
 * each item. The frame closes once every row is saved. Call both setupUI overloads before
 * setAction, because the listeners use the table, label, progress bar and save button.
 */
package px.peasx.v20.inv.master.entr;

import accounts.db.tax.TaxLoader;
import accounts.models.Statutory;

import app.utils.files.Excel_Reader;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.DateTimes;

import globals.DateSetter;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import preference.models.Preference;

import px.peasx.invdb.category.CategoryLoader;
import px.peasx.invdb.category.CategorySave;
import px.peasx.invdb.master.InventoryLists;
import px.peasx.invdb.save.Inventory_CreateNew;
import px.peasx.models.inv.InvCategory;
import px.peasx.models.inv.InvPriceCalc;
import px.peasx.models.inv.InvStock;
import px.peasx.models.inv.ViewInventory;

import uiAction.table.OnTableKey;
import uiAction.table.TableKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.FilePicker;
import uistyle.fileChooser.OnFilePick;
import uistyle.table.style.TableStyle;

/**
 * Holds the table, status widgets and the prepared record list as shared state between the
 * listeners, the loader and insert.
 */
public class Utils__Excel_Import {

    /**
     * Passed to InvPriceCalc in insert, so it decides whether the imported prices are treated as
     * tax-inclusive.
     */
    boolean taxInclusive = false;
    //state
    JInternalFrame frame;
    JTable table;
    DefaultTableModel tModel;
    JProgressBar pBar;
    JLabel lMessage;
    DateTimes dTimes = new DateTimes();
    TableStyle ts;
    /**
     * Raw rows from the last file read, with the header row already removed.
     */
    ArrayList<Object[]> csvList;
    /**
     * Records built by prepareItem from the current table rows and consumed by insert.
     * generateSample also overwrites it with the existing inventory.
     */
    ArrayList<ViewInventory> viewInv;
    /**
     * Kept so prepareItem can enable or disable saving after each validation pass.
     */
    JButton btnSave;

    public Utils__Excel_Import(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Must run before setAction, which attaches key handling to this table. The cast requires the
     * table to use a DefaultTableModel.
     */
    public void setupUI(JTable table) {
        this.table = table;
        this.tModel = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.autoResize();

    }

    /**
     * Hides the progress bar until a load, a row delete or a validation pass shows it again.
     */
    public void setupUI(JLabel lMesssage, JProgressBar pBar) {
        this.pBar = pBar;
        this.lMessage = lMesssage;
        pBar.setVisible(false);
        //preference 11: prices include tax
        taxInclusive = Preference.getValue(11).equals("YES");
    }

       
    
    /**
     * Save starts disabled and is enabled only by a fully successful prepareItem pass.
     */
    public void setAction(JButton btnImport, JTextField tf_fileName, JButton btnSave) {

        this.btnSave = btnSave;
        btnSave.setEnabled(false);

        btnImport.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                

                
                FilePicker picker = new FilePicker(frame)
                        .buildXLFileChooser();

                picker.pickFile(new OnFilePick() {
                    @Override
                    public void run(File file) {

                        String fileName = file.getAbsolutePath();
                        tf_fileName.setText(fileName);
                        loadFile(fileName);

                    }
                });

            }
        });

        btnSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // The import runs off the event thread. The import button stays disabled for the
                // rest of the run so a second file cannot be loaded mid-save.
                Runnable r = new Runnable() {
                    @Override
                    public void run() {
                        btnImport.setEnabled(false);
                        insert();
                    }
                };

                // Disabled before the thread starts, so a double click cannot launch two
                // concurrent inserts.
                btnSave.setEnabled(false);
                new Thread(r).start();

            }
        });

        TableKeysAction tKeys = new TableKeysAction(table);

        // Deleting a row revalidates the whole table, so viewInv again matches the table row for
        // row before Save can be used.
        tKeys.runOnKey(KeyEvent.VK_DELETE, new OnTableKey() {
            @Override
            public void run() {

                pBar.setVisible(true);
                pBar.setIndeterminate(true);
                tModel.removeRow(table.getSelectedRow());
                tModel.fireTableDataChanged();
                prepareItem();
                pBar.setVisible(false);

            }
        });

    }

    /**
     * Replaces whatever the table showed with the file contents, then validates them.
     */
    private void loadFile(String fileName) {

        pBar.setVisible(true);
        pBar.setIndeterminate(true);

        //gets all rows from the file including headers
        Excel_Reader reader = new Excel_Reader(fileName, 0, 16);
        // The 16 here equals the number of column constants defined below (indexes 0 to 15).
        reader.read();
        csvList = reader.getXLData();

        //removes header
        csvList.remove(0);

        // Clears earlier rows so a second import does not append to the first.
        ts.ClearRows();

        for (Object[] rowData : csvList) {
            tModel.addRow(rowData);
        }

        tModel.fireTableDataChanged();

        // Rebuilds viewInv from the table rather than from csvList, so later edits or deletes in
        // the table are what get saved.
        prepareItem();

        pBar.setVisible(false);

    }

    /**
     * Fixed column order of the import sheet. generateSample writes its header in this same order,
     * so a sample file can be filled in and read back.
     */
    private static final int COL_CODE = 0;
    private static final int COL_NAME = 1;
    private static final int COL_PACKING = 2;
    private static final int COL_HSN = 3;
    private static final int COL_TAX = 4;
    private static final int COL_GROUP = 5;
    private static final int COL_CATEGORY = 6;

    private static final int COL_MRP = 7;
    private static final int COL_PPRICE = 8;
    private static final int COL_SPRICE = 9;
    private static final int COL_UNIT = 10;
    private static final int COL_ALT_UNIT = 11;

    private static final int COL_CONVERSION = 12;

    private static final int COL_BATCH_NO = 13;
    private static final int COL_EXPIRTY = 14;
    private static final int COL_STOCK = 15;

    /**
     * Converts every table row into a ViewInventory and stops at the first row that fails. Save is
     * enabled only if all rows converted. Any exception, for example a non-numeric tax or
     * conversion, ends the loop.
     */
    private void prepareItem() {
        lMessage.setText("Checking items");
        pBar.setVisible(true);
        pBar.setIndeterminate(true);

        viewInv = new ArrayList<>();

        long groupId = 0;
        long catId = 0;

        for (int i = 0; i < table.getRowCount(); i++) {

            try {

                lMessage.setText("Checking item  " + (i + 1));

                ViewInventory vi = new ViewInventory();

                String code = table.getValueAt(i, COL_CODE).toString().toUpperCase();
                String name = table.getValueAt(i, COL_NAME).toString().toUpperCase();
                String paking = table.getValueAt(i, COL_PACKING).toString().toUpperCase();
                String hsn = table.getValueAt(i, COL_HSN).toString().toUpperCase();
                // Accepts tax written as "18%" or "18". Tax is required, because an empty string
                // fails parseDouble and the row is rejected.
                String tax = table.getValueAt(i, COL_TAX).toString().replace("%", "");
                String group = table.getValueAt(i, COL_GROUP).toString().toUpperCase();
                String category = table.getValueAt(i, COL_CATEGORY).toString().toUpperCase();
                // Thousands separators are removed, so "1,250.50" parses as 1250.5.
                String mrp = table.getValueAt(i, COL_MRP).toString().toUpperCase().replace(",", "");
                String cost = table.getValueAt(i, COL_PPRICE).toString().toUpperCase().replace(",", "");
                String price = table.getValueAt(i, COL_SPRICE).toString().toUpperCase().replace(",", "");
                String unit = table.getValueAt(i, COL_UNIT).toString().toUpperCase();
                String altUnit = table.getValueAt(i, COL_ALT_UNIT).toString().toUpperCase();
                String subUnitV = table.getValueAt(i, COL_CONVERSION).toString().toUpperCase();
                String batchNo = table.getValueAt(i, COL_BATCH_NO).toString().toUpperCase();
                String expiry = table.getValueAt(i, COL_EXPIRTY).toString().toUpperCase();
                String stock = table.getValueAt(i, COL_STOCK).toString().toUpperCase();

                // An empty group maps to id 2 and an empty category to id 3. Otherwise the id
                // comes from a lookup by name.
                groupId = group.isEmpty() ? 2L : new CategoryLoader().getByName(group).get().getId();
                catId = category.isEmpty() ? 3L : new CategoryLoader().getByName(category).get().getId();

                //tax class
                System.out.println("Tax " + tax);
                double taxP = Double.parseDouble(tax);
                // The tax class is chosen by matching the percentage. Its id, name and integrated
                // rate are copied onto the record below.
                Statutory stat = new TaxLoader().byPercentage(taxP).get();

                //if group is not available
                if (groupId == 0) {
                    // An id of 0 from the lookup causes a new group to be created under parent 1,
                    // and its returned id is used.
                    groupId = addGroupIfNotExist(group);
                }

                //if category is not available
                if (catId == 0) {
                    // A new category is created under parent 2 in the same way.
                    catId = addCatIfNotExist(category);
                }

                vi.setItemCode(code);
                vi.setPacking(paking);
                vi.setItemName(name);
                vi.setGroupId(groupId);
                vi.setCategoryId(catId);
                vi.setHsnCode(hsn);
                vi.setUnit(unit);
                vi.setSubUnit(altUnit);
                // Conversion has no empty default, so a blank cell rejects the row.
                vi.setSubUnitValue(Integer.parseInt(subUnitV));
                vi.setTaxClass(stat.getId()); //auto select
                vi.setTaxName(stat.getTax_name());
                vi.setTaxPercentage(stat.getIntegrated_tax());
                vi.setCessPercentage(0d); //opt.

                vi.setBatchNo(batchNo);
                // Expiry text is turned into a long date through DateSetter.
                vi.setExpDate(new DateSetter().StrToLongDate(expiry));

                // Blank price cells default to 0. Stock must be an integer string, and blank stock
                // also means 0.
                double __mrp = mrp.isEmpty() ? 0d : Double.parseDouble(mrp);
                double __cost = cost.isEmpty() ? 0d : Double.parseDouble(cost);
                double __price = price.isEmpty() ? 0d : Double.parseDouble(price);
                int __stock = stock.isEmpty() ? 0 : Integer.parseInt(stock);

                vi.setMRP(__mrp);
                vi.setStandardCost(__cost);
                vi.setSellingPrice(__price);
                vi.setCurrentStock(__stock);

                viewInv.add(vi);

            } catch (Exception e) {
                // The reported index is zero-based, so the first data row shows as Row: 0. The
                // failing row is selected so it can be found or deleted.
                lMessage.setText("Error in preparing item: Row: " + i);
                table.setRowSelectionAllowed(true);
                table.setRowSelectionInterval(i, i);
                break;

            }

        }

        // Fewer records than rows means the loop broke on an error, so saving stays blocked.
        if (viewInv.size() != table.getRowCount()) {
            btnSave.setEnabled(false);
            return;
        }

        lMessage.setForeground(Color.black);
        lMessage.setText("Items are ready to import");
        pBar.setVisible(true);
        btnSave.setEnabled(true);

    }

    /**
     * Saves each prepared record. Callers must run prepareItem first, because the loop walks
     * viewInv and selects table rows by the same index.
     */
    public void insert() {

        int row = 0;

        for (ViewInventory inv : viewInv) {

            //setting row
            table.setRowSelectionInterval(row, row);

            lMessage.setText("Saving.. " + (row + 1) + " of " + viewInv.size());

            // Builds a fresh record from the prepared one. Cess is forced to 0, and packing, batch
            // and expiry are carried over.
            ViewInventory master = new ViewInventory();
            InvStock stock = new InvStock();

            //item purpose
            master.setItemCode(inv.getItemCode());
            master.setItemName(inv.getItemName());
            master.setGroupId(inv.getGroupId());
            master.setCategoryId(inv.getCategoryId());
            master.setHsnCode(inv.getHsnCode());

            //units
            master.setUnit(inv.getUnit());
            master.setSubUnit(inv.getSubUnit());
            master.setSubUnitValue(inv.getSubUnitValue());

            //batch and expiry
            master.setPacking(inv.getPacking());
            master.setBatchNo(inv.getBatchNo());
            master.setExpDate(inv.getExpDate());

            //prices and tax
            master.setMRP(inv.getMRP());
            master.setStandardCost(inv.getStandardCost());
            master.setSellingPrice(inv.getSellingPrice());

            master.setTaxClass(inv.getTaxClass());
            master.setTaxPercentage(inv.getTaxPercentage());
            master.setCessPercentage(0d);

            // The conversion value and the tax-inclusive setting drive the cost and price
            // calculation. The calculated record then replaces master, so saved prices come from
            // InvPriceCalc.
            InvPriceCalc pf = new InvPriceCalc(inv.getSubUnitValue(), taxInclusive).setPrice(master);
            pf.calculateCost();
            pf.calculatePrice();

            master = pf.getPrice();

            double unitStock = inv.getCurrentStock();
            int unitValue = inv.getSubUnitValue();

            // Stock in the sheet is in main units and is stored in sub-units. For example, 5 units
            // at conversion 10 gives 50.
            double subUnitStock = (unitStock *  unitValue);

            stock.setOpeningStock(subUnitStock);
            stock.setClosingStock(subUnitStock);

            double opValue = master.getCostWithoutTax();
            
            // Value uses the main-unit count, not the sub-unit count. For example, cost without
            // tax 20 and stock 5 gives an opening value of 100.
            stock.setOpeningValue(opValue * unitStock);
            stock.setClosingValue(opValue * unitStock);
            

            Inventory_CreateNew create = new Inventory_CreateNew();
            create.createNew(master, stock);

            row++;

        }

        // Closes the frame only when the number of saved records equals the current table row
        // count.
        if (row == table.getRowCount()) {
            frame.doDefaultCloseAction();
        }
    }

    /**
     * Fills the table with all existing inventory in the import column order, then opens an export
     * of it. viewInv is replaced, but Save is not enabled.
     */
    public void generateSample() {
        viewInv = new InventoryLists().getAll();

        ts.ClearRows();
        for (ViewInventory inv : viewInv) {
            // Purchase and sale prices are written as the with-tax figures. The tax cell is a
            // number without "%", which the importer also accepts.
            tModel.addRow(new Object[]{
                inv.getItemCode(),
                inv.getItemName(),
                inv.getPacking(),
                inv.getHsnCode(),
                inv.getTaxPercentage(),
                inv.getGroupName(),
                inv.getCategoryName(),
                inv.getMRP(),
                inv.getCostWithTax(),
                inv.getPriceWithTax(),
                inv.getUnit(),
                inv.getSubUnit(),
                inv.getSubUnitValue(),
                inv.getBatchNo(),
                dTimes.getStrDate(inv.getExpDate()),
                inv.getCurrentStock()
            });
        }

        String[] header = {"CODE",
            "ITEM NAME",
            "PACKING",
            "HSN CODE",
            "TAX%",
            "GROUP",
            "CATEGORY",
            "MRP",
            "PURCHASE PRICE",
            "SALE PRICE",
            "UNIT",
            "ALT-UNIT",
            "CONVERSION",
            "BATCH NO",
            "EXPIRY",
            "STOCK"
        };

        // Exports every column, 0 to 15, matching the header array.
        int[] columns = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15};

        new WindowOpener(frame).OpenDown(
                new Table_XLSExport(table, header, columns)
        );
    }

    /**
     * Creates a stock-maintained goods group under parent id 1 and returns the id produced by the
     * insert.
     */
    private long addGroupIfNotExist(String groupName) {

        InvCategory category = new InvCategory();
        category.setpId(1L);
        category.setCategoryName(groupName);
        category.setMaintainStock("YES");
        category.setSupplyType("GOODS");

        CategorySave save = new CategorySave(category);

        return save.insert();

    }

    /**
     * Same as addGroupIfNotExist, but the new entry goes under parent id 2 and serves as a
     * category.
     */
    private long addCatIfNotExist(String groupName) {

        InvCategory category = new InvCategory();
        category.setpId(2L);
        category.setCategoryName(groupName);
        category.setMaintainStock("YES");
        category.setSupplyType("GOODS");

        CategorySave save = new CategorySave(category);

        return save.insert();

    }

}
