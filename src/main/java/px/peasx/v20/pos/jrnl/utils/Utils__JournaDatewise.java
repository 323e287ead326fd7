/*
 * Lists stock-journal vouchers for a chosen date range in a Swing table and shows their count and
 * totals in labels. The caller first hands over widgets through setupTable and the two setupUI
 * overloads, because setActions, loadDatewise and Print read those stored fields. loadDatewise
 * fetches "STOCK-JOURNAL" vouchers off the event thread after a 300 ms delay; its done step then
 * runs loadTable, which fills rows and sums, and after it loadTotal, which writes them to the
 * labels. Key bindings open or delete the selected voucher, export the table, or print it, each
 * through a window opened by WindowOpener on the frame.
 */
package px.peasx.v20.pos.jrnl.utils;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;
import app.utils.xtra.Decimals;
import app.utils.xtra.Duration;

import conf.Application;

import globals.DateSetter;

import java.awt.event.ActionEvent;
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
import px.peasx.posdb.inv_voucher_master.VchMaster_List;
import px.peasx.v20.pos.entr.ui.Delete;
import px.peasx.v20.pos.entr.ui.StockJournal;

import uiAction.table.TableKeysAction;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__JournaDatewise {

	public Utils__JournaDatewise(JInternalFrame frame) {
		this.frame = frame;
	}

	public void setupTable(JTable table) {
		this.table = table;
		this.model = (DefaultTableModel) table.getModel();
		this.ts = new TableStyle(this.table);
		this.ts.changeHeader();
		// Column 0 holds the voucher id; it stays in the model for getSelectedId and the Delete key
		// but is not shown.
		this.ts.HideColumn(0);
		// Column 5 holds the item total, already formatted to two decimals by loadTable, so right
		// alignment lines up the decimal points.
		this.ts.cellAlign(5, TableStyle.CELL_ALIGN_RIGHT);
		this.ts.ClearRows();
	}

	public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo) {
		this.dateFrom = dateFrom;
		this.dateTo = dateTo;
		// Index 0 of the returned range goes to the from picker and index 1 to the to picker, so a
		// new window starts on the current month.
		long[] duration = new Duration().getThisMonth();
		this.dateFrom.setDateInMillis(duration[0]);
		this.dateTo.setDateInMillis(duration[1]);
	}

	public void setupUI(JTextField tfSearch, JLabel l_consumption, JLabel l_production, JLabel l_total,
			JLabel l_invoiceCount) {
		this.tfSearch = tfSearch;
		this.l_consumption = l_consumption;
		this.l_production = l_production;
		this.l_total = l_total;
		this.l_invoiceCount = l_invoiceCount;
	}

	public void loadDatewise() {
		// doInBackground runs on a worker thread and only fills list; done runs on the Swing event
		// thread, so every table and label change happens there.
		SwingWorker loader = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {

				// The range covers whole days, from the first millisecond of the from date to the
				// last millisecond of the to date, so vouchers late on the end date are still
				// included.
				long from = ds.getFirstMillisOfDay(dateFrom);
				long to = ds.getLastMillisOfDay(dateTo);
				list = new VchMaster_List().byVchGroup("STOCK-JOURNAL", from, to).get();

				return null;
			}

			@Override
			protected void done() {
				loadTable();
				loadTotal();
			}
		};
		// The executor runs the worker once after 300 ms; shutdown does not cancel that delayed
		// task, and the thread ends after it has run.
		ScheduledExecutorService service = Executors.newSingleThreadScheduledExecutor();
		service.schedule(loader, 300, TimeUnit.MILLISECONDS);
		service.shutdown();
	}

	/**
	 * Must follow loadTable, because the three sums are null until loadTable first sets them.
	 */
	public void loadTotal() {
		l_invoiceCount.setText("" + list.size());
		l_consumption.setText(Decimals.get2(consumption));
		l_production.setText(Decimals.get2(production));
		l_total.setText(Decimals.get2(total));
	}

	public void setActions() {
		WinKeysAction actions = new WinKeysAction(this.frame);
		actions.setFocusOnSearch(this.tfSearch);
		actions.setFocusOnTable(this.table);
		actions.setFocusDuration(this.dateFrom);
		actions.setCtrlP(() -> Print());

		TableKeysAction tKey = new TableKeysAction(table);
		// Enter opens the selected voucher in StockJournal, by the id from hidden column 0.
		tKey.runOnKey(KeyEvent.VK_ENTER, () -> {
			new WindowOpener(frame).OpenDown(new StockJournal(getSelectedId()));
		});

		new WinKeys(this.frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				exportToXL();
			}
		});
		
		new WinKeys(this.frame).setKey(KeyEvent.VK_DELETE, "DELETE").setAction(new AbstractAction() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				
				long vchId = Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
				Delete add = new Delete(vchId);
				new WindowOpener(frame).OpenDown(add);
			}
		});

	}

	public void exportToXL() {
		String[] header = { "DATE", "VCH NO", "LEDGER A/C", "VCH TYPE", "TOTAL" };
		// Model columns 1 to 5 pair with the five headers in order; the hidden id column 0 is not
		// exported.
		int[] columns = { 1, 2, 3, 4, 5 };

		Table_XLSExport export = new Table_XLSExport(table, header, columns);
		new WindowOpener(frame).OpenDown(export);
	}

	public void Print() {

		Map<String, String> hm = new HashMap<>();
		hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
		hm.put("ADDRESS", CompanyData.getCompany().getAddress());
		hm.put("DATE_FROM", "" + ds.LongToStrDate(this.dateFrom.getDateInMillis()));
		hm.put("DATE_TO", "" + ds.LongToStrDate(this.dateTo.getDateInMillis()));
		hm.put("PAGE_TITTLE", "STOCK JOURNAL REPORT");
		hm.put("TOTAL_INVOICE", "" + this.table.getRowCount());

		// Maps the six column names to COLUMN_n placeholders.
		for (int col = 0; col < 6; col++)
			hm.put(table.getColumnName(col), "COLUMN_" + col);

		String fileName = "info/print/001_Datewise.jasper";
		Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, this.table);
		new WindowOpener(frame).OpenDown(PT);
	}

	public void loadTable() {
		ts.ClearRows();
		// The sums are reset on every load, so pressing reload again does not add onto the
		// previous range's figures.
		this.consumption = new BigDecimal("0");
		this.production = new BigDecimal("0");
		this.total = new BigDecimal("0");

		// With no vouchers the table stays empty and all three sums stay zero, which loadTotal
		// then shows along with a count of 0.
		if (list.isEmpty()) {
			return;
		}

		for (InvVoucherMaster item : list) {

			// Total adds each voucher's grand total, while the item total goes to consumption for
			// type "CONSUMPTION" and to production for any other type. For example, a CONSUMPTION
			// voucher with item total 100 and grand total 110, plus a PRODUCTION voucher with 50
			// and 50, gives consumption 100, production 50 and total 160.
			total = total.add(new BigDecimal(item.getGrandTotal()));

			if (item.getVchType().equals("CONSUMPTION")) {
				consumption = consumption.add(new BigDecimal(item.getItemTotal()));
			} else {
				production = production.add(new BigDecimal(item.getItemTotal()));
			}

			// The row order is id, date, voucher number, ledger, type and item total, matching the
			// hidden column 0 and the right-aligned column 5.
			model.addRow(new Object[] { item.getId(), ds.LongToStrDate(item.getLongDate()),
					item.getVoucherNo(), item.getLedgerName(), item.getVchType(), df.format(item.getItemTotal()) });

		}

		model.fireTableDataChanged();
	}

	private long getSelectedId() {
		return Long.parseLong(table.getValueAt(table.getSelectedRow(), 0).toString());
	}

	JInternalFrame frame;
	JTable table;
	DefaultTableModel model;
	JXDatePicker dateFrom;
	JXDatePicker dateTo;
	JTextField tfSearch;
	JLabel l_consumption, l_production, l_total, l_invoiceCount, L_Invoice;

	TableStyle ts;
	SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
	DecimalFormat df = new DecimalFormat("0.00");
	DateSetter ds = new DateSetter();

	ArrayList<InvVoucherMaster> list = new ArrayList<>();
	BigDecimal consumption, production, total;
}
