package inventory.hack.stock;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;
import globals.WindowOpen;

import inventory.hack.kb.KeyBind;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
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
import px.peasx.invdb.stock.Stock_ListLoader;
import px.peasx.models.inv.InvStock;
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
 * <h1>Stock Movement Analytics</h1>
 *
 * <p>This class displays an inventory movement statement for a selected
 * date range. It consolidates opening stock, stock inward, stock outward,
 * consumption, production, purchase orders, sale orders and closing stock
 * into a single table view.</p>
 *
 * <h2>Core Responsibilities</h2>
 * <ul>
 *   <li>Load inventory items into the movement statement table</li>
 *   <li>Fetch stock transactions for a selected date range</li>
 *   <li>Calculate opening stock, inward, outward, consumption and production</li>
 *   <li>Compute closing stock</li>
 *   <li>Provide searching and filtering of inventory records</li>
 *   <li>Support printing and Excel export operations</li>
 * </ul>
 *
 * <h2>Transaction Logic</h2>
 *
 * <p><b>Opening Stock</b></p>
 * <ul>
 *   <li>Opening Stock from Item Master</li>
 *   <li>Stock IN transactions</li>
 *   <li>Stock OUT transactions</li>
 *   <li>Opening = Base Stock + (IN - OUT)</li>
 * </ul>
 *
 * <p><b>Closing Stock</b></p>
 * <ul>
 *   <li>Opening Stock + Total Inward - Total Outward</li>
 * </ul>
 *
 * <h2>Table Features</h2>
 * <ul>
 *   <li>Searchable inventory list</li>
 *   <li>Keyboard driven navigation</li>
 *   <li>Excel export</li>
 *   <li>Print reports</li>
 *   <li>Stock quantity formatting based on item units</li>
 * </ul>
 */
public class Inv__Movement implements KeyBind {

    /**
     * Creates the stock statement window.
     *
     * @param frame parent internal frame used for keyboard actions and window mapping
     */
    public Inv__Movement(JInternalFrame frame) {
        // The frame is used for the key bindings and as the parent desktop for the windows this
        // statement opens.
        this.frame = frame;
    }

    /**
     * Prepares the inventory movement table structure.
     * <p>
     * This method configures the table appearance and hides technical columns
     * that are required internally but should not be displayed to users.
     * </p>
     *
     * @param table the JTable used to display the stock movement statement
     */
    public void setupTable(JTable table) {

        // Every later step reads and writes this table by the TCOL_ indexes, so its model needs at
        // least 17 columns in the order of the TCOL_ constants.
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        TableStyle tabstyle = new TableStyle(table);
        tabstyle.changeHeader();

        // These columns hold per-item master data that the movement steps read back, such as id,
        // units, sub-unit value and master opening stock. Hiding them keeps them in the model, so
        // getValueAt still finds them.
        tabstyle.HideColumn(TCOL_ITEM_ID);
        tabstyle.HideColumn(TCOL_ITEM_UNIT);
        tabstyle.HideColumn(TCOL_ITEM_UNIT);
        tabstyle.HideColumn(TCOL_ITEM_SUBUNIT);
        tabstyle.HideColumn(TCOL_ITEM_UNIT_VALUE);
        tabstyle.HideColumn(TCOL_ITEM_VALUE);
        tabstyle.HideColumn(TCOL_ITEM_OPENING);
        tabstyle.HideColumn(TCOL_LAST_SALE);

        tabstyle.HideColumn(TCOL_LAST_PURCHASE);


        tabstyle.cellAlign(TCOL_OPENING, TableStyle.CELL_ALIGN_RIGHT);
        tabstyle.cellAlign(TCOL_ORDRER, TableStyle.CELL_ALIGN_RIGHT);
        tabstyle.cellAlign(TCOL_ORDER_COMMITED, TableStyle.CELL_ALIGN_RIGHT);
        // TCOL_ORDER_COMMITED + 2 is column 13, which is the production column.
        tabstyle.cellAlign(TCOL_ORDER_COMMITED + 2, TableStyle.CELL_ALIGN_RIGHT);
        tabstyle.cellAlign(TCOL_CONSUMPTION, TableStyle.CELL_ALIGN_RIGHT);
        tabstyle.cellAlign(TCOL_ORDER_COMMITED, TableStyle.CELL_ALIGN_RIGHT);
        tabstyle.cellAlign(TCOL_INWARD, TableStyle.CELL_ALIGN_RIGHT);
        tabstyle.cellAlign(TCOL_OUTWARD, TableStyle.CELL_ALIGN_RIGHT);
        tabstyle.cellAlign(TCOL_CLOSING, TableStyle.CELL_ALIGN_RIGHT);

    }

