/*
 * Builds a per-category summary of voucher amounts for a date range and voucher type, with totals,
 * drill-down, printing and Excel export. The caller hands the table to setupUI(JTable) and the
 * pickers and total labels to the eight-argument setupUI, then calls Load_by_Date, which fetches
 * rows from InvCategory_IO and passes them to populateTable. addShortCuts needs both setupUI calls
 * first, because its handlers read table, dt_from, dt_to and frame. Print copies the totals back
 * from the labels, so it reflects whatever the last load wrote there.
 */
package pos.hack.items;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;
import globals.WindowOpen;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import pos.ui.items.Item_Summary_Category;

import printPreview.Print_JTable;

import px.peasx.models.inv.StockFactory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.InvCategory_IO;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

/**
 * Keeps the frame, table, pickers and labels it is given, plus the last query result in sList; it
 * creates none of these components itself.
 */
public class Sale__ItemCategory__Summary {

    /**
     * The frame is used for key bindings and supplies the desktop pane that drill-down and print
     * windows open on.
     */
    public Sale__ItemCategory__Summary(JInternalFrame frame){
        this.frame = frame;
    }

    /**
     * The model is cast to DefaultTableModel, so the table must have been built with one; column 0
     * holds the category id and column 2 the group id, both hidden, while the amount columns are
     * right-aligned.
     */
    public void setupUI(JTable table){
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0); //category id
        ts.HideColumn(TCOL_CAT_ID); 
        ts.HideColumn(TCOL_INV_ID);

