/*
 * Internal frame that lists the active price schemes by name under a first NONE row, with the
 * components' current scheme preselected. SELECT or Enter writes the chosen scheme id to the POS
 * components, 0 for NONE, and closes the frame.
 */
package px.peasx.v20.pos.entr.parts;

import app.db.query.DbObject;

import java.awt.BorderLayout;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import px.peasx.models.inv.InvSchemes;
import px.peasx.v20.pos.entr.utils.POS_Components;

import uiAction.table.TableKeysAction;

/**
 * Ctrl+H: the price scheme the next items of this voucher are priced by (NONE = own prices).
 */
public class SchemeSetter extends JInternalFrame {

    POS_Components pos;
    ArrayList<InvSchemes> schemes;
    JTable jTable1 = new JTable();
    JButton btnSelect = new JButton("SELECT");

    public SchemeSetter(POS_Components pos) {
        super("PRICE SCHEME", true, true, true, true);
        this.pos = pos;
        schemes = new DbObject<>(InvSchemes.class)
                .setQuery("SELECT * FROM INV_SCHEMES WHERE IS_ACTIVE = 'YES' ORDER BY SCHEME_NAME")
                .getAll();
        // Cells are read-only, so typing in the table cannot alter the scheme names shown.
        DefaultTableModel model = new DefaultTableModel(new String[]{"SCHEME"}, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        model.addRow(new Object[]{"NONE"});
        // Row 0 is NONE, so scheme i of the list sits at row i+1. If the current scheme id matches
        // none of the active schemes, NONE stays selected.
        int selected = 0;
        for (InvSchemes s : schemes) {
            model.addRow(new Object[]{s.getSchemeName()});
            if (s.getId() == pos.getSchemeId()) {
                selected = model.getRowCount() - 1;
            }
        }
        jTable1.setModel(model);
        jTable1.setRowSelectionInterval(selected, selected);

        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(btnSelect, BorderLayout.SOUTH);
        btnSelect.addActionListener(e -> select());
        new TableKeysAction(jTable1).setENTER(() -> select());
        setSize(350, 250);
    }

    private void select() {
        int row = jTable1.getSelectedRow();
        if (row < 0) {
            return;
        }
        // This undoes the one-row offset: row 3 maps to schemes.get(2), and row 0 gives id 0.
        pos.setSchemeId(row == 0 ? 0 : schemes.get(row - 1).getId());
        doDefaultCloseAction();
    }
}
