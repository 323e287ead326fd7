/*
 * Fills a read-only table once from the voucher list handed in and shows a count and a grand
 * total; there is no date filter and no reload. Enter on a row reads the hidden id in column 0,
 * passes it to the voucher function and opens the frame that function returns.
 */
package pos.ui;

import globals.DateSetter;

import java.text.DecimalFormat;
import java.util.List;
import java.util.function.LongFunction;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.table.DefaultTableModel;

import px.peasx.models.pos.InvVoucherMaster;

import uiAction.table.TableKeysAction;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

/**
 * One party's vouchers in a range (opened from a party summary): rows, count and total; Enter opens
 * the voucher made by the form's voucher function.
 */
public class PartyVouchers extends ReportFrame {

    public PartyVouchers(String title, List<InvVoucherMaster> rows, LongFunction<JInternalFrame> voucher) {
        super(title, "ID", "DATE", "INVOICE NO", "LEDGER A/C", "GRAND TOTAL");
        // The filter bar is hidden, because the rows come from the caller and not from a date
        // range.
        P_Top.setVisible(false);
        L_Invoice = label("INVOICES:");
        L_GrandTotal = label("GRAND TOTAL:", "0.00");
        setSize(750, 400);

        DateSetter ds = new DateSetter();
        DecimalFormat df = new DecimalFormat("0.00");
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // The raw grand totals are summed, not the formatted strings; for example, 100.5 and 20.25
        // show as 100.50 and 20.25, with a total of 120.75.
        double total = 0;
        for (InvVoucherMaster m : rows) {
            total += m.getGrandTotal();
            model.addRow(new Object[]{m.getId(), ds.LongToStrDate(m.getLongDate()), m.getVoucherNo(),
                m.getLedgerName(), df.format(m.getGrandTotal())});
        }
        L_Invoice.setText("" + model.getRowCount());
        L_GrandTotal.setText(df.format(total));

        TableStyle ts = new TableStyle(jTable1);
        ts.changeHeader();
        // Column 0 holds the voucher id; it is hidden from view but is still read by getLong when
        // Enter is pressed.
        ts.HideColumn(0);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        new WinKeysAction(this).setFocusOnTable(jTable1);
        // The id is read from the selected row at the moment Enter is pressed, and OpenDown opens
        // the frame built by voucher.
        new TableKeysAction(jTable1).setENTER(() -> new WindowOpener(this)
                .OpenDown(voucher.apply(ts.getLong(jTable1.getSelectedRow(), 0))));
    }

    public JLabel L_Invoice, L_GrandTotal;
}
