/*
 * Fills a POS screen's item table and header fields from voucher data. setupTable must run first:
 * it captures the table and its model and applies the column alignments. AddToTable and
 * updateTable then add rows built by getTableRow. The many setX methods each copy one value from
 * the master given to setMaster into a label, text field or date picker, with amounts formatted to
 * two decimals, so setMaster must be called before them.
 */
package px.peasx.v20.pos.entr.utils;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.swingx.JXDatePicker;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;

import uistyle.table.style.TableStyle;

public class POS_UI {

  public POS_UI(JInternalFrame frame) {
    this.frame = frame;
  }

  public void setupTable(JTable table) {

    itemTable = table;

    model = (DefaultTableModel) itemTable.getModel();
    tableStyle = new TableStyle(itemTable);

    tableStyle.changeHeader();

    tableStyle.cellAlign(COL_PRICE, TableStyle.CELL_ALIGN_RIGHT);
    tableStyle.cellAlign(COL_QNTY, TableStyle.CELL_ALIGN_CENTER);
    tableStyle.cellAlign(COL_UNIT, TableStyle.CELL_ALIGN_CENTER);
    tableStyle.cellAlign(COL_DISC, TableStyle.CELL_ALIGN_RIGHT);
    tableStyle.cellAlign(COL_TAX, TableStyle.CELL_ALIGN_RIGHT);
    tableStyle.cellAlign(COL_TOTAL, TableStyle.CELL_ALIGN_RIGHT);

    tableStyle.ClearRows();

  }

  public void AddToTable(InvVoucher item) {

    // Serial numbers follow the current row count, so the first row added to an empty table gets
    // 1.
    int slNo = itemTable.getRowCount() + 1;
    model.addRow(getTableRow(item, slNo));

    itemTable.scrollRectToVisible(itemTable.getCellRect(itemTable.getRowCount(), COL_SL_NO, true));

  }

  public void updateTable(POS_Items posItem) {

    ArrayList<InvVoucher> list = posItem.getItemList();

    // Rows are rebuilt from scratch and numbered from 1 in list order; an empty list leaves the
    // table empty.
    new TableStyle(itemTable).ClearRows();
    model = (DefaultTableModel) itemTable.getModel();

    int slNo = 0;

    if (list.size() > 0) {
      for (InvVoucher item : list) {
        slNo++;
        model.addRow(getTableRow(item, slNo));
      }
    }

  }

  // Builds a table row from an InvVoucher and its serial number
  public Object[] getTableRow(InvVoucher item, int slNo) {

    // The name is followed by the packing and the item serial number, each added with a " | "
    // separator only when it is not empty; for example, name Soap with packing 100g and no serial
    // gives "Soap | 100g".
    StringBuilder strB = new StringBuilder(item.getItemName());
    strB.append(item.getPacking().isEmpty() ? "" : " | " + item.getPacking());
    strB.append(item.getItemSlNo().isEmpty() ? "" : " | " + item.getItemSlNo());

    String qntyB =  String.valueOf( item.getQntyBilledd() );
    // The unbilled quantity is shown after a plus sign only when it is positive: billed 2.0 and
    // unbilled 1.0 give "2.0 + 1.0", while unbilled 0 gives just "2.0".
    String qntyS = item.getQntyUnbilled() > 0 ? " + " + String.valueOf(item.getQntyUnbilled()) : "";

    String qnty = qntyB + qntyS;
    String unit = item.getUnit();

    // Bill-sundry lines show a blank quantity and unit; their price, percentages and amount still
    // appear.
    if (item.getItemType().equals("BILL-SUNDRY")) {
      qnty = "";
      unit = "";
    }

    // Element order must match the column constants; the total column holds the billed amount, and
    // the price is unformatted while discount, tax and amount use two decimals.
    Object[] obj = {
      slNo,
      item.getItemCode(),
      strB.toString(),
      String.valueOf(item.getPrice()),
      qnty,
      unit,
      df.format(item.getDiscPercentage()),
      df.format(item.getTaxPercentage()),
      df.format(item.getBilledAmount()), };
    return obj;

  }

  /**
   * row must be a valid index for the current table, since setRowSelectionInterval rejects rows
   * out of range.
   */
  public void showRowSelected(int row) {

    itemTable.setRowSelectionAllowed(true);
    itemTable.setRowSelectionInterval(row, row);
    itemTable.scrollRectToVisible(itemTable.getCellRect(row, 0, true));
  }

  public void setMaster(InvVoucherMaster mst) {
    this.master = mst;
  }

  public void setInvoiceDate(JXDatePicker picker) {
    picker.setDateInMillis(master.getLongDate());
  }

  /**
   * Counts table rows, so bill-sundry lines count as items too.
   */
  public void setItemCount(JLabel l) {
    l.setText("" + itemTable.getRowCount());
  }

  public void setInvoiceNo(JLabel l) {
    l.setText(master.getVoucherNo());
  }

  public void setDate(JXDatePicker dt) {
    dt.setDateInMillis(master.getLongDate());
  }

  public void setOrderNo(JTextField l) {
    l.setText(master.getOrderNo());
  }

  public void setOrderDate(JTextField l) {
    l.setText(master.getOrderDate());
  }

  public void setBillNo(JTextField l) {
    l.setText(master.getBillNo());
  }

  public void setBillDate(JTextField l) {
    l.setText(master.getBillDate());
  }

  public void setTotalBilled(JLabel l) {
    l.setText(df.format(master.getTotalAmountBilled()));
  }

  public void setTotalShipped(JLabel l) {
    l.setText(df.format(master.getTotalAmountShipped()));
  }

  public void setTotalUnbilled(JLabel l) {
    l.setText(df.format(master.getTotalAmountUnbilled()));
  }

  public void setItemTotal(JLabel l) {
    l.setText(df.format(master.getItemTotal()));
  }

  public void setDiscountAmount(JLabel l) {
    l.setText(df.format(master.getDiscountAmount()));
  }

  public void setAmountAfterDiscount(JLabel l) {
    l.setText(df.format(master.getAmountAfterDiscount()));
  }

  public void setTaxAmount(JLabel l) {
    l.setText(df.format(master.getTaxAmount()));
  }

  public void setChargedAmount(JLabel l) {
    l.setText(df.format(master.getChargedAmount()));
  }

  public void setAdjustment(JLabel l) {
    l.setText(df.format(master.getAdjustment()));
  }

  public void setGrandTotal(JLabel l) {
    l.setText(df.format(master.getGrandTotal()));
  }

  public void setRoundOff(JLabel l) {
    l.setText(df.format(master.getRoundOff()));
  }

  InvVoucherMaster master;
  JInternalFrame frame;
  JTable itemTable;
  DefaultTableModel model;
  TableStyle tableStyle;

  /**
   * Shared two-decimal format; for example, 12.5 shows as 12.50.
   */
  DecimalFormat df = new DecimalFormat("0.00");

  // table column indexes
  private static final int COL_SL_NO = 0;
  /**
   * These are positions in the getTableRow array, so changing a column means changing both.
   */
  @SuppressWarnings("unused")
	private static final int COL_ITEM_CODE = 1;
  private static final int COL_ITEM_NAME = 2;
  private static final int COL_PRICE = 3;
  private static final int COL_QNTY = 4;
  private static final int COL_UNIT = 5;
  private static final int COL_DISC = 6;
  private static final int COL_TAX = 7;
  private static final int COL_TOTAL = 8;

}
