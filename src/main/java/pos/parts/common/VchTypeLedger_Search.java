/*
 * Lays a titled search box over a transparent panel, holding a text field and a ledger list. Every
 * key released in the field, other than Enter or Down, runs the ledger search again and refills
 * the list. ledgers and listModel are filled together in the same order, so a list index picks the
 * matching ledger. Enter or a double click calls pick, which hides the panel and passes the ledger
 * id to the callback set by setOnSelect.
 */
package pos.parts.common;

import accounts.ledger_master.Ledger_MasterLoader;
import accounts.models.ViewModel_LedgerMaster;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.function.LongConsumer;
import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Party search overlay of the party reports (a frame's glass pane, shown with F3): typing in
 * TF_Search lists the ledgers whose name contains it; Enter or a double click hides the overlay and
 * hands the picked ledger id to the host's setOnSelect callback.
 */
public class VchTypeLedger_Search extends JPanel {

    public VchTypeLedger_Search() {
        // A GridBagLayout with a single child and no constraints centres the box, and
        // setOpaque(false) lets the frame underneath show around it.
        super(new GridBagLayout());
        setOpaque(false);

        JPanel box = new JPanel(new BorderLayout(0, 4));
        box.setBorder(BorderFactory.createTitledBorder("SEARCH PARTY"));
        box.setPreferredSize(new Dimension(360, 320));
        box.add(TF_Search, BorderLayout.NORTH);
        box.add(new JScrollPane(L_Ledgers), BorderLayout.CENTER);
        add(box);

        TF_Search.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                // The listener uses keyReleased, so the field's text already holds the typed
                // character when search reads it.
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    pick();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN && listModel.size() > 0) {
                    L_Ledgers.setSelectedIndex(0);
                    L_Ledgers.grabFocus();
                } else {
                    search();
                }
            }
        });
        L_Ledgers.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                    pick();
                }
            }
        });
        L_Ledgers.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    pick();
                }
            }
        });
        // Runs the search once with the field's starting text, so the list is filled before any
        // typing.
        search();
    }

    public JTextField getTF_Search() {
        return TF_Search;
    }

    /** The host's load for the picked ledger id. */
    public void setOnSelect(LongConsumer onSelect) {
        this.onSelect = onSelect;
    }

    void search() {
        ledgers = new Ledger_MasterLoader().search(TF_Search.getText());
        listModel.clear();
        for (ViewModel_LedgerMaster l : ledgers) {
            // The group name is added in parentheses only when it is not empty; for example,
            // ledger X in group Y shows as "X  (Y)".
            listModel.addElement(l.getLedgerName() + (l.getGroupName().isEmpty() ? "" : "  (" + l.getGroupName() + ")"));
        }
    }

    /** Picks the selected ledger, or the first one listed. */
    void pick() {
        if (ledgers.isEmpty()) {
            return;
        }
        // With nothing selected, getSelectedIndex returns -1, so max picks index 0, the first
        // ledger listed; this is how Enter in the field picks the top match.
        int i = Math.max(L_Ledgers.getSelectedIndex(), 0);
        // The overlay is hidden before the callback runs.
        setVisible(false);
        // If no callback has been set, picking only hides the overlay.
        if (onSelect != null) {
            onSelect.accept(ledgers.get(i).getId());
        }
    }

    ArrayList<ViewModel_LedgerMaster> ledgers = new ArrayList<>();
    LongConsumer onSelect;
    JTextField TF_Search = new JTextField();
    DefaultListModel<String> listModel = new DefaultListModel<>();
    JList<String> L_Ledgers = new JList<>(listModel);
}
