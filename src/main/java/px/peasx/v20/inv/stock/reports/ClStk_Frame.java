/*
 * Shared layout for the closing-stock forms. Subclasses pass the title, a detail flag and their
 * column names. Detail forms get the zero-stock box and the quantity label as well. All forms get
 * the search box, item-count label, closing-value label and a read-only table.
 */
package px.peasx.v20.inv.stock.reports;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Frame of the closing-stock forms: the search, the table and the item count and closing value; an
 * item list (detail) adds the zero-stock box and the quantity total.
 */
class ClStk_Frame extends JInternalFrame {

    /**
     * Column set shared by the per-item detail forms. Summary forms pass their own four names
     * instead.
     */
    static final String[] DETAIL = {"ITEM ID", "ITEM CODE", "ITEM NAME", "GROUP", "CLOSING STOCK", "VALUE/UNIT",
        "CLOSING VALUE"};

    ClStk_Frame(String title, boolean detail, String... columns) {
        super(title, true, true, true, true);
        // Built here rather than at the field because the columns come from the subclass.
        jTable1 = new JTable(new DefaultTableModel(columns, 0));
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 4));
        bottom.add(L_TotalItem);
        // Only detail forms show the zero-stock box and quantity total. In summary forms those
        // widgets exist but are never added.
        if (detail) {
            top.add(chkZeroStock);
            bottom.add(L_TotalQnty);
        }
        bottom.add(new JLabel("CLOSING VALUE:"));
        bottom.add(L_ClosingValue);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        // Detail forms open at 900 by 550, summary forms at 700 by 500.
        setSize(detail ? 900 : 700, detail ? 550 : 500);
        jTable1.setDefaultEditor(Object.class, null);
    }

    JTextField TF_Search = new JTextField(20);
    JCheckBox chkZeroStock = new JCheckBox("Zero stock");
    JLabel L_TotalItem = new JLabel(" ");
    JLabel L_TotalQnty = new JLabel(" ");
    JLabel L_ClosingValue = new JLabel(" ");
    /**
     * Null until the constructor assigns it, so nothing may use it before then.
     */
    JTable jTable1;
}
