/*
 * Lays out the import screen: the file controls on top, the table in the middle and the message,
 * progress and save controls below. The helper owns the work. It gets the table first, then the
 * message label and progress bar, then the import button, file-name field and save button. SAMPLE
 * only calls generateSample.
 */
package px.peasx.v20.inv.master.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import px.peasx.v20.inv.master.entr.Utils__Excel_Import;

/**
 * Form of Utils__Excel_Import: import items with opening stock from an .xls sheet; SAMPLE lists
 * the current items in the sheet layout for export.
 */
public class Excel_Import extends JInternalFrame {

    public Excel_Import() {
        // The four true flags make the frame resizable, closable, maximizable and iconifiable.
        super("IMPORT ITEMS FROM EXCEL", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(BtnImport);
        top.add(TF_FileName);
        top.add(BtnSample);
        JPanel bottom = new JPanel(new BorderLayout(8, 0));
        bottom.add(L_Message, BorderLayout.WEST);
        bottom.add(pBar, BorderLayout.CENTER);
        bottom.add(BtnSave, BorderLayout.EAST);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(bottom, BorderLayout.SOUTH);
        setSize(1000, 500);
        utils = new Utils__Excel_Import(this);
        // The helper must get the table, the feedback widgets and the actions before any button
        // can be pressed, so this wiring stays in the constructor.
        utils.setupUI(jTable1);
        utils.setupUI(L_Message, pBar);
        utils.setAction(BtnImport, TF_FileName, BtnSave);
        BtnSample.addActionListener(e -> utils.generateSample());
    }

    Utils__Excel_Import utils;
    JButton BtnImport = new JButton("IMPORT");
    JButton BtnSample = new JButton("SAMPLE");
    JButton BtnSave = new JButton("SAVE");
    JTextField TF_FileName = new JTextField(40);
    JLabel L_Message = new JLabel(" ");
    JProgressBar pBar = new JProgressBar();
    /**
     * Sixteen columns in sheet order. Changing their order or count changes what the helper sees
     * in this model.
     */
    JTable jTable1 = new JTable(new DefaultTableModel(new String[]{"CODE", "ITEM NAME", "PACKING", "HSN CODE",
        "TAX%", "GROUP", "CATEGORY", "MRP", "PURCHASE PRICE", "SALE PRICE", "UNIT", "ALT-UNIT", "CONVERSION",
        "BATCH NO", "EXPIRY", "STOCK"}, 0));
}
