/*
 * Lists e-way bills in a read-only table under from/to pickers and a consignee field. The
 * controller loads by date when the frame opens and on each date pick, and loads by search when
 * Enter is pressed in the consignee field. Ctrl+P and Ctrl+E are bound here to the controller's
 * print and export.
 */
package pos.ui.ewaybill;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import pos.ui.items.FormBar;

import uiAction.win.WinKeysAction;

import uistyle.dtPiker.DatePicker;

/**
 * E-way bills over a date range, or by consignee (Enter in the search field)
 * (Utils__EwayBillDatewise); Enter opens the e-way bill, Ctrl+Enter the sale, Ctrl+P prints,
 * Ctrl+E exports.
 */
public class EwayBillDatewise extends JInternalFrame {

    public EwayBillDatewise() {
        super("E-WAY BILLS", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "CONSIGNEE", tfSearch),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(950, 550);

        // The table and pickers are handed to the controller before the first load.
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, tfSearch);
        utils.addShortCuts();
        WinKeysAction keys = new WinKeysAction(this);
        keys.setCtrlP(utils::Print);
        keys.setCtrlE(utils::exportToXL);
        utils.LoadDatewise();
        dateFrom.addActionListener(e -> utils.LoadDatewise());
        dateTo.addActionListener(e -> utils.LoadDatewise());
        // JTextField fires its action on Enter, so a search runs on Enter and not on every key.
        tfSearch.addActionListener(e -> utils.LoadSearch());
    }

    /**
     * This initializer runs before the fields below it, so dateFrom, dateTo, tfSearch and jTable1
     * are still null at this point; they reach the controller later through setupTable and
     * setupUI.
     */
    Utils__EwayBillDatewise utils = new Utils__EwayBillDatewise(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField tfSearch = new JTextField(12);
    JTable jTable1 = new JTable(FormBar.model("ID", "DATE", "SUPPLY TYPE", "DOC NO", "CONSIGNEE", "TRANSPORTER",
            "TRANS MODE", "INVOICE VALUE"));
}
