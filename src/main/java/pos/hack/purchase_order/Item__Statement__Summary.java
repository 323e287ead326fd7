/*
 * Builds a purchase-order item summary table for a date range, showing for each item the quantity
 * ordered, the quantity received and the balance between them. The caller wires it up with
 * setupTable and setupUI, then calls loadAllItems, which fetches stock movements into ioList and
 * adds one row per purchase-order entry. loadByDate then reuses ioList and those rows: LoadIO
 * copies raw sub-unit quantities into the order and receipt columns, and cleanUP turns them into
 * unit text and fills the balance column. Key bindings open related windows for the selected item
 * and trigger print and Excel export.
 */
package pos.hack.purchase_order;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import inventory.hack.kb.KeyBind;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.invdb.stock.StockIO_StatementLoader;
import px.peasx.models.inv.StockFactory;
import px.peasx.models.inv.StockIO;
import px.peasx.v20.inv.master.entr.Inventory_Updater;
import px.peasx.v20.inv.stock.reports.Stock_IO;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Item__Statement__Summary implements KeyBind {

    /**
     * The frame is later used to install window-level key bindings and as the desktop from which
     * related windows are opened.
     */
    public Item__Statement__Summary(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Must run before loadAllItems, which reads this table. Columns 2 to 4 hold the unit name,
     * sub-unit name and unit value that cleanUP reads, so they are hidden but kept in the model.
     * Columns 5 to 7 are the ordered, received and balance quantities, so they are right-aligned.
     */
    public void setupTable(JTable table) {

        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        TableStyle style = new TableStyle(table);
        style.changeHeader();
        style.HideColumn(2);
        style.HideColumn(3);
        style.HideColumn(4);

        style.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);

    }

    /**
     * The range starts on the first day of the current month and ends today, and these two pickers
     * drive every later load, shortcut and print header.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch) {

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.tfSearch = tfSearch;
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);

    }

    /**
     * The range runs from the first millisecond of the start day to the last millisecond of the
     * end day, so both end dates are included in full.
     */
    public void loadAllItems() {

        TableStyle style = new TableStyle(table);
        style.ClearRows();

        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        ioList = new StockIO_StatementLoader()
                .statementSummaryAll(from, to);

        DefaultTableModel model = (DefaultTableModel) table.getModel();

        // Clearing happens before this check, so an empty result leaves an empty table rather than
        // the previous rows.
        if (ioList.isEmpty()) {
            return;
        }

        // Only purchase-order movements create rows. Received goods for items never ordered in the
        // range therefore get no row. The two zero placeholders keep the order and receipt cells
        // parseable until LoadIO overwrites them.
        for (StockIO item : ioList) {
            if (item.getVchType().equals("PURCHASE ORDER")) {
                model.addRow(new Object[]{
                    item.getItemId(),
                    item.getItemName(),
                    item.getItemUnit(),
                    item.getItemSubUnit(),
                    item.getUnitValue(),
                    0,
                    0
                });
            }
        }

    }

    /**
     * Assumes loadAllItems has just run, so that ioList is current and columns 5 and 6 still hold
     * raw integers; cleanUP parses them and replaces them with text.
     */
    public void loadByDate() {

        LoadIO();
        cleanUP();

    }

    /**
     * Each pass scans the whole ioList for every row, and when several entries match, the last
     * one's quantity wins. Receipts go to column 6 from PURCHASE entries, and orders go to column
     * 5 from PURCHASE ORDER entries. The loops walk model rows, so rows hidden by the search
     * filter are filled too.
     */
    private void LoadIO() {

        int rowCount = model.getRowCount();
        // INWARDS
        for (int i = 0; i < rowCount; i++) {

            long itemId = Long.parseLong(model.getValueAt(i, 0).toString());
            for (StockIO io : ioList) {
                if (itemId == io.getItemId() && io.getVchType().equals("PURCHASE")) {
                    model.setValueAt(io.getIO_QntySubUnit(), i, 6);
                }
            }
        }

        for (int i = 0; i < rowCount; i++) {

            long itemId = Long.parseLong(model.getValueAt(i, 0).toString());
            for (StockIO io : ioList) {
                if (itemId == io.getItemId() && io.getVchType().equals("PURCHASE ORDER")) {
                    model.setValueAt(io.getIO_QntySubUnit(), i, 5);
                }
            }
        }

    }

    /**
     * Reads unit data and quantities for each row, then replaces the quantity cells with unit/sub-unit
     * text (zero as an empty cell).
     * Every cell it parses must hold an integer text; a decimal sub-unit quantity would throw
     * here.
     */
    private void cleanUP() {

        int rows = model.getRowCount();

        // Example: order 24 and receipt 10 give a balance of 14. A receipt above the order makes
        // the balance negative, and equal quantities leave the balance cell empty.
        for (int i = 0; i < rows; i++) {

            String itemUnit = model.getValueAt(i, 2).toString().toUpperCase();
            String subUnit = model.getValueAt(i, 3).toString().toUpperCase();
            int unitValue = Integer.parseInt(model.getValueAt(i, 4).toString());
            int recipt = Integer.parseInt(model.getValueAt(i, 6).toString());
            int order = Integer.parseInt(model.getValueAt(i, 5).toString());
            int balance = order - recipt;

            String rStock = recipt == 0 ? "" : StockFactory.getStrStock(recipt, unitValue, itemUnit, subUnit);
            String oStock = order == 0 ? "" : StockFactory.getStrStock(order, unitValue, itemUnit, subUnit);
            String bStock = balance == 0 ? "" : StockFactory.getStrStock(balance, unitValue, itemUnit, subUnit);

            model.setValueAt(rStock, i, 6);
            model.setValueAt(oStock, i, 5);
            model.setValueAt(bStock, i, 7);

        }

    }

    /**
     * The O and S table keys only read the selected item and the date range.
     */
    public void shortCuts() {

        WinKeysAction acttion = new WinKeysAction(frame);
        acttion.setFocusDuration(dateFrom);
        acttion.setFocusOnTable(table);
        acttion.setFocusOnSearch(tfSearch);

        new TableKeys(table).setKey(KeyEvent.VK_O, "O")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // table.getValueAt uses view indices, matching getSelectedRow even when
                        // the search filter has hidden rows.
                        long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                        String itemName = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();
                        long dateFrom = ds.getFirstMillisOfDay(Item__Statement__Summary.this.dateFrom);
                        long dateTo = ds.getLastMillisOfDay(Item__Statement__Summary.this.dateTo);
                    }
                });

        new TableKeys(table).setKey(KeyEvent.VK_S, "S")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                        String itemName = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();
                        long dateFrom = ds.getFirstMillisOfDay(Item__Statement__Summary.this.dateFrom);
                        long dateTo = ds.getLastMillisOfDay(Item__Statement__Summary.this.dateTo);
                    }

                });

        // UPDATE STOCK 
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(CTRL_ENTER, "STR_CTRL_ENTER");
        table.getActionMap().put("STR_CTRL_ENTER", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {

                long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                new WindowOpener().open(frame.getDesktopPane(), new Inventory_Updater(l));

            }

        });

        // SHOW ITEM IO
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ENTER, "STR_ENTER");
        table.getActionMap().put("STR_ENTER", new AbstractAction() {

            @Override
            public void actionPerformed(ActionEvent e) {

                long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());

                // The stock movement window uses the same date range as this summary, read from
                // the pickers at the moment the key is pressed.
                Stock_IO ul = new Stock_IO(
                        itemId,
                        ds.getFirstMillisOfDay(dateFrom),
                        ds.getLastMillisOfDay(dateTo));

                new WindowOpener().openDown(frame.getDesktopPane(), ul);

            }

        });

        new WinKeys(frame)
                .setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                });

        new WinKeys(frame)
                .setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                });

    }

    /**
     * The Down arrow moves focus into the table and selects the first row. Any other key release
     * re-filters the rows using the upper-cased search text, so the text is re-read on every
     * keystroke.
     */
    public void setTableFilter(JTextField tf) {

        tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);
                } else {
                    new TableRowFilter(table).filter(tf.getText().toUpperCase());
                }
            }
        });

    }

    /**
     * Only the item name and the three quantity columns are written, in the order of header. The
     * quantities go out as the unit text produced by cleanUP. The file name is appended to the
     * chosen directory.
     */
    public void exportToXL() {

        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = {
                "ITEM NAME",
                "ORDERED QNTY",
                "RECEIPTED QNTY",
                "BALANCED QNTY"
            };

            int[] columns = {1, 5, 6, 7};

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Short_Supply_Item_Summary")
                    .setTable(table);

            toEx.export();

        }

    }

    /**
     * The map supplies report parameters for the jasper layout. Each visible column name is mapped
     * to a COLUMN_n key so the report can locate the table's columns by position.
     */
    public void Print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("HEADLINE", "RECEIPTED ITEM SUMMARY");
        hm.put("ITEM_COUNT", "" + table.getRowCount());

        for (int col = 0; col < 7; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Receipt_Item_Summary.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);

    }

    // VARIABLE
    private static final int TCOL_ITEM_ID = 0;
    private static final int TCOL_ITEM_NAME = 1;
    private static final int TCOL_ITEM_UNIT = 2;
    private static final int TCOL_ITEM_SUBUNIT = 3;
    private static final int TCOL_ITEM_UNIT_VALUE = 4;
    private static final int TCOL_ORDER = 5;
    private static final int TCOL_RECIPET = 6;
    private static final int TCOL_BALANCE = 7;

    DecimalFormat df = new DecimalFormat("0.00");
    StockFactory sf = new StockFactory();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * Shared between loadAllItems, which fills it, and LoadIO, which reads it again without
     * querying the database.
     */
    ArrayList<StockIO> ioList = new ArrayList<>();

    // COMPONENT
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    DateSetter ds = new DateSetter();
    JTextField tfSearch;
    JXDatePicker dateFrom, dateTo;

}