        ts.cellAlign(TCOL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_DISC, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TAXABLE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TAX, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TOTAL, TableStyle.CELL_ALIGN_RIGHT);
    }

    /**
     * Stores the pickers and labels that populateTable writes and Print reads, then presets the
     * range to the first day of the current month through today.
     */
    public void setupUI(
        JXDatePicker dt_from,
        JXDatePicker dt_to,
        JLabel LBilled,
        JLabel LDiscount,
        JLabel LTaxable,
        JLabel LTax,
        JLabel LGrandTotal,
        JLabel L_TotalItem
    ){
        this.dt_from = dt_from;
        this.dt_to = dt_to;
        this.LBilled = LBilled;
        this.LDiscount = LDiscount;
        this.LTaxable = LTaxable;
        this.LTax = LTax;
        this.LGrandTotal = LGrandTotal;
        this.L_TotalItem = L_TotalItem;
        ds.setFirstDateOfMonth(dt_from);
        ds.setDateToday(dt_to);
    }

    /**
     * Replaces the default "SALE"; the value feeds the query, the drill-down window and the export
     * file name, so it must be set before Load_by_Date to take effect.
     */
    public void setVoucherType(String vchType) {
        this.VCH_TYPE = vchType;
    }

    /**
     * The range runs from the first millisecond of the from-date to the last millisecond of the
     * to-date, so both end days are counted in full.
     */
    public void Load_by_Date() {
        long f = ds.getFirstMillisOfDay(dt_from);
        long t = ds.getLastMillisOfDay(dt_to);
        sList = new InvCategory_IO().IO_CategorySummary(f, t, this.VCH_TYPE);
        populateTable();
    }

    /**
     * Rebuilds the table from sList: each entry becomes a row of category id, category name, group
     * id, group name and five amounts, in the order the TCOL indexes name. Amounts are summed as
     * BigDecimal and shown with two decimals, so entries billed 10.5 and 4.25 give a billed label
     * of 14.75. An empty list leaves no rows, a count of 0 and every total at 0.00.
     */
    private void populateTable() {
        new TableStyle(table).ClearRows();
        BigDecimal billed = new BigDecimal("0");
        BigDecimal disc = new BigDecimal("0");
        BigDecimal tax = new BigDecimal("0");
        BigDecimal taxable = new BigDecimal("0");
        BigDecimal total = new BigDecimal("0");
        for (InvVoucher vch : sList) {
            billed = billed.add(new BigDecimal(vch.getBilledAmount()));
            disc = disc.add(new BigDecimal(vch.getDiscAmount()));
            taxable = taxable.add(new BigDecimal(vch.getAmountAfterDiscount()));
            tax = tax.add(new BigDecimal(vch.getTaxAmount()));
            total = total.add(new BigDecimal(vch.getTotalAmount()));
            model.addRow(new Object[]{
                vch.getItemCategoryId(),
                vch.getItemCategoryName(),
                vch.getItemGroupId(),
                vch.getItemGroupName(),
                df.format(vch.getBilledAmount()),
                df.format(vch.getDiscAmount()),
                df.format(vch.getAmountAfterDiscount()),
                df.format(vch.getTaxAmount()),
                df.format(vch.getTotalAmount())
            });
        }
        model.fireTableDataChanged();
        
        // This counts summary rows, one per category and group pair returned, not individual items
        // sold.
        L_TotalItem.setText(this.sList.size()+"");
        LBilled.setText(df.format(billed.doubleValue()));
        LDiscount.setText(df.format(disc.doubleValue()));
        LTaxable.setText(df.format(taxable.doubleValue()));
        LTax.setText(df.format(tax.doubleValue()));
        LGrandTotal.setText(df.format(total.doubleValue()));
    }

    /**
     * Enter on a row opens the item list for that category and group; Ctrl+P prints and Ctrl+E
     * exports.
     */
    public void addShortCuts(){
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dt_from);

        new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER")
        .setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                WindowOpen win = new WindowOpen();
                long f = ds.getFirstMillisOfDay(dt_from);
                long t = ds.getLastMillisOfDay(dt_to);
                // The ids are read from hidden columns 2 and 0 of the selected row, so a row must
                // be selected. The dates are re-read from the pickers, so editing them after a
                // load changes the drill-down range without reloading this table.
                long gid = Long.parseLong(table.getValueAt(table.getSelectedRow(),2).toString());
                long cid = Long.parseLong(table.getValueAt(table.getSelectedRow(),0).toString());
                String name = table.getValueAt(table.getSelectedRow(),1).toString();

                win.openDown(new Item_Summary_Category(f, t, gid, cid, VCH_TYPE, name), frame.getDesktopPane());
                
            }
        });

        new WinKeys(frame).setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P")
        .setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                Print();
            }
        });
        
        new WinKeys(frame).setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E")
        .setAction(new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                exportToXL();
            }
        });

    }

    /**
     * Nothing happens unless the chooser is approved.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {   

            String[] header = {
                "CATEGORY NAME",
                "GROUP NMAE",
                "BILL AMOUNT",
                "DISCOUNT",
                "TAXABLE VALUE",
                "TAX AMOUNT",
                "GRAND TOTAL"
            };
            // The seven headers match model columns 1 and 3 to 8, which skips both id columns.
            int[] columns = {1,3,4,5,6,7,8};
            // With VCH_TYPE "SALE" the file is SALE_Item_Summary_Category followed by the current
            // time in milliseconds, inside the chosen directory, so repeated exports do not reuse
            // a name.
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/" + VCH_TYPE+"_Item_Summary_Category"+System.currentTimeMillis())
                    .setTable(table);
            toEx.export();
   
        }
    }

    /**
     * Fills the report parameters: company name and address, the picker dates, a title, the row
     * count and the totals as last shown on the labels.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<>();

        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dt_from.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dt_to.getDateInMillis()));
        hm.put("PAGE_TITTLE", "SOLD ITEM CATEGORY SUMMARY");
        hm.put("TOTAL_ITEM", "" + table.getRowCount());
        hm.put("TOTAl_ITEM_AMOUNT", "" + LBilled.getText());
        hm.put("TOTAl_TAX_AMOUNT", "" + LTax.getText());
        hm.put("TOTAl_DISCOUNT_AMOUNT", "" + LDiscount.getText());
        hm.put("TOTAl_AMOUNT", ""+ LGrandTotal.getText());

        // Maps the header names of view columns 0 to 7 to the placeholder names COLUMN_0 to
        // COLUMN_7 used by the report.
        for (int col = 0; col < 8; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Category_Summary.jasper";


        // The table itself is handed over as the report's data source along with the parameter
        // map.
        Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);

        new WindowOpener(frame).OpenDown(PT);
    }


    StockFactory sf = new StockFactory();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DecimalFormat dff = new DecimalFormat("0.000");
    String VCH_TYPE = "SALE";

    ArrayList<InvVoucher> sList = new ArrayList<>();
    List<Long> itemIdList = new ArrayList<>();

    DateSetter ds = new DateSetter();

    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dt_from, dt_to;

    JLabel LBilled,LDiscount,LTaxable,LTax,LGrandTotal,L_TotalItem;

    /**
     * Model column indexes in the order populateTable adds values; index 2 carries the group id
     * and index 3 the group name.
     */
    short TCOL_CAT_ID = 0;
    short TCOL_CAT_NAME = 1;
    short TCOL_INV_ID = 2;
    short TCOL_ITEM_NAME = 3;
    short TCOL_BILLED = 4;
    short TCOL_DISC = 5;
    short TCOL_TAXABLE = 6;
    short TCOL_TAX = 7;
    short TCOL_TOTAL = 8;

}
