/*
 * Builds a report comparing item quantities ordered on sale orders with the quantities sold,
 * across all parties, over the date range in two pickers. loadAllItems fetches one summary for
 * every party into ioList and adds a row for each SALE ORDER entry. loadByDate then fills the sold
 * and ordered quantities from that list and rewrites the quantity columns as formatted text, so it
 * must follow loadAllItems. Key bindings open the item ledger or item editor, print and export,
 * and shortCuts(JTextField) sends F3 to a search field.
 */
package pos.hack.sale_order;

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
import javax.swing.Action;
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

/**
 * setupTable and setupUI must run before loading or binding keys, because those methods read the
 * table, model, pickers and search field they store.
 */
public class Item__Statement__Summary implements KeyBind {

    DecimalFormat df = new DecimalFormat("0.00");
    StockFactory sf = new StockFactory();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * Holds the last summary fetched by loadAllItems; LoadIO fills the quantities from this same
     * list.
     */
    ArrayList<StockIO> ioList = new ArrayList<>();

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    DateSetter ds = new DateSetter();

    JTextField tfSearch;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;

    public Item__Statement__Summary(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Keeps the table and its DefaultTableModel, whose cast throws ClassCastException for another
     * model type. The unit columns stay in the model for cleanUP but are hidden from view.
     */
    public void setupTable(JTable table) {

        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        TableStyle style = new TableStyle(table);
        style.changeHeader();
        style.HideColumn(TCOL_ITEM_UNIT); // HIDE UNIT
        style.HideColumn(TCOL_ITEM_SUBUNIT); // HIDE SUBUNIT
        style.HideColumn(TCOL_ITEM_UNIT_VALUE); // HIDE CONVERSION UNIT
        style.cellAlign(TCOL_RECIPET,
                TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_ORDER,
                TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_BALANCE,
                TableStyle.CELL_ALIGN_RIGHT);
    }

    /**
     * Defaults the range to the first day of the current month through today and keeps the given
     * search field for the focus keys.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo,
            JTextField tfSearch) {

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.tfSearch = tfSearch;

        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    /**
     * Like the per-party load, but statementSummaryAll takes no party. Only SALE ORDER entries
     * create rows; the two zeros are the order and sold placeholders, and the balance cell is set
     * later by cleanUP.
     */
    public void loadAllItems() {

        // TABLE
        TableStyle style = new TableStyle(table);
        style.ClearRows();
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        ioList = new StockIO_StatementLoader().statementSummaryAll(from, to);

        // With no entries the table stays empty, so a later loadByDate has nothing to fill.
        if (ioList.isEmpty()) {
            return;
        }

        for (StockIO item : ioList) {
            if (item.getVchType().equals("SALE ORDER")) {
                model.addRow(
                        new Object[]{
                            item.getItemId(), // ITEM ID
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
     * LoadIO must come first, because cleanUP parses the raw counts it writes and replaces them
     * with text; run it once after each loadAllItems.
     */
    public void loadByDate() {
        LoadIO();
        cleanUP();
    }

    /**
     * Each row scans all of ioList. When several entries match one item and type, the last one
     * wins, since each match overwrites the cell.
     */
    private void LoadIO() {

        int rowCount = model.getRowCount();
        // 1. SALE QNTY LOAD
        for (int i = 0; i < rowCount; i++) {
            long itemId = Long.parseLong(model.getValueAt(i, 0).toString());
            for (StockIO io : ioList) {
                if (itemId == io.getItemId() && io.getVchType().equals("SALE")) {
                    // Sold quantity in sub-units goes into the RECIPET column.
                    model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_RECIPET);
                }
            }
        }

        // 2. SALE ORDER QNTY LOAD
        for (int i = 0; i < rowCount; i++) {
            long itemId = Long.parseLong(model.getValueAt(i, 0).toString());
            for (StockIO io : ioList) {
                if (itemId == io.getItemId() && io.getVchType().equals("SALE ORDER")) {
                    // Ordered quantity replaces the placeholder zero in the ORDER column.
                    model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_ORDER);
                }
            }
        }

    }

    /**
     * Balance is ordered minus sold. Ordered 2 and sold 2 gives 0, which shows as an empty cell,
     * like any zero count. Ordered 8 and sold 3 gives 5, which StockFactory.getStrStock formats
     * with the row's units.
     */
    private void cleanUP() {
        int rows = model.getRowCount();

        for (int i = 0; i < rows; i++) {

            String unit = model.getValueAt(i, TCOL_ITEM_UNIT).toString().toUpperCase();
            String subunit = model.getValueAt(i, TCOL_ITEM_SUBUNIT).toString().toUpperCase();
            // Parsing fails with NumberFormatException if a cell already holds formatted text
            // instead of an integer.
            int unitValue = Integer.parseInt(model.getValueAt(i, TCOL_ITEM_UNIT_VALUE).toString());
            int recipt = Integer.parseInt(model.getValueAt(i, TCOL_RECIPET).toString());
            int order = Integer.parseInt(model.getValueAt(i, TCOL_ORDER).toString());
            int balance = order - recipt;

            String rStock = recipt == 0 ? "" : StockFactory.getStrStock(recipt, unitValue, unit, subunit);
            String oStock = order == 0 ? "" : StockFactory.getStrStock(order, unitValue, unit, subunit);
            String bStock = balance == 0 ? "" : StockFactory.getStrStock(balance, unitValue, unit, subunit);

            model.setValueAt(rStock, i, TCOL_RECIPET);
            model.setValueAt(oStock, i, TCOL_ORDER);
            model.setValueAt(bStock, i, TCOL_BALANCE);

        }
    }

    /**
     * Reads table, dateFrom and tfSearch, so both setup methods must already have run. The table
     * actions use the row selected when the key is pressed.
     */
    @Override
    public void shortCuts() {
        WinKeysAction acttion = new WinKeysAction(frame);
        acttion.setFocusDuration(dateFrom);
        acttion.setFocusOnTable(table);
        acttion.setFocusOnSearch(tfSearch);

        // PARTY WISE ORDER LEDGER: reads the selection, opens nothing
        new TableKeys(table).setKey(KeyEvent.VK_O, "O")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                        String name = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();
                        long dtfrom = ds.getFirstMillisOfDay(dateFrom);
                        long dtto = ds.getLastMillisOfDay(dateTo);
                    }
                });

        // PARTY WISE SALE LEDGER: reads the selection, opens nothing
        new TableKeys(table).setKey(KeyEvent.VK_S, "S")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                        String name = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();
                        long dtfrom = ds.getFirstMillisOfDay(dateFrom);
                        long dtto = ds.getLastMillisOfDay(dateTo);
                    }
                });

        // OPEN ITEM EDITOR
        table.getInputMap(1).put(CTRL_ENTER, "STR_CTRL_ENTER");
        // Input map 1 is WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so Ctrl+Enter fires while focus is in
        // the table; it opens the item editor for the selected item id.
        table.getActionMap().put("STR_CTRL_ENTER", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                new WindowOpener().open(frame.getDesktopPane(), new Inventory_Updater(l));
            }
        });

        //OPEN ITEM LEDGER
        table.getInputMap(1).put(ENTER, "STR_ENTER");
        table.getActionMap().put("STR_ENTER", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // Enter opens the selected item's stock in/out ledger for the range currently
                // shown in the pickers.
                long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                Stock_IO target = new Stock_IO(itemId,
                        ds.getFirstMillisOfDay(dateFrom),
                        ds.getLastMillisOfDay(dateTo));

                new WindowOpener().openDown(frame.getDesktopPane(), target);
            }
        });

        // 128 is the Ctrl modifier mask, giving Ctrl+P for print and Ctrl+E below for export.
        new WinKeys(frame).setKey(KeyEvent.VK_P, 128, "CTRL_P")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                });

        new WinKeys(frame).setKey(KeyEvent.VK_E, 128, "CTRL_E")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                });

    }

    /**
     * Binds F3 on both the table and the frame under one action name, so focus can move to tf from
     * either one.
     */
    public void shortCuts(JTextField tf) {
        Action search = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                tf.grabFocus();
            }
        };

        table.getInputMap(1).put(F3, "STR_F3");
        table.getActionMap().put("STR_F3", search);
        frame.getInputMap(1).put(F3, "STR_F3");
        frame.getActionMap().put("STR_F3", search);

    }

    /**
     * Down arrow moves focus to the table and selects row 0; any other key re-filters on the
     * upper-cased text, which already includes the key just released.
     */
    public void setTableFilter(JTextField tf) {
        tf.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);
                } else {
                    TableRowFilter tRF = new TableRowFilter(table);
                    tRF.filter(tf.getText().toUpperCase());
                }
            }
        });
    }

    /**
     * Writes the name, ordered, sold and balance columns, in that order, to a fixed file name
     * under the chosen directory, so repeated exports there reuse that name.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(
                FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        if (retValue == JFileChooser.APPROVE_OPTION) {
            String header[] = new String[]{"ITEM NAME", "ORDERED QNTY", "SOLD QNTY", "BALANCED QNTY"};
            int columns[] = new int[]{TCOL_ITEM_NAME, TCOL_ORDER, TCOL_RECIPET, TCOL_BALANCE};
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/order_and_sold_item_Summary")
                    .setTable(table);
            toEx.export();
        }
    }

    /**
     * Unlike the per-party report, no ledger details are added. The parameters are company data,
     * the picker dates, a headline and the row count.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", ds.LongToStrDate(dateFrom.getDateInMillis()) + "");
        hm.put("DATE_TO", ds.LongToStrDate(dateTo.getDateInMillis()) + "");

        hm.put("HEADLINE", "ORDER AND SOLD ITEM SUMMARY");
        hm.put("ITEM_COUNT", table.getRowCount() + "");

        // Maps each of the first seven column headers to a COLUMN_n placeholder for the template.
        for (int col = 0; col < 7; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Sold_Item_Summary.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    // TABLE COLUMN INDEXES
    private final static int TCOL_ITEM_ID = 0;
    private final static int TCOL_ITEM_NAME = 1;
    private final static int TCOL_ITEM_UNIT = 2;
    private final static int TCOL_ITEM_SUBUNIT = 3;
    private final static int TCOL_ITEM_UNIT_VALUE = 4;
    /**
     * ORDER and RECIPET are positions 5 and 6, which the two zeros in loadAllItems fill; BALANCE
     * is only set by cleanUP.
     */
    private final static int TCOL_ORDER = 5;
    private final static int TCOL_RECIPET = 6;
    private final static int TCOL_BALANCE = 7;

}
