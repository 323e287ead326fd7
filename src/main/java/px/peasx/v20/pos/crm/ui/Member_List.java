/*
 * Lays out a members window with a search field on top, a read-only table in the middle and a
 * count at the bottom. It then gives these components to Member__List, which loads the rows, adds
 * the shortcuts and reruns the search on every key release in the field.
 */
package px.peasx.v20.pos.crm.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import px.peasx.v20.pos.crm.utils.Member__List;

/**
 * Form of Member__List: search field, the members table (Ctrl+N adds, Ctrl+Enter edits) and the
 * count.
 */
public class Member_List extends javax.swing.JInternalFrame {

    public Member_List() {
        super("MEMBERS", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        bottom.add(new JLabel("MEMBERS:"));
        bottom.add(L_Total);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(850, 450);

        // setUpUI comes before addShortcut and LoadAll, so the components are handed over before
        // the first load.
        members = new Member__List(this);
        members.setUpUI(jTable1, TF_Search, L_Total);
        members.addShortcut();
        members.LoadAll();

        // On key release the field text already includes the typed character, and every release,
        // arrows included, reruns the search.
        TF_Search.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                members.search(TF_Search.getText());
            }
        });
    }

    Member__List members;
    JTextField TF_Search = new JTextField(24);
    JLabel L_Total = new JLabel("0");
    /**
     * Nine columns, so rows the helper adds must follow this order; the isCellEditable override
     * lets cells be selected but never typed into.
     */
    JTable jTable1 = new JTable(new DefaultTableModel(new Object[]{
        "ID", "NAME", "PHONE", "CODE", "MEMBER", "TYPE", "TOTAL POINT", "REDEEMED", "BALANCE POINT"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    });
}
