/*
 * Loads one voucher by id into a read-only table and a grand-total label, using POS_Components as
 * the other entry screens do. DELETE needs two presses before POS_Components.deleteInvoice runs.
 * Completion comes back through onMasterUpdate, which only reports it. Every other observer
 * callback is empty.
 */
package px.peasx.v20.pos.entr.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import px.peasx.models.pos.InvVoucher;
import px.peasx.models.pos.InvVoucherMaster;
import px.peasx.models.pos.InvVoucherType;
import px.peasx.posdb.inv_voucher_master.Vch_Master_Loader;
import px.peasx.v20.pos.entr.utils.POSObserver;
import px.peasx.v20.pos.entr.utils.POS_Components;
import px.peasx.v20.pos.entr.utils.POS_UI;

/**
 * Shows a saved voucher and, once DELETE is pressed twice (the second press confirms), deletes it
 * through POS_Components.deleteInvoice: lines and master inactive, stock reversed, posting removed.
 */
public class Delete extends JInternalFrame implements POSObserver {

    InvVoucherMaster VchMaster;
    POS_Components posComponent = new POS_Components(this, this);
    /**
     * Cells are never editable: the frame only displays the voucher before deleting it.
     */
    JTable item_table = new JTable(new DefaultTableModel(new Object[]{"SL NO.", "ITEM CODE", "ITEM / DESCRIPTION",
        "PRICE", "QUANTITY", "UNIT", "DISC%", "TAX%", "TOTAL AMOUNT"}, 0) {
        @Override
        public boolean isCellEditable(int row, int col) {
            return false;
        }
    });
    JLabel L_GrandTotal = new JLabel("0.00");
    JLabel L_Message = new JLabel(" ");
    JButton btnDelete = new JButton("DELETE");
    /**
     * Stays false until the first DELETE press, which arms the second press.
     */
    boolean confirmed = false;

    public Delete(long vchId) {
        super("DELETE VOUCHER", true, true, true, true);
        // The master is set before loadItems, which loads the lines of this master; then the table
        // and master labels are refreshed.
        VchMaster = new Vch_Master_Loader().loadById(vchId);
        posComponent.setupUI(item_table);
        posComponent.setMaster(VchMaster);
        posComponent.loadItems();
        posComponent.getPosUI().updateTable(posComponent.getPosItems());
        posComponent.reloadMasterUI();

        JPanel head = new JPanel(new GridLayout(0, 2, 5, 2));
        head.add(new JLabel(" " + VchMaster.getVchGroup() + " | " + VchMaster.getVoucherNo()));
        head.add(new JLabel(VchMaster.getLedgerName()));
        head.add(new JLabel(" Grand Total"));
        head.add(L_GrandTotal);
        JPanel south = new JPanel(new BorderLayout());
        south.add(L_Message, BorderLayout.CENTER);
        south.add(btnDelete, BorderLayout.EAST);
        getContentPane().add(head, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(item_table), BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        // Deleting is blocked when the load found nothing (id 0) or the voucher is already
        // inactive. The check is written as NO.equals so a null flag does not throw.
        if (VchMaster.getId() == 0 || "NO".equals(VchMaster.getIsActive())) {
            btnDelete.setEnabled(false);
            L_Message.setText(" Voucher not found or already deleted.");
        }
        btnDelete.addActionListener(e -> delete());
        setSize(800, 450);
    }

    private void delete() {
        // The first press only relabels the button and warns; the second press deletes.
        if (!confirmed) {
            confirmed = true;
            btnDelete.setText("CONFIRM DELETE");
            L_Message.setText(" Press again to delete this voucher.");
            return;
        }
        // Disabled before deleteInvoice so a further press cannot delete the voucher twice.
        btnDelete.setEnabled(false);
        posComponent.deleteInvoice();
    }

    @Override
    public void updateUI(POS_UI pui) {
        // Only the grand-total label is bound, so it is the only total this frame shows.
        pui.setGrandTotal(L_GrandTotal);
    }

    @Override
    public void onMasterUpdate(InvVoucherMaster master) {
        // May be called off the event thread, so the label change is queued onto it.
        SwingUtilities.invokeLater(() -> L_Message.setText(" Voucher deleted."));
    }

    @Override
    public void onItemAdd(InvVoucher vch) {
    }

    @Override
    public void onItemUpdate(InvVoucher vch) {
    }

    @Override
    public void onItemDelete(InvVoucher vch) {
    }

    @Override
    public void onLedgerChange(long ledgerId) {
    }

    @Override
    public void onDateChange(long millis) {
    }

    @Override
    public void onVchTypeChange(InvVoucherType type) {
    }
}
