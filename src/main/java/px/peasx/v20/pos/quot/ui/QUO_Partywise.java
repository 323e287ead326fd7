package px.peasx.v20.pos.quot.ui;

import globals.DateSetter;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.text.DecimalFormat;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.posdb.quotation.QuotationList;
import px.peasx.v20.pos.entr.ui.Quotation;

import uiAction.table.TableKeysAction;
import uiAction.win.WinKeysAction;
import uiAction.win.WindowOpener;

import uistyle.table.style.TableStyle;

/**
 * One party's quotations in a range (opened from the party summary): rows, count and total;
 * Enter opens the quotation.
 */
public class QUO_Partywise extends JInternalFrame {

    public QUO_Partywise(long ledgerId, long from, long to) {
        super("QUOTATION | PARTY", true, true, true, true);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("INVOICES:"));
        bottom.add(L_Invoice);
        bottom.add(new JLabel("GRAND TOTAL:"));
        bottom.add(L_GrandTotal);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(750, 400);
        jTable1.setDefaultEditor(Object.class, null);

        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        double total = 0;
        for (InvVoucherMaster m : new QuotationList().getByParty(ledgerId, from, to)) {
            total += m.getGrandTotal();
            model.addRow(new Object[]{m.getId(), ds.LongToStrDate(m.getLongDate()), m.getVoucherNo(),
                m.getLedgerName(), df.format(m.getGrandTotal())});
        }
        L_Invoice.setText("" + model.getRowCount());
        L_GrandTotal.setText(df.format(total));

        TableStyle ts = new TableStyle(jTable1);
        ts.changeHeader();
        ts.HideColumn(0);
        ts.cellAlign(4, TableStyle.CELL_ALIGN_RIGHT);
        new WinKeysAction(this).setFocusOnTable(jTable1);
        new TableKeysAction(jTable1).setENTER(() -> new WindowOpener(this)
                .OpenDown(new Quotation(ts.getLong(jTable1.getSelectedRow(), 0))));
    }

    DateSetter ds = new DateSetter();
    DecimalFormat df = new DecimalFormat("0.00");
    JLabel L_Invoice = new JLabel("0");
    JLabel L_GrandTotal = new JLabel("0.00");
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{"ID", "DATE", "INVOICE NO", "LEDGER A/C",
        "GRAND TOTAL"}, 0));
}
