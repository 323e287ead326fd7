/*
 * Lists challan vouchers for a date range in a Swing table, with keys for search, open, delete,
 * print and spreadsheet export. Callers wire it in order: setupTable stores the model and
 * TableStyle, the two setupUI overloads store the pickers, search field and total label, and only
 * then can loadByDate and setActions use them. Queries fill the shared list field off the event
 * thread, and done() rebuilds the rows and the total from it. Hidden column 0 carries the voucher
 * id that open and delete read.
 */
package px.peasx.v20.pos.challan.utils;

import app.utils.files.Table_XLSExport;
import app.utils.xtra.Decimals;
import app.utils.xtra.Duration;

import printPreview.Print_JTable;

import conf.Application;

import globals.DateSetter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.challan.CLNMaster_Loader;
import px.peasx.v20.pos.entr.ui.Challan;
import px.peasx.v20.pos.entr.ui.Delete;

import uiAction.table.TableKeysAction;
import uiAction.tfield.TFieldKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__CLNDatewise {

	JInternalFrame frame;
	JTable table;
	DefaultTableModel model;
	JXDatePicker dateFrom, dateTo;
	JTextField tfSearch;
	JLabel l_total;
	TableStyle ts;

	public Utils__CLNDatewise(JInternalFrame frame) {
		this.frame = frame;
	}

	public void setupTable(JTable table) {
		this.table = table;
		// The cast requires a DefaultTableModel, because loadTable appends rows to it directly.
		this.model = (DefaultTableModel) table.getModel();
		ts = new TableStyle(table);
		ts.changeHeader();
		ts.HideColumn(0);
		ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
		ts.ClearRows();
	}

	public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo) {
		this.dateFrom = dateFrom;
		this.dateTo = dateTo;

		// Index 0 of the Duration range seeds the from picker and index 1 seeds the to picker,
		// before any load.
		long[] duration = new Duration().getThisMonth();
		this.dateFrom.setDateInMillis(duration[0]);
		this.dateTo.setDateInMillis(duration[1]);
	}

	public void setupUI(JTextField tfSearch, JLabel l_total) {
		this.tfSearch = tfSearch;
		this.l_total = l_total;
	}

	public void loadByDate() {
		SwingWorker<Void, Void> loader = new SwingWorker<Void, Void>() {

			// Runs on the scheduler thread, because schedule calls the worker's run method
			// directly instead of execute; it replaces the list field with the query result.
			@Override
			protected Void doInBackground() throws Exception {

				long from = ds.getFirstMillisOfDay(dateFrom);
				long to = ds.getLastMillisOfDay(dateTo);
				list = new CLNMaster_Loader().loadByDate(from, to);

				return null;
			}

			@Override
			protected void done() {
				// done runs on the event thread; loadTable goes first because it recomputes total,
				// which loadTotal then prints.
				loadTable();
				loadTotal();
			}
		};

		// Starts the worker after 300 ms on its own single-thread scheduler; a new scheduler is
		// created on each call and shut down once the delayed task has run.
		ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.schedule(loader, 300, TimeUnit.MILLISECONDS);
		scheduler.shutdown();
	}

	/**
	 * Runs on each key release in the search field, using the upper-cased text; only the table is
	 * rebuilt, so the total label keeps its value from the last date load.
	 */
	private void loadSearch() {
		SwingWorker<Void, Void> loader = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				list = new CLNMaster_Loader().loadSearchResult(tfSearch.getText().toUpperCase());
				return null;
			}

			@Override
			protected void done() {
				loadTable();
			}
		};

		loader.execute();
	}

	public void loadTotal() {
		l_total.setText(Decimals.get2(total));
	}

	public void setActions() {

		WinKeysAction actions = new WinKeysAction(frame);
		actions.setFocusOnSearch(tfSearch);
		actions.setFocusOnTable(table);
		actions.setFocusDuration(dateFrom);
		actions.setCtrlE(() -> exportToXL());
		actions.setCtrlP(() -> Print());

		TableKeysAction tKey = new TableKeysAction(table);
		// Enter opens the challan by the hidden id in the selected row; a note row carries the
		// same id.
		tKey.setENTER(() -> new WindowOpener(frame).OpenDown(new Challan(getSelectedId())));
		tKey.setDELETE(() -> {
			long vchId = ts.getLong(table.getSelectedRow(), 0);
			Delete add = new Delete(vchId);
			new WindowOpener(frame).OpenDown(add);
		});

		new TFieldKeys(tfSearch).onKeyRelease(() -> loadSearch());

	}

	public void exportToXL() {
		// Header
		String[] header = { "DATE", "VCH NO", "LEDGER A/C", "TOTAL" };
		// Columns
		int[] columns = { 1, 2, 3, 4 };
		// initiate XL Export
		Table_XLSExport export = new Table_XLSExport(table, header, columns);
		// Columns 1 to 4 skip the hidden id and pair with the four headers in order.
		new WindowOpener(frame).OpenDown(export);
	}

	public void Print() {

		Map<String, String> hm = new HashMap<>();
		hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
		hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
		hm.put("PAGE_TITTLE", "CHALLANS");
		// The row count includes the note rows that loadTable adds under vouchers.
		hm.put("TOTAL_INVOICE", "" + table.getRowCount());
		// Maps the five column names to COLUMN_0 to COLUMN_4 for the report.
		for (int col = 0; col < 5; col++) {
			hm.put(table.getColumnName(col), "COLUMN_" + col);
		}

		// report template path
		String fileName = "info/print/pos_challan_datewise.jasper";
		// Assign the table, fileName and the report parameters
		Print_JTable PT = new Print_JTable("CHALLAN DATEWISE", fileName, hm, table);
		new WindowOpener(frame).OpenDown(PT);

	}

	public void loadTable() {
		ts.ClearRows();
		// total restarts at zero on each rebuild and sums getGrandTotal, while the amount shown in
		// the row is getItemTotal, so the label and the column draw on different fields.
		total = new BigDecimal("0");

		if (list.isEmpty())
			return;
		for (InvVoucherMaster item : list) {
			total = total.add(new BigDecimal(item.getGrandTotal()));
			model.addRow(new Object[] { item.getId(), ds.LongToStrDate(item.getLongDate()), item.getVoucherNo(),
					item.getLedgerName(), df.format(item.getItemTotal()) });

			// A non-empty note adds a second row with the id as a string and the note under the
			// ledger column, so one voucher can take two rows.
			if (!item.getOtherNote().isEmpty()) {
				model.addRow(new Object[] { "" + item.getId(), "", "", item.getOtherNote(), "" });
			}

		}
		model.fireTableDataChanged();
	}

	private long getSelectedId() {
		// Going through toString lets this parse both the Long id of a voucher row and the String
		// id of a note row.
		return Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
	}

	SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
	/**
	 * Always two decimals, so 1234.5 is shown as 1234.50.
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	DateSetter ds = new DateSetter();

	/**
	 * Starts empty, so a loadTable before any query just clears the table; each load replaces the
	 * list rather than adding to it.
	 */
	ArrayList<InvVoucherMaster> list = new ArrayList<>();
	BigDecimal total;

}
