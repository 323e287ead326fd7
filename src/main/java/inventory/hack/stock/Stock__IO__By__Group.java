/*
 * Shows the stock inward and outward movements of one item group over a date range in a Swing
 * table, with totals, search, printing and Excel export. The table, pickers, labels and search
 * field must be stored through setupTable and setUpUi before ShortCuts or setTableFilter bind keys
 * to them. LoadByDate fills the shared list through StockIO_Loader by group id, and PopulateTable
 * renders that list as model rows and summary labels. Print and exportToXL work on the table and
 * label contents at the time they run.
 */
package inventory.hack.stock;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;
import globals.WindowOpen;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.invdb.stock.StockIO_Loader;
import px.peasx.models.inv.StockFactory;
import px.peasx.models.inv.StockIO;
import px.peasx.v20.pos.entr.ui.Purchase;
import px.peasx.v20.pos.entr.ui.Sale;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Stock__IO__By__Group {

    /**
     * Only the frame is set here; the remaining components come from setupTable and setUpUi, which
     * must run before any other method.
     */
    public Stock__IO__By__Group(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Movements from the most recent load, in the order PopulateTable adds them; each LoadByDate
     * replaces the whole list.
     */
    ArrayList<StockIO> list = new ArrayList<>();
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");

    JInternalFrame frame;
    JXDatePicker dtFrom, dtTo;
    JTable table;
    JLabel L_OutwardValue, L_InwardValue, L_Inward, L_Outward;
    JTextField TF_Search;
    DateSetter ds = new DateSetter();

    /**
     * Totals and row counts rebuilt from zero on every PopulateTable call and then written to the
     * labels.
     */
    BigDecimal inAmount, outAmount;
    int in, out;

    /**
     * Columns 0, 1 and 5 carry the movement id, master id and voucher group, so they are hidden
     * but stay readable in the model. Columns 8 to 11 hold the inward and outward quantity and
     * value and are right aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        TableStyle ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.HideColumn(1);
        ts.HideColumn(5);
        ts.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(10, TableStyle.CELL_ALIGN_RIGHT);
        ts.cellAlign(11, TableStyle.CELL_ALIGN_RIGHT);

        ts.ClearRows();

    }

    public void setUpUi(JXDatePicker dtFrom, JXDatePicker dtTo, JLabel L_OutwardValue, JLabel L_InwardValue, JLabel L_Inward, JLabel L_Outward, JTextField TF_Search) {
        this.dtFrom = dtFrom;
        this.dtTo = dtTo;
        this.L_OutwardValue = L_OutwardValue;
        this.L_InwardValue = L_InwardValue;
        this.L_Inward = L_Inward;
        this.L_Outward = L_Outward;
        this.TF_Search = TF_Search;

        // By default the range covers the first day of the current month through today.
        ds.setFirstDateOfMonth(dtFrom);
        ds.setDateToday(dtTo);

    }

    /**
     * Replaces only the two pickers; labels and search field keep their setUpUi values and no
     * reload happens.
     */
    public void setDate(JXDatePicker dtFrom, JXDatePicker dtTo) {
        this.dtFrom = dtFrom;
        this.dtTo = dtTo;
    }

    public void LoadByDate(long groupId) {
        // Using the first millisecond of the from-day and the last of the to-day includes both
        // picked days whole.
        long from = ds.getFirstMillisOfDay(dtFrom);
        long to = ds.getLastMillisOfDay(dtTo);

        list = new StockIO_Loader().getIO_Group(groupId, from, to);
        PopulateTable();
    }

    /**
     * Depends on setupTable and setUpUi having run, since the focus targets and key actions use
     * the stored table, from-picker and search field.
     */
    public void ShortCuts() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dtFrom);
        actions.setFocusOnSearch(TF_Search);

        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // The model row is the list index, also when the view is filtered.
                        int row = table.convertRowIndexToModel(table.getSelectedRow());
                        long masterId = list.get(row).getMasterId();
                        String vchType = list.get(row).getVchGroup();
                        WindowOpen win = new WindowOpen();

                        // A SALE group opens the sale entry and a PURCHASE group opens the
                        // purchase entry for the master id; other groups are ignored.
                        if (vchType.equals("SALE")) {
                            Sale sale = new Sale(masterId);
                            win.open(sale, frame.getDesktopPane());
                        }
                        if (vchType.equals("PURCHASE")) {
                            Purchase purchase = new Purchase(masterId);
                            win.open(purchase, frame.getDesktopPane());
                        }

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

    public void setTableFilter() {

        TF_Search.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent e) {
                // Code 40 is the down arrow, which hands focus to the table and selects its first
                // visible row; every other key refilters with the uppercased text.
                if (e.getKeyCode() == 40) {
                    table.grabFocus();
                    table.setRowSelectionAllowed(true);
                    table.setRowSelectionInterval(0, 0);
                } else {
                    new TableRowFilter(table).filter(TF_Search.getText().toUpperCase());
                }
            }
        });

    }

    public void PopulateTable() {

        new TableStyle(table).ClearRows();
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        StockFactory sf = new StockFactory();

        inAmount = new BigDecimal("0");
        outAmount = new BigDecimal("0");
        in = 0;
        out = 0;

        // With no rows, the table is cleared and the summary labels show zero totals and counts.
        if (list.size() > 0) {
            // Rows are chosen by the IO flag, so a movement marked neither IN nor OUT adds no row
            // and no total.
            for (StockIO item : list) {

                Calendar cl = Calendar.getInstance();
                cl.setTimeInMillis(item.getLongDate());

                // StockFactory converts the sub-unit quantity into unit text using the item's unit
                // value, scale and unit names.
                String IO_QNTY = sf.getStrStock(item.getIO_QntySubUnit(), item.getUnitValue(), item.getItemUnitScale(), item.getItemUnit(), item.getItemSubUnit()).toUpperCase();

                //-------------INWARD--------------------
                if (item.getInventoryIO().equals("IN")) {
                    // Inward rows put quantity and value in columns 8 and 9 and blank the outward
                    // columns. For instance, IN movements of 50 and 12.25 make inAmount 62.25 and
                    // in 2.
                    model.addRow(new Object[]{
                        item.getId(),
                        item.getMasterId(),
                        sdf.format(cl.getTimeInMillis()),
                        item.getVchNo(),
                        item.getVchType(),
                        item.getVchGroup(),
                        item.getItemName(),
                        item.getLedgerName(),
                        IO_QNTY,
                        df.format(item.getShippedAmount()),
                        "",
                        ""
                    });
                    inAmount = inAmount.add(new BigDecimal(item.getShippedAmount()));
                    in++;
                }

                //----------OUTWARD---------------------------
                if (item.getInventoryIO().equals("OUT")) {
                    // Outward rows leave columns 8 and 9 blank and put quantity and value in
                    // columns 10 and 11.
                    model.addRow(new Object[]{
                        item.getId(),
                        item.getMasterId(),
                        sdf.format(cl.getTimeInMillis()),
                        item.getVchNo(),
                        item.getVchType(),
                        item.getVchGroup(),
                        item.getItemName(),
                        item.getLedgerName(),
                        "",
                        "",
                        IO_QNTY,
                        df.format(item.getShippedAmount())});
                    outAmount = outAmount.add(new BigDecimal(item.getShippedAmount()));
                    out++;
                }

            }
        }
        // The two-decimal format means an empty range shows 0.00 in both value labels.
        L_OutwardValue.setText(df.format(outAmount));
        L_InwardValue.setText(df.format(inAmount));
        L_Inward.setText(in + "");
        L_Outward.setText(out + "");

    }

    /**
     * Sent to the report as ITEM_NAME and left empty unless setName is called.
     */
    private String name = "";

    public void setName(String name) {
        this.name = name;
    }

    public void Print() {
        Map<String, String> hm = new HashMap<>();
        // The inward and outward values are taken from the labels, so the print matches the last
        // PopulateTable run.
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "ITEM IN/OUT DETAILS BY GROUP");
        hm.put("ITEM_NAME", name + "");
        hm.put("DATE_FROM", ds.LongToStrDate(dtFrom.getDateInMillis()) + "");
        hm.put("DATE_TO", ds.LongToStrDate(dtTo.getDateInMillis()) + "");
        hm.put("INWARD_VALUE", L_InwardValue.getText() + "");
        hm.put("OUTWARD_VALUE", L_OutwardValue.getText() + "");

        // Columns 0-11 map header text to COLUMN_n keys for the report.
        for (int col = 0; col < 12; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Stock_IO_By_Group.jasper";

        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    public void exportToXL() {
        // The chooser starts in the user's home directory, and nothing is written unless a
        // directory is approved.
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = {"DATE", "VCH NO", "VCH TYPE", "ITEM NAME", "PARTY NAME", "INWARD QNTY", "INWARD VALUE", "OUTWARD QNTY", "OUTWARD VALUE"};
            // Each header lines up with the table column at the same index, such as OUTWARD VALUE
            // with column 11; hidden columns 0, 1 and 5 are skipped.
            int[] columns = {2, 3, 4, 6, 7, 8, 9, 10, 11};

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Item_List_IO_By_Group")
                    .setTable(table);
            toEx.export();
        }
    }
}
