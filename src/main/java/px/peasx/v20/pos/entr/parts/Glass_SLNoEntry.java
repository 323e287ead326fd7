/*
 * Builds a non-opaque panel that centres a teal box holding a serial-number field, a two-column
 * table of numbers and a DONE button. The field and button are public so another class can react
 * to them, while the panel itself only clears the table and appends numbered rows.
 */
package px.peasx.v20.pos.entr.parts;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import uistyle.tf.TextField;

/**
 * Glass pane for scanning item serial numbers: each number entered becomes its own line
 * (Layer_Item_Entry listens to TF_ItemSlNo and Btn_Save).
 */
public class Glass_SLNoEntry extends JPanel {

    public JTextField TF_ItemSlNo = new TextField().text();
    public JButton Btn_Save = new JButton("DONE");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"SL", "SERIAL NO."}, 0));

    public Glass_SLNoEntry() {
        setOpaque(false);
        // A GridBagLayout with one child and default constraints keeps the fixed-size box centred
        // in whatever area the panel covers.
        setLayout(new GridBagLayout());
        JPanel box = new JPanel(new BorderLayout(5, 5));
        box.setBackground(new Color(0, 102, 102));
        box.setPreferredSize(new Dimension(400, 300));
        JPanel top = new JPanel(new BorderLayout(5, 5));
        top.add(new JLabel(" Scan / type serial no. "), BorderLayout.WEST);
        top.add(TF_ItemSlNo, BorderLayout.CENTER);
        box.add(top, BorderLayout.NORTH);
        box.add(new JScrollPane(jTable1), BorderLayout.CENTER);
        box.add(Btn_Save, BorderLayout.SOUTH);
        add(box);
    }

    public void resetTable() {
        ((DefaultTableModel) jTable1.getModel()).setRowCount(0);
    }

    public void addToTable(String slNo) {
        DefaultTableModel model = (DefaultTableModel) jTable1.getModel();
        // The SL value is the row count before the add plus one, so after resetTable the rows are
        // numbered 1, 2, 3 and so on. Repeated serial numbers are not checked.
        model.addRow(new Object[]{model.getRowCount() + 1, slNo});
    }
}
