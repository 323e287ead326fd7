/*
 * Summarises the items moved by vouchers of one type over a date range, giving one row per item
 * with code, name, quantity and value excluding tax, and shows the summed value in a label. The
 * type comes from the constructor and replaces the field default "PRODUCTION". The setupUI
 * overloads store the widgets and set the range to the first of the month through today.
 * loadByDate queries InvStock_IO on a worker thread after 300 ms, and its done step calls
 * setTableItems on the event thread. The search field filters rows as the user types; Ctrl+E
 * exports and Ctrl+P prints the table, with the print also using the stored total.
 */
package px.peasx.v20.pos.jrnl.utils;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.Decimals;

import conf.Application;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.inv.StockFactory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.InvStock_IO;

import uiAction.table.TableKeys;
import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__Journal_Item_Summary {

	public Utils__Journal_Item_Summary(JInternalFrame frame, String vchType) {
		this.frame = frame;
		// The type is used both as the query filter in loadByDate and in the printed page title.
		this.VCH_TYPE = vchType;
	}

	public void setupUI(JTable table, JTextField tfSearch) {
		this.table = table;
		this.model = (DefaultTableModel) table.getModel();
		this.tfSearch = tfSearch;
		tStyle = new TableStyle(table);
		tStyle.changeHeader();
		// Column 0 keeps the item id for lookups by TCOL_INV_ID while staying out of view.
		tStyle.HideColumn(0);

		tStyle.cellAlign(TCOL_QNTY, TableStyle.CELL_ALIGN_RIGHT);
		tStyle.cellAlign(TCOL_TOTAL, TableStyle.CELL_ALIGN_RIGHT);

		// Each key press in tfSearch narrows the visible rows; the model itself keeps every loaded
		// item.
		new TableRowFilter(table).filterOnKeyPress(tfSearch);
	}

	public void setupUI(JXDatePicker dt_from, JXDatePicker dt_to) {
		this.dt_from = dt_from;
		this.dt_to = dt_to;
		// The default range runs from the first day of the current month through today.
		ds.setFirstDateOfMonth(dt_from);
		ds.setDateToday(dt_to);

	}

	public void setupUI(JLabel l_totalValue) {
		this.l_totalValue = l_totalValue;
	}

	public void loadByDate() {
		SwingWorker loader = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {

				long f = ds.getFirstMillisOfDay(dt_from);
				long t = ds.getLastMillisOfDay(dt_to);

				// Each load replaces sList with a new result, so rows from an earlier range never
				// mix in.
				sList = new InvStock_IO().IOSummary_byVchType(f, t, VCH_TYPE);

				return null;
			}

			@Override
			protected void done() {
				setTableItems();
			}

		};
		ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
		service.schedule(loader, 300, TimeUnit.MILLISECONDS);
		service.shutdown();
	}

	public void setActions() {
		WinKeysAction actions = new WinKeysAction(this.frame);
		actions.setFocusOnSearch(tfSearch);
		actions.setFocusOnTable(table);
		actions.setFocusDuration(dt_from);

		actions.runOnKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL-E", () -> {
			exportToXL();
		});

		actions.runOnKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL-P", () -> {
			Print();
		});

		TableKeysAction tKey = new TableKeysAction(table);
		tKey.runOnKey(KeyEvent.VK_ENTER, () -> {

		});
		new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {

			@Override
			public void actionPerformed(ActionEvent e) {

				long from = ds.getFirstMillisOfDay(dt_from);
				long to = ds.getLastMillisOfDay(dt_to);
				long item_id = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_INV_ID).toString());
				String item_name = table.getValueAt(table.getSelectedRow(), TCOL_ITEM_NAME).toString();
			}
		});

	}

	private void setTableItems() {
		new TableStyle(this.table).ClearRows();
		// The total restarts at zero on each fill, so it always matches only the rows just added.
		total = new BigDecimal("0");

		for (InvVoucher vch : sList) {

			// The sum covers every loaded item, whatever the search filter hides. For example,
			// items valued 120.5 and 79.5 give 200, shown by Decimals.get2.
			total = total.add(new BigDecimal(vch.getTotalExclTax()));
			// The row order must match the TCOL_ indexes: id 0, code 1, name 2, quantity 3 and
			// value 4. Quantity comes from StockFactory.getIOQntySubUnit, and value is formatted
			// to two decimals.
			this.model.addRow(new Object[] { vch.getItemId(), vch.getItemCode(), vch.getItemName(),
					StockFactory.getIOQntySubUnit(vch), df.format(vch.getTotalExclTax()) });

		}
		this.model.fireTableDataChanged();
		this.l_totalValue.setText(Decimals.get2(total));
	}

	public void exportToXL() {
		String[] header = { "ITEM CODE", "ITEM NAME", "QUANTITY", "VALUE" };
		int[] columns = { 1, 2, 3, 4 };

		Table_XLSExport export = new Table_XLSExport(table, header, columns);
		new WindowOpener(frame).OpenDown(export);
	}

	public void Print() {

		Map<String, String> hm = new HashMap<>();
		hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
		hm.put("ADDRESS", CompanyData.getCompany().getAddress());
		hm.put("DATE_FROM", "" + ds.LongToStrDate(this.dt_from.getDateInMillis()));
		hm.put("DATE_TO", "" + ds.LongToStrDate(this.dt_to.getDateInMillis()));
		hm.put("PAGE_TITTLE", VCH_TYPE + " ITEM SUMMARY");
		hm.put("TOTAL_ITEM", "" + this.table.getRowCount());
		// Reads total from the last setTableItems, so it is null if nothing has been loaded yet.
		hm.put("TOTAl_AMOUNT", "" + df.format(total.doubleValue()));

		// Maps each of the five model column names, hidden id included, to a COLUMN_n placeholder
		// for the report.
		for (int col = 0; col < 5; col++)
			hm.put(table.getColumnName(col), "COLUMN_" + col);

		String fileName = "info/print/001_Item_Summary_CP.jasper";
		Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, this.table);
		new WindowOpener(frame).OpenDown(PT);
	}

	StockFactory sf = new StockFactory();
	SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
	DecimalFormat df = new DecimalFormat("0.00");
	DecimalFormat dff = new DecimalFormat("0.000");
	String VCH_TYPE = "PRODUCTION";

	ArrayList<InvVoucher> sList = new ArrayList<>();
	List<Long> itemIdList = new ArrayList<>();
	DateSetter ds = new DateSetter();
	JInternalFrame frame;
	JTable table;
	TableStyle tStyle;
	DefaultTableModel model;
	JXDatePicker dt_from, dt_to;
	JTextField tfSearch, tf_billed, tf_disc, tf_tax;
	JLabel l_totalValue;
	BigDecimal total;
	/**
	 * These indexes drive cell alignment and the Enter handler, so they must stay in step with the
	 * addRow order in setTableItems.
	 */
	short TCOL_INV_ID = 0, TCOL_ITEM_CODE = 1, TCOL_ITEM_NAME = 2, TCOL_QNTY = 3, TCOL_TOTAL = 4;

}
