/*
 * Drives a sale-return party summary window: it fills a date range, loads per-ledger totals for
 * that range on a background worker and shows them in a table whose column 0 holds the ledger id
 * and is hidden. setupTable and setupUI store the widgets the other methods read, so both must run
 * before loadAll, addShortCuts, Print or exportToXL. loadAll replaces the shared list off the
 * Swing thread, and loadTable, called from the worker's done step, rebuilds the rows from it.
 * Keyboard shortcuts open a per-party view for the selected row, filter rows by the search text,
 * print through a report template or export to a spreadsheet.
 */
package px.peasx.v20.pos.salertrn.utils;

import app.comp.db.CompanyData;
import app.utils.xtra.Duration;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.sale_return.SRMasterLoader;
import px.peasx.v20.pos.salertrn.ui.SR_Partywise;

import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__SR_Party_Summary {

	JInternalFrame frame;
	DefaultTableModel model;
	JTable table;
	TableStyle ts;
	JXDatePicker dateFrom;
	JXDatePicker dateTo;
	JTextField tfSearch;
	ArrayList<InvVoucherMaster> list = new ArrayList<>();
	JLabel L_Invoice;
	BigDecimal totalAmount;
	DateSetter ds = new DateSetter();
	SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Start and end of the default range in milliseconds; setupUI replaces it and copies both
	 * values into the pickers.
	 */
	long[] duration = { 0L, 0L };
	/**
	 * Wait in milliseconds before the worker runs; done sets it to 0, so only the first loadAll is
	 * held back (800 ms when the window opens, 0 ms for every later reload).
	 */
	int delay = 800;

	public Utils__SR_Party_Summary(JInternalFrame frame) {
		this.frame = frame;
	}

	public void setupTable(JTable table, JTextField tfSearch) {
		this.table = table;
		this.tfSearch = tfSearch;
		this.model = (DefaultTableModel) table.getModel();

		this.ts = new TableStyle(table);
		ts.changeHeader();

		// attributes
		ts.HideColumn(0);
		// Column 2 holds the invoice count and column 3 the formatted grand total, matching the
		// row layout built in loadTable.
		ts.cellAlign(2, TableStyle.CELL_ALIGN_CENTER);
		ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);
		ts.ClearRows();
	}

	public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo) {
		this.dateFrom = dateFrom;
		this.dateTo = dateTo;
		// Index 0 of the returned array is used as the range start and index 1 as the range end.
		duration = new Duration().getThisYear();
		dateFrom.setDateInMillis(duration[0]);
		dateTo.setDateInMillis(duration[1]);
	}

	public void loadAll() {
		SwingWorker<Void, Void> task = new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				// Widening both picked days to whole days means orders at any time on the end date
				// are included.
				long from = ds.getFirstMillisOfDay(dateFrom);
				long to = ds.getLastMillisOfDay(dateTo);
				// The list is replaced on the worker thread; done reads it only after
				// doInBackground has returned.
				list = new SRMasterLoader().getPartySummary(from, to);
				return null;
			}

			@Override
			protected void done() {
				// get() rethrows a failure from doInBackground as ExecutionException, so a failed
				// load skips loadTable and only prints the error, leaving the old rows in place.
				try {
					get();
					loadTable();
				} catch (InterruptedException | ExecutionException ex) {
					System.err.println("Error. Task is stopped unexpectedly");
					System.err.println(ex.toString());
				}
				delay = 0;
			}
		};

		// SwingWorker is a Runnable, so the single-thread scheduler runs it after the delay.
		// Calling shutdown straight after scheduling still lets the already delayed task run, then
		// lets the thread end.
		ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.schedule(task, delay, TimeUnit.MILLISECONDS);
		scheduler.shutdown();
	}

	public void loadTable() {
		ts.ClearRows();
		// The total restarts at zero on every rebuild; with an empty list the table stays cleared.
		totalAmount = new BigDecimal("0");
		if (list.isEmpty())
			return;

		for (InvVoucherMaster item : list) {
			totalAmount = totalAmount.add(new BigDecimal(item.getGrandTotal()));
			// Row layout: ledger id for the hidden column, name, invoice count as text, and the
			// total with two decimals (1234.5 becomes 1234.50).
			model.addRow(new Object[] { item.getLedgerId(), item.getLedgerName(), String.valueOf(item.getInvoiceCount()),
					df.format(item.getGrandTotal()) });
		}
		model.fireTableDataChanged();
	}

	public void addShortCuts() {
		WinKeysAction actions = new WinKeysAction(frame);
		actions.setFocusDuration(dateFrom);
		actions.setFocusOnTable(table);
		actions.setFocusOnSearch(tfSearch);

		actions.setCtrlP(() -> Print());
		actions.setCtrlE(() -> exportToXL());

		TableKeysAction tKey = new TableKeysAction(table);
		tKey.setENTER(() -> {
			// Column 0 of the selected row holds the ledger id stored by loadTable, and the
			// per-party window is opened for that id.
			long __id = ts.getLong(table.getSelectedRow(), 0);
			new WindowOpener(frame).OpenDown(new SR_Partywise(__id));
		});

		new TableRowFilter(table).filterOnKeyPress(tfSearch);
	}

	public void exportToXL() {
		DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
		int retValue = dc.showSaveDialog(null);
		if (retValue == dc.APPROVE_OPTION) {
			String[] header = { "LEDGER NAME", "INVOICE", "GRAND TOTAL" };
			// Column 0, the hidden id, is left out, so the three header names line up with columns
			// 1 to 3.
			int[] columns = { 1, 2, 3 };
			Table_To_Excel toEx = new Table_To_Excel()
					.setColumnNames(header)
					.setColumns(columns)
					.setFileName(dc.getSelectedFile() + "/Purchase Return_Party_Summary")
					.setTable(table);
			toEx.export();
		}
	}

	public void Print() {

		Map<String, String> dataMap = new HashMap<>(); // SENDING DATA

		dataMap.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
		dataMap.put("ADDRESS", CompanyData.getCompany().getAddress());
		dataMap.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
		dataMap.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
		dataMap.put("PAGE_TITTLE", "SALE RETURN | PARTY SUMMARY");

		// The invoice total is summed from the loaded list, not from the visible rows, so a search
		// filter does not change it.
		dataMap.put("TOTAL_INVOICE", "" + list.stream().mapToInt(InvVoucherMaster::getInvoiceCount).sum());
		dataMap.put("TOTAl_AMOUNT", "");
		dataMap.put("TOTAl_DISCOUNT", "");
		dataMap.put("TOTAl_ADJUSTMENT", "");
		dataMap.put("TOTAl_CHERGED", "");
		dataMap.put("TOTAl_TAX", "");
		dataMap.put("TOTAl_BILLED", "");

		// Maps each column header to a COLUMN_n key for the report template.
		for (int col = 0; col < 4; col++) {
			// Each column header becomes a key whose value is COLUMN_n; the loop reads four
			// columns, so the table needs at least that many.
			dataMap.put((table.getColumnName(col)), "COLUMN_" + col);
		}

		String fileName = "info/print/001_Party_Summary.jasper";
		Print_JTable PT = new Print_JTable("SALE REPORT", fileName, dataMap, table);
		new WindowOpener(frame).OpenDown(PT);

	}

}
