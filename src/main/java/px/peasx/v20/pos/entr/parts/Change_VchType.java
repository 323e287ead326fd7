/*
 * Lists the voucher types of the current voucher's group from InvVchTypes in a read-only table,
 * with the first row selected. Choosing one by button or Enter passes that InvVoucherType to the
 * observer, has POS_Components reload its master UI, and closes the frame.
 */
package px.peasx.v20.pos.entr.parts;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import px.peasx.models.pos.InvVoucherType;
import px.peasx.posdb.invchType.InvVchTypes;
import px.peasx.v20.pos.entr.utils.POSObserver;
import px.peasx.v20.pos.entr.utils.POS_Components;

import uiAction.table.TableKeysAction;

/**
 * F11 on an unsaved voucher: choose another voucher type of the same group.
 */
public class Change_VchType extends JInternalFrame {

    POS_Components pos;
    POSObserver observer;
    ArrayList<InvVoucherType> types;
    JTable jTable1 = new JTable();
    JButton btnSelect = new JButton("SELECT");

    public Change_VchType(POS_Components pos, POSObserver observer) {
        super("VOUCHER TYPE", true, true, true, true);
        this.pos = pos;
        this.observer = observer;

        DefaultTableModel model = new DefaultTableModel(new String[]{"VOUCHER TYPE", "PRINT NAME", "PREFIX"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Rows are added in the order of types and the table has no sorter, so a selected row
        // index maps straight to types.get(row).
        types = InvVchTypes.getByGroup(pos.getMaster().getVchGroup());
        for (InvVoucherType t : types) {
            model.addRow(new Object[]{t.getVoucherName(), t.getPrintName(), t.getVoucherPrefix()});
        }
        jTable1.setModel(model);
        // With no types the table stays empty, and select returns without doing anything.
        if (!types.isEmpty()) {
            jTable1.setRowSelectionInterval(0, 0);
        }

        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(btnSelect, BorderLayout.SOUTH);
        btnSelect.addActionListener(e -> select());
        new TableKeysAction(jTable1).setENTER(() -> select());
        setSize(450, 250);
    }

    /**
     * Both the button and Enter end up here, so a pick works the same either way.
     */
    private void select() {
        int row = jTable1.getSelectedRow();
        if (row < 0) {
            return;
        }
        // The observer is notified first, so reloadMasterUI runs after whatever change the
        // observer makes, and only then does the frame close.
        observer.onVchTypeChange(types.get(row));
        pos.reloadMasterUI();
        doDefaultCloseAction();
    }
}
