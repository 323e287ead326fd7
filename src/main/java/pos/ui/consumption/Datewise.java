package pos.ui.consumption;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import pos.ui.items.FormBar;

import uistyle.dtPiker.DatePicker;

/**
 * Consumption vouchers over a date range (pos.hack.consumption.Datewise); Enter opens the voucher,
 * Delete deletes it, Ctrl+P prints, Ctrl+E exports.
 */
public class Datewise extends JInternalFrame {

    public Datewise() {
        super("CONSUMPTION LIST", true, true, true, true);
        getContentPane().add(FormBar.of(FlowLayout.LEFT, "FROM", dateFrom, "TO", dateTo, "SEARCH", tfSearch),
                BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(FormBar.of(FlowLayout.RIGHT, "VOUCHERS", L_Invoice, "ITEM TOTAL", TF_ItemTotal,
                "DISCOUNT", TF_Discount, "TAX", TF_TaxTotal, "GRAND TOTAL", TF_GrandTotal), BorderLayout.SOUTH);
        setSize(950, 550);

        utils.setupTable(jTable1);
        utils.setupUI(dateFrom, dateTo, tfSearch);
        utils.addShortCuts();
        utils.setTableFilter();
        load();
        dateFrom.addActionListener(e -> load());
        dateTo.addActionListener(e -> load());
    }

    void load() {
        utils.LoadDatewise();
        utils.LoadTotal(TF_ItemTotal, TF_TaxTotal, TF_GrandTotal, L_Invoice, TF_Discount);
    }

    pos.hack.consumption.Datewise utils = new pos.hack.consumption.Datewise(this);
    DatePicker dateFrom = new DatePicker();
    DatePicker dateTo = new DatePicker();
    JTextField tfSearch = new JTextField(12);
    JTable jTable1 = new JTable(FormBar.model("ID", "DATE", "VCH TYPE", "VOUCHER NO", "LEDGER ID", "LEDGER NAME",
            "BILL AMOUNT", "DISCOUNT", "TAX AMOUNT", "GRAND TOTAL"));
    JLabel L_Invoice = new JLabel("0");
    JTextField TF_ItemTotal = new JTextField(8);
    JTextField TF_Discount = new JTextField(8);
    JTextField TF_TaxTotal = new JTextField(8);
    JTextField TF_GrandTotal = new JTextField(8);
}
