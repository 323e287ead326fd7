/*
 * Lists the ledgers that match the search text, with their group and balance, and opens a
 * Ledger_Statement for the chosen one. load() runs once at construction and again on every key
 * release in the search field. Each run clears the model, then queries one balance for each ledger
 * found. The hidden first column keeps the ledger id that openStatement needs.
 */
package accounts.v2.account.ledger.ui;

import accounts.db.ledger.loader.LedgerBalance;
import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.DecimalFormat;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import uiAction.table.TableKeysAction;
import uiAction.win.WindowOpener;
import uistyle.table.style.TableStyle;

/**
 * The ledgers with their group and balance, filtered by the search field; Enter or a double click
 * opens the ledger's statement.
 */
public class Ledger_List extends javax.swing.JInternalFrame {

    public Ledger_List() {
        super("LEDGERS", true, true, true, true);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel("SEARCH"));
        top.add(TF_Search);
        getContentPane().add(top, BorderLayout.NORTH);
        getContentPane().add(new JScrollPane(jTable1), BorderLayout.CENTER);
        setSize(700, 450);
        // Column 0 is hidden but stays in the model, and openStatement reads the ledger id from
        // it.
        ts.HideColumn(0);

        TF_Search.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // Any key release, arrow keys included, reruns the full search plus one balance
                // query for each listed ledger.
                load();
            }
        });
        new TableKeysAction(jTable1).setENTER(this::openStatement);
        jTable1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    openStatement();
                }
            }
        });
        load();
    }

    void load() {
        // Clearing first keeps the rows of an earlier search out of the new list.
        model.setRowCount(0);
        for (ViewModel_LedgerMaster l : new Ledger_MasterLoader().search(TF_Search.getText())) {
            double b = new LedgerBalance().getBalance(l.getId());
            // A balance of -150.5 shows as 150.50 Cr, and zero shows as 0.00 Dr.
            model.addRow(new Object[]{l.getId(), l.getLedgerName(), l.getGroupName(),
                df.format(Math.abs(b)) + (b < 0 ? " Cr" : " Dr")});
        }
    }

    void openStatement() {
        // With no row selected, getSelectedRow returns -1, so nothing opens.
        if (jTable1.getSelectedRow() >= 0) {
            new WindowOpener(this).OpenDown(new Ledger_Statement(ts.getLong(jTable1.getSelectedRow(), 0)));
        }
    }

    /**
     * Field initializers run in this order before the constructor body, so model exists before
     * jTable1 and jTable1 exists before ts.
     */
    DecimalFormat df = new DecimalFormat("0.00");
    JTextField TF_Search = new JTextField(24);
    DefaultTableModel model = new DefaultTableModel(new Object[]{"ID", "LEDGER", "GROUP", "BALANCE"}, 0) {
        @Override
        public boolean isCellEditable(int row, int column) {
            return false;
        }
    };
    JTable jTable1 = new JTable(model);
    TableStyle ts = new TableStyle(jTable1);
}
