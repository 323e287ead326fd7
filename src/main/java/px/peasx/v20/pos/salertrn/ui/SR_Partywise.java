/*
 * Lists one party's sale returns without a controller. The constructor asks
 * SRMasterLoader.loadByParty for the party's return vouchers in the range, adds a row for each one
 * and adds up their grand totals. It then writes the count and the sum into the bottom label. The
 * hidden first column keeps each voucher id, which Enter uses to open that return in a Sale_Return
 * window.
 */
package px.peasx.v20.pos.salertrn.ui;

import app.utils.xtra.Duration;

import globals.DateSetter;

import java.awt.BorderLayout;
import java.text.DecimalFormat;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.sale_return.SRMasterLoader;
import px.peasx.v20.pos.entr.ui.Sale_Return;

import uiAction.table.TableKeysAction;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

/**
 * One party's sale returns in a date range (this year when none is given); Enter opens the return.
 */
public class SR_Partywise extends JInternalFrame {

    public SR_Partywise(long ledgerId) {
        // Two Duration objects are created, and elements 0 and 1 of getThisYear become the from
        // and to values passed to the main constructor.
        this(ledgerId, new Duration().getThisYear()[0], new Duration().getThisYear()[1]);
    }

    public SR_Partywise(long ledgerId, long from, long to) {
        super("SALE RETURN | PARTY WISE", true, true, true, true);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(L_Total, BorderLayout.SOUTH);
        setSize(800, 450);

        TableStyle ts = new TableStyle(jTable1);
        ts.changeHeader();
        // Column 0 is hidden from view but stays in the model, and the Enter action reads the
        // voucher id from it.
        ts.HideColumn(0);
        // The sum is kept as a double and formatted only for display, so it is never rounded while
        // it is being added up.
        double total = 0;
        for (InvVoucherMaster m : new SRMasterLoader().loadByParty(ledgerId, from, to)) {
            total += m.getGrandTotal();
            // The title is reset for every row and ends with the last row's ledger name; with no
            // rows it keeps the title given to super.
            setTitle("SALE RETURN | " + m.getLedgerName());
            model.addRow(new Object[]{m.getId(), ds.LongToStrDate(m.getLongDate()), m.getVoucherNo(), m.getBillNo(),
                df.format(m.getGrandTotal())});
        }
        // For returns of 150.5 and 49.5 the label reads "RETURNS: 2   TOTAL: 200.00"; with none it
        // reads "RETURNS: 0   TOTAL: 0.00".
        L_Total.setText("RETURNS: " + model.getRowCount() + "   TOTAL: " + df.format(total));

        new WinKeysAction(this).setFocusOnTable(jTable1);
        // The id is read from column 0 of the selected row, using the view's row index, and opened
        // as a Sale_Return below this window.
        new TableKeysAction(jTable1).setENTER(() -> new WindowOpener(this)
                .OpenDown(new Sale_Return(ts.getLong(jTable1.getSelectedRow(), 0))));
    }

    /**
     * The pattern always prints two decimals and no grouping separator; for example 1234.5 becomes
     * "1234.50".
     */
    DecimalFormat df = new DecimalFormat("0.00");
    DateSetter ds = new DateSetter();
    DefaultTableModel model = FormBar.model("ID", "DATE", "VOUCHER NO", "SALE BILL NO", "GRAND TOTAL");
    JTable jTable1 = new JTable(model);
    JLabel L_Total = new JLabel(" ");
}
