/*
 * Shows every inventory record in a Swing table with batch, expiry, tax, price and stock columns,
 * and binds keys that open related windows, print or export. The caller sets up the table and UI
 * fields first. load then fetches all records on a SwingWorker background thread, and setTable,
 * run from done on the event thread, rebuilds the rows from list. Key actions look up the selected
 * row in list rather than in the table, so list order and row order must match; setTable adds rows
 * in list order. InventoryCount fills the item label from a separate counter instead of from list.
 */
package px.peasx.v20.inv.master.utils;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import globals.DateSetter;

import inventory.ui.stock.Stock_By_InvId;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import inventory.hack.kb.WinActions;

import printPreview.Print_JTable;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.invdb.master.Inventory_Counter;
import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.inv.master.entr.Inventory_Updater;
import px.peasx.v20.inv.master.entr.Update_BatchDetail;
import px.peasx.v20.inv.stock.reports.Stock_IO;

import uiAction.table.TableKeys;
import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__All_Items_WithBatch {
	/**
	 * Model column indexes of the eight-cell rows built by setTable; column 0 holds the item id
	 * and is hidden in setupTable.
	 */
	public static final int TCOL_INV_ID = 0;
	public static final int TCOL_ITEM_CODE = 1;
	public static final int TCOL_ITEM_NAME = 2;
	public static final int TCOL_BATCH_NO = 3;
	public static final int TCOL_EXP = 4;
	public static final int TCOL_TAX = 5;
	public static final int TCOL_PRICE = 6;
	public static final int TCOL_STOCK = 7;

	DecimalFormat df = new DecimalFormat("0.00");
	JInternalFrame frame;
	JTable table;
	JTextField tf_ItemSearch;
	DefaultTableModel model;
	TableStyle tStyle;
	ArrayList<ViewInventory> list = new ArrayList<>();
	JLabel L_TotalItems;
	/**
	 * Formats expiry millis as text and supplies the fiscal-year start passed to the stock window.
	 */
	DateSetter ds = new DateSetter();

	public Utils__All_Items_WithBatch(JInternalFrame frame) {
		this.frame = frame;
	}

	public void setupTable(JTable table) {

		this.table = table;

		model = (DefaultTableModel) table.getModel();
		tStyle = new TableStyle(table);

		tStyle.changeHeader();
		// The id stays in the model but is not shown, and the export skips it too.
		tStyle.HideColumn(TCOL_INV_ID);
		tStyle.cellAlign(TCOL_BATCH_NO, TableStyle.CELL_ALIGN_CENTER);
		tStyle.cellAlign(TCOL_TAX, TableStyle.CELL_ALIGN_CENTER);
		tStyle.cellAlign(TCOL_PRICE, TableStyle.CELL_ALIGN_RIGHT);
		tStyle.cellAlign(TCOL_STOCK, TableStyle.CELL_ALIGN_RIGHT);
		tStyle.autoResize();

	}

	public void setupUI(JTextField tf_ItemSearch, JLabel L_TotalItems) {
		this.tf_ItemSearch = tf_ItemSearch;
		this.L_TotalItems = L_TotalItems;
	}

	public void load() {
		
		// The fetch runs off the event thread so the window stays responsive; the table is only
		// touched in done, which Swing runs on the event thread.
		SwingWorker<Void, Void> worker = new SwingWorker<Void, Void>(){

			@Override
			protected Void doInBackground() throws Exception {
				
				// list is replaced whole rather than appended to, so a reload leaves no old
				// records.
				list = new InventoryLists().getAll();
				
				return null;
			}
			
			@Override
			protected void done() {		
			// done runs even if the fetch throws; list then keeps its old contents, which setTable
			// redraws.
			setTable();
			}
			
		};
		worker.execute();
	}

	public void LoadSearch(String search) {

	}

	public void setShortCuts() {

		// Each key action below indexes list with the table's selected row.
		WinActions act = new WinActions(frame);
		act.setFocusOnTable(table);
		act.setFocusOnSearch(tf_ItemSearch);

		new TableKeys(table).setKey(KeyEvent.VK_ENTER, "ENTER").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// With no selection getSelectedRow is -1, so list.get throws and no window opens.
				long id = list.get(table.getSelectedRow()).getItemId();
				
				// The stock window covers the span from the first millisecond of the fiscal year
				// up to the current time.
				new WindowOpener(frame).OpenDown(
						new Stock_IO(
								id, 
								ds.getFirstMillisOfFiscalYear(),
								System.currentTimeMillis()));
			}
		});
		
		// UPDATE ITEM
		new TableKeys(table).setKey(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK, "CTRL_ENTER").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				long id = list.get(table.getSelectedRow()).getItemId();
				new WindowOpener(frame).OpenDown(new Inventory_Updater(id));
			}
		});
		
		// P and B both open batch details for the selected row's item and batch; P passes false
		// and B passes true as the third argument.
		new TableKeys(table).setKey(KeyEvent.VK_P, "P").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				long invId = list.get(table.getSelectedRow()).getItemId();
				String batchNo = list.get(table.getSelectedRow()).getBatchNo();
				new WindowOpener(frame).OpenDown(new Update_BatchDetail(invId, batchNo, false));
			}
		});
		
		// S opens the per-item stock window for the selected id.
		new TableKeys(table).setKey(KeyEvent.VK_S, "S").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				long invId = list.get(table.getSelectedRow()).getItemId();
				new WindowOpener(frame).OpenDown(new Stock_By_InvId(invId));
			}
		});
		
		new TableKeys(table).setKey(KeyEvent.VK_B, "B").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				long invId = list.get(table.getSelectedRow()).getItemId();
				String batchNo = list.get(table.getSelectedRow()).getBatchNo();
				new WindowOpener(frame).OpenDown(new Update_BatchDetail(invId, batchNo, true));
			}
		});

		new WinKeys(frame).setKey(KeyEvent.VK_F5, "F5").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// The search text is cleared before reloading so the field matches the full list.
				tf_ItemSearch.setText("");
				load();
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

	public void InventoryCount() {
		Inventory_Counter counter = new Inventory_Counter();
		// The count comes from Inventory_Counter, not list.size(), so setTable never updates this
		// label.
		L_TotalItems.setText(counter.getTotalItems() + "");
	}

	public void setTable() {

		tStyle.ClearRows();

		if (list.size() > 0) {
			for (ViewInventory item : list) {
				
				// An expiry of 0 gives an empty cell; any other value is formatted to a date
				// string by ds.
				String edate = item.getExpDate() == 0?"":ds.LongToStrDate(item.getExpDate());
				
				// Cells follow the TCOL order; tax and price get two decimals, so a tax of 5 shows
				// as 5.00, and stock goes in as its text form.
				model.addRow(new Object[] { 
									item.getItemId(),
									item.getItemCode(), 
									item.getItemName(),
									item.getBatchNo(),
									edate,
									df.format(item.getTaxPercentage()),
									df.format(item.getSellingPrice()),
									item.getStrStock() 
							});
			}
		}
		model.fireTableDataChanged();
	}

	public void exportToXL() {

		DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
		int retValue = dc.showSaveDialog(null);
		if (retValue == JFileChooser.APPROVE_OPTION) {
			
			// The seven names label, in order, the model indexes listed below.
			String[] header = { "ITEM CODE", "ITEM NAME", "BATCH NO", "EXP DATE", "TAX (%)", "PRICE", "STOCK" };
			
			// The export reads model indexes 1 to 7 under seven header names; index 0, the hidden
			// id, is left out.
			int[] columns = { 1, 2, 3, 4, 5, 6, 7 };

			
			// Output goes to 001_Item_List_Batch inside the folder picked in the dialog;
			// cancelling exports nothing.
			Table_To_Excel toEx = new Table_To_Excel()
					.setColumnNames(header)
					.setColumns(columns)
					.setFileName(dc.getSelectedFile() + "/001_Item_List_Batch")
					.setTable(table);
			toEx.export();
		}
	}

	public void Print() {

		Map<String, String> hm = new HashMap<String, String>();

		hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
		hm.put("ADDRESS", CompanyData.getCompany().getAddress());
		hm.put("PAGE_TITTLE", "ITEM LIST | BATCH");
		hm.put("TOTAL_ITEM", table.getRowCount() + "");

		// map each column header to its report field
		for (int col = 0; col < table.getColumnCount(); col++) {
			// For example, the header at index 1 maps to COLUMN_1.
			hm.put(table.getColumnName(col), "COLUMN_" + col);
		}

		String fileName = "info/print/001_Item_List_Batch.jasper";
		// The jasper template, the header map and the table are handed to Print_JTable, which is
		// opened through WindowOpener.
		Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
		new WindowOpener(frame).OpenDown(PT);
	}
}
