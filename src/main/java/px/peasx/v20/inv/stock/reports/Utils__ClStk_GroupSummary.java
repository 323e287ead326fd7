/*
 * Shows closing stock value per inventory group in a Swing table. The caller hands over the table
 * and labels through setupTable and setupUI. loadAll then fetches rows from
 * Stock_ClosingSummary.getByGroup, and setTable fills the model and totals. Both setup calls must
 * come before loadAll or addShortCuts, because those read the stored table, model, style helper
 * and labels. addShortCuts wires search filtering, F5 reload, Ctrl+P print, Ctrl+E Excel export,
 * and Enter to open the selected group's detail window.
 */
package px.peasx.v20.inv.stock.reports;

import app.comp.db.CompanyData;

import exporter.Table_To_Excel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import printPreview.Print_JTable;

import px.peasx.invdb.stock.Stock_ClosingSummary;
import px.peasx.models.inv.ViewInventory;

import uiAction.table.TableKeysAction;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__ClStk_GroupSummary {

	JInternalFrame frame;
	JTable table;
	DefaultTableModel model;
	JTextField tfSearch;
	JLabel L_TotalItem;
	JLabel L_ClosingValue;
	JLabel L_TotalQnty;

	public Utils__ClStk_GroupSummary(JInternalFrame frame) {
		this.frame = frame;
	}

	DecimalFormat df = new DecimalFormat("0.00");
	ArrayList<ViewInventory> list;
	BigDecimal closeingValue;

	TableStyle ts;

	public void setupTable(JTable table) {
		this.table = table;
		model = (DefaultTableModel) table.getModel();

		ts = new TableStyle(table);
		ts.changeHeader();
		// Column 0 holds the group id; it is hidden from view but still read by the Enter handler
		// to open the detail window.
		ts.HideColumn(0);

		// Column 2 holds the text from item.getId() and is centred; column 3 holds the two-decimal
		// stock value and is right-aligned.
		ts.cellAlign(2, TableStyle.CELL_ALIGN_CENTER);
		ts.cellAlign(3, TableStyle.CELL_ALIGN_RIGHT);

	}

	public void setupUI(JTextField tfSearch, JLabel L_TotalItem, JLabel L_ClosingValue) {
		this.tfSearch = tfSearch;
		this.L_TotalItem = L_TotalItem;
		this.L_ClosingValue = L_ClosingValue;

		L_TotalItem.setText("0 Items");
		L_ClosingValue.setText("0.00");

	}

	public void loadAll() {
		list = new Stock_ClosingSummary().getByGroup();
		setTable();
	}

	public void addShortCuts() {

		new TableRowFilter(table).filterOnKeyPress(tfSearch);

		WinKeysAction actions = new WinKeysAction(frame);
		actions.setFocusOnTable(table);
		actions.setFocusOnSearch(tfSearch);
		actions.setF5(() -> loadAll());
		actions.setCtrlP(() -> Print());
		actions.setCtrlE(() -> exportToXL());

		TableKeysAction tKey = new TableKeysAction(table);
		tKey.setENTER(() -> {
			// Id and name are taken from the selected row, columns 0 and 1, and passed to the
			// detail window.
			long id = ts.getLong(table.getSelectedRow(), 0);
			String name = ts.getString(table.getSelectedRow(), 1);
			new WindowOpener(frame).OpenDown(new ClStk_GroupDetail(id, name));
		});

	}

	public void setTable() {

		new TableStyle(table).ClearRows();
		// The total restarts at zero so that an F5 reload does not add onto the previous sum.
		closeingValue = new BigDecimal("0");

		if (list.size() > 0) {
			for (ViewInventory item : list) {
				model.addRow(
						new Object[] { item.getGroupId(), item.getGroupName(), String.valueOf(item.getId()),
								df.format(item.getCurrentStockValue()) });
				// new BigDecimal(double) keeps the double's exact binary value, so rounding to two
				// places happens only once, when the total label is formatted.
				closeingValue = closeingValue.add(new BigDecimal(item.getCurrentStockValue()));
			}
		}
		L_TotalItem.setText(list.size() + " Groups");
		L_ClosingValue.setText(df.format(closeingValue));

	}

	public void exportToXL() {

		DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
		int retValue = dc.showSaveDialog(null);
		// Only a return of 0 from the save dialog goes on to export; any other result exits
		// without writing a file.
		if (retValue == 0) {

			String[] header = { "GROUP NAME", "ITEM COUNT", "CLOSING VALUE" };
			// Visible columns 1 to 3 map, in order, to the three headers; hidden column 0 is left
			// out of the sheet.
			int[] columns = { 1, 2, 3 };

			Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns)
					.setFileName(dc.getSelectedFile() + "/001_Closing_Stock_Group").setTable(table);
			toEx.export();

		}

	}

	public void Print() {

		Map<String, String> hm = new HashMap<String, String>();
		hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
		hm.put("ADDRESS", CompanyData.getCompany().getAddress());
		hm.put("PAGE_TITTLE", "GROUP CLOSING STOCK");

		// The names of the first three columns, including hidden column 0, become keys whose
		// values are the template placeholders COLUMN_0 to COLUMN_2.
		for (int col = 0; col < 3; col++) {
			hm.put(table.getColumnName(col), "COLUMN_" + col);
		}
		String fileName = "info/print/001_Closing_Stock_Group.jasper";
		Print_JTable PT = new Print_JTable("PURCHASE REPORT", fileName, hm, table);
		new WindowOpener(frame).OpenDown(PT);

	}

}
