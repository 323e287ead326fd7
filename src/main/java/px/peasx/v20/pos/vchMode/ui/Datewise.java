/*
 * Builds a frame with a date range and search bar on top, the voucher table in the middle and a
 * totals bar at the bottom. It then hands the table and inputs to a Util__Datewise helper for
 * setup, shortcuts and loading. load() fills the table with "SALE VCH" vouchers and then refreshes
 * the totals. It runs once at construction and again whenever either date picker fires an action.
 */
package px.peasx.v20.pos.vchMode.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pos.ui.items.FormBar;

import px.peasx.v20.pos.vchMode.view.Util__Datewise;

import uistyle.dtPiker.DatePicker;

/**
 * The register of voucher-mode sales (Util__Datewise, group "SALE VCH") for a date range.
 */
public class Datewise extends JInternalFrame {

    /**
     * The fields are declared below the constructor, but instance initialisers run before the
     * constructor body, so utils, the pickers and the table already exist here.
     */
    public Datewise() {
        super("VOUCHER MODE SALES", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", tfSearch),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "INVOICES", L_Invoice, "ITEM TOTAL", TF_ItemTotal,
                "DISCOUNT", TF_Discount, "TAX", TF_Tax, "GRAND TOTAL", TF_GrandTotal), BorderLayout.SOUTH);
        setSize(1000, 550);

        // Table, inputs and shortcuts are set up before the first load() call.
        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, tfSearch);
        utils.addShortCuts();
        load();
        dateFrom.addActionListener(e -> load());
        dateTo.addActionListener(e -> load());
    }

    /**
     * Reloads the rows first and then the totals fields and invoice count label; it is called from
     * the constructor and from both date listeners.
     */
    void load() {
        utils.LoadDatewise("SALE VCH");
        utils.LoadTotal(TF_ItemTotal, TF_Tax, TF_GrandTotal, L_Invoice, TF_Discount);
    }

    Util__Datewise utils = new Util__Datewise(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField tfSearch = new JTextField(14);
    DefaultTableModel model = FormBar.model("ID", "DATE", "VCH TYPE", "VCH NO", "LEDGER ID", "PARTY", "BILLED",
            "DISCOUNT", "TAX", "GRAND TOTAL");
    JTable jTable1 = new JTable(model);
    JLabel L_Invoice = new JLabel("0");
    JTextField TF_ItemTotal = new JTextField(8);
    JTextField TF_Discount = new JTextField(8);
    JTextField TF_Tax = new JTextField(8);
    JTextField TF_GrandTotal = new JTextField(8);
}
