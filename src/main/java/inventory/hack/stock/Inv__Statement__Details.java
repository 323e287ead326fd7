/*
 * Builds an inventory statement in a Swing table whose columns are addressed by the TCOL
 * constants: columns 0 to 6 hold item data and 7 to 12 the statement quantities. setupTable must
 * run first, since it sets the table and model that every other method uses. loadAllItems then
 * adds one zero-quantity row per stock item, and loadByDate fills the quantity columns for a date
 * range before rewriting them as unit text. The date pickers stored by loadByDate are read later
 * by the Enter binding and both print paths; other key bindings open an item editor, print the
 * table or export it to Excel.
 */
package inventory.hack.stock;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;
import globals.WindowOpen;

import inventory.hack.kb.KeyBind;

import java.awt.event.ActionEvent;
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
 * KeyBind supplies the ENTER, CTRL_ENTER and F3 keystrokes used in the bindings below, since the
 * class declares none of them and imports none statically.
 */
public class Inv__Statement__Details implements KeyBind {

    /**
     * The frame is the target for window key bindings and gives the desktop pane that the editor,
     * movement and print windows open in.
     */
    public Inv__Statement__Details(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Keeps the table and its model for all later calls; the cast means the table must use a
     * DefaultTableModel. Columns 2 to 6 are inputs for the calculations and are hidden, while the
     * six statement quantity columns are right-aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        TableStyle style = new TableStyle(table);
        style.changeHeader();
        style.HideColumn(TCOL_ITEM_UNIT);
        style.HideColumn(TCOL_ITEM_UNIT);
        style.HideColumn(TCOL_ITEM_SUBUNIT);
        style.HideColumn(TCOL_ITEM_UNIT_VALUE);

        style.HideColumn(TCOL_ITEM_VALUE);
        style.HideColumn(TCOL_ITEM_OPENING);

        style.cellAlign(TCOL_OPENING, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_ORDRER, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_ORDER_COMMITED, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_INWARD, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_OUTWARD, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_CLOSING, TableStyle.CELL_ALIGN_RIGHT);
    }

    public void loadAllItems() {
        TableStyle style = new TableStyle(table);
        style.ClearRows();
        // The loaded items are kept in stockList; an empty list leaves the table cleared with no
        // rows, so loadByDate then has nothing to fill.
        stockList = new Stock_ListLoader().loadSummary(true);

        DefaultTableModel model = (DefaultTableModel) table.getModel();
        if(stockList.isEmpty()){
            return;
        }
        for (InvStock item : stockList) {
            // Each row carries 13 values in TCOL order. The six trailing zeros seed columns 7 to
            // 12 so that LoadClosing and cleanUP find a number to parse where no movement matches,
            // and the sub-unit value is stored as text because cleanUP parses it back with
            // Integer.parseInt.
            model.addRow(new Object[]{
                item.getInvId(),
                item.getItemName(),
                item.getUnit(),
                item.getSubUnit(),
                String.valueOf(item.getSubUnitValue()),
                item.getProductValue(),
                item.getOpeningStock(),
                0,
                0,
                0,
                0,
                0,
                0
            });
        }

    }

    /**
     * Fills the statement for the chosen range on rows already added by loadAllItems. The order
     * matters: LoadClosing reads opening, inward and outward as integers, so it must follow LoadIO
     * and LoadOpening, and cleanUP must come last because it turns every quantity into text. After
     * cleanUP the cells hold text, so loadAllItems has to rebuild the rows before this method runs
     * again, or the integer parses meet that text.
     */
    public void loadByDate(JXDatePicker dtFrom, JXDatePicker dtTo) {
        DateSetter ds = new DateSetter();
        long from = ds.getFirstMillisOfDay(dtFrom);
        // The range runs from the first millisecond of the from-date to the last of the to-date.
        long to = ds.getLastMillisOfDay(dtTo);
        // The pickers are kept for the Enter binding and both print paths, which read them after
        // this call.
        dateFrom = dtFrom;
        dateTo = dtTo;
        // statementSummary feeds the inward and outward columns and statementSummaryAll the two
        // order columns; both cover the same from and to bounds.
        ioList = new StockIO_StatementLoader().statementSummary(from, to);
        ioListAll = new StockIO_StatementLoader().statementSummaryAll(from, to);
        LoadIO();
        LoadOrder();
        // LoadOpening receives the range start and passes it on to getOpeningList.
        LoadOpening(from);
        LoadClosing();
        cleanUP();

    }

