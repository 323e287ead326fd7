/*
 * Lays out the vendor list and hands the table, search box and count label to one helper. The
 * constructor loads all rows, then adds the shortcuts, then sets the count. After that each
 * control only forwards to the helper: Enter searches, and the buttons detect vendors, print or
 * export.
 */
package px.peasx.v20.inv.master.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.inv.master.utils.Utils__Items_ByVendor;

/**
 * Form of Utils__Items_ByVendor: every item with its vendor; Enter in the search box searches,
 * DETECT VENDORS sets each item's vendor from its latest purchase.
 */
public class Items_ByVendor extends JInternalFrame {

    public Items_ByVendor() {
        super("ITEMS BY VENDOR", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        top.add(BtnDetect);
        top.add(BtnPrint);
        top.add(BtnExport);
        top.add(new JLabel("  TOTAL ITEMS:"));
        top.add(L_TotalItems);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(900, 550);
        // Every column is reported as Object, so removing the Object editor blocks cell editing.
        jTable1.setDefaultEditor(Object.class, null);

        utils = new Utils__Items_ByVendor(this);
        utils.setupTable(jTable1);
        // Rows are loaded before the count label is set, so the count reflects the first load.
        utils.Load_All();
        utils.frameShortCuts(TF_Search);
        utils.TableShortcuts();
        utils.InventoryCount(L_TotalItems);
        // A JTextField fires its action on Enter, so the search runs on Enter and not on each
        // keystroke, using the whole field text.
        TF_Search.addActionListener(e -> utils.Load_Search(TF_Search.getText()));
        BtnDetect.addActionListener(e -> utils.detectAndUpdate());
        BtnPrint.addActionListener(e -> utils.print());
        BtnExport.addActionListener(e -> utils.exportToXL());
    }

    Utils__Items_ByVendor utils;
    JTextField TF_Search = new JTextField(20);
    JButton BtnDetect = new JButton("DETECT VENDORS");
    JButton BtnPrint = new JButton("PRINT");
    JButton BtnExport = new JButton("EXPORT");
    JLabel L_TotalItems = new JLabel(" ");
    /**
     * Seven columns. The helper is given this table in setupTable.
     */
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"ID", "ITEM CODE", "ITEM NAME", "VENDOR", "MRP",
        "PRICE", "STOCK"}, 0));
}
