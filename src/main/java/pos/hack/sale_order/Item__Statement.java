/*
 * Builds a per-party report comparing item quantities ordered on sale orders with the quantities
 * sold, over the date range in two pickers. loadAllItems(ledgerId) fetches one statement summary
 * for the party into ioList and adds a row for each SALE ORDER entry. loadByDate then fills the
 * sold and ordered quantities from that same list and rewrites the three quantity columns as
 * formatted text, so it must follow loadAllItems. The stored ledgerId and date pickers are also
 * read by the key actions, by printing and by the glass-pane search layer.
 */
package pos.hack.sale_order;

import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;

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
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.parts.common.VchTypeLedger_Search;
import pos.ui.items.Itemwise_By_Party;

import printPreview.Print_JTable;

import px.peasx.invdb.stock.StockIO_StatementLoader;
import px.peasx.models.inv.StockFactory;
import px.peasx.models.inv.StockIO;
import px.peasx.v20.inv.stock.reports.Stock_IO;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.LayerManager;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

/**
 * setupTable and setupUI must run before loading or binding keys, because those methods read the
 * table, model, pickers and search panel that the two setup calls store.
 */
public class Item__Statement implements KeyBind {

    DecimalFormat df = new DecimalFormat("0.00");
    StockFactory sf = new StockFactory();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    /**
     * Holds the last summary fetched by loadAllItems. LoadIO reads it again, so the quantities
     * come from the same fetch as the rows.
     */
    ArrayList<StockIO> ioList = new ArrayList<>();
    LayerManager lManager;
    /**
     * Search panel that showLayer installs as the frame's glass pane; setupUI also takes the
     * search field from it.
     */
    VchTypeLedger_Search glass;

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    DateSetter ds = new DateSetter();

    JTextField tfSearch;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    /**
     * Party given to the last loadAllItems call, 0 until then; the O and S key actions and Print
     * read it.
     */
    long ledgerId = 0;

