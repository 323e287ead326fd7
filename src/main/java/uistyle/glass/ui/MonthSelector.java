/*
 * Works out month bounds with one Calendar walked forward from the first instant of the month a
 * year back, recording each month's start as it goes. A month's range runs from its own start to
 * one millisecond before the next start. Enter and double click share one pick step that reads the
 * selected index, hands that range to the callback and then disposes the window.
 */
package uistyle.glass.ui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;

import uistyle.glass.util.MonthSelectr;

/**
 * Small window listing the months from a year back to a year ahead (this month selected); Enter or
 * a double click passes the month's {first, last} millisecond to the callback and closes it, Esc
 * closes it.
 */
public class MonthSelector extends JInternalFrame {

    public MonthSelector(MonthSelectr onSelect) {
        super("Month", false, true);
        Calendar first = Calendar.getInstance();
        // The day is set to 1 before any month arithmetic, so adding months never clamps a 31st
        // into a shorter month.
        first.set(Calendar.DAY_OF_MONTH, 1);
        first.set(Calendar.HOUR_OF_DAY, 0);
        first.set(Calendar.MINUTE, 0);
        first.set(Calendar.SECOND, 0);
        first.set(Calendar.MILLISECOND, 0);
        first.add(Calendar.MONTH, -12);
        // One start more than there are names: starts[25] is the start of the month after the last
        // listed one, so starts[i + 1] exists for every selectable i.
        long[] starts = new long[26];
        String[] names = new String[25];
        SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
        for (int i = 0; i < starts.length; i++) {
            starts[i] = first.getTimeInMillis();
            if (i < names.length) {
                names[i] = sdf.format(first.getTime());
            }
            first.add(Calendar.MONTH, 1);
        }
        JList<String> list = new JList<>(names);
        list.setFont(new Font("Tahoma", Font.PLAIN, 16));
        // Index 12 is the current month, with the twelve earlier months before it; e.g. in March
        // 2026 the list runs Mar 2025 to Mar 2027.
        list.setSelectedIndex(12);
        Runnable pick = () -> {
            int i = list.getSelectedIndex();
            if (i >= 0) {
                onSelect.onMonthSelect(new long[]{starts[i], starts[i + 1] - 1});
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
        getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "CLOSE");
        getActionMap().put("CLOSE", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        add(new JScrollPane(list));
        setSize(220, 300);
    }
}
