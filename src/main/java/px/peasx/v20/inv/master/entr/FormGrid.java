/*
 * Lays out an entry screen from alternating captions and fields. Each pair becomes a row of a
 * two-column grid in the centre, and a strip below holds the message stretched on the left and the
 * button on the right. pack then sizes the frame to fit.
 */
package px.peasx.v20.inv.master.entr;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Lays out the small entry screens of this package: label/field pairs over a message and a button.
 */
class FormGrid {

    static void build(JInternalFrame frame, JComponent bottomLeft, JComponent button, Object... pairs) {
        JPanel grid = new JPanel(new GridLayout(0, 2, 8, 4));
        grid.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Pairs step by two, so an odd count throws on pairs[i + 1], and a field that isn't a
        // JComponent fails the cast.
        for (int i = 0; i < pairs.length; i += 2) {
            grid.add(new JLabel(pairs[i].toString()));
            grid.add((JComponent) pairs[i + 1]);
        }
        JPanel bottom = new JPanel(new BorderLayout(8, 0));
        bottom.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
        bottom.add(bottomLeft, BorderLayout.CENTER);
        bottom.add(button, BorderLayout.EAST);
        frame.getContentPane().add(grid, BorderLayout.CENTER);
        frame.getContentPane().add(bottom, BorderLayout.SOUTH);
        frame.pack();
    }
}
