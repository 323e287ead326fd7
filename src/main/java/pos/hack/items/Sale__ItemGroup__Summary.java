/*
 * Builds a per-group summary of voucher amounts for a date range and voucher type, with totals,
 * drill-down, printing and Excel export. The caller hands the table to setupUI(JTable) and the
 * pickers and labels to the eight-argument setupUI, then calls Load_by_Date, which fetches rows
 * from InvGroup_IO and passes them to populateTable. populateTable stores the running totals in
 * fields as well as on the labels, and Print reads those fields, so a load must happen before
 * printing. addShortCuts needs both setupUI calls first, since its handlers read table, pickers
 * and frame.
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

import pos.ui.items.Item_Summary_Group;

import printPreview.Print_JTable;

import px.peasx.models.inv.StockFactory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.InvGroup_IO;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Sale__ItemGroup__Summary {

    /**
     * The frame is used for key bindings and supplies the desktop pane that drill-down and print
     * windows open on.
     */
    public Sale__ItemGroup__Summary(JInternalFrame frame){
        this.frame = frame;
    }

    /**
     * The model is cast to DefaultTableModel, so the table must have been built with one; column 0
     * holds the group id and is hidden, while the five amount columns are right-aligned.
     */
    public void setupUI(JTable table){
        this.table = table;
        model = (DefaultTableModel) table.getModel();
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0); //group id
        ts.HideColumn(TCOL_INV_ID);

        ts.cellAlign(TCOL_BILLED, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_DISC, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TAXABLE, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TAX, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(TCOL_TOTAL, TableStyle.CELL_ALIGN_RIGHT);
    }

    /**
     * Stores the pickers and labels populateTable writes to, then presets the range to the first
     * day of the current month through today.
     */
    public void setupUI(
        JXDatePicker dt_from,
        JXDatePicker dt_to,
        JLabel totalItem,
        JLabel tf_billed,
        JLabel tf_disc,
        JLabel tf_taxable,
        JLabel tf_tax,
        JLabel L_Total
    ){
        this.dt_from = dt_from;
        this.dt_to = dt_to;
        this.totalItem = totalItem;
        this.tf_billed = tf_billed;
        this.tf_disc = tf_disc;
        this.tf_taxable = tf_taxable;
        this.tf_tax = tf_tax;
        this.L_Total = L_Total;
        ds.setFirstDateOfMonth(dt_from);
        ds.setDateToday(dt_to);
    }

    /**
     * Replaces the default "SALE"; the value feeds the query, the drill-down window and the export
     * file name, so set it before Load_by_Date.
     */
    public void setVoucherType(String vchType) {
        this.VCH_TYPE = vchType;
    }

    /**
     * The range covers the from-date from its first millisecond through the last millisecond of
     * the to-date, so both end days count in full.
     */
    public void Load_by_Date() {
        long f = ds.getFirstMillisOfDay(dt_from);
        long t = ds.getLastMillisOfDay(dt_to);
        sList = new InvGroup_IO().IO_GroupSummary(f, t, this.VCH_TYPE);
        populateTable();
    }

    /**
     * Resets the five total fields to zero on each call so a reload does not add onto the previous
     * totals, then adds one row per group: id, name and five amounts in the order of the TCOL
     * indexes. Two groups with tax 1.2 and 0.3 give a tax total of 1.50; an empty list leaves no
     * rows, a count of 0 and every total at 0.00.
     */
    private void populateTable() {
        new TableStyle(table).ClearRows();
        billed = new BigDecimal("0");
        disc = new BigDecimal("0");
        tax = new BigDecimal("0");
        taxable = new BigDecimal("0");
        total = new BigDecimal("0");
        for (InvVoucher vch : sList) {
            
            billed = billed.add(new BigDecimal(vch.getBilledAmount()));
            disc = disc.add(new BigDecimal(vch.getDiscAmount()));
            taxable = taxable.add(new BigDecimal(vch.getAmountAfterDiscount()));
            tax = tax.add(new BigDecimal(vch.getTaxAmount()));
            total = total.add(new BigDecimal(vch.getTotalAmount()));

            model.addRow(new Object[]{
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

        // This counts summary rows, one per group returned, not items sold.
        totalItem.setText(this.sList.size()+"");
        tf_billed.setText(df.format(billed.doubleValue()));
        tf_disc.setText(df.format(disc.doubleValue()));
        tf_taxable.setText(df.format(taxable.doubleValue()));
        tf_tax.setText(df.format(tax.doubleValue()));
        L_Total.setText(df.format(total.doubleValue()));
    }

    /**
     * Enter on a row opens the item list for that group; Ctrl+P prints and Ctrl+E exports.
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
                // The group id comes from hidden column 0 of the selected row, so a row must be
                // selected; the dates are re-read from the pickers, so edits after a load change
                // the drill-down range.
                long id = Long.parseLong(table.getValueAt(table.getSelectedRow(),0).toString());
                String name = table.getValueAt(table.getSelectedRow(),1).toString();
                win.openDown(new Item_Summary_Group(f, t, id, VCH_TYPE, name), frame.getDesktopPane());               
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
                "GROUP NAME",
                "BILL AMOUNT",
                "DISCOUNT",
                "TAXABLE VALUE",
                "TAX AMOUNT",
                "GRAND TOTAL"
            };
            // The six headers match model columns 1 to 6, which skips the id column.
            int[] columns = {1,2,3,4,5,6};
            // With VCH_TYPE "SALE" the file is SALE_Item_Summary_Group followed by the current
            // time in milliseconds, inside the chosen directory, so repeated exports do not reuse
            // a name.
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/" + VCH_TYPE+"_Item_Summary_Group"+System.currentTimeMillis())
                    .setTable(table);
            toEx.export();
   
        }
    }

    /**
     * Fills the report parameters: company name and address, picker dates, a title, the row count
     * and the totals.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<>();

        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dt_from.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dt_to.getDateInMillis()));
        hm.put("PAGE_TITTLE", "SOLD ITEM GROUP SUMMARY");
        hm.put("TOTAL_ITEM", "" + table.getRowCount());
        // The totals come from the BigDecimal fields, not the labels, and those stay null until
        // populateTable has run once.
        hm.put("TOTAl_ITEM_AMOUNT", "" + df.format(billed.doubleValue()));
        hm.put("TOTAl_TAX_AMOUNT", "" + df.format(tax.doubleValue()));
        hm.put("TOTAl_DISCOUNT_AMOUNT", "" + df.format(disc.doubleValue()));
        hm.put("TOTAl_AMOUNT", ""+ df.format(total.doubleValue()));

        // Maps the header names of view columns 0 to 5 to the placeholder names COLUMN_0 to
        // COLUMN_5 used by the report.
        for (int col = 0; col < 6; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Group_Summary.jasper";


        // The table itself serves as the report's data source along with the parameter map.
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

    JLabel totalItem;
    JLabel tf_billed;
    JLabel tf_disc;
    JLabel tf_taxable;
    JLabel tf_tax;
    JLabel L_Total;

    /**
     * Running totals of the last populateTable call, kept as fields so Print can format them.
     */
    BigDecimal billed;
    BigDecimal disc;
    BigDecimal tax;
    BigDecimal taxable;
    BigDecimal total;

    /**
     * Model column indexes in the order populateTable adds values; index 0 carries the group id
     * and index 1 the group name.
     */
    short TCOL_INV_ID = 0;
    short TCOL_ITEM_NAME = 1;
    short TCOL_BILLED = 2;
    short TCOL_DISC = 3;
    short TCOL_TAXABLE = 4;
    short TCOL_TAX = 5;
    short TCOL_TOTAL = 6;

}
