/*
 * Drives a Swing report listing inward and outward quantity and value per item over a date range.
 * Load_All reads the pickers stored by setDate or setupUI, fetches records and adds one row per
 * distinct item ID. Three passes then fill in the name and batch, the inward figures and the
 * outward figures, summing the totals that getInOutSummary displays. Every pass finds its row by
 * the item ID string in column 0, so the rows must exist before the passes run. The Enter, print
 * and export actions read the same table and pickers.
 */
package inventory.hack.stock;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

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
import px.peasx.v20.inv.stock.reports.Stock_IO;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Stock__IO__Datewise {

	public Stock__IO__Datewise(JInternalFrame frame) {
		this.frame = frame;
	}

	/**
	 * setTable comes first because every later pass goes through the table field. No column is
	 * hidden, so the item ID stays visible in column 0.
	 */
	public void setupTable(JTable table) {
		setTable(table);
		this.model = (DefaultTableModel) table.getModel();

		TableStyle ts = new TableStyle(table);
		ts.changeHeader();
		ts.ClearRows();
		ts.cellAlign(TCOL_PACKING, TableStyle.CELL_ALIGN_CENTER);
		ts.cellAlign(TCOL_IN_QNTY, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_IN_VALUE, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_OUT_QNTY, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_OUT_VALUE, TableStyle.CELL_ALIGN_RIGHT);
		ts.autoResize();
	}

	public void setDate(JXDatePicker dateFrom, JXDatePicker dateTo) {
		this.dateFrom = dateFrom;
		this.dateTo = dateTo;
	}

	/**
	 * dateFrom and dateTo must already be set through setDate or setupUI. A fresh DateSetter
	 * computes the day bounds.
	 */
	public void Load_All() {
		DateSetter ds = new DateSetter();
		long f = ds.getFirstMillisOfDay(dateFrom);
		long t = ds.getLastMillisOfDay(dateTo);

		// The totals are reset on each load so they do not carry over between loads.
		this.inAmount = new BigDecimal("0");
		this.outAmount = new BigDecimal("0");

		this.sList = new StockIO_Loader().getInOut(f, t);
		// PopulateTable must precede the three fill passes, which read the item IDs it writes into
		// column 0.
		PopulateTable();
		setItems();
		calCulateInward();
		calCulateOutward();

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
	 * Collects every record's item ID, of any IO type, and drops duplicates through a HashSet. Row
	 * order therefore follows the set's iteration, not the records. Example: IDs 4, 9, 4 give two
	 * rows. A copy is also kept in itemIdList.
	 */
	private List<Long> getDistinctItem() {
		List<Long> list = new ArrayList<>();

		for (int i = 0; i < sList.size(); i++) {
			list.add(sList.get(i).getItemId());
		}

		Set<Long> itemList = new HashSet<>(list);
		list = new ArrayList<>(itemList);

		itemIdList = new ArrayList<>(itemList);

		return list;
	}

	/**
	 * Every record of the row's item writes its name and batch number, so the last matching
	 * record's values remain.
	 */
	private void setItems() {
		int rowCount = table.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			long itemId = Long.parseLong(table.getValueAt(i, TCOL_ITEM_ID).toString());
			for (StockIO io : sList) {
				if (itemId == io.getItemId()) {
					table.setValueAt(io.getItemName(), i, TCOL_ITEM_NAME);
					table.setValueAt(io.getBatchNo(), i, TCOL_PACKING);
				}
			}
		}
	}

	/**
	 * Each IN record of the row's item adds its amount to inAmount and overwrites the inward
	 * cells. The quantity text comes from StockFactory.getStrStock, built from the record's
	 * sub-unit quantity and unit fields. The value is shown with three decimals.
	 */
	private void calCulateInward() {

		int rowCount = table.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			long itemId = Long.parseLong(table.getValueAt(i, TCOL_ITEM_ID).toString());

			for (StockIO io : sList) {
				if (itemId == io.getItemId() && io.getInventoryIO().equals("IN")) {
					inAmount = inAmount.add(new BigDecimal(io.getShippedAmount()));
					table.setValueAt(StockFactory.getStrStock(io.getIO_QntySubUnit(), io.getUnitValue(), io.getItemUnitScale(),
							io.getItemUnit(), io.getItemSubUnit()), i, TCOL_IN_QNTY);
					table.setValueAt(dff.format(io.getShippedAmount()), i, TCOL_IN_VALUE);
				}
			}
		}

	}

	/**
	 * Mirrors calCulateInward for OUT records, feeding outAmount and columns 5 and 6.
	 */
	private void calCulateOutward() {

		int rowCount = table.getRowCount();
		for (int i = 0; i < rowCount; i++) {
			long itemId = Long.parseLong(table.getValueAt(i, TCOL_ITEM_ID).toString());

			for (StockIO io : sList) {
				if (itemId == io.getItemId() && io.getInventoryIO().equals("OUT")) {
					outAmount = outAmount.add(new BigDecimal(io.getShippedAmount()));
					table.setValueAt(StockFactory.getStrStock(io.getIO_QntySubUnit(), io.getUnitValue(), io.getItemUnitScale(),
							io.getItemUnit(), io.getItemSubUnit()), i, TCOL_OUT_QNTY);
					table.setValueAt(dff.format(io.getShippedAmount()), i, TCOL_OUT_VALUE);
				}
			}
		}

	}

	public void addShortCuts() {

		WinKeysAction actions = new WinKeysAction(frame);
		actions.setFocusOnTable(table);
		actions.setFocusOnSearch(TF_Search);
		actions.setFocusDuration(dateFrom);

		new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The bounds are taken from the pickers at key-press time, not from the last load.
				long from = ds.getFirstMillisOfDay(dateFrom);
				long to = ds.getLastMillisOfDay(dateTo);
				long id = Long.parseLong(table.getValueAt(table.getSelectedRow(), TCOL_ITEM_ID).toString());
				new WindowOpener(frame).OpenDown(new Stock_IO(id, from, to));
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

	private void PopulateTable() {

		new TableStyle(table).ClearRows();

		List<Long> itemList = getDistinctItem();

		for (Long L : itemList) {
			// Only the ID goes in, as a string. DefaultTableModel pads the other cells with null,
			// and any cell no pass fills stays null.
			model.addRow(new Object[] { L + "" });
		}
	}

	/**
	 * Valid only after Load_All, which assigns both totals. The totals use two decimals, while the
	 * cells use three.
	 */
	public void getInOutSummary(JLabel L_iTotal, JLabel L_oTotal) {
		L_iTotal.setText(df.format(inAmount.doubleValue()));
		L_oTotal.setText(df.format(outAmount.doubleValue()));
	}

	public void exportToXL() {
		DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
		int retValue = dc.showSaveDialog(null);
		if (retValue == JFileChooser.APPROVE_OPTION) {
			String[] header = { "NAME", "BATCH NO", "INWARD QNTY ", "INWARD VALUE", "OUTWARD QNTY", "OUTWARD VALUE" };
			// Indices 1 to 6 match the six headers and leave out the item ID.
			int[] columns = { 1, 2, 3, 4, 5, 6 };
			Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns)
					.setFileName(dc.getSelectedFile() + "/Item_List_IO_DateWise").setTable(table);
			toEx.export();
		}
	}

	public void Print() {

		Map hm = new HashMap<>();
		DateSetter ds = new DateSetter();
		hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
		hm.put("ADDRESS", CompanyData.getCompany().getAddress());
		// Unlike the category report, the dates are first snapped to the start and end of day,
		// using a local DateSetter that shadows the field.
		hm.put("DATE_FROM", ds.LongToStrDate(ds.getFirstMillisOfDay(dateFrom)));
		hm.put("DATE_TO", ds.LongToStrDate(ds.getLastMillisOfDay(dateTo)));

		// Keys parameters by the first six column headers, with values COLUMN_0 to COLUMN_5.
		for (int col = 0; col < 6; col++)
			hm.put(table.getColumnName(col), "COLUMN_" + col);

		String fileName = "info/print/001_In_Out_Items.jasper";
		new WindowOpener(frame).OpenDown(new Print_JTable("INVENTORY STATEMENT SUMMARY", fileName, hm, table));

	}

	StockFactory sf = new StockFactory();
	DecimalFormat df = new DecimalFormat("0.00");
	DecimalFormat dff = new DecimalFormat("0.000");

	ArrayList<StockIO> sList = new ArrayList<>();

	List<Long> itemIdList = new ArrayList<>();

	BigDecimal inAmount;
	BigDecimal outAmount;

	JInternalFrame frame;
	private JTable table;
	DefaultTableModel model;
	JXDatePicker dateFrom, dateTo;
	JLabel LTotalItem;
	JLabel L_OutwardValue;
	JLabel L_InwardValue;
	DateSetter ds = new DateSetter();
	JTextField TF_Search;

	/**
	 * Column indexes read and written by the load passes, with 0 holding the item ID as a string.
	 */
	final static int TCOL_ITEM_ID = 0;
	final static int TCOL_ITEM_NAME = 1;
	final static int TCOL_PACKING = 2;
	final static int TCOL_IN_QNTY = 3;
	final static int TCOL_IN_VALUE = 4;
	final static int TCOL_OUT_QNTY = 5;
	final static int TCOL_OUT_VALUE = 6;

	/**
	 * setupTable calls this, and every table-based method relies on it having run.
	 */
	public void setTable(JTable table) {
		this.table = table;
	}

}