    public Item__Statement(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Keeps the table and its DefaultTableModel; the cast throws ClassCastException if the table
     * uses another model type. The unit, sub-unit and conversion columns stay in the model for
     * cleanUP but are hidden from view.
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
     * Defaults the range to the first day of the current month through today. The search field
     * kept is the panel's own field; the tfSearch argument is not stored.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo,
            JTextField tfSearch, VchTypeLedger_Search panel) {

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.glass = panel;
        this.tfSearch = panel.getTF_Search();

        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    /**
     * Clears the rows, then asks the loader for the party's summary from the start of the from day
     * to the end of the to day. Only SALE ORDER entries create rows, so an item sold but never
     * ordered in the range gets no row. The two zeros fill the order and sold columns for LoadIO
     * to overwrite; the balance column gets no value here and is set by cleanUP.
     */
    public void loadAllItems(long ledgerId) {
        this.ledgerId = ledgerId;
        // TABLE
        TableStyle style = new TableStyle(table);
        style.ClearRows();
        DefaultTableModel model = (DefaultTableModel) table.getModel();

        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);

        ioList = new StockIO_StatementLoader().statementSummary(from, to, ledgerId);

        // With no entries the table stays empty and ioList is empty, so a later loadByDate has no
        // rows to work on.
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
     * The order matters. LoadIO writes raw sub-unit counts, which cleanUP parses as ints and then
     * replaces with text, so this runs once after each loadAllItems.
     */
    public void loadByDate() {
        LoadIO();
        cleanUP();
    }

    /**
     * For each row it scans all of ioList, so the cost is rows times entries. If several entries
     * match one item and type, the last one in the list wins, because each match overwrites the
     * cell.
     */
    private void LoadIO() {

        int rowCount = model.getRowCount();

        // 1. SALE QNTY LOAD
        for (int i = 0; i < rowCount; i++) {
            // Column 0 holds the item id that loadAllItems put there.
            long itemId = Long.parseLong(model.getValueAt(i, 0).toString());
            for (StockIO io : ioList) {
                if (itemId == io.getItemId() && io.getVchType().equals("SALE")) {
                    // Sold quantity goes into the RECIPET column, in sub-units.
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
     * Turns the raw counts into display text. Balance is ordered minus sold: ordered 10 and sold 4
     * gives 6, while ordered 3 and sold 5 gives -2, which is still passed to the formatter. A
     * count of zero shows as an empty cell instead of a formatted zero.
     */
    private void cleanUP() {
        int rows = model.getRowCount();

        for (int i = 0; i < rows; i++) {

            String unit = model.getValueAt(i, TCOL_ITEM_UNIT).toString().toUpperCase();
            String subunit = model.getValueAt(i, TCOL_ITEM_SUBUNIT).toString().toUpperCase();
            // Integer.parseInt throws NumberFormatException if a cell holds text that is not an
            // integer, such as a count already formatted by an earlier cleanUP.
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
     * Binds keys on the table and on the frame. It reads table, dateFrom and tfSearch, so both
     * setup methods must already have run. Each table action reads the item id and name from the
     * row selected when the key is pressed.
     */
    @Override
    public void shortCuts() {
        WinKeysAction acttion = new WinKeysAction(frame);
        acttion.setFocusDuration(dateFrom);
        acttion.setFocusOnTable(table);
        acttion.setFocusOnSearch(tfSearch);

        // OPEN PARTY WISE ORDER LEDGER
        new TableKeys(table).setKey(KeyEvent.VK_O, "O")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The dates are read from the pickers at key press, not from the last
                        // load, so the opened window follows the pickers even if they changed
                        // after loading.
                        long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                        String name = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();
                        long dtfrom = ds.getFirstMillisOfDay(dateFrom);
                        long dtto = ds.getLastMillisOfDay(dateTo);
                        new WindowOpener().openDown(frame.getDesktopPane(),
                                new Itemwise_By_Party(l, ledgerId, "SALE ORDER", dtfrom, dtto, name));
                    }
                });

        // OPEN PARTY WISE  SALE LEDGER
        new TableKeys(table).setKey(KeyEvent.VK_S, "S")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                        String name = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();
                        long dtfrom = ds.getFirstMillisOfDay(dateFrom);
                        long dtto = ds.getLastMillisOfDay(dateTo);
                        new WindowOpener().openDown(frame.getDesktopPane(),
                                new Itemwise_By_Party(l, ledgerId, "SALE", dtfrom, dtto, name));
                    }
                });

        //OPEN ITEM LEDGER
        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Opens the item's stock in/out ledger for the range; unlike O and S, the
                        // party is not passed.
                        long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                        Stock_IO target = new Stock_IO(itemId,
                                ds.getFirstMillisOfDay(dateFrom),
                                ds.getLastMillisOfDay(dateTo));
                        new WindowOpener().openDown(frame.getDesktopPane(), target);
                    }
                });

        // F3 shows the search layer over the frame.
        acttion.runOnKey(KeyEvent.VK_F3, "F3", this::showLayer);
        // 128 is the Ctrl modifier mask, so this binds Ctrl+P; the next binding is Ctrl+E for
        // export.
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
     * Down arrow moves focus to the table and selects its first row; any other key re-runs the
     * filter.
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
                    // Any other key re-filters on the upper-cased text. The filter runs on key
                    // release, so the text already includes the current key.
                    tRF.filter(tf.getText().toUpperCase());
                }
            }
        });
    }

    /**
     * Exports only the name, ordered, sold and balance columns, in that order, using the text
     * cleanUP left in the cells. The file name under the chosen directory is fixed, so exporting
     * twice to one directory uses the same name.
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
                    .setFileName(dc.getSelectedFile() + "/order_and_sold_item")
                    .setTable(table);
            toEx.export();
        }
    }

    /**
     * Collects the report parameters: company details, the picker dates, and the ledger record
     * loaded by ledgerId, so the party comes from the last loadAllItems.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", ds.LongToStrDate(dateFrom.getDateInMillis()) + "");
        hm.put("DATE_TO", ds.LongToStrDate(dateTo.getDateInMillis()) + "");

        ViewModel_LedgerMaster lm = new Ledger_MasterLoader().LoadLedgerBy_Id(ledgerId);
        hm.put("LEDGER_NAME", lm.getLedgerName());
        hm.put("L_ADDRESS", lm.getAddress());
        hm.put("PHONE_NO", lm.getPhone());
        hm.put("LEDGER_GROUP", lm.getGroupName());

        hm.put("HEADLINE", "ORDER AND SOLD ITEM | BY PARTY");
        hm.put("ITEM_COUNT", table.getRowCount() + "");

        // Maps each of the first seven column headers to a COLUMN_n placeholder for the report
        // template.
        for (int col = 0; col < 7; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Sold_Item_By_Party.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    /**
     * Puts the search panel over the frame contents as its glass pane and focuses the panel's
     * field; hideLayer makes it invisible and returns focus to tfSearch.
     */
    public void showLayer() {
        frame.setGlassPane(glass);
        frame.getGlassPane().setVisible(true);
        glass.getTF_Search().grabFocus();
    }

    public void hideLayer() {
        frame.getGlassPane().setVisible(false);
        tfSearch.grabFocus();

    }

    // TABLE COLUMN INDEXES
    private final static int TCOL_ITEM_ID = 0;
    private final static int TCOL_ITEM_NAME = 1;
    private final static int TCOL_ITEM_UNIT = 2;
    private final static int TCOL_ITEM_SUBUNIT = 3;
    private final static int TCOL_ITEM_UNIT_VALUE = 4;
    /**
     * Positions 5 and 6 are the two zeros added by loadAllItems; BALANCE at 7 is only set by
     * cleanUP.
     */
    private final static int TCOL_ORDER = 5;
    private final static int TCOL_RECIPET = 6;
    private final static int TCOL_BALANCE = 7;

}
