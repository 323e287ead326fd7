/*
 * Lists debit note vouchers for a date range in a Swing table, with keys to open, delete, print
 * and export to a spreadsheet. Callers wire it in order: setupTable stores the model and
 * TableStyle, the two setupUI overloads store the pickers, search field and total label, and
 * loadByDate and setActions then rely on them. The query fills the shared list field off the event
 * thread, and done() rebuilds the rows and the total from it. Hidden column 0 carries the voucher
 * id that open and delete read.
 */
package px.peasx.v20.pos.crdrnote.utils;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.Decimals;
import app.utils.xtra.Duration;

import conf.Application;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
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

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.crdrnote.CrDrNote__View;
import px.peasx.v20.pos.entr.ui.DRNote;
import px.peasx.v20.pos.entr.ui.Delete;

import uiAction.table.TableKeysAction;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__DrNoteDatewise {

	JInternalFrame frame;
	JTable table;
	DefaultTableModel model;
	JXDatePicker dateFrom, dateTo;
	JTextField tfSearch;
	JLabel l_total;
	TableStyle ts;

	public Utils__DrNoteDatewise(JInternalFrame frame) {
		this.frame = frame;
	}

	public void setupTable(JTable table) {
		this.table = table;
		// The cast requires a DefaultTableModel, because loadTable appends rows to it directly.
		this.model = (DefaultTableModel) table.getModel();
		ts = new TableStyle(table);
		ts.changeHeader();
		ts.HideColumn(0);
		// Column 5 is the amount column that loadTable fills.
		ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);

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
			// directly instead of execute; it replaces the list field.
			@Override
			protected Void doInBackground() throws Exception {

				long from = ds.getFirstMillisOfDay(dateFrom);
				long to = ds.getLastMillisOfDay(dateTo);
				list = new CrDrNote__View().getDrNoteAll(from, to);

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

		// A fresh single-thread scheduler runs the worker after 300 ms; shutdown still lets that
		// one delayed task run, and then the thread ends.
		ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
		service.schedule(loader, 300, TimeUnit.MILLISECONDS);
		service.shutdown();
	}

	public void loadTotal() {
		l_total.setText(Decimals.get2(total));
	}

	public void setActions() {

		WinKeysAction actions = new WinKeysAction(frame);
		// Here the search field only receives focus; this class wires no search loader to it.
		actions.setFocusOnSearch(tfSearch);
		actions.setFocusOnTable(table);
		actions.setFocusDuration(dateFrom);
		actions.setCtrlP(() -> Print());

		TableKeysAction tKey = new TableKeysAction(table);
		// Enter opens the debit note whose hidden id is in the selected row.
		tKey.runOnKey(KeyEvent.VK_ENTER, () -> new WindowOpener(frame).OpenDown(new DRNote(getSelectedId())));

		// Ctrl+E and Delete are bound on the whole frame through WinKeys rather than through
		// WinKeysAction.
		new WinKeys(frame).setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				exportToXL();
			}
		});

		new WinKeys(frame).setKey(KeyEvent.VK_DELETE, "DELETE").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The id is parsed from the hidden column of the selected row, the same way as in
				// getSelectedId.
				long vchId = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
				Delete add = new Delete(vchId);
				new WindowOpener(frame).OpenDown(add);
			}
		});

	}

	public void exportToXL() {
		// Header
		String[] header = { "DATE", "VCH NO", "LEDGER A/C", "VCH TYPE", "TOTAL" };
		// Columns
		int[] columns = { 1, 2, 3, 4, 5 };
		// initiate XL Export
		Table_XLSExport export = new Table_XLSExport(table, header, columns);
		// Columns 1 to 5 skip the hidden id and pair with the five headers in order.
		new WindowOpener(frame).OpenDown(export);
	}

	public void Print() {

		Map<String, String> hm = new HashMap<>();
		// add company data
		hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
		hm.put("ADDRESS", CompanyData.getCompany().getAddress());
		// add other parameters
		hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
		hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
		hm.put("PAGE_TITTLE", "DEBIT NOTE REPORT");
		// TOTAL_INVOICE is the table row count, and this table has one row per voucher.
		hm.put("TOTAL_INVOICE", "" + table.getRowCount());
		// Maps the six column names to COLUMN_0 to COLUMN_5 for the report.
		for (int col = 0; col < 6; col++) {
			hm.put(table.getColumnName(col), "COLUMN_" + col);
		}

		// report template path
		String fileName = "info/print/001_Datewise.jasper";
		// Assign the table, fileName and the report parameters
		Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
		new WindowOpener(frame).OpenDown(PT);

	}

	public void loadTable() {
		ts.ClearRows();
		// total restarts at zero on each rebuild and sums getGrandTotal, while the amount shown in
		// the row is getItemTotal, so the label and the column draw on different fields.
		total = new BigDecimal("0");

		// An empty list leaves the table cleared and the total at zero.
		if (list.isEmpty())
			return;

		for (InvVoucherMaster item : list) {
			total = total.add(new BigDecimal(item.getGrandTotal()));
			model.addRow(new Object[] { item.getId(), ds.LongToStrDate(item.getLongDate()), item.getVoucherNo(),
					item.getLedgerName(), item.getVchType(), df.format(item.getItemTotal()) });
		}
		model.fireTableDataChanged();
	}

	private long getSelectedId() {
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
