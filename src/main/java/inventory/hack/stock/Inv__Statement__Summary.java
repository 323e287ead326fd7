/*
 * Builds an inventory statement in a JTable: one row per item with opening, inward, outward and
 * closing quantities and values over a date range. setupTable must run first, because it stores
 * the table and model that every other method uses. loadAllItems then fills each row with item
 * data and a base opening quantity. loadByDate fetches stock movements and fills the quantity and
 * value columns in a fixed order, then turns the quantities into unit text. loadTotal sums the
 * value columns, and the remaining methods wire keys, a search filter, Jasper printing and Excel
 * export around the shared table, frame and stored date range.
 */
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

import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

/**
 * Implements KeyBind, which supplies the CTRL_P, CTRL_ENTER, ENTER and F3 key strokes that
 * shortCuts binds.
 */
public class Inv__Statement__Summary implements KeyBind {

    /**
     * The frame's desktop pane hosts the windows that shortcuts and printing open, and its input
     * and action maps receive key bindings.
     */
    public Inv__Statement__Summary(JInternalFrame frame){
        this.frame = frame;
    }

    /**
     * The table's model must be a DefaultTableModel, or the cast throws ClassCastException. Hidden
     * columns 2 to 6 hold the unit, sub-unit, unit value, item value and base opening, which the
     * calculations read but the user does not see.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        TableStyle style = new TableStyle(table);
        style.changeHeader();

        style.HideColumn(2);
        style.HideColumn(3);
        style.HideColumn(4);
        style.HideColumn(5);
        style.HideColumn(6);

        style.cellAlign(TCOL_OPENING, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_OP_VALUE, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_INWARD, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_OUTWARD, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_CLOSING, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_CLOSING_VAL, TableStyle.CELL_ALIGN_RIGHT);
    }

    /**
     * Uses the table stored by setupTable, so that method must run first. When the list is empty,
     * the table is left with no rows.
     */
    public void loadAllItems(){
        TableStyle style = new TableStyle(table);
        style.ClearRows();

        stockList = new Stock_ListLoader().loadSummary(true);

        DefaultTableModel model = (DefaultTableModel) table.getModel();
        if(stockList.isEmpty()){
            return;
        }

        for (InvStock k : stockList){
            // Each row has 13 cells in TCOL_ order. The base opening is stored as text for
            // LoadOpening to parse, and columns 7 to 12 start at 0 until loadByDate fills them.
            model.addRow(new Object[]{
                    k.getInvId(),
                    k.getItemName(),
                    k.getUnit(),
                    k.getSubUnit(),
                    k.getSubUnitValue(),
                    k.getProductValue(),
                    String.valueOf(k.getOpeningStock()),
                    0, 0, 0, 0, 0, 0 // Empty Col
            });
        }
    }
    /**
     * Expects rows freshly built by loadAllItems, with integer quantities. LoadIO writes inward
     * and outward, LoadOpening writes opening and its value, and LoadClosing reads those three to
     * get the closing figures. cleanUP must come last, because it replaces the integers with text
     * the earlier steps could not parse.
     */
    public void loadByDate(JXDatePicker dtFrom, JXDatePicker dtTo) {
        DateSetter ds = new DateSetter();
        // Whole days: the first millisecond of the from-date to the last of the to-date. The same
        // dates are kept in dateFrom and dateTo for printing and for the per-item IO window.
        long from = ds.getFirstMillisOfDay(dtFrom);
        long to = ds.getLastMillisOfDay(dtTo);

        dateFrom = from;
        dateTo = to;

        // ioList holds the movement summary for the range, tagged IN or OUT per item.
        ioList = new StockIO_StatementLoader()
                .statementSummary(from, to);

        LoadIO();
        LoadOpening(from);
        LoadClosing();
        cleanUP();
    }

    /**
     * For each row, scans ioList twice: the first pass writes matching IN quantities into the
     * inward column and the second writes OUT quantities into outward. Quantities are in
     * sub-units, and a row with no matching entry keeps 0.
     */
    private void LoadIO() {
        int rowCount = model.getRowCount();

        for (int i = 0; i < rowCount; i++) {
            long itemId = Long.parseLong(
                    model.getValueAt(i, TCOL_ITEM_ID).toString());

            for (StockIO io : ioList) {
                if (itemId == io.getItemId()
                        && io.getInventoryIO().equals("IN")) {

                    model.setValueAt(io.getIO_QntySubUnit(),
                            i, TCOL_INWARD);
                }
            }
        }
        for (int i = 0; i < rowCount; i++) {
            long itemId = Long.parseLong(
                    model.getValueAt(i, TCOL_ITEM_ID).toString());

            for (StockIO io : ioList) {
                if (itemId == io.getItemId()
                        && io.getInventoryIO().equals("OUT")) {

                    model.setValueAt(io.getIO_QntySubUnit(),
                            i, TCOL_OUTWARD);
                }
            }
        }
    }

