/*
 * Builds a per-item statement of ordered against received quantities for one ledger over a date
 * range. loadAllItems fetches a stock-movement summary into ioList and adds a row for each
 * purchase-order entry, with zero placeholders for the quantities. loadByDate must follow: it
 * reads the same ioList to fill the ordered and received quantities, then turns each row into
 * unit/sub-unit text with a balance. The table model, ioList, the date pickers and ledgerId are
 * shared state, read by the drill-down keys, printing and export. Key bindings open per-party,
 * item and stock-movement windows for the selected row, and a search overlay.
 */
package pos.hack.purchase_order;

import accounts.db.ledger.LedgerLoader;
import accounts.models.Ledgers;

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
import px.peasx.v20.inv.master.entr.Inventory_Updater;
import px.peasx.v20.inv.stock.reports.Stock_IO;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.LayerManager;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Item__Statement implements KeyBind {

    public Item__Statement(JInternalFrame frame) {
        this.frame = frame;
    }

    public void setupTable(JTable table) {
        this.table = table;
        // LoadIO and cleanUP read and write this model reference, so setupTable must run before
        // loadByDate.
        this.model = (DefaultTableModel) table.getModel();

        TableStyle style = new TableStyle(table);
        style.changeHeader();
        // Unit, sub-unit and unit value are hidden from view but stay in the model, because
        // cleanUP needs them to format quantities.
        style.HideColumn(TCOL_ITEM_UNIT);
        style.HideColumn(TCOL_ITEM_SUBUNIT);
        style.HideColumn(TCOL_ITEM_UNIT_VALUE);

        style.cellAlign(TCOL_RECIPET, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_ORDER, TableStyle.CELL_ALIGN_RIGHT);
        style.cellAlign(TCOL_BALANCE, TableStyle.CELL_ALIGN_RIGHT);

    }

    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch, VchTypeLedger_Search panel) {

        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.glass = panel;
        // The search field is taken from the panel rather than from the tfSearch argument;
        // shortCuts and hideLayer use it.
        this.tfSearch = panel.getTF_Search();

        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);

    }

    public void loadAllItems(long ledgerId) {

        // Stored for the drill-down windows and for Print.
        this.ledgerId = ledgerId;

        TableStyle style = new TableStyle(table);
        // A new TableStyle is made here because this class keeps none; the rows are cleared before
        // refilling.
        style.ClearRows();

        // The range covers the whole of both picked days.
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);
        // ioList is kept for loadByDate, which reads these same entries instead of fetching them
        // again.
        ioList = new StockIO_StatementLoader().statementSummary(from, to, ledgerId);

        DefaultTableModel model = (DefaultTableModel) table.getModel();

        // With no entries the table stays empty, and loadByDate then has no rows to fill.
        if (ioList.isEmpty()) {
            return;
        }

        for (StockIO item : ioList) {
            // Only purchase-order entries create rows, so an item received but not ordered in the
            // range gets none, and each such entry adds its own row. The trailing 0, 0 seed the
            // order and receipt columns with integers that cleanUP can parse; the balance column
            // is not supplied, so it is left null.
            if (item.getVchType().equals("PURCHASE ORDER")) {
                model.addRow(new Object[]{
                    item.getItemId(), item.getItemName(), item.getItemUnit(), item.getItemSubUnit(),
                    item.getUnitValue(), 0, 0
                });
            }
        }
    }

    public void loadByDate() {
        // Requires loadAllItems first, because both steps work on the rows and ioList it built.
        LoadIO();
        cleanUP();
    }

    private void LoadIO() {

        // For each row, this pass copies the quantity of each matching PURCHASE entry into the
        // receipt column. If an item has several, the last one in ioList wins; rows with none keep
        // the 0 seed.
        int rowCount = model.getRowCount();

        for (int i = 0; i < rowCount; i++) {
            long itemId = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());

            for (StockIO io : ioList) {
                if (itemId == io.getItemId()) {
                    if (io.getVchType().equals("PURCHASE")) {
                        model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_RECIPET);
                    }
                }
            }
        }

        // This pass does the same for PURCHASE ORDER entries, writing into the order column and
        // replacing the 0 placed when the row was added.
        for (int i = 0; i < rowCount; i++) {
            long itemId = Long.parseLong(model.getValueAt(i, TCOL_ITEM_ID).toString());

            for (StockIO io : ioList) {
                if (itemId == io.getItemId()) {
                    if (io.getVchType().equals("PURCHASE ORDER")) {
                        model.setValueAt(io.getIO_QntySubUnit(), i, TCOL_ORDER);
                    }
                }
            }
        }
    }

    /**
     * Reads each row's unit data and quantities, then writes the receipt, order and balance as
     * unit/sub-unit text (zero as an empty cell). For example, order 10 and receipt 4 give 6.
     */
    private void cleanUP() {

        // Reads the hidden unit columns and the integer cells left by LoadIO; each quantity cell
        // must parse as an int.
        int rows = model.getRowCount();

        for (int i = 0; i < rows; i++) {

            String unit = model.getValueAt(i, TCOL_ITEM_UNIT).toString().toUpperCase();
            String subUnit = model.getValueAt(i, TCOL_ITEM_SUBUNIT).toString().toUpperCase();
            int unitValue = Integer.parseInt(model.getValueAt(i, TCOL_ITEM_UNIT_VALUE).toString());

            int recipt = Integer.parseInt(model.getValueAt(i, TCOL_RECIPET).toString());
            int order = Integer.parseInt(model.getValueAt(i, TCOL_ORDER).toString());
            // The balance goes negative when receipts exceed orders: order 4 and receipt 6 give
            // -2, which is formatted rather than blanked.
            int balance = (order - recipt);

            // StockFactory turns each integer into display text using unitValue and the
            // upper-cased unit and sub-unit names.
            String rStock = recipt == 0 ? "" : StockFactory.getStrStock(recipt, unitValue, unit, subUnit);
            String oStock = order == 0 ? "" : StockFactory.getStrStock(order, unitValue, unit, subUnit);
            String bStock = balance == 0 ? "" : StockFactory.getStrStock(balance, unitValue, unit, subUnit);

            // Overwrites the integer cells with text, so after this step these columns hold
            // strings.
            model.setValueAt(rStock, i, TCOL_RECIPET);
            model.setValueAt(oStock, i, TCOL_ORDER);
            model.setValueAt(bStock, i, TCOL_BALANCE);

        }

    }

    public void shortCuts() {

        WinKeysAction acttion = new WinKeysAction(frame);

        // Sets up focus helpers for the date picker, the table and the search field.
        acttion.setFocusDuration(dateFrom);
        acttion.setFocusOnTable(table);
        acttion.setFocusOnSearch(tfSearch);

        new TableKeys(table).setKey(KeyEvent.VK_O, "O").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                // O opens Itemwise_By_Party for the selected item, this ledger, PURCHASE ORDER and
                // the picked range; the P binding below does the same for PURCHASE.
                long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                String name = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();

                long dtfrom = ds.getFirstMillisOfDay(dateFrom);
                long dtto = ds.getLastMillisOfDay(dateTo);

                new WindowOpener().openDown(frame.getDesktopPane(), new Itemwise_By_Party(l, ledgerId, "PURCHASE ORDER", dtfrom, dtto, name));

            }
        });

        new TableKeys(table).setKey(KeyEvent.VK_P, "P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {

                long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                String name = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();

                long dtfrom = ds.getFirstMillisOfDay(dateFrom);
                long dtto = ds.getLastMillisOfDay(dateTo);

                new WindowOpener().openDown(frame.getDesktopPane(), new Itemwise_By_Party(l, ledgerId, "PURCHASE", dtfrom, dtto, name));

            }
        });

        acttion.runOnKey(KeyEvent.VK_F3, "F3", this::showLayer);

        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT lets the binding fire while the table or a component
        // inside it has focus. Ctrl+Enter opens Inventory_Updater for the selected item, using
        // open rather than openDown.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(CTRL_ENTER, "STR_CTRL_ENTER");
        table.getActionMap().put("STR_CTRL_ENTER", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                long l = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                new WindowOpener().open(frame.getDesktopPane(), new Inventory_Updater(l));
            }
        });
        // Enter opens Stock_IO for the selected item over the whole picked date range.
        table.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(ENTER, "STR_ENTER");
        table.getActionMap().put("STR_ENTER", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                long itemId = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
                Stock_IO target = new Stock_IO(itemId,
                        ds.getFirstMillisOfDay(dateFrom),
                        ds.getLastMillisOfDay(dateTo)
                );
                new WindowOpener().openDown(frame.getDesktopPane(), target);
            }
        });

        // 128 is the Ctrl modifier mask, so Ctrl+P prints and Ctrl+E exports; these are bound on
        // the frame and are separate from the plain P key on the table.
        new WinKeys(frame).setKey(KeyEvent.VK_P, 128, "CTRL_P").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_E, 128, "CTRL_E").setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });

    }

    public void setTableFilter(JTextField tf) {
        // On key release, Down moves focus into the table and selects the first row; any other key
        // reapplies the filter with the field's text upper-cased, so the list narrows as the user
        // types.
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

    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);

        // Exports only when the dialog returns 0; otherwise nothing is written.
        if (retValue == 0) {
            // Header texts pair by position with the column indexes, so ORDERED QNTY takes column
            // 5 and RECEIPTED QNTY takes column 6.
            String[] header = {"ITEM NAME", "ORDERED QNTY", "RECEIPTED QNTY", "BALANCED QNTY"};
            int[] columns = {
                TCOL_ITEM_NAME, TCOL_ORDER, TCOL_RECIPET, TCOL_BALANCE
            };
            Table_To_Excel toEx = new Table_To_Excel().
                    setColumnNames(header).setColumns(columns).setFileName(
                            (dc.getSelectedFile() + "/" + "Short_Supply_Item_Summary")).setTable(table);
            toEx.export();
        }
    }

    public void Print() {

        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());

        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));

        // The ledger name, address, phone and group in the heading come from the ledger id stored
        // by the last loadAllItems.
        Ledgers lm = new LedgerLoader().getWithAddress(ledgerId);

        hm.put("LEDGER_NAME", lm.getLedgerName());
        hm.put("L_ADDRESS", lm.getAddress());
        hm.put("PHONE_NO", lm.getPhoneNo());
        hm.put("LEDGER_GROUP", lm.getGroupName());

        hm.put("HEADLINE", "RECEIPTED ITEM | BY PARTY");
        // The item count is the table's row count at print time.
        hm.put("ITEM_COUNT", "" + table.getRowCount());

        // Maps the header text of columns 0 through 6 to positional keys COLUMN_0 to COLUMN_6 for
        // the report file.
        for (int col = 0; col < 7; col++) {
            hm.put(table.getColumnName(col), ("COLUMN_" + col));
        }

        String fileName = "info/print/001_Receipt_Item_By_Party.jasper";

        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    public void showLayer() {
        // Installs the search panel as the frame's glass pane over the statement and focuses the
        // panel's search field.
        frame.setGlassPane(glass);
        frame.getGlassPane().setVisible(true);

        glass.getTF_Search().grabFocus();
    }

    public void hideLayer() {
        // Hides the overlay and returns focus to tfSearch.
        frame.getGlassPane().setVisible(false);
        tfSearch.grabFocus();
    }

    DecimalFormat df = new DecimalFormat("0.00");
    StockFactory sf = new StockFactory();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);

    /**
     * Summary entries from the last loadAllItems call; loadByDate reads them.
     */
    ArrayList<StockIO> ioList = new ArrayList<>();
    LayerManager lManager;

    VchTypeLedger_Search glass;
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;

    DateSetter ds = new DateSetter();
    JTextField tfSearch;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;

    /**
     * 0 until loadAllItems runs.
     */
    long ledgerId = 0;

    /**
     * Model column indexes: 0 to 4 come from each purchase-order entry, 5 and 6 hold quantities
     * (first integers, then text) and 7 holds the balance text.
     */
    private final static int TCOL_ITEM_ID = 0;
    private final static int TCOL_ITEM_NAME = 1;
    private final static int TCOL_ITEM_UNIT = 2;
    private final static int TCOL_ITEM_SUBUNIT = 3;
    private final static int TCOL_ITEM_UNIT_VALUE = 4;
    private final static int TCOL_ORDER = 5;
    private final static int TCOL_RECIPET = 6;
    private final static int TCOL_BALANCE = 7;

}
