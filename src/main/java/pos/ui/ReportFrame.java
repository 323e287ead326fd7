package pos.ui;

import accounts.ledger_master.Ledger_MasterLoader;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

import pos.parts.common.VchTypeLedger_Search;

import uistyle.dtPiker.DatePicker;

/**
 * Frame of the report forms: the filter bar (P_Top) above the table (jTable1) and the totals
 * bar (P_Bottom) below it. A party report picks its party (ledgerId) in the F3 search overlay.
 */
public class ReportFrame extends JInternalFrame {

    /**
     * P_Top and P_Bottom come from field initializers and exist here; jTable1 is only set in this
     * body.
     */
    public ReportFrame(String title, String... columns) {
        super(title, true, true, true, true);
        // No cell can be edited; rows change only through the model.
        jTable1 = new JTable(new DefaultTableModel(columns, 0) {
            @Override
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        });
        getContentPane().add(P_Top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        getContentPane().add(P_Bottom, BorderLayout.SOUTH);
        setSize(1100, 560);
    }

    /** Puts the pickers in the filter bar; picking a date runs the load. */
    protected void dates(Runnable load) {
        // Forms pass this::load, so each date pick runs the subclass override.
        top("FROM", dateFrom);
        top("TO", dateTo);
        dateFrom.addActionListener(e -> load.run());
        dateTo.addActionListener(e -> load.run());
    }

    protected void top(String caption, JComponent comp) {
        // Caption, then widget, left to right in call order.
        P_Top.add(new JLabel(caption));
        P_Top.add(comp);
    }

    /** A read-only totals field with its caption in the totals bar. */
    protected JTextField total(String caption) {
        JTextField tf = new JTextField(8);
        tf.setEditable(false);
        tf.setHorizontalAlignment(JTextField.RIGHT);
        P_Bottom.add(new JLabel(caption));
        P_Bottom.add(tf);
        return tf;
    }

    protected JLabel label(String caption) {
        // Count labels start at "0".
        return label(caption, "0");
    }

    protected JLabel label(String caption, String text) {
        JLabel l = new JLabel(text);
        P_Bottom.add(new JLabel(caption));
        P_Bottom.add(l);
        return l;
    }

    /** Sets the pickers to the range handed to the form. */
    protected void setDates(long from, long to) {
        // from and to are epoch milliseconds, as java.util.Date takes them.
        dateFrom.setDate(new Date(from));
        dateTo.setDate(new Date(to));
    }

    /** The form's load (run again when a date or a party is picked). */
    protected void load() {
    }

    /** The F3 party search; picking a party loads the form for it. */
    protected VchTypeLedger_Search searchPanel() {
        VchTypeLedger_Search panel = new VchTypeLedger_Search();
        // ledgerId is set before load(), which reads it.
        panel.setOnSelect(id -> {
            ledgerId = id;
            load();
        });
        return panel;
    }

    /** Loads the party handed in over its range, or (ledger 0, from the menu) shows the party search. */
    protected void open(long ledgerId, long from, long to, Runnable showSearch) {
        this.ledgerId = ledgerId;
        // A ledgerId of 0 or below means no party. from and to are then ignored and the pickers
        // keep their dates.
        if (ledgerId > 0) {
            setDates(from, to);
            load();
        } else {
            showSearch.run();
        }
    }

    /** The title with the party's name. */
    protected void partyTitle(String prefix) {
        // Fetches the ledger by id on each call, giving e.g. "CHALLAN | " followed by its name.
        setTitle(prefix + " | " + new Ledger_MasterLoader().LoadLedgerBy_Id(ledgerId).getLedgerName());
    }

    /**
     * Stays 0 until a party is handed in or picked.
     */
    protected long ledgerId;

    public DatePicker dateFrom = new DatePicker();
    public DatePicker dateTo = new DatePicker();
    public JTextField TF_Search = new JTextField(14);
    public JTable jTable1;
    protected JPanel P_Top = new JPanel(new FlowLayout(FlowLayout.LEFT));
    protected JPanel P_Bottom = new JPanel(new FlowLayout(FlowLayout.RIGHT));
}
