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
 * Form of Utils__ClStk_CatDetail: closing stock of the items of one category.
 */
public class ClStk_CatDetail extends JInternalFrame {

    public ClStk_CatDetail(long id, String name) {
        super("CLOSING STOCK | " + name, true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        top.add(chkZeroStock);
        JPanel bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT, 20, 4));
        bottom.add(L_TotalItem);
        bottom.add(L_TotalQnty);
        bottom.add(new JLabel("CLOSING VALUE:"));
        bottom.add(L_ClosingValue);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(900, 550);
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__ClStk_CatDetail(this, id, name);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItem, L_ClosingValue, L_TotalQnty);
        utils.LoadAll();
        utils.Shortcuts(chkZeroStock);
        utils.setTableFilter();
    }

    Utils__ClStk_CatDetail utils;
    JTextField TF_Search = new JTextField(20);
    JCheckBox chkZeroStock = new JCheckBox("Zero stock");
    JLabel L_TotalItem = new JLabel(" ");
    JLabel L_TotalQnty = new JLabel(" ");
    JLabel L_ClosingValue = new JLabel(" ");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ITEM ID", "ITEM CODE", "ITEM NAME", "GROUP",
        "CLOSING STOCK", "VALUE/UNIT", "CLOSING VALUE"}, 0));
}