    /**
     * Loads the complete inventory item list into the statement table.
     * <p>
     * All items are initially rendered with zero transactions. Movement
     * values are populated later when transactions are fetched from the database.
     * </p>
     *
     * <p>
     * If no inventory items are found, the table remains empty.
     * </p>
     *
     */
    public void loadAllItems() {

        // Clearing first means each load starts from the current item master. Because of that,
        // loadAllItems has to run again before each loadByDate, as explained at cleanUP.
        TableStyle tabstyle = new TableStyle(table);
        tabstyle.ClearRows();

        stockList = new Stock_ListLoader().loadSummary(true);

        DefaultTableModel dtm = (DefaultTableModel) table.getModel();

        // With no items the table stays empty, and every later loop in loadByDate then runs zero
        // times.
        if (stockList.isEmpty()) {
            return;
        }

        for (InvStock invStock : stockList) {
            // The 17 values follow the TCOL_ order from 0 to 16. The ten zeros fill last sale,
            // last purchase and every movement column, so later steps can parse each cell as an
            // integer.
            dtm.addRow(new Object[]{invStock.getInvId(), invStock.getItemName(),
                invStock.getUnit(), invStock.getSubUnit(), String.valueOf(invStock.getSubUnitValue()),
                invStock.getProductValue(), invStock.getOpeningStock(), 0, 0, 0, 0, 0, 0, 0, 0, 0, 0
            });

        }

    }

    /**
     * Loads stock transactions for the selected date range and refreshes
     * the statement table.
     *
     * @param dateFrom starting date
     * @param dateTo   ending date
     */
    public void loadByDate(JXDatePicker dateFrom, JXDatePicker dateTo) {
        // The calls below must run in this order. LoadIO fills the raw quantities, LoadOpening
        // needs the cut-off DF, and LoadClosing reads both raw inward/outward and opening. cleanUP
        // goes last because it turns the integer cells into text.
        DateSetter ds = new DateSetter();
        long DF = ds.getFirstMillisOfDay(dateFrom);
        // The range runs to the last millisecond of the to-date, as the ENTER action and the
        // print parameters take it.
        long DT = ds.getLastMillisOfDay(dateTo);

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;

        // ioList feeds only the plain IN/OUT columns. ioListAll is matched by voucher type for
        // consumption, production and the two order columns.
        this.ioList = new StockIO_StatementLoader().statementSummary(DF, DT);
        this.ioListAll = new StockIO_StatementLoader().statementSummaryMovemrnt(DF, DT);
        LoadIO();
        LoadOpening(DF);
        LoadClosing();
        cleanUP();

    }

