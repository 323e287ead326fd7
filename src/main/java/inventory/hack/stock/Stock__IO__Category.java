/*
 * Drives a Swing report that totals inward and outward stock value per category over a date range.
 * The caller wires it up with setupTable and setupUI, then calls Load_All, which fetches records,
 * builds one row per category, and then fills the value cells and running totals. setInOutSummary
 * reads those totals afterwards. The table, its model and the date pickers are shared state read
 * by the shortcut, filter, print and export actions, so setupTable and setupUI must run before
 * addShortCuts, setTableFilter, Print or exportToXL.
 */
package inventory.hack.stock;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import inventory.ui.stock.Stock_IO_By_Category;

import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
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
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import printPreview.Print_JTable;

import px.peasx.invdb.stock.Stock_IO_Category_Loader;
import px.peasx.models.inv.StockFactory;
import px.peasx.models.inv.StockIO;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Stock__IO__Category {

	public Stock__IO__Category(JInternalFrame frame) {
		this.frame = frame;
	}

	/**
	 * The cast needs the table to hold a DefaultTableModel. Column 0, the category ID, is passed
	 * to HideColumn, but calCulateIO and the Enter action still read it.
	 */
	public void setupTable(JTable table) {
		this.table = table;
		this.model = (DefaultTableModel) table.getModel();

		TableStyle ts = new TableStyle(table);
		ts.changeHeader();
		ts.ClearRows();
		ts.HideColumn(TCOL_ID);
		ts.cellAlign(TCOL_IN_VALUE, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_OUT_VALUE, TableStyle.CELL_ALIGN_RIGHT);
		ts.autoResize();
	}

	public void setupUI(JXDatePicker dateFrom, JXDatePicker dateTo, JLabel LTotalItem, JLabel L_OutwardValue,
			JLabel L_InwardValue, JTextField TF_Search) {
		this.dateFrom = dateFrom;
		this.dateTo = dateTo;
		this.LTotalItem = LTotalItem;
		this.L_OutwardValue = L_OutwardValue;
		this.L_InwardValue = L_InwardValue;
		this.TF_Search = TF_Search;
		ds.setFirstDateOfMonth(dateFrom);
		ds.setDateToday(dateTo);
	}

	/**
	 * Converts both pickers into millisecond bounds with DateSetter's first- and
	 * last-millis-of-day helpers.
	 */
	public void Load_All(JXDatePicker dt_from, JXDatePicker dt_to) {
		long f = ds.getFirstMillisOfDay(dt_from);
		long t = ds.getLastMillisOfDay(dt_to);

		// The totals restart at zero on each load, so a second load does not add onto the first
		// load's sums.
		this.inAmount = new BigDecimal("0");
		this.outAmount = new BigDecimal("0");
		this.sList = new Stock_IO_Category_Loader().LoadByCategory(f, t);
		// PopulateTable must run first, because calCulateIO walks the rows it creates.
		PopulateTable();
		calCulateIO();

	}

	/**
	 * For every model row, scans all of sList. Each record of that row's category adds its amount
	 * to the IN or OUT total and is written into the matching value cell. Example: a category 7
	 * row with one IN record of 120.5 adds 120.5 to inAmount and shows 120.50.
	 */
	private void calCulateIO() {

		for (int i = 0; i < model.getRowCount(); i++) {
			// Column 0 holds the Long added by PopulateTable, read back through toString and
			// parseLong.
			long cateid = Long.parseLong(model.getValueAt(i, TCOL_ID).toString());
			for (StockIO io : sList) {
				if (io.getCategoryId() == cateid) {
					if (io.getInventoryIO().equals("IN")) {
						inAmount = inAmount.add(new BigDecimal(io.getShippedAmount()));
						model.setValueAt(df.format(io.getShippedAmount()), i, TCOL_IN_VALUE);
					}
					if (io.getInventoryIO().equals("OUT")) {
						outAmount = outAmount.add(new BigDecimal(io.getShippedAmount()));
						model.setValueAt(df.format(io.getShippedAmount()), i, TCOL_OUT_VALUE);
					}
				}
			}
		}
	}

	public void addShortCuts() {

		WinKeysAction actions = new WinKeysAction(frame);
		actions.setFocusOnTable(table);
		actions.setFocusDuration(dateFrom);
		actions.setFocusOnSearch(TF_Search);

		new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Reads the selected row's ID and name, and reads the current picker range at
				// key-press time. The detail window therefore covers the range the pickers show
				// now.
				long id = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ID).toString());
				String name = table.getValueAt(table.getSelectedRow(), TCOL_CATEGORY).toString();
				long from = ds.getFirstMillisOfDay(dateFrom);
				long to = ds.getLastMillisOfDay(dateTo);
				new WindowOpener(frame).OpenDown(new Stock_IO_By_Category(id, name, from, to));
			}
		});

		new WinKeys(frame).setKey(KeyEvent.VK_P, KeyEvent.CTRL_DOWN_MASK, "CTRL_P").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Print();
			}
		});

		new WinKeys(frame).setKey(KeyEvent.VK_E, KeyEvent.CTRL_DOWN_MASK, "CTRL_E").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				exportToXL();
			}
		});

	}

	public void setTableFilter() {

		TF_Search.addKeyListener(new KeyAdapter() {
			@Override
			public void keyReleased(KeyEvent e) {

				// The Down arrow moves focus into the table on its first row. Any other released
				// key re-filters by the upper-cased search text.
				if (e.getKeyCode() == KeyEvent.VK_DOWN) {
					table.grabFocus();
					table.setRowSelectionAllowed(true);
					table.setRowSelectionInterval(0, 0);
				} else
					new TableRowFilter(table).filter(TF_Search.getText().toUpperCase());
			}
		});

	}

	/**
	 * Rebuilds the rows from sList. Only IN and OUT records count, and each category appears once,
	 * at its first record's position. Example: (cat 5 IN), (cat 5 OUT), (cat 9 OUT) give rows 5
	 * and 9. Value cells start as empty strings, so a category with only one direction shows a
	 * blank in the other column.
	 */
	private void PopulateTable() {

		new TableStyle(table).ClearRows();
		ArrayList<StockIO> tmpList = new ArrayList<>();
		ArrayList<StockIO> distList = new ArrayList<>();

		for (StockIO io : sList) {
			if (io.getInventoryIO().equals("IN") || io.getInventoryIO().equals("OUT")) {
				tmpList.add(io);
			}
		}

		// keep one entry per category
		for (int i = 0; i < tmpList.size(); i++) {
			long cid = tmpList.get(i).getCategoryId();

			boolean added = false;
			for (StockIO io : distList) {
				if (io.getCategoryId() == cid) {
					added = true;
					break;
				}
			}

			if (!added) {
				distList.add(tmpList.get(i));
			}
		}

		for (StockIO io : distList) {
			model.addRow(new Object[] { io.getCategoryId(), io.getCategoryName(), "", "" });
		}
		model.fireTableDataChanged();

	}

	/**
	 * inAmount and outAmount are assigned only in Load_All, so this must follow a load.
	 */
	public void setInOutSummary(JLabel L_iTotal, JLabel L_oTotal) {
		L_iTotal.setText(df.format(inAmount.doubleValue()));
		L_oTotal.setText(df.format(outAmount.doubleValue()));
	}

	public void exportToXL() {
		DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
		int retValue = dc.showSaveDialog(null);
		if (retValue == JFileChooser.APPROVE_OPTION) {
			String[] header = { "CATEGORY NAME", "INWARD VALUE", "OUTWARD VALUE" };
			// Indices 1 to 3 match the three headers and leave out the category ID.
			int[] columns = { 1, 2, 3 };
			Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns)
					.setFileName(dc.getSelectedFile() + "/001_In_Out_Grouped").setTable(table);
			toEx.export();
		}
	}

	public void Print() {

		Map<String, String> hm = new HashMap<>();
		hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
		hm.put("ADDRESS", CompanyData.getCompany().getAddress());
		hm.put("PAGE_TITTLE", "INWARD AND OUTWARD BY CATEGORY");
		// The dates are the pickers' current values, which may differ from the range last loaded.
		// The labels are passed as whatever text they show.
		hm.put("DATE_FROM", "" + ds.LongToStrDate(dateFrom.getDateInMillis()));
		hm.put("DATE_TO", "" + ds.LongToStrDate(dateTo.getDateInMillis()));
		hm.put("TOTAL_ITEM", "" + LTotalItem.getText());
		hm.put("INWARD_VAL", "" + L_InwardValue.getText());
		hm.put("OUTWARD_VAL", "" + L_OutwardValue.getText());

		// Keys parameters by the first three column headers, with values COLUMN_0 to COLUMN_2.
		for (int col = 0; col < 3; col++)
			hm.put(table.getColumnName(col), "COLUMN_" + col);

		String fileName = "info/print/001_In_Out_Category.jasper";
		Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
		new WindowOpener(frame).OpenDown(PT);

	}

	StockFactory sf = new StockFactory();
	SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
	DecimalFormat df = new DecimalFormat("0.00");
	DecimalFormat dff = new DecimalFormat("0.0000");
	ArrayList<StockIO> sList = new ArrayList<>();
	List<Long> itemIdList = new ArrayList<>();
	BigDecimal inAmount;
	BigDecimal outAmount;
	JInternalFrame frame;
	JTable table;
	DefaultTableModel model;
	JTextField TF_Search;
	BigDecimal inwardValue;
	BigDecimal outwardValue;
	JXDatePicker dateFrom, dateTo;
	JLabel LTotalItem;
	JLabel L_OutwardValue;
	JLabel L_InwardValue;
	DateSetter ds = new DateSetter();
	/**
	 * Column indexes: 0 is the hidden category ID, 1 the name, and 2 and 3 the inward and outward
	 * values.
	 */
	final static int TCOL_ID = 0;
	final static int TCOL_CATEGORY = 1;
	final static int TCOL_IN_VALUE = 2;
	final static int TCOL_OUT_VALUE = 3;

}
