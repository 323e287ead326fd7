/*
 * Shows a stock summary report in a Swing table: one row per item with opening, inward, outward
 * and closing quantities and values, plus totals in labels. Callers wire it up with setupTable,
 * both setupUI overloads and setValuationMethod, then call LoadAll or LoadwithFilter. Each load
 * fills sList from Stock_ListLoader. populateTable then revalues sList in place according to
 * valuationMethod, and calculateTotal sums the revalued figures. Keyboard shortcuts from Shortcuts
 * open editors for the selected row, reload, print or export.
 */
package px.peasx.v20.inv.stock.reports;

import app.utils.files.Table_XLSExport;

import inventory.hack.kb.WinActions;
import inventory.hack.uiStyle.TableCell_NegativeValueHighlighter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import printPreview.Print_JTable;

import px.peasx.invdb.stock.StockCounter;
import px.peasx.invdb.stock.Stock_ListLoader;
import px.peasx.models.inv.InvStock;
import px.peasx.models.inv.StockFactory;
import px.peasx.v20.inv.master.entr.Inventory_Updater;
import px.peasx.v20.inv.master.entr.Update_OpStock;
import px.peasx.v20.inv.utils.TableCell_NegativeStockHighlighter;

import uiAction.table.OnTableKey;
import uiAction.table.TableKeysAction;
import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Stock_Summary {

    public Utils__Stock_Summary(JInternalFrame frame) {
        this.frame = frame;

    }

    /**
     * Columns 0 and 1 hold the id and item name and keep their default alignment. Columns 2 to 9
     * alternate quantity and value and are right-aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.cellAlign(2, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);

    }

    /**
     * Every key release re-runs Search, so the table follows the search text as it is typed.
     * LoadAll also reads ckBox, so this overload must run before the first load.
     */
    public void setupUI(JTextField tf, JCheckBox ckBox) {
        this.tfSearch = tf;
        this.ckBox = ckBox;
        tfSearch.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                Search();
            }
        });

    }

    /**
     * calculateTotal writes to all eight labels, so this must be called before any load that
     * reaches calculateTotal.
     */
    public void setupUI(JLabel L_OpStock, JLabel L_InStock, JLabel L_OutStock, JLabel L_ClStock,
            JLabel L_OpValue, JLabel L_InValue, JLabel L_OutValue, JLabel L_ClValue
    ) {
        this.L_OpStock = L_OpStock;
        this.L_InStock = L_InStock;
        this.L_OutStock = L_OutStock;
        this.L_ClStock = L_ClStock;
        this.L_OpValue = L_OpValue;
        this.L_InValue = L_InValue;
        this.L_OutValue = L_OutValue;
        this.L_ClValue = L_ClValue;
    }

    /**
     * The codes are the ones resetList switches on: 0 keeps the loader's values, 1 uses price with
     * tax, 2 uses product value and 3 uses MRP. The new method takes effect on the next
     * populateTable.
     */
    public void setValuationMethod(int method) {
        this.valuationMethod = method;
    }

    /**
     * The order matters: populateTable revalues sList before calculateTotal sums it, so the totals
     * match the valuation shown in the rows.
     */
    public void LoadAll() {
        sList = new Stock_ListLoader().loadSummary(ckBox.isSelected());
        populateTable();
        calculateTotal();
    }

    public void LoadwithFilter(long id, boolean isCategory) {
        sList = new Stock_ListLoader().loadSummary(id, isCategory);
        populateTable();
        calculateTotal();
    }

    /**
     * An empty search box leaves the current rows in place instead of reloading. Only the rows
     * change here; the total labels keep the figures from the last LoadAll or LoadwithFilter.
     */
    public void Search() {
        if (tfSearch.getText().isEmpty()) {
            return;
        }
        sList = new Stock_ListLoader().loadSummary(tfSearch.getText().toUpperCase());
        populateTable();
    }

    /**
     * The value totals are accumulated as BigDecimal to avoid drift across many rows. An empty
     * sList gives "0.00" in each value label, and the stock labels are cleared to blank.
     */
    public void calculateTotal() {

        openingValue = new BigDecimal("0");
        inwardValue = new BigDecimal("0");
        outwardValue = new BigDecimal("0");
        closingValue = new BigDecimal("0");
        int opStock = 0, inStock = 0, outStock = 0, clStock = 0;
        L_OpStock.setText("");
        L_InStock.setText("");
        L_OutStock.setText("");
        L_ClStock.setText("");

        for (InvStock stk : sList) {
            openingValue = openingValue.add(new BigDecimal(stk.getOpeningValue()));
            inwardValue = inwardValue.add(new BigDecimal(stk.getInwardValue()));
            outwardValue = outwardValue.add(new BigDecimal(stk.getOutwardValue()));
            closingValue = closingValue.add(new BigDecimal(stk.getClosingValue()));

            opStock += stk.getOpeningStock();
            inStock += stk.getInwardStock();
            outStock += stk.getOutwardStock();
            clStock += stk.getClosingStock();

        }
        L_OpValue.setText(df.format(openingValue));
        L_InValue.setText(df.format(inwardValue));
        L_OutValue.setText(df.format(outwardValue));
        L_ClValue.setText(df.format(closingValue));

        List<Integer> unitValueList = new ArrayList<>();
        List<String> unitList = new ArrayList<>();
        List<String> subUnitList = new ArrayList<>();

        for (int i = 0; i < sList.size(); i++) {
            unitList.add(sList.get(i).getUnit().toUpperCase());
            subUnitList.add(sList.get(i).getSubUnit().toUpperCase());
            unitValueList.add(sList.get(i).getSubUnitValue());
        }

        Set<Integer> unitValueSet = new HashSet<Integer>(unitValueList);
        Set<String> unitSet = new HashSet<String>(unitList);
        Set<String> subUnitSet = new HashSet<String>(subUnitList);

        unitValueList = new ArrayList<>(unitValueSet);
        unitList = new ArrayList<>(unitSet);
        subUnitList = new ArrayList<>(subUnitSet);

        if (unitValueList.size() > 1 || unitList.size() > 1) {
        }
    }

    /**
     * Rewrites each item's four values as quantity times the chosen unit value. Because the values
     * are rebuilt from the quantities rather than scaled, calling this twice on the same list
     * gives the same result. For example, with method 1, a closing stock of 5 and a with-tax price
     * of 12.5, the closing value becomes 62.5.
     */
    private void resetList() {

        if (valuationMethod == 0) { // original cost value
            return;
        }

        for (int i = 0; i < sList.size(); i++) {
            InvStock stk = sList.get(i);

            // The product value is the default, so a code outside 1 to 3 values stock the same way
            // as code 2.
            BigDecimal productValue = new BigDecimal(stk.getProductValue());
            switch (valuationMethod) {
                case 1: // purchase value
                    productValue = new BigDecimal(stk.getProductValueWithTax());
                    break;
                case 2:
                    productValue = new BigDecimal(stk.getProductValue());
                    break;

                case 3: // mrp value
                    productValue = new BigDecimal(stk.getMRP());
                    break;
            }
            // modify the list
            sList.get(i).setOpeningValue(new BigDecimal(stk.getOpeningStock()).multiply(productValue).doubleValue());
            sList.get(i).setInwardValue(new BigDecimal(stk.getInwardStock()).multiply(productValue).doubleValue());
            sList.get(i).setOutwardValue(new BigDecimal(stk.getOutwardStock()).multiply(productValue).doubleValue());
            sList.get(i).setClosingValue(new BigDecimal(stk.getClosingStock()).multiply(productValue).doubleValue());
        }

    }

    /**
     * Fills the four fields from StockCounter's store-wide figures and does not use sList or the
     * table. The array positions 0, 1 and 2 are read as inward, outward and closing values.
     */
    public void LoadSummary(
            final JTextField tf_opValu,
            final JTextField tf_inValu,
            final JTextField tf_outValu,
            final JTextField tf_clValu) {

        StockCounter counter = new StockCounter();
        tf_opValu.setText(df.format(counter.getTotalOpeningValue()));

        double[] inOutClosingValues = counter.getInOutClosingValues();
        tf_inValu.setText(df.format(inOutClosingValues[0]));
        tf_outValu.setText(df.format(inOutClosingValues[1]));
        tf_clValu.setText(df.format(inOutClosingValues[2]));

    }

    /**
     * Rows are cleared before the empty check, so an empty result shows an empty table. resetList
     * only runs when there are rows, and it must run before the rows are built so that the value
     * cells use the selected valuation.
     */
    public void populateTable() {
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        StockFactory sFact = new StockFactory();
        new TableStyle(table).ClearRows();

        if (sList.isEmpty()) {
            return;
        }

        // This mutates sList itself, so later readers such as calculateTotal and getSelectedBatch
        // see the revalued figures.
        resetList();

        for (InvStock stk : sList) {
            model.addRow(new Object[]{
                stk.getInvId(),
                stk.getItemName(),
                StockFactory.getOpeningStock(stk),
                df.format(stk.getOpeningValue()),
                StockFactory.getInwardStock(stk),
                df.format(stk.getInwardValue()),
                StockFactory.getOutwardStock(stk),
                df.format(stk.getOutwardValue()),
                StockFactory.getClosingStock(stk),
                df.format(stk.getClosingValue()),});
        }
        // highlight negative stock & value through the renderers
        table.getColumnModel().getColumn(4).setCellRenderer(new TableCell_NegativeStockHighlighter(4));
        table.getColumnModel().getColumn(5).setCellRenderer(new TableCell_NegativeValueHighlighter(5));
        table.getColumnModel().getColumn(6).setCellRenderer(new TableCell_NegativeStockHighlighter(6));
        table.getColumnModel().getColumn(7).setCellRenderer(new TableCell_NegativeValueHighlighter(7));
        table.getColumnModel().getColumn(8).setCellRenderer(new TableCell_NegativeStockHighlighter(8));
        table.getColumnModel().getColumn(9).setCellRenderer(new TableCell_NegativeValueHighlighter(9));;

        model.fireTableDataChanged();

    }

    /**
     * Table keys act on the selected row: O opens the opening-stock editor for its item and batch,
     * Ctrl+Enter opens the item editor, and Enter opens Stock_IO. Window keys F5, Ctrl+P and
     * Ctrl+E reload, print and export.
     */
    public void Shortcuts() {

        WinActions act = new WinActions(frame);
        act.setFocusOnTable(table);
        act.setFocusOnSearch(tfSearch);

        // op stock
        TableKeysAction tKey = new TableKeysAction(table);
        tKey.runOnKey(KeyEvent.VK_O, new OnTableKey() {
            public void run() {
                new WindowOpener(frame).OpenDown(
                        new Update_OpStock(
                                getSelectedId(),
                                getSelectedBatch()
                        ));
            }

        });
        tKey.runOnKey(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK, new OnTableKey() {
            public void run() {
                new WindowOpener(frame).OpenDown(
                        new Inventory_Updater(getSelectedId()));
            }

        });

        tKey.runOnKey(KeyEvent.VK_ENTER, new OnTableKey() {
            public void run() {
                new WindowOpener(frame).OpenDown(
                        new Stock_IO(getSelectedId())
                );
            }

        });

        new WinKeys(frame).setKey(KeyEvent.VK_F5, "F5").setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                LoadAll();
            }

        });

        new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                print();
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });

    }

    /**
     * The item id is read from column 0 of the selected row, so a row must be selected.
     * getSelectedRow returns -1 when none is, and getValueAt cannot use that index.
     */
    private long getSelectedId() {
        return Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
    }

    /**
     * Indexes sList by the table row number. This relies on populateTable having added the rows in
     * the same order as sList.
     */
    private String getSelectedBatch() {
        return sList.get(table.getSelectedRow()).getBatchNo();
    }

    /**
     * Maps each of the first ten column headers to a COLUMN_n placeholder used by the report
     * template, so the table needs at least ten columns.
     */
    public void print() {
        Map<String, String> hm = new HashMap<>();
        for (int i = 0; i < 10; i++) {
            hm.put(table.getColumnName(i), "COLUMN_" + i);
        }

        String fileName = "info/print/inv_item_stock_summary.jasper";
        Print_JTable PT = new Print_JTable(
                "STOCK SUMMARY",
                fileName,
                hm,
                table);

        new WindowOpener(frame).Open(PT);
    }

    /**
     * Column 0, the id, is left out. The nine headers pair in order with table columns 1 to 9.
     */
    public void exportToXL() {
        String[] header = {
            "ITEM NAME",
            "OPENING QNTY",
            "OPENING VALUE",
            "INWARD QNTY",
            "INWARD VALUE",
            "OUTWARD QNTY",
            "OUTWARD VALUE",
            "CLOSING QNTY",
            "CLOSING VALUE"
        };
        int[] columns = {1, 2, 3, 4, 5, 6, 7, 8, 9};
        Table_XLSExport export = new Table_XLSExport(table, header, columns);
        new WindowOpener(frame).OpenDown(export);
    }

    private void highlightNegative() {

    }

    /**
     * These hold the totals from the last calculateTotal run and are reset to zero at its start.
     */
    BigDecimal openingValue = new BigDecimal("0");
    BigDecimal inwardValue = new BigDecimal("0");
    BigDecimal outwardValue = new BigDecimal("0");
    BigDecimal closingValue = new BigDecimal("0");
    int valuationMethod = 0;

    /**
     * Two decimals with no grouping; for example, 1234.5 is shown as "1234.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    JInternalFrame frame;

    JTable table;
    JTextField tfSearch;
    JLabel L_OpStock, L_InStock, L_OutStock, L_ClStock, L_OpValue, L_InValue, L_OutValue, L_ClValue;
    JCheckBox ckBox;
    /**
     * Replaced on each load and revalued in place by resetList. Table rows map one to one onto its
     * entries.
     */
    ArrayList<InvStock> sList;
}
