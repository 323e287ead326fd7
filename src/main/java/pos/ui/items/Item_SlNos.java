/*
 * Lists item serial numbers with their IN and OUT vouchers in a read-only table, filtered by the
 * from/to pickers. The controller loads once when the frame opens and again on each date pick.
 */
package pos.ui.items;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import pos.hack.items.Item__SlNos;

import uistyle.dtPiker.DatePicker;

/**
 * Item serial numbers with their last IN and OUT voucher in a date range (Item__SlNos); Ctrl+E
 * exports.
 */
public class Item_SlNos extends JInternalFrame {

    public Item_SlNos() {
        super("ITEM SERIAL NUMBERS", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo), BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(1000, 550);

        // The table and pickers reach the controller here; utils is initialized before these
        // fields, so they are still null while the controller's constructor runs.
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo);
        utils.shortCut();
        // The first load comes after all setup calls, so it reads the pickers' starting dates.
        utils.loadBy_Date();
        dateFrom.addActionListener(e -> utils.loadBy_Date());
        dateTo.addActionListener(e -> utils.loadBy_Date());
    }

    Item__SlNos utils = new Item__SlNos(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTable jTable1 = new JTable(FormBar.model("ITEM ID", "ITEM NAME", "SERIAL NO", "IN DATE", "IN VCH TYPE",
            "IN VCH NO", "OUT DATE", "OUT VCH TYPE", "OUT VCH NO"));
}
