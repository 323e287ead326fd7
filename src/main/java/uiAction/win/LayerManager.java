package uiAction.win;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.KeyStroke;

/**
 * Shows and hides a panel as the glass pane (overlay) of a JInternalFrame.
 */
public class LayerManager {

    JInternalFrame frame;
    Component layer;

    public LayerManager(JInternalFrame frame) {
        this.frame = frame;
    }

    public LayerManager build(Component layer) {
        return build(layer, true);
    }

    /**
     * closeOnEsc: Esc inside the layer hides it.
     */
    public LayerManager build(Component layer, boolean closeOnEsc) {
        this.layer = layer;
        // Replaces whatever glass pane the frame had. The layer then stays hidden until showLayer.
        frame.setGlassPane(layer);
        layer.setVisible(false);
        // Bound on the layer itself, so while the focus is inside it, Esc hides the layer rather
        // than reaching any Esc binding of the frame.
        if (closeOnEsc && layer instanceof JComponent) {
            JComponent comp = (JComponent) layer;
            comp.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                    .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "LAYER_CLOSE");
            comp.getActionMap().put("LAYER_CLOSE", new AbstractAction() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    hideLayer();
                }
            });
        }
        return this;
    }

    /**
     * build must run first; layer is unset until then.
     */
    public boolean isVisible() {
        return layer.isVisible();
    }

    public void showLayer() {
        layer.setVisible(true);
        layer.revalidate();
        layer.repaint();
    }

    /** Shows the layer, then runs the action (so focus requests in it work). */
    public void showLayer(Runnable then) {
        showLayer();
        then.run();
    }

    public void hideLayer() {
        layer.setVisible(false);
    }

    /** Hides the layer, then runs the action. */
    public void hideLayer(Runnable then) {
        hideLayer();
        then.run();
    }
}
