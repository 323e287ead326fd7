/*
 * Shows the items of one HSN code through Utils__AllItem_ByHSN. Each load builds a fresh utils for
 * the code and sets up the table, search field, shortcuts and count again. Pressing Enter in the
 * HSN field reloads with its trimmed text.
 */
package px.peasx.v20.inv.master.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.inv.master.utils.Utils__AllItem_ByHSN;

/**
 * Form of Utils__AllItem_ByHSN: the items of the HSN code typed in TF_Hsn (Enter loads it).
 */
public class AllItem_ByHSN extends JInternalFrame {

    public AllItem_ByHSN() {
        this("");
    }

    public AllItem_ByHSN(String hsnCode) {
        super("ITEMS BY HSN", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("HSN CODE"));
        top.add(TF_Hsn);
        top.add(new JLabel("  SEARCH"));
        top.add(TF_Search);
        top.add(new JLabel("  TOTAL ITEMS:"));
        top.add(L_TotalItems);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(800, 500);
        jTable1.setDefaultEditor(Object.class, null);
        TF_Hsn.setText(hsnCode);
        // A JTextField fires its action on Enter.
        TF_Hsn.addActionListener(e -> load(TF_Hsn.getText().trim()));
        // The first load uses the code as passed, untrimmed; the no-argument constructor passes an
        // empty code.
        load(hsnCode);
    }

    private void load(String hsnCode) {
        // A new utils replaces the previous one on every load, so utils always refers to the
        // latest code.
        utils = new Utils__AllItem_ByHSN(this, hsnCode);
        utils.setupTable(jTable1);
        utils.setupUI(TF_Search, L_TotalItems);
        utils.LoadAll();
        utils.setShortCuts();
        utils.InventoryCount();
    }

    Utils__AllItem_ByHSN utils;
    JTextField TF_Hsn = new JTextField(10);
    JTextField TF_Search = new JTextField(20);
    JLabel L_TotalItems = new JLabel(" ");
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ITEM ID", "ITEM CODE", "ITEM NAME", "HSN CODE",
        "TAX %", "PRICE"}, 0));
}