    /**
     * Matches each row's item id against ioList and copies the quantity of IN entries into inward
     * and of OUT entries into outward. A match overwrites the cell rather than adding to it, so
     * with two IN entries for one item the cell holds the later entry's quantity; rows with no
     * match keep the 0 from loadAllItems. Each pass costs rows times entries comparisons.
     */
    private void LoadIO() {
        int rowCount = model.getRowCount();

        for (int i = 0; i < rowCount; i++) {
            long itemId = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());
            for (StockIO io : ioList) {
                if (itemId == io.getItemId()) {
                    if (io.getInventoryIO().equals("IN")) {
                        model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_INWARD);
                    }
                }
            }
        }

        for (int i = 0; i < rowCount; i++) {
            long itemId = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());
            for (StockIO io : ioList) {
                if (itemId == io.getItemId()) {
                    if (io.getInventoryIO().equals("OUT")) {
                        model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_OUTWARD);
                    }
                }
            }
        }
    }

    /**
     * Works like LoadIO but over ioListAll and keyed on voucher type: PURCHASE ORDER quantities go
     * to the order column and SALE ORDER quantities to the committed column. Entries of any other
     * voucher type are ignored, and again a later match overwrites an earlier one.
     */
    private void LoadOrder() {
        int rowCount = model.getRowCount();

        for (int i = 0; i < rowCount; i++) {
            long itemId = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());
            for (StockIO io : ioListAll) {
                if (itemId == io.getItemId()) {
                    if (io.getVchType().equals("PURCHASE ORDER")) {
                        model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_ORDRER);
                    }
                }
            }
        }

        for (int i = 0; i < rowCount; i++) {
            long itemId = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());
            for (StockIO io : ioListAll) {
                if (itemId == io.getItemId()) {
                    if (io.getVchType().equals("SALE ORDER")) {
                        model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_ORDER_COMMITED);
                    }
                }
            }
        }
    }

    /**
     * Unlike LoadIO, matching entries are summed here: the opening for the range is the item's
     * stored opening plus all IN quantities minus all OUT quantities from getOpeningList. The
     * stored opening and value columns must hold number text, as they are parsed back.
     */
    private void LoadOpening(long to) {
        ioOpening = new StockIO_StatementLoader().getOpeningList(to);
        int rows = model.getRowCount();
        BigDecimal val = new BigDecimal("0");
        for (int i = 0; i < rows; i++) {
            int t_in = 0;
            int t_out = 0;

            long itemId = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());
            int itemOpening = Integer.parseInt(model.getValueAt(i, TCOL_ITEM_OPENING).toString());
            val = new BigDecimal(model.getValueAt(i, TCOL_ITEM_VALUE).toString());
            for (StockIO io : ioOpening) {
                if (io.getItemId() == itemId) {
                    if (io.getInventoryIO().equals("IN")) {
                        t_in = t_in + io.getIO_QntySubUnit();
                    }
                    if (io.getInventoryIO().equals("OUT")) {
                        t_out = t_out + io.getIO_QntySubUnit();
                    }
                }
            }
            // Example: stored opening 10, IN entries of 5 and 3 and one OUT of 4 give (10 + 8) - 4
            // = 14.
            int openingStock = (itemOpening + t_in) - t_out;
            val = val.multiply(new BigDecimal(openingStock));
            model.setValueAt(openingStock, i, TCOL_OPENING);

        }

    }

    /**
     * Computes closing per row from the integer opening, inward and outward cells; an empty cell
     * counts as 0 instead of failing the parse. A negative result is kept as is, so opening 2,
     * inward 0 and outward 5 give -3.
     */
    private void LoadClosing() {

        //closing = opening + inward - outward 
        int rows = model.getRowCount();
        BigDecimal val = new BigDecimal("0");
        for (int i = 0; i < rows; i++) {
            val = new BigDecimal(model.getValueAt(i, TCOL_ITEM_VALUE).toString());

            int t_in = 0;
            int t_out = 0;
            if (!model.getValueAt(i, TCOL_INWARD).toString().isEmpty()) {
                t_in = Integer.parseInt(model.getValueAt(i, TCOL_INWARD).toString());

            }

            if (!model.getValueAt(i, TCOL_OUTWARD).toString().isEmpty()) {
                t_out = Integer.parseInt(model.getValueAt(i, TCOL_OUTWARD).toString());
            }

            int open = 0;
            if (!model.getValueAt(i, TCOL_OPENING).toString().isEmpty()) {
                open = Integer.parseInt(model.getValueAt(i, TCOL_OPENING).toString());
            }

            // Example: opening 14, inward 6 and outward 9 give a closing of 11.
            int clStock = open + t_in - t_out;
            val = val.multiply(new BigDecimal(clStock));
            model.setValueAt(clStock, i, TCOL_CLOSING);

        }
    }

    /**
     * Reads the unit, sub-unit and sub-unit value kept in the hidden columns and passes each
     * quantity to StockFactory.getStrStock with them. Every quantity cell must still hold an
     * integer here, which is why this runs last in loadByDate. Closing is formatted even when it
     * is 0, unlike the other five quantity columns.
     */
    private void cleanUP() {
        //replace raw quantities with unit / sub-unit text, blank when zero
        int rows = model.getRowCount();
        for (int i = 0; i < rows; i++) {
            String unit = model.getValueAt(i, TCOL_ITEM_UNIT).toString().toUpperCase();
            String subunit = model.getValueAt(i, TCOL_ITEM_SUBUNIT).toString().toUpperCase();
            int unitValue = Integer.parseInt(model.getValueAt(i, TCOL_ITEM_UNIT_VALUE).toString());

            int op = Integer.parseInt(model.getValueAt(i, TCOL_OPENING).toString());
            int po = Integer.parseInt(model.getValueAt(i, TCOL_ORDRER).toString());
            int so = Integer.parseInt(model.getValueAt(i, TCOL_ORDER_COMMITED).toString());
            int in = Integer.parseInt(model.getValueAt(i, TCOL_INWARD).toString());
            int out = Integer.parseInt(model.getValueAt(i, TCOL_OUTWARD).toString());
            int cl = Integer.parseInt(model.getValueAt(i, TCOL_CLOSING).toString());

            String opStock = op == 0 ? "" : StockFactory.getStrStock(op, unitValue, unit, subunit);
            String poStock = po == 0 ? "" : StockFactory.getStrStock(po, unitValue, unit, subunit);
            String soStock = so == 0 ? "" : StockFactory.getStrStock(so, unitValue, unit, subunit);
            String inStock = in == 0 ? "" : StockFactory.getStrStock(in, unitValue, unit, subunit);
            String outStock = out == 0 ? "" : StockFactory.getStrStock(out, unitValue, unit, subunit);
            String cloStock = StockFactory.getStrStock(cl, unitValue, unit, subunit);

            model.setValueAt(opStock, i, TCOL_OPENING);
            model.setValueAt(poStock, i, TCOL_ORDRER);
            model.setValueAt(soStock, i, TCOL_ORDER_COMMITED);
            model.setValueAt(opStock, i, TCOL_OPENING);
            model.setValueAt(inStock, i, TCOL_INWARD);
            model.setValueAt(outStock, i, TCOL_OUTWARD);
            model.setValueAt(cloStock, i, TCOL_CLOSING);

        }
    }

    /**
     * WinKeysAction gets the from-date picker and the table as focus targets; dateFrom is only set
     * by loadByDate, so it is null here unless loadByDate ran first.
     */
    public void shortCuts() {
        WinKeysAction acttion = new WinKeysAction(frame);
        acttion.setFocusDuration(dateFrom);
        acttion.setFocusOnTable(table);
        acttion.setFocusOnSearch(tfSearch);

        //edit inventory item
        table.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(CTRL_ENTER, "STR_CTRL_ENTER");
        table.getActionMap().put("STR_CTRL_ENTER", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

                // JTable.getValueAt takes view indices and converts them to the model, so after
                // filtering the id still belongs to the row the user sees; with no selection
                // getSelectedRow gives -1 and no id can be read.
                long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                new WindowOpener().open(frame.getDesktopPane(), new Inventory_Updater(l));
            }
        });

        //view inventory IO
        table.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ENTER, "STR_ENTER");
        table.getActionMap().put("STR_ENTER", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {

                // Enter opens the movement window for the selected item, so dateFrom and dateTo
                // must already have been set by loadByDate when the key is pressed.
                long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                // The IO window spans from the start of the first day to the end of the last day,
                // as loadByDate does.
                long dtfrom = ds.getFirstMillisOfDay(dateFrom);
                long dtto = ds.getLastMillisOfDay(dateTo);

                Stock_IO target = new Stock_IO(itemId, dtfrom, dtto);
                new WindowOpener().openDown(frame.getDesktopPane(), target);
            }
        });

        new TableKeys(table)
                .setKey(KeyEvent.VK_S, "S")
                .setAction(new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {

                        long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                        String itemName = table.getValueAt(table.getSelectedRow(), 1).toString();
                        long dtfrom = ds.getFirstMillisOfDay(dateFrom);
                        long dtto = ds.getLastMillisOfDay(dateTo);
                       
                    }
                });

        new TableKeys(table)
                .setKey(KeyEvent.VK_P, "P")
                .setAction(new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                        String itemName = table.getValueAt(table.getSelectedRow(), 1).toString();
                        long dtfrom = ds.getFirstMillisOfDay(dateFrom);
                        long dtto = ds.getLastMillisOfDay(dateTo);
                      

                    }
                });

        new TableKeys(table)
                .setKey(KeyEvent.VK_I, "I")
                .setAction(new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {

                        long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                        String itemName = table.getValueAt(table.getSelectedRow(), 1).toString();
                        long dtfrom = ds.getFirstMillisOfDay(dateFrom);
                        long dtto = ds.getLastMillisOfDay(dateTo);
                        
                    }
                });

        new TableKeys(table)
                .setKey(KeyEvent.VK_O, "O")
                .setAction(new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
                        String itemName = table.getValueAt(table.getSelectedRow(), 1).toString();
                        long dtfrom = ds.getFirstMillisOfDay(dateFrom);
                        long dtto = ds.getLastMillisOfDay(dateTo);
                       

                    }
                });
        //Print
        new WinKeys(frame)
                .setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        // Ctrl+P runs Print, which uses the tracking report layout rather than the
                        // statement layout in the print field.
                        Print();

                    }
                });

        //Excel
        new WinKeys(frame)
                .setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E")
                .setAction(new AbstractAction() {
                    public void actionPerformed(ActionEvent e) {
                        // Ctrl+E starts the Excel export, which first asks for a target directory.
                        exportToXL();

                    }
                });
    }

    /**
     * F3 is registered with the same action on both the table and the frame, so the search field
     * can be reached whether focus is in the table or elsewhere inside the frame.
     */
    public void shortCuts(JTextField tf) {
        //search TextField
        Action search = new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                tf.grabFocus();
            }
        };

        table.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(F3, "STR_F3");
        table.getActionMap().put("STR_F3", search);

        frame.getInputMap(JTable.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(F3, "STR_F3");
        frame.getActionMap().put("STR_F3", search);
    }

    /**
     * Builds the parameters for the statement layout: company name and address, the day-bounded
     * range dates as text, then each of the 13 header names mapped to its COLUMN_n placeholder.
     * Header names are the map keys, so two columns with the same name would leave only the later
     * mapping.
     */
    Action print = new AbstractAction() {
        public void actionPerformed(ActionEvent e) {
            Map hm = new HashMap();
            long dtfrom = ds.getFirstMillisOfDay(dateFrom);
            long dtto = ds.getLastMillisOfDay(dateTo);
            //header information
            hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
            hm.put("ADDRESS", CompanyData.getCompany().getAddress());
            hm.put("DATE_FROM", ds.LongToStrDate(dtfrom));
            hm.put("DATE_TO", ds.LongToStrDate(dtto));

            //tablecolumns  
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
     * Down arrow moves focus into the table and selects its first row, which needs at least one
     * visible row; any other released key reruns the row filter with the field's text in upper
     * case.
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
     * Nothing is written unless the chooser returns APPROVE_OPTION; the chooser opens at the
     * user's home directory.
     */
    public void exportToXL() {

        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {

            String[] header = {
                "ITEM ID",
                "ITEM NAME",
                "ITEM_UNIT",
                "ITEM_SUBUNIT",
                "ITEM_UNIT_VALUE",
                "ITEM_VALUE",
                "OPENING", "PURCHASE ORDER",
                "SALE ORDER", "INWARD", "OUTWARD", "CLOSING"
            };

            // The 12 labels above pair by position with these indices; 6 is left out, so OPENING
            // labels column 7, the computed opening, and not the stored one.
            int[] columns = {0, 1, 2, 3, 4, 5, 7, 8, 9, 10, 11, 12};

            // The file goes into the chosen directory under the name 001_Stock_Tracking, with the
            // path built by string concatenation.
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/001_Stock_Tracking")
                    .setTable(table);

            toEx.export();

        }

    }

    /**
     * Unlike the print field, the header dates come straight from the pickers' millisecond values
     * rather than day bounds, and the loop maps the header names of columns 0 to 11 to COLUMN_n
     * placeholders. dateFrom and dateTo must have been set by loadByDate first.
     */
    public void Print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "INVENTORY TRACKING REPORT");

        for (int col = 0; col < 12; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Stock_Tracking.jasper";

        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    DecimalFormat df = new DecimalFormat("0.00");
    StockFactory sf = new StockFactory();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);

    /**
     * stockList is filled by loadAllItems, ioList and ioListAll by loadByDate and ioOpening by
     * LoadOpening; each load replaces the list rather than adding to it.
     */
    ArrayList<InvStock> stockList = new ArrayList<>();
    ArrayList<StockIO> ioList = new ArrayList<>();
    ArrayList<StockIO> ioListAll = new ArrayList<>();
    ArrayList<StockIO> ioOpening = new ArrayList<>();

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JTextField tfSearch;
    /**
     * Set only in loadByDate and read by the date-based key actions and both print paths.
     */
    JXDatePicker dateFrom, dateTo;
    DateSetter ds = new DateSetter();

    /**
     * Model column indices: 0 to 6 are filled by loadAllItems from the item record and 7 to 12 by
     * loadByDate. They must match the order of the 13 values added per row and the indices used by
     * exportToXL and the print maps.
     */
    private static final int TCOL_ITEM_ID = 0;
    private static final int TCOL_ITEM_NAME = 1;
    private static final int TCOL_ITEM_UNIT = 2;
    private static final int TCOL_ITEM_SUBUNIT = 3;
    private static final int TCOL_ITEM_UNIT_VALUE = 4;
    private static final int TCOL_ITEM_VALUE = 5;
    private static final int TCOL_ITEM_OPENING = 6;
    private static final int TCOL_OPENING = 7;
    private static final int TCOL_ORDRER = 8;
    private static final int TCOL_ORDER_COMMITED = 9;
    private static final int TCOL_INWARD = 10;
    private static final int TCOL_OUTWARD = 11;
    private static final int TCOL_CLOSING = 12;

}
