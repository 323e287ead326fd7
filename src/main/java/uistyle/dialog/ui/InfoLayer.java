/*
 * build creates a translucent panel holding a centred white message label and a click listener.
 * showLayer installs that panel as the frame's glass pane and makes it visible. build must run
 * before showLayer, since showLayer uses the panel that build made.
 */
package uistyle.dialog.ui;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A message shown over a window as a dimmed glass pane that blocks clicks to the window. When
 * closable, a click on it hides it.
 */
public class InfoLayer {

    JInternalFrame frame;
    boolean closable;
    JPanel layer;

    public InfoLayer(JInternalFrame frame, boolean closable) {
        this.frame = frame;
        this.closable = closable;
    }

    public InfoLayer build(String message) {
        // GridBagLayout with one default-constrained child keeps the label centred in the window.
        layer = new JPanel(new GridBagLayout()) {
            @Override
            protected void paintComponent(Graphics g) {
                g.setColor(getBackground());
                g.fillRect(0, 0, getWidth(), getHeight());
            }
        };
        layer.setOpaque(false);
        layer.setBackground(new Color(0, 0, 0, 96));
        JLabel label = new JLabel(message);
        label.setFont(new Font("Tahoma", Font.BOLD, 16));
        label.setOpaque(true);
        label.setBackground(Color.WHITE);
        label.setBorder(javax.swing.BorderFactory.createEmptyBorder(16, 24, 16, 24));
        layer.add(label);
        // Having a mouse listener makes the glass pane take clicks in place of the window; when
        // not closable, nothing in this class hides the layer.
        layer.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (closable) {
                    layer.setVisible(false);
                }
            }
        });
        return this;
    }

    public void showLayer() {
        // Each call replaces whatever glass pane the frame had before.
        frame.setGlassPane(layer);
        layer.setVisible(true);
    }
}
