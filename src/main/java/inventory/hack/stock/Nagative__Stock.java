/*
 * Lists item stock rows loaded through Stock_ListLoader.loadNegative, each with opening, inward,
 * outward and closing quantities, and adds totals, search filtering, keyboard shortcuts, Jasper
 * printing and Excel export. setupUI must run first, because every other method uses the table,
 * model and search field it stores. loadAll or loadNegative then fills sList, which populateTable
 * and calculateTotal read.
 */
package inventory.hack.stock;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import inventory.hack.kb.TableActions;
import inventory.hack.kb.WinActions;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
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
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import printPreview.Print_JTable;

import px.peasx.invdb.stock.Stock_ListLoader;
import px.peasx.models.inv.InvStock;
import px.peasx.models.inv.StockFactory;

import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Nagative__Stock {

    public Nagative__Stock(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * The table's model must be a DefaultTableModel, or the cast throws. Columns 2 to 5 hold
     * quantities and are right-aligned.
     */
    public void setupUI(JTable table, JTextField TF_Search) {
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        this.TF_Search = TF_Search;

        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.ClearRows();
        ts.cellAlign(2, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
    }

    /**
     * loadAll and loadNegative differ only in the flag passed to loadNegative; each replaces sList
     * and rebuilds the table.
     */
    public void loadAll() {
        sList = new Stock_ListLoader().loadNegative(false);
        populateTable();
    }

    public void loadNegative() {
        sList = new Stock_ListLoader().loadNegative(true);
        populateTable();
    }

    /**
     * Needs sList filled by loadAll or loadNegative. It resets the totals, sums each item's values
     * exactly in BigDecimal and shows the opening, inward and outward totals with two decimals,
     * after blanking the three quantity labels.
     */
    public void calculateTotal(JLabel L_OpStock, JLabel L_InStock, JLabel L_OutStock,
            JLabel L_OpValue, JLabel L_InValue, JLabel L_OutValue) {
        openingValue = new BigDecimal("0");
        inwardValue = new BigDecimal("0");
        outwardValue = new BigDecimal("0");
        closingValue = new BigDecimal("0");
        double opStock = 0, inStock = 0, outStock = 0;
        L_OpStock.setText("");
        L_InStock.setText("");
        L_OutStock.setText("");

        for (InvStock stk : sList) {
            openingValue = openingValue.add(new BigDecimal(stk.getOpeningValue()));
            inwardValue = inwardValue.add(new BigDecimal(stk.getInwardValue()));
            outwardValue = outwardValue.add(new BigDecimal(stk.getOutwardValue()));
            closingValue = closingValue.add(new BigDecimal(stk.getClosingValue()));

            opStock += stk.getOpeningStock();
            inStock += stk.getInwardStock();
            outStock += stk.getOutwardStock();

        }
        
        L_OpValue.setText(df.format(openingValue));
        L_InValue.setText(df.format(inwardValue));
        L_OutValue.setText(df.format(outwardValue));

        List<Integer> unitValueList = new ArrayList<>();
        List<String> unitList = new ArrayList<>();
        List<String> subUnitList = new ArrayList<>();

        for (int i = 0; i < sList.size(); i++) {
            unitList.add(sList.get(i).getUnit().toUpperCase());
            subUnitList.add(sList.get(i).getSubUnit().toUpperCase());
            unitValueList.add(sList.get(i).getSubUnitValue());
        }
        Set<Integer> a = new HashSet<Integer>(unitValueList);
        Set<String> b = new HashSet<String>(unitList);
        Set<String> c = new HashSet<String>(subUnitList);
        unitValueList = new ArrayList<>(a);
        unitList = new ArrayList<>(b);
        subUnitList = new ArrayList<>(c);

        if (unitValueList.size() <= 1 && unitList.size() <= 1) {
            return;
        }
    }

    /**
     * Clears the table and adds one row per item: id, name, then the four quantities as
     * StockFactory formats them. When the list is empty, the table is left with no rows.
     */
    public void populateTable() {
        new TableStyle(table).ClearRows();
        if (sList.isEmpty()) {
            return;
        }

        for (InvStock stk : sList) {
            model.addRow(new Object[] {
                    stk.getInvId(),
                    stk.getItemName(),
                    StockFactory.getOpeningStock(stk),
                    StockFactory.getInwardStock(stk),
                    StockFactory.getOutwardStock(stk),
                    StockFactory.getClosingStock(stk)
            });

        }
    }

    /**
     * Does nothing on cancel. Otherwise it exports columns 1 to 5 under the five headers, leaving
     * out the item id, to Negative_Stock in the chosen directory.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(
                FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = new String[] { "ITEM NAME", "OPENING", "INWARD", "OUTWARD",
                    "CLOSING" };
            int[] columns = new int[] { 1, 2, 3, 4, 5 };

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Negative_Stock")
                    .setTable(table);
            toEx.export();
        }
    }

    /**
     * Column 0 is passed to TableActions because populateTable puts the item id there. F5 reloads
     * through loadAll, not loadNegative; Ctrl+P prints and Ctrl+E exports.
     */
    public void shortCuts() {
        WinActions act = new WinActions(frame);
        act.setFocusOnTable(table);
        act.setFocusOnSearch(TF_Search);

        // Table Action
        TableActions tAct = new TableActions(table, frame);
        tAct.openIO(0);
        tAct.openItemEdit(0);

        new WinKeys(frame)
                .setKey(KeyEvent.VK_F5, "F5")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        loadAll();
                    }
                });
        new WinKeys(frame)
                .setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P")
                .setAction(new AbstractAction() {

                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Print();
                    }
                });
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
     * Down arrow moves focus into the table and selects its first row; any other key re-filters
     * the table with the upper-cased search text.
     */
    public void setTableFilter() {
        TF_Search.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_DOWN) {
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);
                } else {
                    TableRowFilter rf = new TableRowFilter(table);
                    rf.filter(TF_Search.getText().toUpperCase());
                }
            }

        });
    }

    /**
     * TOTAL_ITEM is the row count the JTable reports, which is the view count when a row sorter
     * filters it. Header names of columns 0 to 4 are mapped to COLUMN_n for the Jasper file.
     */
    public void Print() {
        Map hm = new HashMap();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "Negative and Zero Stock");
        hm.put("TOTAL_ITEM", table.getRowCount() + "");

        for(int col=0; col<5; col++){
            hm.put(table.getColumnName(col), "COLUMN_"+col);
        }

        String fileName = "info/print/001_Zero_Stock.jasper";
        new WindowOpener(frame).OpenDown(
                new Print_JTable("INVENTORY STATEMENT SUMMARY", fileName, hm, table));
    }

    /**
     * Running totals, reset to zero at the start of each calculateTotal.
     */
    BigDecimal openingValue = new BigDecimal("0");
    BigDecimal inwardValue = new BigDecimal("0");
    BigDecimal outwardValue = new BigDecimal("0");
    BigDecimal closingValue = new BigDecimal("0");
    DecimalFormat df = new DecimalFormat("0.00");
    /**
     * Null until loadAll or loadNegative assigns it.
     */
    ArrayList<InvStock> sList;
    StockFactory sf = new StockFactory();

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JTextField TF_Search;
}
