/*
 * Reports one item's inward and outward stock movements over a chosen date range. setDate seeds
 * the pickers with the application period. LoadByDate loads the item and its vouchers on a
 * background worker, then on the event thread fills the table and computes opening, inward,
 * outward and closing quantities and values. Opening and closing values are priced at the item's
 * cost without tax per sub-unit, while inward and outward values add up the vouchers' shipped
 * amounts. The setup methods must run before LoadByDate. ShortCuts opens the sale or purchase
 * behind a row, and wires print and Excel export.
 */
package px.peasx.v20.inv.stock.reports;

import app.utils.xtra.DateTimes;
import app.utils.xtra.Decimals;
import app.utils.xtra.Duration;

import printPreview.Print_JTable;

import exporter.Table_To_Excel;

import globals.WindowOpen;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingWorker;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.peasx.invdb.master.InventoryLists;
import px.peasx.invdb.master.InventoryLoader;
import px.peasx.invdb.save.StockReconcile;
import px.peasx.invdb.stock.StockCounter;
import px.peasx.invdb.stock.StockIO_Counter;
import px.peasx.invdb.stock.StockIO_Loader;
import px.peasx.models.inv.StockFactory;
import px.peasx.models.inv.ViewInventory;
import px.peasx.models.pos.InvVoucher;
import px.peasx.v20.pos.entr.ui.Purchase;
import px.peasx.v20.pos.entr.ui.Sale;

import uiAction.table.TableKeysAction;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.dtPiker.DatePkrs;
import uistyle.fileChooser.DirectoryChooser;
import uistyle.table.style.TableStyle;

public class Utils__Stock_IO {

	public Utils__Stock_IO(JInternalFrame frame, long itemId) {
		this.frame = frame;
		this.itemId = itemId;
	}

	public void setupTable(JTable table) {

		this.table = table;
		tStyle = new TableStyle(table);
		model = (DefaultTableModel) table.getModel();

		tStyle.changeHeader();
		tStyle.HideColumn(0);
		// Columns 0, 1 and 4 (row id, master id and voucher group, as filled by setTableItem) stay
		// in the model but are hidden.
		tStyle.HideColumn(1);

		tStyle.HideColumn(4);

		tStyle.cellAlign(6, TableStyle.CELL_ALIGN_RIGHT);
		tStyle.cellAlign(7, TableStyle.CELL_ALIGN_RIGHT);
		tStyle.cellAlign(8, TableStyle.CELL_ALIGN_RIGHT);
		tStyle.cellAlign(9, TableStyle.CELL_ALIGN_RIGHT);
		tStyle.cellAlign(10, TableStyle.CELL_ALIGN_RIGHT);

		tStyle.ClearRows();
	}

	public void setUI(JLabel l_itemName, JLabel l_ItemOpening, JLabel l_ItemClosing) {
		this.l_itemName = l_itemName;
		this.l_ItemOpening = l_ItemOpening;
		this.l_ItemClosing = l_ItemClosing;
	}

	public void setupUI(JLabel l_opStock, JLabel l_inStock, JLabel l_outStock, JLabel l_clStock, JLabel l_opValue,
			JLabel l_inValue, JLabel l_outValue, JLabel l_clValue) {

		this.l_opStock = l_opStock;
		this.l_inStock = l_inStock;
		this.l_outStock = l_outStock;
		this.l_clStock = l_clStock;

		this.l_opValue = l_opValue;
		this.l_inValue = l_inValue;
		this.l_outValue = l_outValue;
		this.l_clValue = l_clValue;

	}

	public void setDate(JXDatePicker dtFrom, JXDatePicker dtTo) {
		pkrFrom = dtFrom;
		pkrTo = dtTo;

		// Index 0 is the start and index 1 the end of the application period, both in
		// milliseconds.
		long[] duration = Duration.getAppDuration();

		pkrFrom.setDateInMillis(duration[0]);
		pkrTo.setDateInMillis(duration[1]);
	}

	public void LoadByDate() {

		SwingWorker<Void, Void> task;
		task = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				// The pickers are read here, on the worker thread, and turned into start and end
				// milliseconds for the voucher query.
				long[] period = DatePkrs.getDuration(pkrFrom, pkrTo);
				inventory = new InventoryLoader().getInventory(itemId);
				list = new StockIO_Loader().getIO(itemId, period[0], period[1]);
				return null;
			}