    /**
     * The opening quantity is the base opening plus every IN and minus every OUT in the list that
     * getOpeningList returns for the start of the range. For example, base 10, IN 5 and OUT 3 give
     * 12; at an item value of 12.50 that is 150.00.
     */
    private void LoadOpening(long to){
        ioOpening = new StockIO_StatementLoader().getOpeningList(to);

        int rows = model.getRowCount();
        BigDecimal val = new BigDecimal("0");

        for (int i = 0; i < rows; i++) {
            int t_in = 0;
            int t_out = 0;
            long itemId = Long.parseLong(model.getValueAt(i,0).toString());
            // Column 6 is parsed as an int, so text that is not an integer throws
            // NumberFormatException.
            int itemOpening = Integer.parseInt(model.getValueAt(i,TCOL_ITEM_OPENING).toString());
            val = new BigDecimal(model.getValueAt(i,TCOL_ITEM_VALUE).toString());

            for (StockIO io : ioOpening){
                if(io.getItemId()==itemId){
                    if(io.getInventoryIO().equals("IN")){
                        t_in+=io.getIO_QntySubUnit();
                    }
                    if(io.getInventoryIO().equals("OUT")){
                        t_out+=io.getIO_QntySubUnit();
                    }
                }
            }
            int openingStock = itemOpening + t_in - t_out; // Opening Stock

              // Value
            val = val.multiply(new BigDecimal(openingStock));

            // Load
            model.setValueAt(openingStock, i, TCOL_OPENING);
            // The value is stored as df text with two decimals, such as "150.00", which loadTotal
            // parses back with BigDecimal.
            model.setValueAt(df.format(val), i, TCOL_OP_VALUE );
        }
    }
    /**
     * Closing quantity is opening plus inward minus outward, and its value is item value times
     * that quantity. For example, opening 12, inward 4 and outward 6 give 10, worth 125.00 at
     * 12.50. A negative quantity gives a negative value.
     */
    private void LoadClosing(){
        int rows = model.getRowCount();
        BigDecimal val = new BigDecimal("0");

        for (int i = 0; i < rows; i++) {
            val = new BigDecimal(model.getValueAt(i,TCOL_ITEM_VALUE).toString());

            // A cell with empty text counts as 0; cells written by the earlier steps hold numbers.
            int t_in = model.getValueAt(i,TCOL_INWARD).toString().isEmpty()? 0: Integer.parseInt(model.getValueAt(i,TCOL_INWARD).toString());
            int t_out = model.getValueAt(i,TCOL_OUTWARD).toString().isEmpty()? 0: Integer.parseInt(model.getValueAt(i,TCOL_OUTWARD).toString());
            int open = model.getValueAt(i,TCOL_OPENING).toString().isEmpty()? 0: Integer.parseInt(model.getValueAt(i,TCOL_OPENING).toString());

            int clStock = open + t_in - t_out; // Closing Stock Qnty

            // Value
            val = val.multiply(new BigDecimal(clStock));

            // Load
            model.setValueAt(clStock, i, TCOL_CLOSING);
            model.setValueAt(df.format(val), i, TCOL_CLOSING_VAL );
        }
    }

    /**
     * Reads every model row, not only the rows left visible by the search filter. Before
     * loadByDate the value columns hold 0, so both totals show 0.00. Rows valued 150.00 and 125.50
     * give an opening total of 275.50.
     */
    public void loadTotal(JTextField TF_OpValue, JTextField TF_ClValue) {
        BigDecimal op = new BigDecimal("0");
        BigDecimal cl = new BigDecimal("0");

        for (int i = 0; i < model.getRowCount(); i++) {
            String o = model.getValueAt(i, TCOL_OP_VALUE).toString();
            String c = model.getValueAt(i, TCOL_CLOSING_VAL).toString();
            op = op.add(new BigDecimal(o));
            cl = cl.add(new BigDecimal(c));
        }

        TF_OpValue.setText(df.format(op.doubleValue()));
        TF_ClValue.setText(df.format(cl.doubleValue()));
    }

