/*
 * Fills a Swing table with inventory items and binds keyboard shortcuts that open stock,
 * item-edit, batch-detail, print and Excel export windows for the selected row. Items are fetched
 * by the HSN code given to the constructor, by search text or by category. The caller builds it
 * with the frame and HSN code, then calls setupTable and setupUI before setShortCuts, because the
 * shortcut actions read the table, model, TableStyle and search field those calls store. Every
 * load method replaces the shared list and rebuilds the rows through PopulateTable. The Enter and
 * P shortcuts index that list by the selected table row, so row order must match list order.
 */
package px.peasx.v20.inv.master.utils;

import app.comp.db.CompanyData;
import app.utils.files.Table_XLSExport;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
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
import uiAction.table.TableKeysAction;
import uiAction.win.WinKeys;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

public class Utils__AllItem_ByHSN {

	/**
	 * Model column indexes matching the positions PopulateTable writes to. Column 0 holds the item
	 * id and setupTable hides it, while 3 to 5 hold HSN code, tax and price.
	 */
	public static final int TCOL_INV_ID = 0;
	public static final int TCOL_HSN_CODE = 3;
	public static final int TCOL_TAX_P = 4;
	public static final int TCOL_PRICE = 5;

	public Utils__AllItem_ByHSN(JInternalFrame frame, String hsnCode) {
		this.frame = frame;
		this.hsnCode = hsnCode;
	}

	/**
	 * Must run before any load method, because PopulateTable writes to the model cast here. The
	 * cast fails with a ClassCastException unless the table was built on a DefaultTableModel.
	 */
	public void setupTable(JTable table) {
		this.table = table;
		model = (DefaultTableModel) table.getModel();

		ts = new TableStyle(table);
		ts.HideColumn(TCOL_INV_ID);
		ts.changeHeader();
		ts.cellAlign(TCOL_PRICE, TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_TAX_P, TableStyle.CELL_ALIGN_RIGHT);

		ts.autoResize();

	}

	public void setupUI(JTextField tf_ItemSearch, JLabel L_TotalItems) {
		this.tf_ItemSearch = tf_ItemSearch;
		this.L_TotalItems = L_TotalItems;

	}

	public void Load() {
		list = new InventoryLists().getByHSN(hsnCode);
		PopulateTable();
	}

	/**
	 * Unlike Load, moves focus to the table and selects row 0 so Enter works at once. The size
	 * check keeps it from selecting a row when the HSN query returned nothing.
	 */
	public void LoadAll() {
		list = new InventoryLists().getByHSN(hsnCode);
		PopulateTable();

		if (list.size() > 0) {
			table.grabFocus();
			table.setRowSelectionAllowed(true);
			table.setRowSelectionInterval(0, 0);
		}

	}

	/**
	 * Searches the whole inventory by text, not limited to hsnCode.
	 */
	public void LoadSearch(String str) {
		list = new InventoryLists().getSearch(str);
		PopulateTable();
	}

	public void LoadByCategory(long cat) {
		list = new InventoryLists().getByCategory(cat);
		PopulateTable();
		if (list.size() > 0) {
			table.grabFocus();
			table.setRowSelectionAllowed(true);
			table.setRowSelectionInterval(0, 0);
		}

	}

	public void setShortCuts() {
		WinActions act = new WinActions(frame);
		act.setFocusOnTable(table);
		act.setFocusOnSearch(tf_ItemSearch);

		TableKeysAction tKey = new TableKeysAction(table);
		// Enter takes the item id from the list at the selected row index, not from the hidden
		// column, and opens the stock movement window.
		tKey.runOnKey(KeyEvent.VK_ENTER, () -> {
			long id = list.get(table.getSelectedRow()).getItemId();
			new WindowOpener(frame).OpenDown(new Stock_IO(id));
		});

		new TableKeys(table).setKey(KeyEvent.VK_ENTER, KeyEvent.CTRL_DOWN_MASK, "CTRL_ENTER")
				.setAction(new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						// Ctrl+Enter reads the id from hidden column 0 through TableStyle and
						// opens the item editor.
						long id = ts.getLong(table.getSelectedRow(), TCOL_INV_ID);
						new WindowOpener(frame).OpenDown(new Inventory_Updater(id));
					}
				});

		// P takes the id from the table but the batch number from the list at the same row index,
		// so both sources must stay in step.
		new TableKeys(table).setKey(KeyEvent.VK_P, "P").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				long id = ts.getLong(table.getSelectedRow(), TCOL_INV_ID);
				String batchNo = list.get(table.getSelectedRow()).getBatchNo();
				new WindowOpener(frame).OpenDown(new Update_BatchDetail(id, batchNo, false));
			}
		});

		// F5 clears the search box and reloads the HSN list, which also reselects the first row.
		new WinKeys(frame).setKey(KeyEvent.VK_F5, "F5").setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				tf_ItemSearch.setText("");
				LoadAll();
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

	/**
	 * The count comes from Inventory_Counter, independent of how many rows the table currently
	 * shows.
	 */
	public void InventoryCount() {
		Inventory_Counter counter = new Inventory_Counter();
		L_TotalItems.setText("" + counter.getTotalItems());
	}

	/**
	 * Clears the rows, then appends one row per list item in list order, six values in the TCOL_
	 * positions. Tax and price go in unformatted. An empty list leaves the table empty but still
	 * fires the change event.
	 */
	public void PopulateTable() {
		new TableStyle(table).ClearRows();
		if (list.size() > 0) {
			for (ViewInventory item : list) {
				model.addRow(new Object[] { item.getItemId(), item.getItemCode(), item.getItemName(), item.getHsnCode(),

						item.getTaxPercentage(), item.getSellingPrice(), });

			}
		}

		model.fireTableDataChanged();
	}

	/**
	 * Exports model columns 1 to 5, skipping id column 0, under headers given in the same order.
	 */
	public void exportToXL() {
		String[] header = { "ITEM CODE", "ITEM NAME", "HSN CODE", "TAX (%)", "PRICE" };
		int[] columns = { 1, 2, 3, 4, 5 };

		Table_XLSExport exp = new Table_XLSExport(table, header, columns);
		new WindowOpener(frame).OpenDown(exp);

	}

	/**
	 * Report parameters hold company name, address, title and the row count currently in the
	 * table, plus one entry per column header.
	 */
	public void Print() {
		Map<String, String> hm = new HashMap<String, String>();
		hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
		hm.put("ADDRESS", CompanyData.getCompany().getAddress());
		hm.put("PAGE_TITTLE", "ITEM LIST");
		hm.put("TOTAL_ITEM", "" + table.getRowCount());

		// Each column header is mapped to a COLUMN_n key so the report template can find its
		// column.
		for (int col = 0; col < table.getColumnCount(); col++)
			hm.put(table.getColumnName(col), "COLUMN_" + col);

		String fileName = "info/print/001_Item_List.jasper";

		Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);

		new WindowOpener(frame).OpenDown(PT);
	}

	String hsnCode = "";
	DecimalFormat df = new DecimalFormat("0.00");
	JInternalFrame frame;
	JTable table;
	JTextField tf_ItemSearch;
	DefaultTableModel model;
	TableStyle ts;
	/**
	 * Rows last loaded; PopulateTable and the Enter and P shortcuts all read it.
	 */
	ArrayList<ViewInventory> list = new ArrayList<>();
	boolean maintainBatch = true;
	JLabel L_TotalItems;

}