    /**
     * <h2>Stock Transaction Mapping</h2>
     * 
     * <p>Maps item-wise stock transactions to the corresponding table columns
     * for the selected date range: outward, inward, consumption, production,
     * purchase order and sale order.</p>
     * 
     * <p>Every displayed item row is compared with every fetched stock
     * transaction, matching on item reference, voucher type and transaction
     * direction, so the runtime is approximately O(n × m) where n is the number
     * of table rows and m the number of fetched transactions.</p>
     */
    private void LoadIO() {

        /*   LoadOUT   */
        for (int i = 0; i < model.getRowCount(); i++) {
            // The hidden id cell is parsed with each pass. It holds the value from getInvId, so it
            // must print as a plain long.
            long id = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());
            for (StockIO io : ioList) {
                if (id == io.getItemId() && io.getInventoryIO().equals("OUT")) {
                    // setValueAt replaces the cell rather than adding to it. When several entries
                    // in ioList match one item and direction, the last one in the list is what
                    // remains.
                    model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_OUTWARD);
                }
            }
        }

        /*   LoadIN   */
        for (int i = 0; i < model.getRowCount(); i++) {
            long id = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());
            for (StockIO io : ioList) {
                if (id == io.getItemId() && io.getInventoryIO().equals("IN")) {
                    model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_INWARD);
                }
            }
        }

        /*   LoadCONSUMPTION   */
        for (int i = 0; i < model.getRowCount(); i++) {
            long id = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());
            for (StockIO io : ioListAll) {
                // A stock journal OUT counts as consumption. The same quantity is also part of the
                // outward total, and LoadClosing separates the two.
                if ((id == io.getItemId()) && io.getVchType().equals("STK_JRNL") && io.getInventoryIO().equals("OUT")) {
                    model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_CONSUMPTION);
                }
            }
        }

        /*   LoadPRODUCTION   */
        for (int i = 0; i < model.getRowCount(); i++) {
            long id = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());
            for (StockIO io : ioListAll) {
                // A stock journal IN counts as production. LoadClosing later subtracts it from the
                // inward column.
                if ((id == io.getItemId()) && io.getVchType().equals("STK_JRNL") && io.getInventoryIO().equals("IN")) {
                    model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_PRODUCTION);
                }
            }
        }

        /*   LoadPURCHASED   */
        for (int i = 0; i < model.getRowCount(); i++) {
            long id = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());
            for (StockIO io : ioListAll) {
                // Purchase and sale orders are matched by voucher type only, with no direction
                // check. They are shown but never enter opening or closing stock.
                if ((id == io.getItemId()) && io.getVchType().equals("PURCHASE ORDER")) {
                    model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_ORDRER);
                }
            }
        }

        /*LoadSalesOrder*/
        for (int i = 0; i < model.getRowCount(); i++) {
            long id = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());
            for (StockIO io : ioListAll) {
                if ((id == io.getItemId()) && io.getVchType().equals("SALE ORDER")) {
                    model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_ORDER_COMMITED);
                }
            }
        }

    }

    /**
     * Calculates the opening stock for each item based on all transactions
     * occurring before the selected date range.
     * <p>
     * Opening Stock =
     * Base Opening Stock + Stock IN - Stock OUT
     * </p>
     *
     * @param DF the start date in milliseconds used as the opening stock cutoff date
     */
    private void LoadOpening(long DF) {

        // ioOpening holds movements before DF. Quantities are counted in sub-units, the same scale
        // as the master opening stock in the hidden column.
        this.ioOpening = new StockIO_StatementLoader().getOpeningList(DF);

        int rows = model.getRowCount();

        BigDecimal val = new BigDecimal("0");
        int openingstock = 0;

        for (int i = 0; i < rows; i++) {

            int t_in = 0;
            int t_out = 0;

            long id = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());
            // This is the master opening stock put in by loadAllItems. It is parsed as int, so a
            // non-integer value there throws NumberFormatException.
            int tCol_op = Integer.parseInt(model.getValueAt(i, TCOL_ITEM_OPENING).toString());
            val = new BigDecimal(model.getValueAt(i, TCOL_ITEM_VALUE).toString());
            for (StockIO io : this.ioOpening) {

                // Every matching IN adds and every OUT subtracts. Entries with any other direction
                // string are ignored.
                if (io.getItemId() == id) {

                    if (io.getInventoryIO().equals("IN")) {
                        t_in += io.getIO_QntySubUnit();
                    }
                    if (io.getInventoryIO().equals("OUT")) {
                        t_out += io.getIO_QntySubUnit();
                    }

                }
            }

            // For example, a master opening of 100 with 20 in and 30 out before the start date
            // gives an opening of 90.
            openingstock = tCol_op + t_in - t_out;
            val = val.multiply(new BigDecimal(openingstock));
            model.setValueAt(openingstock, i, TCOL_OPENING);

        }

    }

    /**
     * Calculates closing stock for each item using the following formula:
     * <p>
     * Closing = Opening + Inward - Outward
     * </p>
     */
    private void LoadClosing() {

        int rows = model.getRowCount();
        for (int i = 0; i < rows; i++) {

            int t_in, t_con, t_pro, t_out, open;
            // Each cell still holds an Integer at this point, from loadAllItems or the loaders.
            // The empty check only covers a cell that was set to an empty string.
            if (model.getValueAt(i, TCOL_INWARD).toString().isEmpty()) {
                t_in = 0;
            } else {
                t_in = Integer.parseInt(model.getValueAt(i, TCOL_INWARD).toString());
            }

            if (model.getValueAt(i, TCOL_CONSUMPTION).toString().isEmpty()) {
                t_con = 0;
            } else {
                t_con = Integer.parseInt(model.getValueAt(i, TCOL_CONSUMPTION).toString());
            }

            if (model.getValueAt(i, TCOL_PRODUCTION).toString().isEmpty()) {
                t_pro = 0;
            } else {
                t_pro = Integer.parseInt(model.getValueAt(i, TCOL_PRODUCTION).toString());
            }

            if (model.getValueAt(i, TCOL_OUTWARD).toString().isEmpty()) {
                t_out = 0;
            } else {
                t_out = Integer.parseInt(model.getValueAt(i, TCOL_OUTWARD).toString());
            }

            if (model.getValueAt(i, TCOL_OPENING).toString().isEmpty()) {
                open = 0;
            } else {
                open = Integer.parseInt(model.getValueAt(i, TCOL_OPENING).toString());
            }

            // The displayed inward excludes production and the displayed outward excludes
            // consumption. Closing is computed from the totals read before this rewrite. For
            // example, with opening 10, in 8 (production 3) and out 5 (consumption 2), the row
            // shows inward 5, outward 3 and closing 13.
            int intProd = t_in - t_pro;
            int t_Con = t_out - t_con;
            int tClosing = open + t_in - t_out;

            // These writes come after tClosing is computed. Computing closing from the rewritten
            // cells would leave production and consumption out of it.
            model.setValueAt(intProd, i, TCOL_INWARD);
            model.setValueAt(t_Con, i, TCOL_OUTWARD);
            model.setValueAt(tClosing, i, TCOL_CLOSING);

        }
    }

    /**
     * Formats all stock quantities into a readable text representation
     * based on the item's unit and sub unit. Zero quantities are shown
     * blank, except for closing stock.
     */
    private void cleanUP() {

        // Every cell read here is parsed as int, and the writes below replace those integers with
        // text. Running this again on the same rows, or running loadByDate again without
        // loadAllItems, therefore throws NumberFormatException.
        int rows = model.getRowCount();
        for (int i = 0; i < rows; i++) {

            String str_op, str_in, str_out, str_po, str_so, unit, str_cl, str_con, str_pr;
            unit = model.getValueAt(i, TCOL_ITEM_UNIT).toString().toUpperCase();
            String subunit = model.getValueAt(i, TCOL_ITEM_SUBUNIT).toString().toUpperCase();
            // The sub-unit value is written as text by loadAllItems through String.valueOf, so it
            // parses back to the same number.
            int subunitvalue = Integer.parseInt(model.getValueAt(i, TCOL_ITEM_UNIT_VALUE).toString());
            int op = Integer.parseInt(model.getValueAt(i, TCOL_OPENING).toString());
            int po = Integer.parseInt(model.getValueAt(i, TCOL_ORDRER).toString());
            int so = Integer.parseInt(model.getValueAt(i, TCOL_ORDER_COMMITED).toString());
            int in = Integer.parseInt(model.getValueAt(i, TCOL_INWARD).toString());
            int out = Integer.parseInt(model.getValueAt(i, TCOL_OUTWARD).toString());
            int pr = Integer.parseInt(model.getValueAt(i, TCOL_PRODUCTION).toString());
            int co = Integer.parseInt(model.getValueAt(i, TCOL_CONSUMPTION).toString());
            int cl = Integer.parseInt(model.getValueAt(i, TCOL_CLOSING).toString());

            // Zero shows as blank so that only movements stand out. Closing is always formatted,
            // so a zero balance is still visible.
            str_op = (op == 0) ? "" : StockFactory.getStrStock(op, subunitvalue, unit, subunit);
            str_po = (po == 0) ? "" : StockFactory.getStrStock(po, subunitvalue, unit, subunit);
            str_so = (so == 0) ? "" : StockFactory.getStrStock(so, subunitvalue, unit, subunit);
            str_in = (in == 0) ? "" : StockFactory.getStrStock(in, subunitvalue, unit, subunit);
            str_out = (out == 0) ? "" : StockFactory.getStrStock(out, subunitvalue, unit, subunit);
            str_pr = (pr == 0) ? "" : StockFactory.getStrStock(pr, subunitvalue, unit, subunit);
            str_con = (co == 0) ? "" : StockFactory.getStrStock(co, subunitvalue, unit, subunit);
            str_cl = StockFactory.getStrStock(cl, subunitvalue, unit, subunit);

            model.setValueAt(str_op, i, TCOL_OPENING);
            model.setValueAt(str_po, i, TCOL_ORDRER);
            model.setValueAt(str_so, i, TCOL_ORDER_COMMITED);
            // This writes the same opening text as the earlier line.
            model.setValueAt(str_op, i, TCOL_OPENING);
            model.setValueAt(str_pr, i, TCOL_PRODUCTION);
            model.setValueAt(str_con, i, TCOL_CONSUMPTION);
            model.setValueAt(str_in, i, TCOL_INWARD);
            model.setValueAt(str_out, i, TCOL_OUTWARD);
            model.setValueAt(str_cl, i, TCOL_CLOSING);

        }
    }

    /**
     * Registers keyboard shortcuts for report actions.
     * <p>
     * Shortcuts supported:
     * <ul>
     * <li>CTRL + P → Print Report</li>
     * <li>CTRL + E → Export to Excel</li>
     * <li>ENTER → Open Item Transactions</li>
     * <li>CTRL + ENTER → Open Item Editor</li>
     * </ul>
     * </p>
     */
    public void shortCuts() {

        WinKeysAction action = new WinKeysAction(frame);
        // dateFrom is set by loadByDate, so loadByDate should run before this registration.
        action.setFocusDuration(dateFrom);
        action.setFocusOnTable(table);
        action.setFocusOnSearch(tfSearch);

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes the key work while the table or any child of it
        // has focus.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(CTRL_ENTER, "STR_CTRL_ENTER");
        table.getActionMap().put("STR_CTRL_ENTER", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // getSelectedRow returns -1 when no row is selected, and getValueAt then throws.
                // These actions expect a selected row.
                long itemid = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                new WindowOpener().open(frame.getDesktopPane(), new Inventory_Updater(itemid));
            }
        });

        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ENTER, "STR_ENTER");
        table.getActionMap().put("STR_ENTER", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                long itemid = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                // The transaction window gets the whole of both days, from the first millisecond
                // of dateFrom to the last millisecond of dateTo.
                long lngDF = ds.getFirstMillisOfDay(dateFrom);
                long lngDT = ds.getLastMillisOfDay(dateTo);
                Stock_IO statement = new Stock_IO(itemid, lngDF, lngDT);
                new WindowOpener().openDown(frame.getDesktopPane(), statement);
            }
        });

        new TableKeys(table).setKey(KeyEvent.VK_S, "S").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                long id = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                String itemname = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();
                long DF = ds.getFirstMillisOfDay(dateFrom);
                long DT = ds.getLastMillisOfDay(dateTo);
            }
        });

        new TableKeys(table).setKey(KeyEvent.VK_P, "P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                long id = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                String itemname = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();
                long DF = ds.getFirstMillisOfDay(dateFrom);
                long DT = ds.getLastMillisOfDay(dateTo);
            }
        });

        new TableKeys(table).setKey(KeyEvent.VK_I, "I").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                long id = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                String itemname = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();
                long DF = ds.getFirstMillisOfDay(dateFrom);
                long DT = ds.getLastMillisOfDay(dateTo);
            }
        });

        new TableKeys(table).setKey(KeyEvent.VK_O, "O").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {

                long id = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                String itemname = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();
                long DF = ds.getFirstMillisOfDay(dateFrom);
                long DT = ds.getLastMillisOfDay(dateTo);
            }
        });

        // Ctrl+P and Ctrl+E are bound on the frame, so they work wherever focus is inside the
        // window.
        new WinKeys(frame).setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                Print();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                exportToXL();
            }
        });
    }

    /**
     * Registers keyboard shortcut for search focus.
     *
     * @param tf search text field
     */
    public void shortCuts(JTextField tf) {
        Action search = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                tf.grabFocus();
            }
        };

        // F3 is bound on both the table and the frame. Focus can then jump to the search field
        // from either one.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(F3, "STR_F3");
        table.getActionMap().put("STR_F3", search);

        frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(F3, "STR_F3");
        frame.getActionMap().put("STR_F3", search);
    }

    /**
     * Print action.
     * <p>
     * Generates the inventory statement summary report using the configured
     * JasperReports template. The report includes company details,
     * date range information, and the current table data.
     * </p>
     */
    Action print = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent ae) {

            // This map is keyed by the column's display name, with the Jasper placeholder as its
            // value. Two columns that share a name would overwrite each other.
            Map hm = new HashMap();

            // ------------------------------------------------------------
            // Date Range
            // ------------------------------------------------------------
            long DF = ds.getFirstMillisOfDay(dateFrom);
            // Both ends of the range come from the pickers, from the first millisecond of dateFrom
            // to the last millisecond of dateTo.
            long DT = ds.getLastMillisOfDay(dateTo);

            // ------------------------------------------------------------
            // Report Header Information
            // ------------------------------------------------------------
            hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
            hm.put("ADDRESS", CompanyData.getCompany().getAddress());
            hm.put("DATE_FROM", ds.LongToStrDate(DF));
            hm.put("DATE_TO", ds.LongToStrDate(DT));

            // ------------------------------------------------------------
            // Column Name Mapping (JasperReports Placeholders)
            // ------------------------------------------------------------
            hm.put(table.getColumnName(TCOL_ITEM_ID), "COLUMN_0");
            hm.put(table.getColumnName(TCOL_ITEM_NAME), "COLUMN_1");
            hm.put(table.getColumnName(TCOL_ITEM_UNIT), "COLUMN_2");
            hm.put(table.getColumnName(TCOL_ITEM_SUBUNIT), "COLUMN_3");
            hm.put(table.getColumnName(TCOL_ITEM_UNIT_VALUE), "COLUMN_4");
            hm.put(table.getColumnName(TCOL_ITEM_VALUE), "COLUMN_5");
            hm.put(table.getColumnName(TCOL_ITEM_OPENING), "COLUMN_6");
            hm.put(table.getColumnName(TCOL_LAST_SALE), "COLUMN_7");
            hm.put(table.getColumnName(TCOL_LAST_PURCHASE), "COLUMN_8");
            hm.put(table.getColumnName(TCOL_OPENING), "COLUMN_9");
            hm.put(table.getColumnName(TCOL_ORDRER), "COLUMN_10");
            hm.put(table.getColumnName(TCOL_ORDER_COMMITED), "COLUMN_11");
            hm.put(table.getColumnName(TCOL_CONSUMPTION), "COLUMN_12");


            // ------------------------------------------------------------
            // Jasper Template Selection
            // ------------------------------------------------------------
            String fileName = "info/print/001_Inv_Statement.jasper";

            // ------------------------------------------------------------
            // Open Print Preview Window
            // ------------------------------------------------------------
            Print_JTable pt = new Print_JTable("INVENTORY STATEMENT SUMMARY", fileName, hm, table);
            // This action goes through WindowOpen, while Print goes through WindowOpener. The two
            // use different opening helpers.
            new WindowOpen().openDown(pt, frame.getDesktopPane());
        }
    };

    /**
     * Enables live filtering of the movement statement table based on
     * the text entered in the provided search field.
     * <p>
     * Pressing the DOWN key moves focus to the table for keyboard navigation.
     * </p>
     *
     * @param tf search input field
     */
    public void setTableFilter(JTextField tf) {
        // keyReleased runs after the typed character reaches the field, so getText already
        // includes this key.
        tf.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent ke) {
                if (ke.getKeyCode() == KeyEvent.VK_DOWN) {
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    // Selecting row 0 needs at least one visible row. JTable rejects the interval
                    // when the table or the filter result is empty.
                    table.setRowSelectionInterval(0, 0);
                } else {
                    // The search text is upper-cased before filtering, so matching depends on how
                    // TableRowFilter compares case.
                    new TableRowFilter(table).filter(tf.getText().toUpperCase());
                }
            }
        });

    }

    /**
     * Exports the stock movement statement to an Excel file
     * in a directory chosen by the user.
     * <p>
     * The exported file includes:
     * </p>
     * <ul>
     *   <li>Column headers</li>
     *   <li>All table columns except the item master opening stock</li>
     * </ul>
     */
    public void exportToXL() {
        // Directory chooser
        DirectoryChooser fc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        // A null parent centres the dialog on the screen. Cancel or close skips the export
        // entirely.
        int j = fc.showSaveDialog(null);
        if (j == JFileChooser.APPROVE_OPTION) {
            // Column headers
            String[] hr = {"ITEM ID", "ITEM NAME", "ITEM_UNIT", "ITEM_SUBUNIT", "ITEM_UNIT_VALUE", "ITEM_VALUE", 
                "LAST SOLD DATE", "LAST PURCHASE DATE", "OPENING", "PURCHASE ORDER", "SALE ORDER", "CONSUMPTION", "PRODUCTION","INWARD","OUTWARD","CLOSING"};

            // Exported table columns
            int[] tabCol = new int[]{TCOL_ITEM_ID, TCOL_ITEM_NAME, TCOL_ITEM_UNIT, 
                TCOL_ITEM_SUBUNIT, TCOL_ITEM_UNIT_VALUE, TCOL_ITEM_VALUE, TCOL_LAST_SALE, 
                TCOL_LAST_PURCHASE, TCOL_OPENING, TCOL_ORDRER, TCOL_ORDER_COMMITED, TCOL_CONSUMPTION, TCOL_PRODUCTION, TCOL_INWARD, TCOL_OUTWARD, TCOL_CLOSING};

            // Export to Excel
            Table_To_Excel toEx = new Table_To_Excel().setColumnNames(hr)
                    .setColumns(tabCol)
                    .setFileName(fc.getSelectedFile() + "/001_Inv_Movement")
                    .setTable(table);

            toEx.export();
        }
    }

    /**
     * Opens the Print Preview window for the movement analysis table.
     * Builds header information, date range, table column mapping,
     * and launches the JasperReports template.
     */
    public void Print() {

        // Map to store report parameters
        Map<String, String> hm = new HashMap<>();

        // Report header information
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());

        // Selected statement date range
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        // These dates come from getDateInMillis directly, not from the DateSetter day bounds used
        // elsewhere.
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));

        // Report page title
        hm.put("PAGE_TITTLE", "MOVEMENT ANALYSIS");

        // Map all table column names to Jasper field placeholders
        for (int i = 0; i <= TCOL_CLOSING; i++) {
            // The loop covers column indexes 0 to 16, mapping each display name to COLUMN_i.
            hm.put(table.getColumnName(i), "COLUMN_" + i);
        }
        // Jasper template path
        String fileName = "info/print/001_Inv_Movement.jasper";

        // Open print preview window
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        // The preview is titled "PURCHASE REPORT", while the template is the movement one.
        new WindowOpener(frame).OpenDown(PT);

    }
    /**
     * The number and date formatters are kept as fields so every use shares one instance.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    // Stock formatter
    StockFactory sf = new StockFactory();

    // Date formatter
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);

    // Cached inventory items
    ArrayList<InvStock> stockList = new ArrayList<>();

    // Selected date-range movements
    ArrayList<StockIO> ioList = new ArrayList<>();

    // Complete movement collection
    ArrayList<StockIO> ioListAll = new ArrayList<>();

    // Opening stock movements
    ArrayList<StockIO> ioOpening = new ArrayList<>();

    // Parent Window
    JInternalFrame frame;

    // Statement Table
    JTable table;
    DefaultTableModel model;

    // Search Field
    JTextField tfSearch;

    // Date Picker
    JXDatePicker dateFrom, dateTo;

    /**
     * This shared DateSetter serves the key actions and printing. loadByDate creates its own.
     */
    DateSetter ds = new DateSetter();

// Table Column Mapping
    private static final int TCOL_ITEM_ID = 0;
    private static final int TCOL_ITEM_NAME = 1;        // Item name
    private static final int TCOL_ITEM_UNIT = 2;
    private static final int TCOL_ITEM_SUBUNIT = 3;
    private static final int TCOL_ITEM_UNIT_VALUE = 4;
    private static final int TCOL_ITEM_VALUE = 5;
    private static final int TCOL_ITEM_OPENING = 6;
    private static final int TCOL_LAST_SALE = 7;
    private static final int TCOL_LAST_PURCHASE = 8;
    /**
     * Opening through closing hold integers in sub-units until cleanUP replaces them with
     * formatted text.
     */
    private static final int TCOL_OPENING = 9;
    private static final int TCOL_ORDRER = 10;
    private static final int TCOL_ORDER_COMMITED = 11;
    private static final int TCOL_CONSUMPTION = 12;
    private static final int TCOL_PRODUCTION = 13;
    private static final int TCOL_INWARD = 14;
    private static final int TCOL_OUTWARD = 15;
    private static final int TCOL_CLOSING = 16;
}