    // Replaces the raw sub-unit quantities with formatted unit/sub-unit text
    private void cleanUP(){
        // After this loop, columns 7, 9, 10 and 11 hold text, so running the quantity steps of
        // loadByDate again needs rows rebuilt by loadAllItems first.
        int rows = model.getRowCount();
        for (int i = 0; i < rows; i++) {
            String unit = model.getValueAt(i, TCOL_ITEM_UNIT).toString().toUpperCase();
            String subunit = model.getValueAt(i, TCOL_ITEM_SUBUNIT).toString().toUpperCase();
            int unitValue =Integer.parseInt( model.getValueAt(i, TCOL_ITEM_UNIT_VALUE).toString());
            // Quantities are widened to double for StockFactory.getStrStock, which receives the
            // unit value and the upper-cased unit and sub-unit names.
            double op = Integer.parseInt(model.getValueAt(i, TCOL_OPENING).toString());
            double in = Integer.parseInt(model.getValueAt(i, TCOL_INWARD).toString());
            double out = Integer.parseInt(model.getValueAt(i, TCOL_OUTWARD).toString());
            double cl = Integer.parseInt(model.getValueAt(i, TCOL_CLOSING).toString());

            // Zero opening, inward and outward quantities show as blank cells, while the closing
            // quantity is always formatted, even when it is zero.
            String opStock = op == 0 ? "" : StockFactory.getStrStock(op, unitValue, unit, subunit);
            String inStock = in == 0 ? "" : StockFactory.getStrStock(in, unitValue, unit, subunit);
            String outStock = out == 0 ? "" : StockFactory.getStrStock(out, unitValue, unit, subunit);
            String cloStock = StockFactory.getStrStock(cl, unitValue, unit, subunit);

            model.setValueAt(opStock, i, TCOL_OPENING);
            model.setValueAt(inStock, i, TCOL_INWARD);
            model.setValueAt(outStock, i, TCOL_OUTWARD);
            model.setValueAt(cloStock, i, TCOL_CLOSING);
        }

    }

