/*
 * Lists sale returns per party for a date range, with only a top bar of pickers and search and no
 * totals bar. The Utils__SR_Party_Summary controller receives the table with the search field and
 * the pickers. loadAll runs once at opening and again on each date pick.
 */
package px.peasx.v20.pos.salertrn.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.salertrn.utils.Utils__SR_Party_Summary;

import uistyle.dtPiker.DatePicker;

/**
 * Sale returns per party for a date range (Utils__SR_Party_Summary); Enter opens the party's returns.
 */
public class SR_Party_Summary extends JInternalFrame {

    public SR_Party_Summary() {
        super("SALE RETURN | PARTY SUMMARY", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", tfSearch),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(700, 500);

        // The search field is handed over with the table, not through a separate setup call as in
        // the sale party summary.
        utils.setupTable(jTable1, tfSearch);
        utils.setupUI(dateFrom, dateTo);
        utils.addShortCuts();
        utils.loadAll();
        dateFrom.addActionListener(e -> utils.loadAll());
        dateTo.addActionListener(e -> utils.loadAll());
    }

    Utils__SR_Party_Summary utils = new Utils__SR_Party_Summary(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField tfSearch = new JTextField(14);
    /**
     * model is declared before jTable1 so the table is built with it; the four names here are the
     * only column definition.
     */
    DefaultTableModel model = FormBar.model("LEDGER ID", "PARTY", "INVOICES", "GRAND TOTAL");
    JTable jTable1 = new JTable(model);
}
