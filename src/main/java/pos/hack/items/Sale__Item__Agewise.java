/*
 * Builds a sales ageing report in a Swing table: for each item sold since the start of the fiscal
 * year, it shows the invoice and billed amount in five windows counted back from now (1-30, 31-60,
 * 61-90 and 91-120 days, and older). Callers pass the frame to the constructor and call both
 * setupUI methods before Load_by_Date, because loading writes into the model and labels those
 * calls store. Load_by_Date first adds one row per item from the whole-period summary. Each Load_
 * method then matches its window's summary to rows by the item id in the hidden first column, and
 * adds to a running total shown in a label. setShortcuts binds Ctrl+P and Ctrl+E to Print and
 * exportToXL, which read the same table.
 */
package pos.hack.items;

import app.comp.db.CompanyData;

import conf.Application;

import exporter.Table_To_Excel;

import globals.DateSetter;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import printPreview.Print_JTable;

import px.peasx.models.inv.StockFactory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.posdb.vchitem.InvStock_IO;

import uiAction.table.TableKeys;
import uiAction.table.TableRowFilter;
import uiAction.win.WinKeys;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Sale__Item__Agewise {

	StockFactory sf = new StockFactory();
	SimpleDateFormat sdf = new SimpleDateFormat(Application.DATE_FORMAT);
	/**
	 * Formats billed amounts and totals to two decimals, so 1234.5 is shown as "1234.50".
	 */
	DecimalFormat df = new DecimalFormat("0.00");
	DecimalFormat dff = new DecimalFormat("0.000");
	/**
	 * Voucher group passed to every summary query; it defaults to SALE and setVoucherType replaces
	 * it.
	 */
	String VCH_TYPE = "SALE";
	/**
	 * Whole-period summary from the last load; its size sets the item count label.
	 */
	ArrayList<InvVoucher> sList = new ArrayList<>();	
	List<Long> itemIdList = new ArrayList<>();
	DateSetter ds = new DateSetter();
	JInternalFrame frame;
	JTable table;
	DefaultTableModel model;
	JTextField tfSearch;
	JLabel L_Total_Item, L_Day30, L_Day60, L_Day90, L_Day120, L_Day120A;
	TableStyle ts;

	/**
	 * Model column indexes. Each window uses three consecutive columns (invoice, quantity,
	 * billed), and the older-than-120-days window uses 15 to 17; export and print both depend on
	 * this order.
	 */
	short
	TCOL_INV_ID = 0,
	TCOL_ITEM_CODE = 1,
	TCOL_ITEM_NAME = 2,
	TCOL_INVOICE_30 = 3,
	TCOL_QNTY_30 = 4,
	TCOL_BILLED_30 = 5,
	TCOL_INVOICE_60 = 6,
	TCOL_QNTY_60 = 7,
	TCOL_BILLED_60 = 8,
	TCOL_INVOICE_90 = 9,
	TCOL_QNTY_90 = 10,
	TCOL_BILLED_90 = 11,
	TCOL_INVOICE_120 = 12,
	TCOL_QNTY_120 = 13,
	TCOL_BILLED_120 = 14,
	TCOL_INVOICE = 15,
	TCOL_QNTY = 16,
	TCOL_BILLED = 17
	;

	/**
	 * Running totals for the summary labels; Load_by_Date resets them.
	 */
	double
	Day30=0,
	Day60=0,
	Day90=0,
	Day120=0,
	Day120A=0
	;

	/**
	 * The frame is the target for key bindings and the parent of the print preview.
	 */
	public Sale__Item__Agewise(JInternalFrame frame) {
		this.frame = frame;
	}

	/**
	 * Must run before Load_by_Date, since the model and TableStyle are set here; the cast requires
	 * the table to use a DefaultTableModel.
	 */
	public void setupUI(JTable table, JTextField tfSearch) {

		this.table = table;
		this.model = (DefaultTableModel)table.getModel();
		this.tfSearch = tfSearch;

		ts = new TableStyle(table);
		ts.changeHeader();
		ts.HideColumn(0);
		ts.HideColumn(TCOL_INV_ID);
		ts.HideColumn(TCOL_ITEM_CODE);
	
		ts.cellAlign(TCOL_INVOICE,TableStyle.CELL_ALIGN_CENTER);
		ts.cellAlign(TCOL_QNTY,TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_BILLED,TableStyle.CELL_ALIGN_RIGHT);		
		
		ts.cellAlign(TCOL_INVOICE_30,TableStyle.CELL_ALIGN_CENTER);
		ts.cellAlign(TCOL_QNTY_30,TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_BILLED_30,TableStyle.CELL_ALIGN_RIGHT);
		
		ts.cellAlign(TCOL_INVOICE_60,TableStyle.CELL_ALIGN_CENTER);
		ts.cellAlign(TCOL_QNTY_60,TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_BILLED_60,TableStyle.CELL_ALIGN_RIGHT);
		
		ts.cellAlign(TCOL_INVOICE_90,TableStyle.CELL_ALIGN_CENTER);
		ts.cellAlign(TCOL_QNTY_90,TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_BILLED_90,TableStyle.CELL_ALIGN_RIGHT);
		
		ts.cellAlign(TCOL_INVOICE_120,TableStyle.CELL_ALIGN_CENTER);
		ts.cellAlign(TCOL_QNTY_120,TableStyle.CELL_ALIGN_RIGHT);
		ts.cellAlign(TCOL_BILLED_120,TableStyle.CELL_ALIGN_RIGHT);		

		ts.autoResize();

		// Rows are filtered by the search field's text on each key press.
		new TableRowFilter(this.table).filterOnKeyPress(tfSearch);

	}

	/**
	 * These labels receive the item count and the five window totals; they must be set before
	 * Load_by_Date, or its setText calls throw NullPointerException.
	 */
	public void setupUI(JLabel L_Total_Item, JLabel L_Day30, JLabel L_Day60, 
		JLabel L_Day90, JLabel L_Day120, JLabel L_Day120A ) {

		this.L_Total_Item = L_Total_Item;
		this.L_Day30 = L_Day30;
		this.L_Day60 = L_Day60;
		this.L_Day90 = L_Day90;
		this.L_Day120 = L_Day120;
		this.L_Day120A = L_Day120A;

	}

	/**
	 * Must be called before Load_by_Date to affect its six queries.
	 */
	public void setVoucherType(String vchType ) {
		this.VCH_TYPE = vchType;
	}

	public void Load_by_Date() {

		long from = ds.getFirstMillisOfFiscalYear();
		long to = System.currentTimeMillis();
		// Reset so that a repeated load does not add onto the previous totals.
		Day30 = Day60 = Day90 = Day120 = Day120A = 0;

		Calendar cal = Calendar.getInstance();
		
		// each step moves the calendar back another 30 days
		cal.add(Calendar.DATE,-30);
		// The calendar starts at now, so from_30 is now minus 30 days. Each later window ends 1 ms
		// before the previous one starts, so a voucher falls in only one window; if now is day
		// 200, the 31-60 window spans day 140 to just before day 170.
		long from_30 = cal.getTimeInMillis();
		long to_30 = to;

		cal.add(Calendar.DATE,-30);
		long from_60 = cal.getTimeInMillis();
		long to_60 = from_30-1;

		cal.add(Calendar.DATE,-30);
		long from_90 = cal.getTimeInMillis();
		long to_90 = from_60-1;

		cal.add(Calendar.DATE,-30);
		long from_120 = cal.getTimeInMillis();
		long to_120 = from_90-1;

		System.out.println("120A FROM " + from);
		System.out.println("120A TO " + from_120);

 		//list of all items
		sList = new InvStock_IO().IOSummary_byVchGroup(from, to, VCH_TYPE);   
		// Rows must exist first, because the Load_ methods only fill rows already present; an item
		// found in a window but not in the whole-period summary gets no row.
		populateTable(sList);   

		//1-30 days
		ArrayList<InvVoucher> List_30 = new InvStock_IO().IOSummary_byVchGroup(from_30, to_30, 
			VCH_TYPE);   
		Load_30(List_30);  

		
 		//31-60 days
		ArrayList<InvVoucher> List_60 = new InvStock_IO().IOSummary_byVchGroup(from_60, to_60, 
			VCH_TYPE);   
		Load_60(List_60);   

		//61-90 days
		ArrayList<InvVoucher> List_90 = new InvStock_IO().IOSummary_byVchGroup(from_90, to_90, 
			VCH_TYPE);   
		Load_90(List_90);

		//91-120 days
		ArrayList<InvVoucher> List_120 = new InvStock_IO().IOSummary_byVchGroup(from_120, to_120, 
			VCH_TYPE);   
		Load_120(List_120);


		// Above 120 days: from the start of the fiscal year to just before the 91-120 window.
		ArrayList<InvVoucher> List_120A = new InvStock_IO().IOSummary_byVchGroup(from, from_120-1,
			VCH_TYPE);   
		
		System.out.println("LIST SIZE " + List_120A.size());

		Load_120A(List_120A);

		// Notifies table listeners once, after all cells are set, so the view refreshes.
		model.fireTableDataChanged();

	}


	/**
	 * Must run after setupUI, since the table and search field it binds are stored there.
	 */
	public void setShortcuts() {

		WinKeysAction actions = new WinKeysAction(frame);
		actions.setFocusOnSearch(tfSearch);
		actions.setFocusOnTable(table);

		new TableKeys(table)
		.setKey(KeyEvent.VK_ENTER,"ENTER")
		.setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {

				Long.parseLong(table.getValueAt(
					table.getSelectedRow(),TCOL_INV_ID).toString());
				table.getValueAt(table.getSelectedRow(),TCOL_ITEM_NAME).toString();

			}
		});

		new WinKeys(frame)
		.setKey(KeyEvent.VK_P, InputEvent.CTRL_DOWN_MASK, "CTRL_P")
		.setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				Print();
			}
		});

		new WinKeys(frame)
		.setKey(KeyEvent.VK_E, InputEvent.CTRL_DOWN_MASK, "CTRL_E")
		.setAction(new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				exportToXL();
			}
		});		


	}

	/**
	 * Each row holds the id, code and name, with empty strings in the fifteen window cells, so
	 * cells with no match stay blank.
	 */
	private void populateTable(ArrayList<InvVoucher> List ) {

		ts.ClearRows();
		// Rows are cleared first, so an empty result leaves an empty table and a count of 0.
		for(InvVoucher vch : List ) {

			model.addRow(new Object[] {
				vch.getItemId(), 
				vch.getItemCode(),
				vch.getItemName(),
				"","","",
				"","","",
				"","","",
				"","","",
				"",""
			});
		}

		L_Total_Item.setText(List.size()+"");

	}

	/**
	 * Scans the whole list for every row. A later voucher for the same item overwrites the row's
	 * cells, but every match adds to Day30; two entries for one item billed 100 and 50 show 50.00
	 * in the cell and add 150 to the total.
	 */
	private void  Load_30(ArrayList<InvVoucher> List ) {

		// An empty bucket fills no cell and shows the reset total.
		int rowCount = model.getRowCount();

		for(int i=0; i < rowCount; i++) {

			// The id is parsed from the cell's string form, so column 0 must hold a value whose
			// text is a long.
			long itemId = Long.parseLong(model.getValueAt(i,TCOL_INV_ID).toString());

			for(InvVoucher vch : List ) {

				if(itemId == vch.getItemId()){
					model.setValueAt(String.valueOf(vch.getId()),i,TCOL_INVOICE_30);
					model.setValueAt(df.format(vch.getBilledAmount()),i,TCOL_BILLED_30);	
					Day30 += vch.getBilledAmount();
				}
				
			}

		}

		L_Day30.setText(df.format(Day30));

	}


	/**
	 * Same matching as Load_30, for columns 6 and 8 and the Day60 total.
	 */
	private void  Load_60(ArrayList<InvVoucher> List ) {

		int rowCount = model.getRowCount();

		for(int i=0; i < rowCount; i++) {

			long itemId = Long.parseLong(model.getValueAt(i,TCOL_INV_ID).toString());

			for(InvVoucher vch : List ) {

				if(itemId == vch.getItemId()){
					model.setValueAt(String.valueOf(vch.getId()),i,TCOL_INVOICE_60);
					model.setValueAt(df.format(vch.getBilledAmount()),i,TCOL_BILLED_60);	
					Day60 += vch.getBilledAmount();
				}
				
			}

		}

		L_Day60.setText(df.format(Day60));

	}

	/**
	 * Same matching as Load_30, for columns 9 and 11 and the Day90 total.
	 */
	private void  Load_90(ArrayList<InvVoucher> List ) {

		int rowCount = model.getRowCount();

		for(int i=0; i < rowCount; i++) {

			long itemId = Long.parseLong(model.getValueAt(i,TCOL_INV_ID).toString());

			for(InvVoucher vch : List ) {

				if(itemId == vch.getItemId()){
					model.setValueAt(String.valueOf(vch.getId()),i,TCOL_INVOICE_90);
					model.setValueAt(df.format(vch.getBilledAmount()),i,TCOL_BILLED_90);	
					Day90 += vch.getBilledAmount();
				}
				
			}

		}

		L_Day90.setText(df.format(Day90));

	}

	/**
	 * Same matching as Load_30, for columns 12 and 14 and the Day120 total.
	 */
	private void  Load_120(ArrayList<InvVoucher> List ) {

		int rowCount = model.getRowCount();

		for(int i=0; i < rowCount; i++) {

			long itemId = Long.parseLong(model.getValueAt(i,TCOL_INV_ID).toString());

			for(InvVoucher vch : List ) {

				if(itemId == vch.getItemId()){
					model.setValueAt(String.valueOf(vch.getId()),i,TCOL_INVOICE_120);
					model.setValueAt(df.format(vch.getBilledAmount()),i,TCOL_BILLED_120);	
					Day120 += vch.getBilledAmount();
				}
				
			}

		}

		L_Day120.setText(df.format(Day120));

	}

	/**
	 * Fills the last column group, 15 and 17, from the window that ends before the 91-120 window.
	 */
	private void  Load_120A(ArrayList<InvVoucher> List ) {

		int rowCount = model.getRowCount();

		for(int i=0; i < rowCount; i++) {

			long itemId = Long.parseLong(model.getValueAt(i,TCOL_INV_ID).toString());

			for(InvVoucher vch : List ) {

				if(itemId == vch.getItemId()){
					model.setValueAt(String.valueOf(vch.getId()),i,TCOL_INVOICE);
					model.setValueAt(df.format(vch.getBilledAmount()),i,TCOL_BILLED);	
					Day120A += vch.getBilledAmount();
				}
				
			}

		}

		L_Day120A.setText(df.format(Day120A));

	}	


	public void exportToXL() {

		DirectoryChooser dc =  
		new DirectoryChooser(FileSystemView.getFileSystemView()
			.getHomeDirectory());
		int retValue = dc.showSaveDialog(null);

		// Only a return value of 0 goes on to export; any other result skips it.
		if(retValue==0) {

			String[] header = {
			"ITEM NAME",
			"INVOICE (1-30 DAYS)",
			"QUANTITY (1-30 DAYS)",
			"AMOUNT (1-30 DAYS)",
			"INVOICE (31-60 DAYS)",
			"QUANTITY (31-60 DAYS)",
			"AMOUNT (31-60 DAYS)",
			"INVOICE (61-90 DAYS)",
			"QUANTITY (61-90 DAYS)",
			"AMOUNT (61-90 DAYS)",
			"INVOICE (91-120 DAYS)",
			"QUANTITY (91-120 DAYS)",
			"AMOUNT (91-120 DAYS)",
			"INVOICE (120 ABOVE DAYS)",
			"QUANTITY (120 ABOVE DAYS)",
			"AMOUNT (120 ABOVE DAYS)"
			};
			
			// Pairs each header with model columns 2 to 17 in order, so "ITEM NAME" goes with
			// column 2 and the hidden id and code are left out.
			int[] columns ={2,3,4,5,6,7,8,9,10,11,12,13,14,15,16,17};

			Table_To_Excel toEx = new Table_To_Excel()
			.setTable(table)
			.setColumnNames(header)
			.setColumns(columns)
			.setFileName(new File(dc.getSelectedFile(), "Sale_Item_Ageing"+System.currentTimeMillis()).getPath());
			
			toEx.export();

		}

	}

	public void Print() {

		Map<String, String> hm = new HashMap<String, String>();
		hm.put("COMPANY_NAME", CompanyData.getCompany().getCompanyName());
		hm.put("ADDRESS", CompanyData.getCompany().getAddress());				
		hm.put("PAGE_TITTLE", "SALE ITEM AGEING");
		// Maps each header text for columns 0 to 16 to a COLUMN_n key; if two headers had the same
		// text, the later one would replace the earlier in the map.
		for(int col = 0; col < 17; col++ ) {
			hm.put(table.getColumnName(col), "COLUMN_" + col);
		}
		
		String fileName = "info/print/002_Sale_Item_Ageing.jasper";
		Print_JTable PT = new Print_JTable("SALE REPORT", fileName, hm, table);
		// Opens the preview as a child window of the report frame.
		new WindowOpener(frame).OpenDown(PT);

	}

}
