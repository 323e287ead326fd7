/*
 * Fills a Swing item table with the inventory records of one group and binds keyboard actions to
 * it. The caller builds it with the frame and group id, then calls setupTable, setupUI and
 * setShortCuts before loadAll, because loadAll and setTableItem use the style helper, model and
 * count label those calls store. loadAll fetches the group's rows into list, and setTableItem
 * turns each record into a nine-cell table row. The key handlers then read the item id and batch
 * from the selected row's cells to open stock, item and batch windows. Print and export read back
 * from the table itself, so they reflect whatever is loaded.
 */
package px.peasx.v20.inv.master.utils;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFileChooser;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import preference.models.Preference;

import printPreview.Print_JTable;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.models.inv.ViewInventory;
import px.peasx.v20.inv.master.entr.Inventory_Updater;
import px.peasx.v20.inv.master.entr.Update_BatchDetail;
import px.peasx.v20.inv.stock.reports.Stock_IO;

import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__All_Items_Group {
	
	/**
	 * Model column indexes of the nine-cell rows built by setTableItem; the cells between them
	 * hold code, name, HSN code, group and category.
	 */
	public static final int TCOL_INV_ID = 0;
	public static final int TCOL_BATCH_NO = 6;
	public static final int TCOL_PRICE = 7;
	public static final int TCOL_STOCK = 8;
	
	JInternalFrame frame;
	JTable table;
	TableStyle ts;
	JTextField tf_ItemSearch;
	DefaultTableModel model;
	ArrayList<ViewInventory> list = new ArrayList<>();
	DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Set from preference 3 in setupTable; when false the batch column is hidden, but setTableItem
	 * still fills it.
	 */
	boolean maintainBatch = true;
	JLabel L_Total_Items;
	long groupId;

	public Utils__All_Items_Group(JInternalFrame frame, long groupId) {
		this.frame = frame;
		this.groupId = groupId;
	}

	public void setupTable(JTable table) {
		this.table = table;
		model = (DefaultTableModel) table.getModel();
		// preference 3: whether batches are maintained
		maintainBatch = Preference.getValue(3).equals("YES");
		ts = new TableStyle(table);
		ts.changeHeader();
		if (!maintainBatch) {
			ts.HideColumn(TCOL_BATCH_NO);
		}
		ts.cellAlign(TCOL_PRICE, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_STOCK, TableStyle.CELL_ALIGN_RIGHT);
		ts.autoResize();
	}

	public void setupUI(JTextField tf_ItemSearch, JLabel L_Total_Items) {
		this.tf_ItemSearch = tf_ItemSearch;
		this.L_Total_Items = L_Total_Items;
	}

	public void loadAll() {
		// Clearing first means the old rows are gone even if the fetch below throws; setTableItem
		// clears again before adding.
		ts.ClearRows();
		list = new InventoryLists().getByGroup(groupId);
		setTableItem();
	}

	public void setShortCuts() {
		
		WinKeysAction wKey = new WinKeysAction(frame);
		wKey.setFocusOnTable(table);
		wKey.setFocusOnSearch(tf_ItemSearch);
		wKey.setF5(() -> {
			loadAll();
		});
		wKey.setCtrlP(() -> {
			Print();
		});
		
		wKey.setCtrlE(() -> {
			exportToXL();
		});
		
		
		
		TableKeysAction tKey = new TableKeysAction(table);
		
		tKey.setENTER(() -> {
			// The id comes from column 0 of the selected row through ts rather than from list.
			long itemId = ts.getLong(table.getSelectedRow(), TCOL_INV_ID);
			new WindowOpener(frame).OpenDown(new Stock_IO(itemId));
		});
			
		
		tKey.setCtrlENTER(() -> {
			long itemId = ts.getLong(table.getSelectedRow(), TCOL_INV_ID);
			new WindowOpener(frame).OpenDown(new Inventory_Updater(itemId));
		});
		
		tKey.setP(() -> {
			long itemId = ts.getLong(table.getSelectedRow(), TCOL_INV_ID);
			String batchNo = ts.getString(table.getSelectedRow(), TCOL_BATCH_NO);
			new WindowOpener(frame).OpenDown(new Update_BatchDetail(itemId, batchNo, false));
		});
		
		
		// Typing in the search field filters the table rows the key actions above read from.
		new TableRowFilter(table).filterOnKeyPress(tf_ItemSearch);
		

	}
	
	
	public void setTableItem() {

		ts.ClearRows();

		// An empty list adds no rows, and the label below then shows 0.
		if (list.size() > 0) {
			for (ViewInventory item : list) {
				model.addRow(new Object[] { item.getItemId(), item.getItemCode(), item.getItemName(), item.getHsnCode(),
						item.getGroupName(), item.getCategoryName(), item.getBatchNo(),
						df.format(item.getSellingPrice()), item.getStrStock() });
			}
		}

		L_Total_Items.setText(list.size() + "");
		
		model.fireTableDataChanged();
	}

	
	public void exportToXL() {

		DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
		int retValue = dc.showSaveDialog(null);
		if (retValue == JFileChooser.APPROVE_OPTION) {
			
			String[] header = {
					"ITEM CODE",
					"ITEM NAME",
					"HSN CODE",
					"GROUP",
					"CATEGORY",
					"BATCH NO",
					"PRICE",
					"STOCK",
			};
			
			// Model indexes 1 to 8 pair with the eight header names above in order; index 0, the
			// item id, is not exported.
			int[] columns = {
					1,
					2,
					3,
					4,
					5,
					6,
					7,
					8,
			};

			
			// The file is written as 001_Item_List inside the folder picked in the dialog;
			// cancelling the dialog exports nothing.
			Table_To_Excel toEx = new Table_To_Excel()
					.setColumnNames(header)
					.setColumns(columns)
					.setFileName(dc.getSelectedFile() + "/001_Item_List")
					.setTable(table);
			toEx.export();
		}
	}
	
	public void Print() {

		Map<String, String> hm = new HashMap<String, String>();

		hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
		hm.put("ADDRESS", CompanyData.getCompany().getAddress());
		hm.put("PAGE_TITTLE", "ITEM LIST | BY GROUP");
		hm.put("TOTAL_ITEM", table.getRowCount() + "");
		// name comes from setName and is empty until that is called, which gives a heading of just
		// "GROUP NAME : ".
		hm.put("NAME", "GROUP NAME : " + name);
		
		// map each column header to its report field
		for (int col = 0; col < 8; col++) {
			// The loop covers indexes 0 to 7; for example, the header of column 2 maps to
			// COLUMN_2.
			hm.put(table.getColumnName(col), "COLUMN_" + col);
		}

		String fileName = "info/print/001_Item_List_Group.jasper";
		Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
		new WindowOpener(frame).OpenDown(PT);
	} 
	
	
	 /**
	  * Group name shown in the print heading.
	  */
	 private String name = "";
	 
	 public void setName(String name) {
		 
		 this.name = name;
		 
	 }

}