			@Override
			protected void done() {
				// item detail first: it sets the per-sub-unit value used by the totals
				loadItemDetail();
				setTableItem();
				getOpening();
				ioCount();
			}

		};

		// execute returns at once; inventory and list are assigned in the background before done
		// runs on the event thread.
		task.execute();

	}

	private void loadItemDetail() {
		l_itemName.setText(inventory.getItemName());

		BigDecimal val_unit = new BigDecimal(inventory.getCostWithoutTax());
		BigDecimal unit_val = new BigDecimal(inventory.getSubUnitValue());

		// Gives the cost of one sub-unit to 10 decimal places; for example, a cost of 120 with 12
		// sub-units per unit gives 10. A sub-unit value of zero makes BigDecimal.divide throw
		// ArithmeticException.
		valuInSubUnit = val_unit.divide(unit_val, 10, RoundingMode.HALF_EVEN);

	}

	private void getOpening() {

		// Placeholder text that stays visible until the figures below are computed.
		l_ItemOpening.setText("NILL");
		l_opStock.setText("NILL");

		// last millisecond before the start date
		long to = DatePkrs.getFirstMillis(pkrFrom) - 1;

		StockCounter stk = new StockCounter();
		// Only indexes 0 and 4 of the returned array are used, as the item's stored opening and
		// closing quantities.
		double stock[] = stk.getTotalItemSum(itemId);
		itemOpening = stock[0];
		itemClosing = stock[4];

		StockIO_Counter counter = new StockIO_Counter();
		// Sums the movements from time 0 up to the millisecond before the range starts, to carry
		// the opening forward.
		ArrayList<InvVoucher> ioList = counter.getIOSum(itemId, 0, to);

		double inward = 0d, outward = 0d;

		if (ioList.size() > 0) {
			for (InvVoucher item : ioList) {
				// Movements flagged as neither OUT nor IN are ignored.
				if (item.getInventoryIO().equals("OUT"))
					outward = outward + item.getIO_QntySubUnit();
				if (item.getInventoryIO().equals("IN"))
					inward = inward + item.getIO_QntySubUnit();
			}

		}

		// Opening at the start of the range, in sub-units: stored opening plus earlier inward
		// minus earlier outward, for example 50 + 30 − 20 = 60.
		itemInDuration = itemOpening + inward - outward;
		
		l_ItemOpening.setText(StockFactory.getStock(itemOpening, inventory));
		l_ItemClosing.setText(StockFactory.getStock(itemClosing, inventory));
		
		l_opStock.setText(StockFactory.getStock(itemInDuration, inventory));
		
		// The opening value is priced at cost, for example 60 sub-units × 10 = 600.00.
		BigDecimal openingVal = valuInSubUnit.multiply(new BigDecimal(itemInDuration)).setScale(2,
				RoundingMode.HALF_EVEN);
		l_opValue.setText(Decimals.get2(openingVal.doubleValue()));

	}

	private void ioCount() {

		l_inStock.setText("0");
		l_inValue.setText("0.00");
		l_outStock.setText("0");
		l_outValue.setText("0.00");
		l_clStock.setText("0");
		l_clValue.setText("0.00");

		// Depends on itemInDuration from getOpening, which is why done calls getOpening before
		// ioCount.
		double opening = itemInDuration;
		double inward = 0d, inValue = 0d;
		double outward = 0d, outValue = 0d;

		double closing = 0d;

		if (list.size() > 0) {

			for (InvVoucher item : list) {
				if (item.getInventoryIO().equals("OUT")) {
					outward = outward + item.getIO_QntySubUnit();
					outValue = outValue + item.getShippedAmount();
				}

				if (item.getInventoryIO().equals("IN")) {
					inward = inward + item.getIO_QntySubUnit();
					inValue = inValue + item.getShippedAmount();
				}
			}

		}

		// Closing in sub-units: for example, 60 opening + 25 in − 15 out = 70.
		closing = opening + inward - outward;

		// The closing value uses the cost per sub-unit, as the opening value does, not the shipped
		// amounts summed above; 70 × 10 gives 700.00.
		BigDecimal clVal = valuInSubUnit.multiply(new BigDecimal(closing)).setScale(2, RoundingMode.HALF_EVEN);

		l_inStock.setText(StockFactory.getStock(inward, inventory));
		l_inValue.setText(Decimals.get2(inValue));

		l_outStock.setText(StockFactory.getStock(outward, inventory));
		l_outValue.setText(Decimals.get2(outValue));

		l_clStock.setText(StockFactory.getStock(closing, inventory));
		l_clValue.setText(Decimals.get2(clVal.doubleValue()));

	}

	public void ShortCuts() {

		WinKeysAction actions = new WinKeysAction(frame);
		TableKeysAction tKey = new TableKeysAction(table);
		actions.setFocusOnTable(table);
		actions.setFocusDuration(pkrFrom);

		tKey.setENTER(() -> {
			int row = table.getSelectedRow();
			// The selected row number indexes list directly, so this relies on table rows and list
			// entries being in the same order.
			long masterId = list.get(row).getMasterId();
			String vchType = list.get(row).getVchGroup();

			WindowOpen win = new WindowOpen();

			// Only SALE and PURCHASE groups open a window; any other group does nothing.
			if (vchType.equals("SALE")) {
				Sale sale = new Sale(masterId);
				win.open(sale, frame.getDesktopPane());
			} else if (vchType.equals("PURCHASE")) {
				Purchase purchase = new Purchase(masterId);
				win.open(purchase, frame.getDesktopPane());
			}

		});

		actions.setCtrlP(() -> print());
		actions.setCtrlE(() -> exportToXL());

	}

	public void print() {

		Map<String, String> hm = new HashMap<String, String>();
		hm.put("TITLE", "INVENTORY INWARD AND OUTWARD DETAIL");

		hm.put("ITEM_NAME", this.inventory.getItemName());
		hm.put("DATE_FROM", DatePkrs.getStrDate(pkrFrom));
		hm.put("DATE_TO", DatePkrs.getStrDate(pkrTo));

		hm.put("OPENING_STOCK", l_opStock.getText());
		hm.put("OPENING_VALUE", l_opValue.getText());

		hm.put("INWARD_VALUE", l_inValue.getText());
		hm.put("INWARD_STOCK", l_inStock.getText());
		hm.put("OUTWARD_VALUE", l_outValue.getText());
		hm.put("OUTWARD_STOCK", l_outStock.getText());

		hm.put("CLOSING_VALUE", l_clValue.getText());
		hm.put("CLOSING_STOCK", l_clStock.getText());

		// Every column name, hidden ones included, is mapped to its COLUMN_n placeholder for the
		// print template.
		for (int col = 0; col < table.getColumnCount(); col++) {
			hm.put(table.getColumnName(col), "COLUMN_" + col);
		}

		Print_JTable PT = new Print_JTable("inv_stockio_item", "info/print/inv_stockio_item.jasper", hm, table);
		new WindowOpener(frame).OpenDown(PT);

	}

	public void reconcile() {
		// Runs a stock reconcile for each batch of the item; the table and labels are not reloaded
		// afterwards.
		ArrayList<ViewInventory> ilst = new InventoryLists().getAllBatches(itemId);
		for (ViewInventory inv : ilst) {
			new StockReconcile(inv.getItemId(), inv.getBatchNo()).reconcile();
		}

	}

	public void exportToXL() {

		DirectoryChooser dc = new DirectoryChooser(FileSystemView.getFileSystemView().getHomeDirectory());
		int retValue = dc.showSaveDialog(null);
		if (retValue == 0) {

			String[] header = { "DATE", "PARTY NAME", "VCH TYPE", "VCH NO", "INWARD QNTY", "INWARD VALUE", "OUTWARD QNTY",
					"OUTWARD VALUE" };
			// Visible columns 2, 3 and 5 to 10 map, in order, to the eight headers; hidden columns
			// 0, 1 and 4 are skipped.
			int[] columns = { 2, 3, 5, 6, 7, 8, 9, 10 };

			Table_To_Excel toEx = new Table_To_Excel().setColumnNames(header).setColumns(columns)
					.setFileName(dc.getSelectedFile() + "/Stock_IO").setTable(table);
			toEx.export();

		}

	}

	public void setTableItem() {
		tStyle.ClearRows();
		if (list.size() > 0) {

			for (InvVoucher item : list) {

				// The quantity is stored in sub-units and formatted into upper-cased unit and
				// sub-unit text, using the voucher's own unit settings.
				String IO_QNTY = StockFactory.getStrStock(item.getIO_QntySubUnit(), item.getUnitValue(),
						item.getItemUnitScale(), item.getItemUnit(), item.getItemSubUnit()).toUpperCase();

				// IN
				if (item.getInventoryIO().equals("IN"))
					model.addRow(new Object[] { item.getId(), item.getMasterId(), dTime.getStrDate(item.getLongdate()),
							item.getLedgerName(), item.getVchGroup(), item.getVchType(), item.getVchNo(), IO_QNTY,
							Decimals.get2(item.getShippedAmount()), "", "" });

				// OUT
				if (item.getInventoryIO().equals("OUT"))
					model.addRow(new Object[] { item.getId(), item.getMasterId(), dTime.getStrDate(item.getLongdate()),
							item.getLedgerName(), item.getVchGroup(), item.getVchType(), item.getVchNo(), "", "",
							IO_QNTY, Decimals.get2(item.getShippedAmount()) });
			}
		}

	}

	/**
	 * Starts empty so that setTableItem and ioCount find no rows, rather than null, before the
	 * first load finishes.
	 */
	ArrayList<InvVoucher> list = new ArrayList<>();
	ViewInventory inventory;
	JInternalFrame frame;
	JXDatePicker pkrFrom, pkrTo;
	JTable table;
	TableStyle tStyle;
	DefaultTableModel model;

	long itemId;
	/**
	 * All of these quantities are in sub-units; itemInDuration is the opening at the start of the
	 * selected range.
	 */
	double itemOpening = 0d, itemInDuration = 0d, itemClosing = 0d;
	/**
	 * Stays zero until loadItemDetail sets the cost per sub-unit.
	 */
	BigDecimal valuInSubUnit = new BigDecimal("0");

	JLabel l_itemName, l_ItemOpening, l_ItemClosing;

	JLabel l_opStock, l_inStock, l_outStock, l_clStock;
	JLabel l_opValue, l_inValue, l_outValue, l_clValue;

	DateTimes dTime = new DateTimes();

}
