/*
 * Drives an internal frame that lists e-way bills in a JTable, either for a date range or for a
 * consignor search. setupTable and setupUI must run first, because they store the table, model,
 * pickers and search field that every later method reads. LoadDatewise and LoadSearch each fetch a
 * fresh list through EwayBillLoader and hand it to loadTable, which refills the model. Hidden
 * column 0 holds the record id; the Enter and Ctrl+Enter shortcuts read it to open a detail
 * window, while export and print use the visible columns.
 */
package pos.ui.ewaybill;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;
import globals.WindowOpen;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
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

import px.peasx.models.pos.EwayBills;
import px.peasx.posdb.ewaybill.EwayBillLoader;
import px.peasx.v20.pos.entr.ui.EWayBill;
import px.peasx.v20.pos.entr.ui.Sale;

import uiAction.table.TableKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__EwayBillDatewise {

    public Utils__EwayBillDatewise(JInternalFrame frame) {
        this.frame = frame;
    }

    /**
     * The model is cast to DefaultTableModel, so the table must use one; column 0 (the id) is
     * hidden and column 7 (the invoice value) is right-aligned.
     */
    public void setupTable(JTable table) {
        this.table = table;
        this.model = (DefaultTableModel) table.getModel();
        ts = new TableStyle(table);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
        ts.ClearRows();
    }

    /**
     * Besides storing the widgets, it presets the pickers through DateSetter's setFirstDateOfMonth
     * and setDateToday.
     */
    public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JTextField tfSearch) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.tfSearch = tfSearch;
        ds.setFirstDateOfMonth(dateFrom);
        ds.setDateToday(dateTo);
    }

    /**
     * Only swaps in other pickers; unlike setupUI it leaves their dates as they are.
     */
    public void setDate(JXDatePicker dateFrom, JXDatePicker dateTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
    }

    /**
     * The lower bound comes from getFirstMillisOfDay of dateFrom and the upper bound from
     * getLastMillisOfDay of dateTo, and both are passed to byDate.
     */
    public void LoadDatewise() {
        long from = ds.getFirstMillisOfDay(dateFrom);
        long to = ds.getLastMillisOfDay(dateTo);
        list = new EwayBillLoader()
                .byDate(from, to)
                .getList();
        loadTable();
    }

    /**
     * The search text is upper-cased before the query, so typing "abc" sends "ABC"; tfSearch must
     * have been set through setupUI.
     */
    public void LoadSearch() {
        list = new EwayBillLoader()
                .byConsignor(tfSearch.getText().toUpperCase())
                .getList();
        loadTable();
    }

    /**
     * Binds the window's focus keys and two table keys: Enter opens an EWayBill window and
     * Ctrl+Enter opens a Sale window. Both are built from the id in hidden column 0 of the
     * selected row, so a row must be selected.
     */
    public void addShortCuts() {
        WinKeysAction actions = new WinKeysAction(frame);
        actions.setFocusOnSearch(tfSearch);
        actions.setFocusOnTable(table);
        actions.setFocusDuration(dateFrom);

        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, "ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        WindowOpen win = new WindowOpen();
                        EWayBill add = new EWayBill(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()));
                        win.openDown(add, frame.getDesktopPane());
                    }
                });

        new TableKeys(table)
                .setKey(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK, "CTRL_ENTER")
                .setAction(new AbstractAction() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        WindowOpen win = new WindowOpen();
                        Sale add = new Sale(Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString()));
                        win.openDown(add, frame.getDesktopPane());
                    }
                });
    }

    /**
     * Nothing happens unless the user approves the dialog. Columns 1 to 7 are written, leaving out
     * the hidden id, and the labels in header line up with them in order. The file is named
     * Sale_Report inside the chosen directory.
     */
    public void exportToXL() {
        DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
        int retValue = dc.showSaveDialog(null);
        if (retValue == JFileChooser.APPROVE_OPTION) {
            String[] header = new String[]{
                "DATE", "SUPPLY TYPE", "DOC NO", "CONSIGNEE", "TRANSPORTER",
                "TRANSPORT MODE", "INVOICE VALUE"
            };
            int[] columns = new int[]{
                1, 2, 3, 4, 5, 6, 7
            };
            Table_To_Excel toEx = new Table_To_Excel()
                    .setColumnNames(header)
                    .setColumns(columns)
                    .setFileName(dc.getSelectedFile() + "/Sale_Report")
                    .setTable(table);
            toEx.export();
        }
    }

    /**
     * Builds the report parameters from company data, the picker dates and the row count. Each
     * header of columns 0 to 7 is then mapped to its position, for example the header of column 3
     * to "COLUMN_3", so the table needs at least eight columns.
     */
    public void Print() {
        Map<String, String> hm = new HashMap<>();
        hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
        hm.put("ADDRESS", CompanyData.getCompany().getAddress());
        hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
        hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
        hm.put("PAGE_TITTLE", "E-WAY BILLS");
        hm.put("TOTAL_INVOICE", "" + table.getRowCount());
        for (int col = 0; col < 8; col++) {
            hm.put(table.getColumnName(col), "COLUMN_" + col);
        }

        String fileName = "info/print/001_EwayBill_Datewise.jasper";
        Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
        new WindowOpener(frame).OpenDown(PT);
    }

    /**
     * Rows are always cleared first, so an empty result leaves the table empty rather than showing
     * old rows. Each row follows the column layout that setupTable, exportToXL and Print rely on.
     * The invoice value is formatted with two decimals, for example 1234.5 becomes "1234.50".
     */
    public void loadTable() {
        ts.ClearRows();
        if (list.isEmpty()) {
            return;
        }
        for (EwayBills item : list) {
            model.addRow(new Object[]{
                item.getId(),
                ds.LongToStrDate(item.getLongDate()),
                item.getSupplyType(),
                item.getDocNo(),
                item.getToTraderName(),
                item.getTrnsName(),
                item.getTrnsMode(),
                df.format(item.getInvoiceValue())
            });
        }
        model.fireTableDataChanged();
    }
    JInternalFrame frame;
    JTable table;
    DefaultTableModel model;
    JXDatePicker dateFrom;
    JXDatePicker dateTo;
    JTextField tfSearch;
    JLabel L_Invoice;

    TableStyle ts;
    SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    /**
     * Starts empty, so a loadTable call before any load shows an empty table.
     */
    ArrayList<EwayBills> list = new ArrayList<>();
}
