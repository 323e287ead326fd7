/*
 * Builds its six year labels once from the first four characters of Application.FISCAL_YEAR, so a
 * value whose first four characters are not digits makes the constructor throw. Enter and double
 * click share one pick step that hands the selected label to the callback before disposing the
 * window, and no other state is kept between them.
 */
package uistyle.glass.ui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import conf.Application;
import uistyle.glass.util.OnFYSelect;

/**
 * Small window listing the current and five earlier fiscal years; Enter or a double click passes
 * the chosen year to the callback and closes it, Esc closes it.
 */
public class FYSelectr extends JInternalFrame {

    public FYSelectr(OnFYSelect onSelect) {
        super("Fiscal year", false, true);
        int start = Integer.parseInt(Application.FISCAL_YEAR.substring(0, 4));
        String[] years = new String[6];
        for (int i = 0; i < years.length; i++) {
            int y = start - i;
            // The second part is the next year modulo 100, padded to two digits: 2026 gives
            // "2026-27", and 2099 gives "2099-00".
            years[i] = y + "-" + String.format("%02d", (y + 1) % 100);
        }
        JList<String> list = new JList<>(years);
        list.setFont(new Font("Tahoma", Font.PLAIN, 16));
        // Selecting the first entry lets Enter pick the current year at once; the null check in
        // pick covers a list left with no selection.
        list.setSelectedIndex(0);
        Runnable pick = () -> {
            if (list.getSelectedValue() != null) {
                onSelect.setFY(list.getSelectedValue());
                dispose();
            }
        };
        list.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "PICK");
        list.getActionMap().put("PICK", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pick.run();
            }
        });
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    pick.run();
                }
            }
        });
        // Bound on the frame for any focused descendant, so Esc closes the window while focus is
        // on the list.
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "CLOSE");
        getActionMap().put("CLOSE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        add(new JScrollPane(list));
        setSize(220, 220);
    }
}