    /**
     * Binds keys with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT on both the table and the frame, so they
     * fire while focus is anywhere inside either. Ctrl+P runs the print action, Ctrl+Enter opens
     * Inventory_Updater and Enter opens Stock_IO for the selected item.
     */
    public void shortCuts() {
        // Print
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(CTRL_P, "STR_CTRL_P");
        table.getActionMap().put("STR_CTRL_P", print);
        frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(CTRL_P, "STR_CTRL_P");
        frame.getActionMap().put("STR_CTRL_P", print);
        // Open Update
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(CTRL_ENTER, "STR_CTRL_ENTER");
        table.getActionMap().put("STR_CTRL_ENTER", new AbstractAction(){

            @Override
            public void actionPerformed(ActionEvent e) {
                // The item id comes from column 0 of the selected view row, so it matches the row
                // the user sees after filtering.
                long l = Long.parseLong(table.getValueAt(table.getSelectedRow(),0).toString());
                new WindowOpener().open(frame.getDesktopPane(), new Inventory_Updater(l));
            }
        });
        // Open IO
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(ENTER, "STR_ENTER");
        table.getActionMap().put("STR_ENTER", new AbstractAction(){

            @Override
            public void actionPerformed(ActionEvent e) {
                long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(),0).toString());
                // Passes the range stored by the last loadByDate; before any load, both bounds are
                // 0.
                Stock_IO target = new Stock_IO(itemId, dateFrom, dateTo);
                new WindowOpener().openDown(frame.getDesktopPane(), target);
            }
        });
        

        // WinKeys
        new WinKeys(frame)
                .setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                       Print();
                    }
                });
        // Export
        new WinKeys(frame)
                .setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        exportToXL();
                    }
                });

    }

    /**
     * F3 moves focus to the given search field, bound on both the table and the frame.
     */
    public void shortCuts(JTextField tf) {
        // Focus search field
        Action search = new AbstractAction(){
            @Override
            public void actionPerformed(ActionEvent e) {
                tf.grabFocus();
            }
        };
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(F3, "STR_F3");
        table.getActionMap().put("STR_F3", search);
        frame.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(F3, "STR_F3");
        frame.getActionMap().put("STR_F3", search);
    }

    /**
     * Collects the report parameters: company name, address, the date range as text, and each of
     * the 13 column header names mapped to COLUMN_n. It then opens a Print_JTable preview built
     * from the Jasper file.
     */
    Action print = new AbstractAction() {
        @Override
        public void actionPerformed(ActionEvent e) {
            Map hm = new HashMap();
            DateSetter ds = new DateSetter();
            hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
            hm.put("ADDRESS", CompanyData.getCompany().getAddress());
            hm.put("DATE_FROM", ds.LongToStrDate(dateFrom));
            hm.put("DATE_TO", ds.LongToStrDate(dateTo));

            hm.put(table.getColumnName(0), "COLUMN_0");
            hm.put(table.getColumnName(1), "COLUMN_1");
            hm.put(table.getColumnName(2), "COLUMN_2");
            hm.put(table.getColumnName(3), "COLUMN_3");
            hm.put(table.getColumnName(4), "COLUMN_4");
            hm.put(table.getColumnName(5), "COLUMN_5");
            hm.put(table.getColumnName(6), "COLUMN_6");
            hm.put(table.getColumnName(7), "COLUMN_7");
            hm.put(table.getColumnName(8), "COLUMN_8");
            hm.put(table.getColumnName(9), "COLUMN_9");
            hm.put(table.getColumnName(10), "COLUMN_10");
            hm.put(table.getColumnName(11), "COLUMN_11");
            hm.put(table.getColumnName(12), "COLUMN_12");

            String fileName = "info/print/001_Inv_Statement.jasper";
            Print_JTable pt = new Print_JTable("INVENTORY STATEMENT SUMMARY", fileName, hm, table);
            new WindowOpen().openDown(pt, frame.getDesktopPane());
        }
    };

    /**
     * Down arrow moves focus into the table and selects its first row; any other key re-filters
     * the table.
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
                    // A new filter is built on every key release, and the text is upper-cased before
                    // matching.
                    TableRowFilter rf = new TableRowFilter(table);
                    rf.filter(tf.getText().toUpperCase());
                }
            }

        });
    }

    /**
     * Asks for a directory, starting at the home directory, and does nothing on cancel. The export
     * writes 12 columns, with header[i] labelling columns[i]; column 6, the base opening, is left
     * out.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(
                FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = new String[] {
                    "ITEM ID",
                    "ITEM NAME",
                    "ITEM UNIT",
                    "ITEM SUBUNIT",
                    "ITEM UNIT VALUE",
                    "ITEM VALUE",
                    "OPENING",
                    "OPENING VALUE",
                    "INWARD",
                    "OUTWARD",
                    "CLOSING" ,
                    "CLOSING VALUE"
            };
            int[] columns = new int[] {
                    TCOL_ITEM_ID,
                    TCOL_ITEM_NAME,
                    TCOL_ITEM_UNIT,
                    TCOL_ITEM_SUBUNIT,
                    TCOL_ITEM_UNIT_VALUE,
                    TCOL_ITEM_VALUE,
                    TCOL_OPENING,
                    TCOL_OP_VALUE,
                    TCOL_INWARD,
                    TCOL_OUTWARD,
                    TCOL_CLOSING,
                    TCOL_CLOSING_VAL
            };

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/001_Inv_Statement")
                    .setTable(table);
            toEx.export();
        }
    }

    /**
     * Uses the same parameters as the print action, except that only the header names of columns 0
     * to 11 are mapped, and the preview opens through WindowOpener on the frame.
     */
    public void Print() {
        Map hm = new HashMap();
        DateSetter ds = new DateSetter();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", ds.LongToStrDate(dateFrom));
        hm.put("DATE_TO", ds.LongToStrDate(dateTo));

        for(int col=0; col<12; col++){
            hm.put(table.getColumnName(col), "COLUMN_"+col);
        }

        String fileName = "info/print/001_Inv_Statement.jasper";
        new WindowOpener(frame).OpenDown(new Print_JTable("INVENTORY STATEMENT SUMMARY", fileName, hm, table));
    }

    /**
     * Two decimal places, used for every value cell and both totals.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    StockFactory sf = new StockFactory();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);

    /**
     * stockList comes from loadAllItems, ioList holds the movements in the range, and ioOpening
     * holds the movements used for the opening quantities.
     */
    ArrayList<InvStock> stockList = new ArrayList<>();
    ArrayList<StockIO> ioList = new ArrayList<>();
    ArrayList<StockIO> ioOpening = new ArrayList<>();

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;

    /**
     * The statement range in epoch milliseconds, set by loadByDate and 0 until then; printing and
     * the IO window read it.
     */
    long dateFrom = 0, dateTo = 0;

    /**
     * Column indexes in the order of the rows built by loadAllItems; indexes 2 to 6 are hidden by
     * setupTable.
     */
    private final static int TCOL_ITEM_ID = 0;
    private final static int TCOL_ITEM_NAME = 1;
    private final static int TCOL_ITEM_UNIT = 2;
    private final static int TCOL_ITEM_SUBUNIT = 3;
    private final static int TCOL_ITEM_UNIT_VALUE = 4;
    private final static int TCOL_ITEM_VALUE = 5;
    private final static int TCOL_ITEM_OPENING = 6;
    private final static int TCOL_OPENING = 7;
    private final static int TCOL_OP_VALUE = 8;
    private final static int TCOL_INWARD = 9;
    private final static int TCOL_OUTWARD = 10;
    private final static int TCOL_CLOSING = 11;
    private final static int TCOL_CLOSING_VAL = 12;
}
