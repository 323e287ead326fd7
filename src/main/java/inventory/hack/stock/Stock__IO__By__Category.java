/*
 * Shows the stock inward and outward movements of one category over a date range in a Swing table,
 * with totals, search, printing and Excel export. Callers wire it in order: setupTable and setUpUi
 * store the table, pickers, labels and search field, and only then can ShortCuts and
 * setTableFilter bind keys to them. LoadByDate fetches movements through StockIO_Loader into the
 * shared list, and PopulateTable turns that list into model rows and summary labels. Print and
 * exportToXL read whatever the table and labels currently hold.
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

public class Stock__IO__By__Category {

    /**
     * Only the frame is taken here, so every other method depends on the components stored later
     * by setupTable and setUpUi.
     */
    public Stock__IO__By__Category(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * Holds the movements from the last load, in the order PopulateTable adds them; each
     * LoadByDate replaces it rather than appending.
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
     * Running totals and row counts, reset to zero by every PopulateTable call and then copied
     * into the four labels.
     */
    BigDecimal inAmount, outAmount;
    int in, out;

    /**
     * Columns 0, 1 and 5 receive the movement id, master id and voucher group, so hiding them
     * keeps those values in the model without showing them. Columns 8 to 11 hold inward quantity,
     * inward value, outward quantity and outward value, hence the right alignment.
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

        // The default range runs from the first day of the current month to today.
        ds.setFirstDateOfMonth(dtFrom);
        ds.setDateToday(dtTo);

    }

    /**
     * Swaps only the pickers; the labels and search field stay as set by setUpUi, and nothing is
     * reloaded.
     */
    public void setDate(JXDatePicker dtFrom, JXDatePicker dtTo) {
        this.dtFrom = dtFrom;
        this.dtTo = dtTo;;
    }

    public void LoadByDate(long itemId) {
        // Start of the from-day and end of the to-day make both picked days inclusive, so equal
        // pickers cover one whole day.
        long from = ds.getFirstMillisOfDay(dtFrom);
        long to = ds.getLastMillisOfDay(dtTo);

        list = new StockIO_Loader().getIO_Category(itemId, from, to);
        PopulateTable();
    }

    /**
     * Call after setupTable and setUpUi, because the focus targets and key handlers use the table,
     * from-picker and search field stored there.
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

                        // Only the voucher groups SALE and PURCHASE open an entry window, loaded
                        // by the row's master id; any other group does nothing.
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
                // Key code 40 is the down arrow: it moves focus into the table and selects the
                // first visible row, while any other key reruns the filter with the uppercased
                // search text.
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

        // On an empty list the table is cleared and the labels show zero totals and counts.
        if (list.size() > 0) {
            // Each movement is placed by its IO flag; one that is neither IN nor OUT gets no row
            // and counts toward neither total.
            for (StockIO item : list) {

                Calendar cl = Calendar.getInstance();
                cl.setTimeInMillis(item.getLongDate());

                // The quantity is kept in sub-units and StockFactory turns it into display text
                // from the item's unit value, scale and unit names.
                String IO_QNTY = sf.getStrStock(item.getIO_QntySubUnit(), item.getUnitValue(), item.getItemUnitScale(), item.getItemUnit(), item.getItemSubUnit()).toUpperCase();

                //-------------INWARD--------------------
                if (item.getInventoryIO().equals("IN")) {
                    // An inward row fills quantity and value in columns 8 and 9 and leaves the
                    // outward columns blank. For example, two IN movements of 100.5 and 20 leave
                    // inAmount at 120.5 and in at 2, shown as 120.50 and 2.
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
                    // An outward row mirrors the inward layout, leaving columns 8 and 9 blank and
                    // putting quantity and value in 10 and 11.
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
        // The two-decimal pattern means a range with no movements shows 0.00 for both values.
        L_OutwardValue.setText(df.format(outAmount));
        L_InwardValue.setText(df.format(inAmount));
        L_Inward.setText(in + "");
        L_Outward.setText(out + "");

    }

    /**
     * Sent to the report as ITEM_NAME; it stays empty until setName is called.
     */
    private String name = "";

    public void setName(String name) {
        this.name = name;
    }

    public void Print() {
        Map<String, String> hm = new HashMap<>();
        // The totals below are read back from the labels, so a print reflects the last
        // PopulateTable call.
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("PAGE_TITTLE", "ITEM IN/OUT DETAILS BY CATEGORY");
        hm.put("ITEM_NAME", name + "");
        hm.put("DATE_FROM", ds.LongToStrDate(dtFrom.getDateInMillis()) + "");
        hm.put("DATE_TO", ds.LongToStrDate(dtTo.getDateInMillis()) + "");
        hm.put("INWARD_VALUE", L_InwardValue.getText() + "");
        hm.put("OUTWARD_VALUE", L_OutwardValue.getText() + "");

        // Columns 0-11 map header text to COLUMN_n keys for the report.
        for (int col = 0; col < 12; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_Stock_IO_By_Category.jasper";

        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    public void exportToXL() {
        // The dialog opens in the user's home directory, and export runs only when a directory is
        // confirmed.
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = {"DATE", "VCH NO", "VCH TYPE", "ITEM NAME", "PARTY NAME", "INWARD QNTY", "INWARD VALUE", "OUTWARD QNTY", "OUTWARD VALUE"};
            // Each header pairs with the table column at the same index, for example INWARD QNTY
            // with column 8; the hidden columns 0, 1 and 5 are left out.
            int[] columns = {2, 3, 4, 6, 7, 8, 9, 10, 11};

            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Item_List_IO_By_Category")
                    .setTable(table);
            toEx.export();
        }
    }

}
